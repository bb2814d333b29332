/*
 * Handles releases of the list's pull gestures: a far enough top pull shows a 60dp loading header
 * with an animated indicator and either asks the page adapter to refresh or calls onTopBack at
 * once, while a bottom pull does the same with the footer and the adapter's next page. The public
 * isHasMore flag, when true, makes both releases skip the adapter.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.anshunzaixian.R;
import net.duohuo.core.util.IUtil;

public class LocalListView extends MagListView {

    public LocalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When true, a top release reports completion and a bottom release calls onUpdateBottom(0f),
     * without calling the adapter.
     */
    public boolean isHasMore = false;

    @Override
    public boolean onTopUp(float offset) {
        // Scaling puts the threshold near 0.833: offset 0.84 gives 1.008 and refreshes, while 0.8
        // gives 0.96 and cancels.
        if (offset * 1.2f >= 1.0f) {
            ((ImageView) topBox.findViewById(R.id.array)).setImageResource(R.drawable.pull_refresh_loading_anim);
            ((AnimationDrawable) (((ImageView) topBox.findViewById(R.id.array))
                    .getDrawable()))
                    .start();
            ViewGroup.LayoutParams lp = topBox.getLayoutParams();
            lp.height = IUtil.dip2px(getContext(), 60);
            topBox.setLayoutParams(lp);
            ((TextView) topBox.findViewById(R.id.tips)).setText("加载中...");
            // Completion is reported here only when there is no adapter or isHasMore is set;
            // otherwise the adapter is asked to refresh.
            if (getPageAdapter() == null) {
                onTopBack(true, "刷新完成");
            } else if (isHasMore) {
                onTopBack(true, "刷新完成");
            } else {
                getPageAdapter().refresh();
            }
        } else {
            onTopBack(false, "取消刷新");
        }
        return true;
    }

    @Override
    public boolean onBottomUp(float offset) {
        // Unscaled, so the bottom threshold is 0.8, slightly lower than the top's.
        if (offset >= 0.8) {
            if (footBox != null) {
                ((ImageView) footBox.findViewById(R.id.array)).setImageResource(R.drawable.pull_refresh_loading_anim);
                ((AnimationDrawable) (((ImageView) footBox.findViewById(R.id.array))
                        .getDrawable()))
                        .start();

                ViewGroup.LayoutParams lp = footBox.getLayoutParams();
                lp.height = IUtil.dip2px(getContext(), 60);
                footBox.setLayoutParams(lp);
                footBox.findViewById(R.id.tips).setVisibility(GONE);
                if (isHasMore) {
                    onUpdateBottom(0f);
                } else {
                    // Without an adapter reporting more pages, the footer is reset instead of
                    // loading.
                    if (getPageAdapter() != null && getPageAdapter().hasMore()) {
                        getPageAdapter().next();
                    } else {
                        onUpdateBottom(0f);
                    }
                }
            }
            // Returns true for any offset past the threshold, even when footBox is null.
            return true;
        } else {
            onUpdateBottom(0f);
            return false;
        }
    }
}

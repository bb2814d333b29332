/*
 * Wraps a ListView with pull boxes as header and footer. It turns each vertical drag, from
 * touch-down to lift, into an offset counted in 60 dp units. On lift at the list's top or bottom
 * edge, the offset goes to the subclass hooks, whose result decides whether the touch is consumed.
 * onTopBack and onUpdateBottom resize the boxes.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.anshunzaixian.R;
import net.duohuo.core.util.IUtil;

public abstract class MagListView extends ListView {

    public interface PageAdapter {
        void refresh();

        boolean hasMore();

        void next();
    }

    protected View topBox;
    protected View footBox;
    private PageAdapter pageAdapter;
    private float downY;

    public MagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each box is inflated on its own, so its wrapper becomes the header or footer while the
        // inner child is what gets resized.
        topBox = ((ViewGroup) inflate(context, R.layout.list_pull_box, null)).getChildAt(0);
        footBox = ((ViewGroup) inflate(context, R.layout.list_pull_box, null)).getChildAt(0);
        addHeaderView((View) topBox.getParent());
        addFooterView((View) footBox.getParent());
    }

    public abstract boolean onTopUp(float offset);

    public abstract boolean onBottomUp(float offset);

    public PageAdapter getPageAdapter() {
        return pageAdapter;
    }

    public void setPageAdapter(PageAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
    }

    public void onTopBack(boolean refreshed, String tips) {
        ((TextView) topBox.findViewById(R.id.tips)).setText(tips);
        topBox.getLayoutParams().height = 0;
        topBox.requestLayout();
    }

    public void onUpdateBottom(float offset) {
        // An offset of 1.0 at density 1 gives a 60 px footer.
        footBox.getLayoutParams().height = (int) (offset * IUtil.dip2px(getContext(), 60));
        footBox.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Example at density 1: down at y 100 and lift at y 160 gives 1.0; the value is used only
        // on ACTION_UP.
        float offset = (ev.getY() - downY) / IUtil.dip2px(getContext(), 60);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP
                && (offset > 0 ? !canScrollList(-1) && onTopUp(offset) : !canScrollList(1) && onBottomUp(-offset))) {
            // Consumed only when the list cannot scroll further in the drag direction and the hook
            // returns true; a zero offset takes the bottom branch.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * Drives LocalListView with a synthetic down-then-up gesture and checks which PageAdapter calls
 * ran. The test acts as the adapter and records each call in a log string. Each expected string is
 * that log followed by the top and foot box heights.
 */
package net.duohuo.magappx.common.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalListViewTest implements MagListView.PageAdapter {

    /**
     * Grows with each refresh or next call, in call order.
     */
    private String ran = "";
    private final LocalListView list = new LocalListView(RuntimeEnvironment.getApplication(), null);

    public void refresh() {
        ran += "refresh ";
    }

    public boolean hasMore() {
        return true;
    }

    public void next() {
        ran += "next ";
    }

    /**
     * Touches down at y 0 and lifts at dy, so the drag distance equals dy pixels.
     */
    private String pull(float dy) {
        list.setPageAdapter(this);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, dy, 0));
        return ran + list.topBox.getLayoutParams().height + " " + list.footBox.getLayoutParams().height;
    }

    @Test
    public void pullDownRefreshes() {
        assertEquals("refresh 60 0", pull(60));
    }

    @Test
    public void pullUpLoadsNextPage() {
        // A drag of -60 px reaches onBottomUp as a positive offset.
        assertEquals("next 0 60", pull(-60));
    }
}

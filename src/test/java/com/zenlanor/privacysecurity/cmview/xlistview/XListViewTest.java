/*
 * Drives XListView's load-more footer. A click on it, or an upward drag past the end while every
 * row is on screen, calls the listener; stopLoadMore puts the hint back, and removeFooter takes
 * the footer away.
 */
package com.zenlanor.privacysecurity.cmview.xlistview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenlanor.privacysecurity.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

  @Test
  public void footerClickOrDragLoadsMoreUntilStoppedAndCanBeRemoved() {
    XListView list = new XListView(RuntimeEnvironment.getApplication());
    // A one-slot array, so the anonymous listener can count loads through a final local.
    final int[] loads = {0};
    list.setLoadMoreListener(new OnLoadMoreListener() {
      public void onLoadMore() { loads[0]++; }
    });
    list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
        android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
    list.enableLoadMore();
    assertEquals(1, list.getFooterViewsCount());
    // The wrapped adapter puts the footer after the two rows, at position 2.
    View footer = list.getAdapter().getView(2, null, list);
    TextView loading = (TextView) footer.findViewById(R.id.xlistview_footer_textview);
    TextView hint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
    assertEquals(View.VISIBLE, hint.getVisibility());

    // A click starts one load: the loading text shows, and the hint stays hidden until
    // stopLoadMore.
    footer.performClick();
    assertEquals(1, loads[0]);
    assertEquals(View.VISIBLE, loading.getVisibility());
    assertEquals(View.INVISIBLE, hint.getVisibility());

    list.stopLoadMore();
    assertEquals(View.VISIBLE, hint.getVisibility());
    assertEquals(View.INVISIBLE, loading.getVisibility());

    // Every row fits on screen: dragging up past the footer and releasing loads more too.
    list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
    // Measuring and laying out the list at 480 by 800 gives its rows real positions, so the touch
    // handling can see that all of them fit.
    list.layout(0, 0, 480, 800);
    // Down at 400, moves to 350 and 300, and up at 300 make a 100-pixel upward drag, which should
    // bring the load count to two.
    float[] ys = {400, 350, 300, 300};
    for (int i = 0; i < ys.length; i++) {
      // The first event is a down, the last an up, and the ones between are moves.
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      list.onTouchEvent(MotionEvent.obtain(0, 0, action, 100, ys[i], 0));
    }
    assertEquals(2, loads[0]);

    list.removeFooter();
    assertEquals(0, list.getFooterViewsCount());
  }
}

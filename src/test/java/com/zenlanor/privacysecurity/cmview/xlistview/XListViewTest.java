package com.zenlanor.privacysecurity.cmview.xlistview;

import static org.junit.Assert.assertEquals;

import android.view.View;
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
  public void footerClickLoadsMoreUntilStoppedAndCanBeRemoved() {
    XListView list = new XListView(RuntimeEnvironment.getApplication());
    final int[] loads = {0};
    list.setLoadMoreListener(new OnLoadMoreListener() {
      public void onLoadMore() { loads[0]++; }
    });
    list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
        android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
    list.enableLoadMore();
    assertEquals(1, list.getFooterViewsCount());
    View footer = list.getAdapter().getView(2, null, list);
    TextView loading = (TextView) footer.findViewById(R.id.xlistview_footer_textview);
    TextView hint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
    assertEquals(View.VISIBLE, hint.getVisibility());

    footer.performClick();
    assertEquals(1, loads[0]);
    assertEquals(View.VISIBLE, loading.getVisibility());
    assertEquals(View.INVISIBLE, hint.getVisibility());

    list.stopLoadMore();
    assertEquals(View.VISIBLE, hint.getVisibility());
    assertEquals(View.INVISIBLE, loading.getVisibility());

    list.removeFooter();
    assertEquals(0, list.getFooterViewsCount());
  }
}

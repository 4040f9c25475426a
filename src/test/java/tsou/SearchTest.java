/*
 * Covers the keyword search screen and the results screen. Keywords arrive sorted by click count,
 * paged, and with rank badges. A tapped keyword fills the search box, and the search button opens
 * the results with it. Scrolling to the end fetches the next page, and a refresh goes back to the
 * first. A Chinese key returns only news whose titles contain it.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tsou.activity.fragment.MySearchActivity;
import tsou.activity.fragment.SearchActivity;
import tsou.bean.Channel;
import tsou.bean.GrabbleHoodBean;
import tsou.bean.NewsBean;
import tsou.widget.listview.XListView;
import zhangshangjingzhou.tsou.activity.R;

public class SearchTest extends ServerCase {

	/**
	 * Renders a fresh row and reads, through the Robolectric shadow, which drawable resource the
	 * rank image was created from, so badges can be compared with R.drawable ids.
	 */
	private static int badge(ListAdapter adapter, int position) {
		View row = adapter.getView(position, null, null);
		return shadowOf(((ImageView) row.findViewById(R.id.hood_img)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void keywordsByClicksAndATapFillsTheBox() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		XListView list = (XListView) search.findViewById(android.R.id.list);
		// The first page holds 12 keywords. The server sorts them by click count, highest first,
		// so row 0 is the most clicked and shows rank number 0 with 120 clicks.
		await(() -> list.getAdapter().getCount() == 12);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("0", text(first, R.id.hood_num));
		assertEquals("荆州", text(first, R.id.hood_str));
		assertEquals("120", text(first, R.id.hood_click));
		assertEquals(R.drawable.bg_1, badge(list.getAdapter(), 2));
		assertEquals(R.drawable.bg_2, badge(list.getAdapter(), 3));

		// Tapping position 1 copies that keyword into the search box. The search button then
		// starts MySearchActivity with it as the key extra, and the back button finishes the
		// screen.
		list.performItemClick(null, 1, 1);
		assertEquals("古城", text(search.getWindow().getDecorView(), R.id.search_ex));
		search.findViewById(R.id.search_tb).performClick();
		Intent opened = shadowOf(search).getNextStartedActivity();
		assertEquals(MySearchActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("古城", opened.getStringExtra("key"));
		search.findViewById(R.id.header_btn_back).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void endOfTheListLoadsTheNextPageAndRefreshStartsOver() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		XListView list = (XListView) search.findViewById(android.R.id.list);
		await(() -> list.getAdapter().getCount() == 12);
		// Selecting the last row and idling the looper lays the list out at its end. The idle
		// scroll state is then delivered directly, since no real scroll happens, and that is what
		// makes the list load page two.
		list.setSelection(11);
		shadowOf(Looper.getMainLooper()).idle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> list.getAdapter().getCount() == 14);
		// Page two adds two keywords, 14 in all. The next line treats the adapter as the list's
		// refresh listener; its onRefresh reloads page one and replaces the rows, so the count
		// returns to 12.
		assertEquals("交通", ((GrabbleHoodBean) list.getAdapter().getItem(13)).getStr());

		((XListView.IXListViewListener) list.getAdapter()).onRefresh();
		await(() -> list.getAdapter().getCount() == 12);
	}

	@Test
	public void chineseKeyFindsOnlyMatchingNewsAndOpensOne() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySearchActivity.class)
				.putExtra("key", "荆州");
		MySearchActivity results = Robolectric.buildActivity(MySearchActivity.class, intent).setup().get();
		XListView list = (XListView) results.findViewById(android.R.id.list);
		// News_SchAll keeps only news whose titles contain the key, so exactly two rows must come
		// back, and both are checked for it.
		await(() -> list.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++)
			assertTrue(((NewsBean) list.getAdapter().getItem(i)).getTitle().contains("荆州"));
		assertEquals("古城墙东门段重新开放", text(list.getAdapter().getView(0, null, list), R.id.second));
		// Unlike a root screen, the results screen shows a back button in its header.
		assertEquals(View.VISIBLE, results.findViewById(R.id.header_btn_back).getVisibility());

		list.performItemClick(null, 0, 0);
		Channel page = (Channel) shadowOf(results).getNextStartedActivity().getSerializableExtra("body");
		assertEquals("荆州古城墙修缮完工", page.getTitle());
		assertEquals(server.getAddress() + "Info_Page?type=news&id=1", page.content);
	}
}

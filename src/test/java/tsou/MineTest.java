/*
 * Logs in as a seeded user, then checks that the my-comments and my-favorites screens list only
 * that user's rows. Tapping a row must start an activity whose body extra is a Channel pointing at
 * that item's Info_Page address on the stub server.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import tsou.activity.fragment.MyCommentActivity;
import tsou.activity.fragment.MyFavoriteActivity;
import tsou.bean.Channel;
import tsou.widget.listview.XListView;
import zhangshangjingzhou.tsou.activity.R;

public class MineTest extends ServerCase {

	@Test
	public void myCommentsListOnlyMineAndOpenTheirItem() throws Exception {
		login("zhang", "123456");
		MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
		XListView list = (XListView) comments.findViewById(android.R.id.list);
		// The server keeps only comments whose uid matches the one the app sends, so zhang's two
		// rows are all the list may hold.
		await(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("荆州古城墙修缮完工", text(row, R.id.myComments_style_title));
		assertEquals("终于可以去城墙上走走了", text(row, R.id.myComments_style_comments));
		assertEquals("2013-05-02", text(row, R.id.myComments_style_date));

		// Position 1 opens the second comment, not the first row checked above; its news id 4
		// appears in the page address.
		list.performItemClick(null, 1, 1);
		Channel page = (Channel) shadowOf(comments).getNextStartedActivity().getSerializableExtra("body");
		assertEquals("洪湖莲花节开幕", page.getTitle());
		assertEquals(server.getAddress() + "Info_Page?type=news&id=4", page.content);
	}

	@Test
	public void myFavoritesListOnlyMineAndOpenTheirItem() throws Exception {
		login("li", "654321");
		MyFavoriteActivity favorites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		XListView list = (XListView) favorites.findViewById(android.R.id.list);
		await(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("周末去哪玩", text(row, R.id.title));
		assertEquals("2013-05-09", text(row, R.id.time));

		// Favorites are filtered on the id parameter, so li has exactly one, a blog post, whose
		// page address uses type=blog.
		list.performItemClick(null, 0, 0);
		Channel page = (Channel) shadowOf(favorites).getNextStartedActivity().getSerializableExtra("body");
		assertEquals("周末去哪玩", page.getTitle());
		assertEquals(server.getAddress() + "Info_Page?type=blog&id=1", page.content);
	}
}

/*
 * Robolectric tests of the forum list against ServerCase's test server. A logged-in user posts and
 * sees the post on top, while a logged-out tap opens only the login screen.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tsou.activity.common.ReportBlogActivity;
import tsou.activity.fragment.LoginActivity;
import tsou.activity.fragment.MyOneListActivity;
import tsou.bean.NewsBean;
import tsou.widget.listview.XListView;
import zhangshangjingzhou.tsou.activity.R;

public class ForumTest extends ServerCase {

	@Test
	public void newPostShowsFirstOnceSent() throws Exception {
		login("zhang", "123456");
		MyOneListActivity forum = Robolectric.buildActivity(MyOneListActivity.class).setup().get();
		XListView list = (XListView) forum.findViewById(android.R.id.list);
		View adverts = forum.findViewById(R.id.adv);
		// Waits for page 1, with two posts, and for the advert strip, both loaded in the
		// background.
		await(() -> list.getAdapter().getCount() == 2 && adverts.getVisibility() == View.VISIBLE);
		assertEquals("哪家锅盔最好吃", ((NewsBean) list.getAdapter().getItem(0)).getTitle());

		// The extra header button opens ReportBlogActivity with the channel id and title as
		// extras.
		forum.findViewById(R.id.header_btn_extra).performClick();
		Intent send = shadowOf(forum).getNextStartedActivity();
		assertEquals("14035", send.getStringExtra("id"));
		assertEquals("论坛", send.getStringExtra("title"));
		ReportBlogActivity report = Robolectric.buildActivity(ReportBlogActivity.class, send).setup().get();
		// An empty content must be refused locally, with the toast and without closing the screen.
		fill(report.getWindow().getDecorView(), R.id.report_title, "沙市夜市", R.id.report_content, "");
		report.findViewById(R.id.report_send).performClick();
		assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(report.isFinishing());
		// The content mixes Chinese, a space and a plus, so the quoting in BaseTask.load is
		// exercised end to end.
		fill(report.getWindow().getDecorView(), R.id.report_title, "沙市夜市", R.id.report_content, "小龙虾 a+b");
		report.findViewById(R.id.report_send).performClick();
		await(report::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());

		// Handing RESULT_OK back makes the forum reload, and the new post appears first.
		shadowOf(forum).receiveResult(send, Activity.RESULT_OK, null);
		await(() -> list.getAdapter().getCount() == 3);
		NewsBean post = (NewsBean) list.getAdapter().getItem(0);
		assertEquals("沙市夜市", post.getTitle());
		assertEquals("小龙虾 a+b", post.getDes());
	}

	@Test
	public void sendingWithNobodyLoggedInOpensLoginOnly() {
		MyOneListActivity forum = Robolectric.buildActivity(MyOneListActivity.class).setup().get();
		forum.findViewById(R.id.header_btn_extra).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
		// Null here proves that nothing but the login screen was started.
		assertNull(shadowOf(forum).getNextStartedActivity());
	}
}

/*
 * Checks that LinkActivity, given a Channel as the body extra, titles its header, loads the
 * channel's content address in the web view, and closes on back.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tsou.activity.fragment.LinkActivity;
import tsou.bean.Channel;
import zhangshangjingzhou.tsou.activity.R;

public class LinkTest extends ServerCase {

	@Test
	public void channelPageShowsItsTitleAndPageAndGoesBack() {
		Channel channel = new Channel();
		channel.title = "新闻";
		// Any address works here, because the test asserts only the address the WebView was asked
		// to load, never the page's body.
		channel.content = server.getAddress() + "Info_Page?type=channel&id=1001";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkActivity.class)
				.putExtra("body", channel);
		LinkActivity link = Robolectric.buildActivity(LinkActivity.class, intent).setup().get();

		assertEquals("新闻", ((TextView) link.findViewById(R.id.header_title)).getText().toString());
		assertEquals(channel.content, shadowOf((WebView) link.findViewById(R.id.web)).getLastLoadedUrl());
		View back = link.findViewById(R.id.header_btn_back);
		// The back button must be visible on this screen.
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertTrue(link.isFinishing());
	}
}

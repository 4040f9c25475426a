/*
 * Robolectric tests of the home screen. They cover the fetched channels, weather and adverts,
 * channel taps, the search box, use of the lists SystemManager keeps, and the order of the weather
 * icon rules.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tsou.activity.fragment.HomeActivity;
import tsou.activity.fragment.HomeActivity.HomeFragment;
import tsou.activity.fragment.LinkActivity;
import tsou.activity.fragment.MySearchActivity;
import tsou.bean.Advertisement;
import tsou.bean.Channel;
import tsou.util.SystemManager;
import zhangshangjingzhou.tsou.activity.R;

public class HomeTest extends ServerCase {

	@Test
	public void homeShowsChannelsWeatherAdvertsAndSearches() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		await(() -> homeShown(home));
		TextView weather = (TextView) home.findViewById(R.id.mTvWeather);
		// Temperature and city share one text view, on two lines.
		assertEquals("12℃~20℃\n荆州", weather.getText().toString());
		// Index 2 of the compound drawables is the right-hand one, where the weather icon sits.
		assertEquals(R.drawable.duoyun, shadowOf(weather.getCompoundDrawables()[2]).getCreatedFromResId());
		ViewGroup adverts = (ViewGroup) home.findViewById(R.id.adv);
		// Child 3 is the second advert's title, since AdvertisementView adds a picture and then a
		// title for each advert.
		assertEquals("洪湖风光", ((TextView) adverts.getChildAt(3)).getText().toString());

		// slot 8 opens the ninth channel: the first commit skips channel 7
		HomeFragment.homeFragment.imageViews[7].performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(LinkActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("健康", ((Channel) opened.getSerializableExtra("body")).getTitle());

		home.findViewById(R.id.search_tb).performClick();
		// An empty keyword is refused with a toast and opens nothing.
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		((EditText) home.findViewById(R.id.search_ex)).setText("荆州");
		home.findViewById(R.id.search_tb).performClick();
		opened = shadowOf(home).getNextStartedActivity();
		assertEquals(MySearchActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("荆州", opened.getStringExtra("key"));
	}

	@Test
	public void keptChannelsAndAdvertsShowWithoutAskingAgain() throws Exception {
		ArrayList<Channel> channels = new ArrayList<>();
		for (int i = 0; i < 12; i++) {
			Channel channel = new Channel();
			channel.title = "kept" + i;
			channels.add(channel);
		}
		Advertisement advert = new Advertisement();
		advert.title = "kept advert";
		ArrayList<Advertisement> adverts = new ArrayList<>();
		adverts.add(advert);
		SystemManager.getInstance().setChannelBeans(channels);
		SystemManager.getInstance().setAdvertisements(adverts);
		// With the server stopped, whatever appears can only come from SystemManager.
		server.stop();

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewGroup strip = (ViewGroup) home.findViewById(R.id.adv);
		// Child 1 is the first advert's title.
		assertEquals("kept advert", ((TextView) strip.getChildAt(1)).getText().toString());
		// an icon that fails to load still opens its channel
		await(() -> HomeFragment.homeFragment.imageViews[10].hasOnClickListeners());
		// Slot 10 lands on kept11 because of the same skip past channel 7.
		HomeFragment.homeFragment.imageViews[10].performClick();
		assertEquals("kept11", ((Channel) shadowOf(home).getNextStartedActivity()
				.getSerializableExtra("body")).getTitle());
	}

	@Test
	public void weatherIconFollowsTheOrderOfItsRules() {
		// The first matching rule wins: rain turning cloudy still gets the cloudy icon, a
		// thunderstorm beats overcast, and rain beats clear.
		assertEquals(R.drawable.duoyun, HomeFragment.getWeatherImgId("小雨转多云"));
		assertEquals(R.drawable.leizhenyu, HomeFragment.getWeatherImgId("雷阵雨转阴"));
		assertEquals(R.drawable.xiaoyu, HomeFragment.getWeatherImgId("小雨转晴"));
		assertEquals(R.drawable.xue, HomeFragment.getWeatherImgId("雨夹雪"));
		assertEquals(R.drawable.qing, HomeFragment.getWeatherImgId("晴"));
		// Null falls through every rule to the cloudy icon.
		assertEquals(R.drawable.duoyun, HomeFragment.getWeatherImgId(null));
	}
}

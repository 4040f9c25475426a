/*
 * Finds the launcher activity through the package manager's launch intent, builds it with that
 * intent as a phone would, and waits until homeShown holds. It then prints the weather line, how
 * many channel icons got a picture, and the advert captions.
 */
package tsou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tsou.activity.fragment.HomeActivity;
import zhangshangjingzhou.tsou.activity.R;

/**
 * Starts the app as the phone does, the manifest's launcher activity with the stub server, and
 * prints what the home screen shows. Not a test: `mvn test` leaves it out, `-Dtest=Start` runs it.
 */
public class Start extends ServerCase {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is loaded by name and narrowed to Activity so buildActivity accepts it; the
		// cast to HomeActivity below fails if the launcher is any other activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		HomeActivity home = (HomeActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		await(() -> homeShown(home));

		int icons = 0;
		for (ImageView icon : HomeActivity.HomeFragment.homeFragment.imageViews)
			icons += icon.getDrawable() != null ? 1 : 0;
		StringBuilder adverts = new StringBuilder();
		ViewGroup strip = (ViewGroup) home.findViewById(R.id.adv);
		// Captions sit at odd indexes, each one after its picture.
		for (int i = 1; i < strip.getChildCount(); i += 2)
			adverts.append(' ').append(((TextView) strip.getChildAt(i)).getText());
		System.out.println("Home screen (" + launcher.getSimpleName() + ")");
		// Newlines in the weather text are replaced so it prints on one line.
		System.out.println("weather: " + ((TextView) home.findViewById(R.id.mTvWeather)).getText()
				.toString().replace('\n', ' '));
		System.out.println("channel icons set: " + icons + " of 11");
		System.out.println("adverts:" + adverts);
	}
}

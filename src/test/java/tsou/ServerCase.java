/*
 * Base for the Robolectric tests. Before each test it starts a fresh stub server on a free port,
 * points the app at it through the tsou.server system property, and clears the user id and the
 * cached channels and adverts held in the app's singletons, so no test sees another's state. After
 * each test it stops the server. Its helpers fill and read form fields, log in through the real
 * login screen, and poll until asynchronous answers have been applied on the main thread.
 */
package tsou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.AppServer;
import tsou.activity.Manager;
import tsou.activity.fragment.HomeActivity;
import tsou.activity.fragment.LoginActivity;
import tsou.util.SystemManager;
import zhangshangjingzhou.tsou.activity.R;

/**
 * The phone's part: a fresh stub server on 127.0.0.1 for each test, the app's server setting
 * pointed at it, and nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {

	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so each test gets its own server.
		server = new AppServer(0);
		// This must be set here, before the test builds any activity.
		System.setProperty("tsou.server", server.getAddress());
		// These singletons outlive a single test, so a previous login or home screen load would
		// otherwise leak into this one.
		Manager.getInstance().setUserId(null);
		SystemManager.getInstance().setChannelBeans(null);
		SystemManager.getInstance().setAdvertisements(null);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main thread while the app's requests come back, until the condition holds.
	 */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times with 20 ms sleeps, about 10 seconds, idling the main looper each
		// time so callbacks the app posted after its requests get to run. A condition that is
		// already true returns without sleeping.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so that a timeout fails the test here, not at a later assertion.
		assertTrue(condition.getAsBoolean());
	}

	protected static void fill(View form, int first, String firstText, int second, String secondText) {
		((EditText) form.findViewById(first)).setText(firstText);
		((EditText) form.findViewById(second)).setText(secondText);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Logs in through the app's own login screen.
	 */
	protected static void login(String name, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View form = login.findViewById(R.id.sub_login);
		fill(form, R.id.user_name, name, R.id.pass_word, password);
		form.findViewById(R.id.submit).performClick();
		// A successful login finishes the activity, so this returns only after the server has
		// answered and the app has accepted it.
		await(login::isFinishing);
	}

	/**
	 * True once every channel icon, the weather line and each advert's picture are shown.
	 */
	protected static boolean homeShown(HomeActivity home) {
		// imageViews is reached through a static field, so this reads the HomeFragment instance
		// held there, the one the last started home screen set.
		for (ImageView icon : HomeActivity.HomeFragment.homeFragment.imageViews)
			if (icon.getDrawable() == null)
				return false;
		ViewGroup adverts = (ViewGroup) home.findViewById(R.id.adv);
		// The advert strip alternates pictures and captions, so only even indexes are images;
		// Start reads the captions at odd indexes.
		for (int i = 0; i < adverts.getChildCount(); i += 2)
			if (((ImageView) adverts.getChildAt(i)).getDrawable() == null)
				return false;
		// An empty strip would pass the loop above, so at least one child is required, as is a
		// non-empty weather line.
		return adverts.getChildCount() > 0
				&& ((TextView) home.findViewById(R.id.mTvWeather)).length() > 0;
	}
}

/*
 * Drives the login screen against the stub server. One test registers a new user, then logs in
 * with the form the app switches back to. The other checks that an empty password, a wrong
 * password and a name already taken each leave the screen open with nobody logged in.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tsou.activity.Manager;
import tsou.activity.fragment.LoginActivity;
import zhangshangjingzhou.tsou.activity.R;

public class LoginTest extends ServerCase {

	@Test
	public void registerThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TextView title = (TextView) login.findViewById(R.id.header_title);
		TextView extra = (TextView) login.findViewById(R.id.header_btn_extra);
		// The header's extra button switches the screen from login to register, so afterwards the
		// title reads register and the button offers login.
		extra.performClick();
		assertEquals("注册", title.getText().toString());
		assertEquals("登录", extra.getText().toString());
		View register = login.findViewById(R.id.sub_register);
		fill(register, R.id.user_name, "王五", R.id.pass_word, "wang5");
		register.findViewById(R.id.submit).performClick();

		View form = login.findViewById(R.id.sub_login);
		// Registration completes only after the server answers, so await pumps the main looper
		// until the app shows the login form again, filled with the registered name.
		await(() -> form.getVisibility() == View.VISIBLE);
		assertEquals("登录", title.getText().toString());
		assertEquals("王五", ((TextView) form.findViewById(R.id.user_name)).getText().toString());
		form.findViewById(R.id.submit).performClick();
		// A successful login finishes the activity. User_Reg gave the new user an id equal to the
		// users list length plus one, which this test expects to be 3.
		await(login::isFinishing);
		assertEquals("3", Manager.getInstance().getUserId());
	}

	@Test
	public void refusalsKeepTheScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View form = login.findViewById(R.id.sub_login);
		fill(form, R.id.user_name, "zhang", R.id.pass_word, "");
		form.findViewById(R.id.submit).performClick();
		// The empty password is refused without waiting, so the toast is checked at once, with no
		// await.
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

		fill(form, R.id.user_name, "zhang", R.id.pass_word, "wrong");
		form.findViewById(R.id.submit).performClick();
		// User_Login answers an empty string for a wrong password; the test expects this toast,
		// the screen still open and no user id.
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(Manager.getInstance().getUserId());

		login.findViewById(R.id.header_btn_extra).performClick();
		View register = login.findViewById(R.id.sub_register);
		fill(register, R.id.user_name, "li", R.id.pass_word, "other");
		register.findViewById(R.id.submit).performClick();
		// The name li already exists in the server data, so User_Reg answers an empty string and
		// the register form must stay visible.
		await(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, register.getVisibility());
	}
}

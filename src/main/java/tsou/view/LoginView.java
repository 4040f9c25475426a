/*
 * Login form. UserFormView sends the name and password to User_Login, and onFinish stores a
 * non-empty answer as the user id.
 */
package tsou.view;

import android.content.Context;
import android.util.AttributeSet;

import tsou.activity.Manager;
import tsou.util.StringHelper;

/**
 * The login form: on the server's yes Manager keeps the user and the listener is told.
 */
public class LoginView extends UserFormView {

	public interface FinishListener {

		void finishLogin();
	}

	private FinishListener mListener;

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFinishListener(FinishListener listener) {
		mListener = listener;
	}

	/**
	 * Fills both fields.
	 */
	public void flush(String userName, String passWord) {
		mUserName.setText(userName);
		mPassWord.setText(passWord);
	}

	@Override
	String getAddress() {
		return "User_Login?name=";
	}

	@Override
	public void onFinish(String userId) {
		if (StringHelper.isEmpty(userId)) {
			toast("用户名或密码错误");
		} else {
			// The id is stored before the listener runs, so the listener's code already sees the
			// user as logged in.
			Manager.getInstance().setUserId(userId);
			// setFinishListener must have been called before a successful login.
			mListener.finishLogin();
		}
	}
}

/*
 * Register form. UserFormView sends the fields to User_Reg, and an empty answer means the name is
 * taken.
 */
package tsou.view;

import android.content.Context;
import android.util.AttributeSet;

import tsou.util.StringHelper;

/**
 * The register form: once the server has made the user, the listener gets the name and password.
 */
public class RegisterView extends UserFormView {

	public interface FinishListener {

		void finishRegister(String userName, String passWord);
	}

	private FinishListener mListener;

	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFinishListener(FinishListener listener) {
		mListener = listener;
	}

	@Override
	String getAddress() {
		return "User_Reg?name=";
	}

	@Override
	public void onFinish(String userId) {
		// The name and password are read from the fields when the answer arrives, as the same pair
		// that LoginView.flush takes.
		if (StringHelper.isEmpty(userId))
			toast("用户名已存在");
		else
			mListener.finishRegister(mUserName.getText().toString(), mPassWord
					.getText().toString());
	}
}

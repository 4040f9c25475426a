/*
 * Shared base of the login and register forms. It finds its fields after inflation, checks them on
 * click, and sends a SubmitTask with itself as the callback. Subclasses supply the start of the
 * request and handle the answer.
 */
package tsou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import tsou.task.Callback;
import tsou.task.SubmitTask;
import tsou.util.StringHelper;

import zhangshangjingzhou.tsou.activity.R;

/**
 * A form of user name, password and a button, as login and register lay it out. The server's
 * answer, the user's id or nothing, comes to onFinish.
 */
abstract class UserFormView extends LinearLayout implements
		View.OnClickListener, Callback<String> {

	EditText mUserName;
	EditText mPassWord;

	UserFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inflated children must include user_name, pass_word and submit, and until this runs
		// the fields are null.
		mUserName = (EditText) findViewById(R.id.user_name);
		mPassWord = (EditText) findViewById(R.id.pass_word);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	/**
	 * The request's start, to which the name and password are added.
	 */
	abstract String getAddress();

	/**
	 * An empty field shows a toast and sends nothing.
	 */
	@Override
	public void onClick(View v) {
		String userName = mUserName.getText().toString();
		String passWord = mPassWord.getText().toString();
		// For login, name "a" and password "b" give "User_Login?name=a&pwd=b" after the server
		// address.
		if (StringHelper.isEmpty(userName) || StringHelper.isEmpty(passWord))
			toast("用户名和密码不能为空");
		else
			new SubmitTask(this).execute(getAddress(), userName, "&pwd=",
					passWord);
	}

	void toast(String text) {
		Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
	}
}

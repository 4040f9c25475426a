/*
 * Shows one screen that toggles between a login view and a registration view; the header title
 * names the current mode and the extra button names the other. The extra button flips the two
 * views. A finished registration fills the login view with the new credentials and flips back.
 * After login, the fragment finishes its activity, or, when a tag argument is present, switches
 * the tab host to that tag.
 */
package tsou.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import tsou.util.StringHelper;
import tsou.view.LoginView;
import tsou.view.MyFragmentTabHost;
import tsou.view.RegisterView;

import zhangshangjingzhou.tsou.activity.R;

public class LoginActivity extends MyFragmentActivity {

	/**
	 * An empty bundle is set so onAttach can read getArguments() without it being null; the "tag"
	 * lookup then yields null.
	 */
	@Override
	Fragment getFragment() {
		Fragment result = new LoginFragment();
		result.setArguments(new Bundle());
		return result;
	}

	public static class LoginFragment extends Fragment implements
			View.OnClickListener, LoginView.FinishListener,
			RegisterView.FinishListener {
		private LoginView subLogin;
		private RegisterView subRegister;
		private TextView title;
		private Button extra;
		String tag;
		
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			tag =  getArguments().getString("tag");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_login, container, false);
			initView(v);
			return v;
		}

		private void initView(View v) {
			subLogin = (LoginView) v.findViewById(R.id.sub_login);
			subLogin.setFinishListener(this);
			subRegister = (RegisterView) v.findViewById(R.id.sub_register);
			subRegister.setFinishListener(this);
			title = (TextView) v.findViewById(R.id.header_title);
			extra = (Button) v.findViewById(R.id.header_btn_extra);
			extra.setOnClickListener(this);
			updateStatus();
			// The back button is offered only when no tag was given, the same case in which
			// finishLogin finishes the activity.
			if(StringHelper.isEmpty(tag)){
				View backView = v.findViewById(R.id.header_btn_back);
				backView.setVisibility(View.VISIBLE);
				backView.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
			}
		}

		private void updateStatus() {
			boolean isLogin = subLogin.getVisibility() == View.VISIBLE;
			title.setText(isLogin ? "登录" : "注册");
			extra.setText(isLogin ? "注册" : "登录");
		}

		@Override
		public void onClick(View v) {
			boolean isLogin = subLogin.getVisibility() == View.VISIBLE;
			subLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
			subRegister.setVisibility(isLogin ? View.VISIBLE : View.GONE);
			updateStatus();
		}

		@Override
		public void finishLogin() {
			if(StringHelper.isEmpty(tag)){
				getActivity().finish();
			}else{
				MyFragmentTabHost mTabHost = (MyFragmentTabHost) getActivity().findViewById(android.R.id.tabhost);
				FragmentHelper.toTag(mTabHost, tag);
			}
		}

		@Override
		public void finishRegister(String userName, String passWord) {
			subLogin.flush(userName, passWord);
			onClick(null);
		}

	}
}

/*
 * Shows a web page in a LinkView under a header. The page and title come from a Channel passed to
 * the fragment as the "body" argument. With no arguments, it shows a fixed help page under a fixed
 * title.
 */
package tsou.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.bean.Channel;
import tsou.view.LinkView;

import zhangshangjingzhou.tsou.activity.R;

public class LinkActivity extends MyFragmentActivity {

	/**
	 * Copies the intent's "body" extra into a new arguments bundle, so a fragment created here
	 * always has arguments, even when the extra is absent.
	 */
	@Override
	Fragment getFragment() {
		Fragment fragment = new LinkFragment();
		Bundle arg = new Bundle();
		arg.putSerializable("body", getIntent().getSerializableExtra("body"));
		fragment.setArguments(arg);
		return fragment;
	}

	public static class LinkFragment extends Fragment{

		/**
		 * The id of the help page that initView falls back to.
		 */
		public static final String id = "375";
		public static final String title = "联系我们";
		
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v =	inflater.inflate(R.layout.fragment_link, container, false);
			initView(v);
			return v;
		}

		private void initView(View v) {
			LinkView linkView = (LinkView) v.findViewById(R.id.web);
			// The first branch adds a back button that finishes the activity and loads the
			// channel's content; the second loads the help page for id under the title constant.
			if (getArguments()!=null) {
				Channel body = (Channel) getArguments().getSerializable("body");
				TextView tv = (TextView) v.findViewById(R.id.header_title);
				tv.setText(body.getTitle());
				View backView = v.findViewById(R.id.header_btn_back);
				backView.setVisibility(View.VISIBLE);
				backView.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
				
				linkView.load(body.content);
			} else {
				TextView tv = (TextView) v.findViewById(R.id.header_title);
				tv.setText(title);
				linkView.load("http://appserver.example/help/Help_Page?id=" + id);
				
			}
			
			
		}
	}
}

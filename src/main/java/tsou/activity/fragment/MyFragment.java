/*
 * Base fragment that reveals the header back button and makes it finish the host activity, but
 * only when its arguments carry isShowBack as true.
 */
package tsou.activity.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import zhangshangjingzhou.tsou.activity.R;

public class MyFragment extends Fragment {

	protected void initView(View v) {
		if (this.getArguments() != null
				&& this.getArguments().getBoolean("isShowBack")) {
			View back = v.findViewById(R.id.header_btn_back);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyFragment.this.getActivity().finish();
				}
			});
		}
	}
}

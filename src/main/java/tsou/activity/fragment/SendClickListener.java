package tsou.activity.fragment;

import android.view.View;

/**
 * Forwards a click on the header's send button to the fragment's onClickSend.
 */
class SendClickListener implements View.OnClickListener{

	final MyOneListActivity.MyOneListFragment fragment;

	SendClickListener(MyOneListActivity.MyOneListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onClickSend(v);
	}


}

package tsou.activity.fragment;

import android.view.View;

/**
 * Forwards a click on the header's send button to the fragment's on_click_send.
 */
class SendClickListener implements View.OnClickListener{

	final MyOneListActivity.MyOneListFrgment fragment;

	SendClickListener(MyOneListActivity.MyOneListFrgment myBlogFrgment){
		this.fragment = myBlogFrgment;
	}

	@Override
	public void onClick(View v) {
		fragment.on_click_send(v);
	}


}

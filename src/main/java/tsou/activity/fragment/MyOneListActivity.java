/*
 * Shows a list screen for a fixed blog-type channel, with an advert banner and a button for
 * sending a new post. The fragment builds the Channel and fills the header from it. It then hands
 * the list view to Skip.initView, which loads the channel's items and returns a closeable that the
 * fragment keeps. GetMainAdvertTask fetches adverts with the fragment as its callback, and the
 * banner appears only when some arrive. The send button checks login through Skip and opens
 * ReportBlogActivity for the channel. A RESULT_OK reply from that screen refreshes the list's
 * adapter.
 */
package tsou.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tsou.activity.Skip;
import tsou.activity.common.ReportBlogActivity;
import tsou.adapter.XListViewAdapter;
import tsou.bean.Advertisement;
import tsou.bean.Channel;
import tsou.task.Callback;
import tsou.task.GetMainAdvertTask;
import tsou.task.MyCloseable;
import tsou.util.StringHelper;
import tsou.widget.AdvertisementView;
import tsou.widget.listview.XListView;

import zhangshangjingzhou.tsou.activity.R;

public class MyOneListActivity extends MyFragmentActivity {

	@Override
	Fragment getFragment() {

		return new MyOneListFragment();

	}


	public static class MyOneListFragment extends Fragment implements
			Callback<ArrayList<Advertisement>> {

		Channel channel;

		View v;
		XListView list;

		/**
		 * Set only when a non-empty advert list arrives; otherwise it stays null.
		 */
		AdvertisementView view = null;

		MyCloseable closeable = null;

		public void onClickSend(View v) {

			if (Skip.checkLogined(this.getActivity())) {
				Intent intent = new Intent(getActivity(),
						ReportBlogActivity.class);
				intent.putExtra("id", channel.getChid());
				intent.putExtra("title", channel.getTitle());
				// Request code 0. onActivityResult ignores the code and reacts to any RESULT_OK.
				startActivityForResult(intent, 0);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			// With a null root, the layout's own root layout parameters are not applied.
			v = inflater.inflate(R.layout.activity_one_list, null);
			channel = new Channel();
			channel.title = "论坛";
			channel.type = "blog";
			channel.chid = "14035";

			v.findViewById(R.id.header_btn_back).setVisibility(View.GONE);

			v.findViewById(R.id.header_btn_extra).setOnClickListener(new SendClickListener(this));
			initdata();
			return v;
		}

		private void initdata() {
			// The banner starts hidden, and onFinish reveals it only for a non-empty result.
			v.findViewById(R.id.adv).setVisibility(View.GONE);
			new GetMainAdvertTask(this).execute();
			TextView tv = (TextView) v.findViewById(R.id.header_title);
			tv.setText(channel.getTitle());

			// onCreateView always sets the channel type to blog before this call, so the send
			// button is always shown.
			v.findViewById(R.id.header_btn_extra).setVisibility(
					channel.getType().equals("blog") ? View.VISIBLE
							: View.GONE);

			list = (XListView) v.findViewById(android.R.id.list);

			closeable = Skip.initView(
					this.getActivity(),
					list,
					channel.type,
					channel.chid,
					StringHelper.toInteger(channel.typeid, 0));

		}

		@Override
		public void onFinish(ArrayList<Advertisement> result) {
			if (result != null && !result.isEmpty()) {
				view = (AdvertisementView) v.findViewById(R.id.adv);
				view.setVisibility(View.VISIBLE);
				view.flush(result, null);
			}

		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			try {
				// Reload the list once a new post has been sent
				if (resultCode == Activity.RESULT_OK && list != null) {
					XListViewAdapter adapter = null;
					ListAdapter listAdapter = list.getAdapter();
					// A list with header or footer views wraps its adapter in a
					// HeaderViewListAdapter, so the real adapter is unwrapped before it is
					// refreshed.
					if (listAdapter instanceof HeaderViewListAdapter) {
						adapter = (XListViewAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
						adapter.onRefresh();
					} else if (listAdapter instanceof XListViewAdapter) {
						adapter = (XListViewAdapter) listAdapter;
						adapter.onRefresh();
					}
				}
			} catch (Exception e) {
			}
		}
	}
}

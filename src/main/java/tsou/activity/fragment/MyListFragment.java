/*
 * Template for single-list screens: it inflates fragment_list, runs the back-button check from
 * MyFragment, sets the header text from getHeaderTitle and attaches the adapter from getAdapter to
 * the list view.
 */
package tsou.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.adapter.XListViewAdapter;
import tsou.widget.listview.XListView;

import zhangshangjingzhou.tsou.activity.R;

public abstract class MyListFragment extends MyFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list, container, false);
		// initView runs before the view is returned because it looks up the header and the list by
		// id inside it.
		initView(v);
		return v;
	}

	@Override
	protected void initView(View v) {
		super.initView(v);
		TextView title = (TextView) v.findViewById(R.id.header_title);
		title.setText(getHeaderTitle());
		XListViewAdapter<?> adapter = getAdapter();
		adapter.setView((XListView) v.findViewById(android.R.id.list));
	}

	protected abstract XListViewAdapter<?> getAdapter();

	protected abstract String getHeaderTitle();
}

/*
 * Paged list logic shared by every list. load notes the page asked for, the subclass's getData
 * starts a task that reports to onFinish, and onFinish merges the rows and updates mPage and mEnd.
 * A refresh always restarts at page 1, while load-more runs only when no task runs and the last
 * page was not empty.
 */
package tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import tsou.task.Callback;
import tsou.task.MyCloseable;
import tsou.widget.listview.XListView;

/**
 * Base of every paged list: getData(page) starts the page's task with this adapter as its
 * callback. Page 1 replaces the rows, later pages are appended, and an empty page ends the list.
 */
public abstract class XListViewAdapter<T> extends BaseAdapter implements
		Callback<ArrayList<T>>, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {

	protected Context mContext;
	protected ArrayList<T> mList = new ArrayList<T>();
	/**
	 * The running page task, null when none runs.
	 */
	public MyCloseable closeable;
	private int mPage;
	private int mLoading;
	/**
	 * An empty page sets this, and a refresh that brings rows clears it.
	 */
	private boolean mEnd;

	public XListViewAdapter(Context context) {
		mContext = context;
	}

	public T get(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The row to fill: a new one is inflated from getResource and tagged with its view holder.
	 */
	protected View bindView(View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(getResource(), parent,
					false);
			view.setTag(createViewHolder(view));
		}
		return view;
	}

	protected abstract int getResource();

	protected abstract Object createViewHolder(View view);

	protected abstract void getData(int page);

	/**
	 * Joins this adapter to the list and loads page 1.
	 */
	public void setView(XListView list) {
		list.setAdapter(this);
		list.setOnItemClickListener(this);
		list.setXListViewListener(this);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// A cancelled AsyncTask never reaches onPostExecute, so the old page cannot land after the
		// new one starts.
		if (closeable != null)
			closeable.close();
		load(1);
	}

	@Override
	public void onLoadMore() {
		if (closeable == null && !mEnd)
			load(mPage + 1);
	}

	private void load(int page) {
		mLoading = page;
		getData(page);
	}

	@Override
	public void onFinish(ArrayList<T> result) {
		closeable = null;
		// A failure keeps the rows, mPage and mEnd, so load-more asks for the same page again.
		if (result == null)
			return;
		if (mLoading == 1)
			mList.clear();
		mList.addAll(result);
		mPage = mLoading;
		// Example: pages of 12, 5 and 0 rows give 17 rows, mPage 3 and mEnd true.
		mEnd = result.isEmpty();
		notifyDataSetChanged();
	}
}

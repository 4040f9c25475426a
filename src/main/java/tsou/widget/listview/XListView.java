/*
 * ListView that registers itself as its scroll listener in the constructor and turns a stop at the
 * bottom into onLoadMore. Setting another scroll listener would end load-more, and onRefresh is
 * left to the listener's owner.
 */
package tsou.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The list of every paged screen: when the user's scrolling stops at the last row, it asks its
 * listener for more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {

		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes header and footer rows, and the count check keeps an empty list from
		// asking for more.
		if (scrollState == SCROLL_STATE_IDLE && mListener != null
				&& getCount() > 0 && getLastVisiblePosition() == getCount() - 1)
			mListener.onLoadMore();
	}

	/**
	 * Required by the interface; nothing here needs each scroll step.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}

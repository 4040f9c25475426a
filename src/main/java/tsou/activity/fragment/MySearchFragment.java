/*
 * Shows news search results for the key in the fragment's arguments. The inherited list setup asks
 * getAdapter for a SearchNewsAdapter that holds that key. Each page request starts SearchNewsTask
 * with the key and the page number; the task queries News_SchAll and parses the JSON into NewsBean
 * objects. Each row shows a title and a description through a Pair of text views. A tap hands the
 * whole bean to the news details screen.
 */
package tsou.activity.fragment;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.activity.Skip;
import tsou.adapter.XListViewAdapter;
import tsou.bean.NewsBean;
import tsou.task.BaseTask;
import tsou.task.Callback;
import tsou.task.MyCloseable;

import zhangshangjingzhou.tsou.activity.R;

public class MySearchFragment extends MyListFragment {

	@Override
	protected String getHeaderTitle() {
		return "搜索";
	}

	@Override
	protected XListViewAdapter<?> getAdapter() {
		// The arguments must be set before the view is created, as MySearchActivity does. A
		// missing key passes null to the adapter.
		return new SearchNewsAdapter(getActivity(), getArguments().getString(
				"key"));
	}

	class SearchNewsAdapter extends XListViewAdapter<NewsBean> {

		String key;

		public SearchNewsAdapter(Context context, String key) {
			super(context);
			this.key = key;
		}

		@Override
		protected void getData(int page) {
			closeable = (MyCloseable) new SearchNewsTask(this).execute(key,
					String.valueOf(page));

		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			view = bindView(view, parent);
			Pair<TextView, TextView> holder = (Pair<TextView, TextView>) view
					.getTag();
			holder.first.setText(get(position).getTitle());
			holder.second.setText(get(position).getDes());

			return view;
		}

		@Override
		protected int getResource() {
			return R.layout.no_image_item;
		}

		@Override
		protected Object createViewHolder(View view) {
			TextView first = (TextView) view.findViewById(R.id.first);
			TextView second = (TextView) view.findViewById(R.id.second);
			return Pair.create(first, second);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row id is used as the index, as in the other lists. The whole bean is handed on.
			int pos = (int) id;
			Skip.toDetails(mContext, get(pos), "news");
		}

		class SearchNewsTask extends BaseTask<ArrayList<NewsBean>> {

			public SearchNewsTask(Callback<ArrayList<NewsBean>> back) {
				super(back);
			}

			@Override
			protected ArrayList<NewsBean> analysis(String result) {
				return stringToGson(result,
						new TypeToken<ArrayList<NewsBean>>() {
						}.getType());
			}

			@Override
			protected ArrayList<NewsBean> doInBackground(String... params) {
				// params[0] is the key and params[1] the page, in the order getData passes them.
				// Key abc and page 2 give News_SchAll?id=436&str=abc&size=12&page=2.
				return getResult("News_SchAll?id=", "436", "&str=", params[0],
						"&size=12", "&page=", params[1]);
			}
		}
	}
}

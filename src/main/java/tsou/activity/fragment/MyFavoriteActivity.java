/*
 * Shows the user's favorites as a paged list of titles and times. FavoriteFragment inherits the
 * list screen setup and hands it a MyFavoriteAdapter. For each page, the adapter starts
 * GetFavoritesTask, which requests Fav_List with the user id from Manager and the page number,
 * then turns the JSON reply into FavoriteBean objects. Each row keeps its two text views in a Pair
 * tag. A tap opens the details of the saved item by its info type, id and title.
 */
package tsou.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.activity.Manager;
import tsou.activity.Skip;
import tsou.adapter.XListViewAdapter;
import tsou.bean.FavoriteBean;
import tsou.task.BaseTask;
import tsou.task.Callback;
import tsou.task.MyCloseable;

import zhangshangjingzhou.tsou.activity.R;

public class MyFavoriteActivity extends MyFragmentActivity {

	@Override
	Fragment getFragment() {

		Fragment f = new FavoriteFragment();
		// Empty arguments keep getArguments() non-null. isShowBack is missing and reads false, so
		// the back button is not revealed.
		f.setArguments(new Bundle());
		return f;
	}

	public static class FavoriteFragment extends MyListFragment {

		@Override
		protected String getHeaderTitle() {
			return "我的收藏";
		}

		@Override
		protected XListViewAdapter<?> getAdapter() {

			return new MyFavoriteAdapter(getActivity());
		}

		class MyFavoriteAdapter extends XListViewAdapter<FavoriteBean> {

			public MyFavoriteAdapter(Context context) {
				super(context);
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				view = bindView(view, parent);
				// The tag is the Pair made by createViewHolder: first gets getInfotitle() and
				// second gets getRegtime().
				final Pair<TextView, TextView> holder = (Pair<TextView, TextView>) view
						.getTag();
				holder.first.setText(get(position).getInfotitle());
				holder.second.setText(get(position).getRegtime());

				return view;

			}

			@Override
			protected void getData(int page) {
				closeable = (MyCloseable) new GetFavoritesTask(this)
						.execute(String.valueOf(page));

			}

			@Override
			protected int getResource() {
				return R.layout.favorite_item;
			}

			@Override
			protected Object createViewHolder(View view) {

				TextView mTitle = (TextView) view
						.findViewById(com.tsou.share.library.R.id.title);
				TextView mTime = (TextView) view.findViewById(R.id.time);
				return Pair.create(mTitle, mTime);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				int pos = (int) id;
				Skip.toDetails(mContext, get(pos).getInfotype(), get(pos)
						.getInfoid(), get(pos).getInfotitle());

			}

			class GetFavoritesTask extends BaseTask<ArrayList<FavoriteBean>> {

				public GetFavoritesTask(Callback<ArrayList<FavoriteBean>> back) {
					super(back);

				}

				@Override
				protected ArrayList<FavoriteBean> doInBackground(
						String... params) {
					// Read in order, user 7 and page 3 give Fav_List?id=7&cid=436&size=12&page=3,
					// with the page size fixed at 12.
					return getResult("Fav_List?id=",
							Manager.getInstance().getUserId(), "&cid=",
							"436", "&size=12", "&page=", params[0]);
				}

				@Override
				protected ArrayList<FavoriteBean> analysis(String result) {

					return stringToGson(result,
							new TypeToken<ArrayList<FavoriteBean>>() {
							}.getType());
				}
			}
		}
	}
}

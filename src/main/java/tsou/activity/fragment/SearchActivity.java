/*
 * Shows a search screen with a text box, a search button and a paged, numbered list of terms.
 * SearchFragment builds a GrabbleHoodAdapter around the text box. The adapter loads pages through
 * GrabbleHoodTask, which queries SchKey_Cid and parses the JSON into GrabbleHoodBean objects.
 * Tapping a term only copies its text into the box. The search button opens MySearchActivity with
 * the box's text as key and the back button shown. The header back button closes this activity
 * through BackClickListener.
 */
package tsou.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.adapter.XListViewAdapter;
import tsou.bean.GrabbleHoodBean;
import tsou.task.BaseTask;
import tsou.task.Callback;
import tsou.task.MyCloseable;
import tsou.widget.listview.XListView;

import zhangshangjingzhou.tsou.activity.R;

public class SearchActivity extends MyFragmentActivity {

	@Override
	Fragment getFragment() {
		Fragment f = new SearchFragment();
		f.setArguments(new Bundle());
		return f;
	}

	public static class SearchFragment extends Fragment implements
			View.OnClickListener {

		private EditText mSearchWord;

		GrabbleHoodAdapter adapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View v = inflater.inflate(R.layout.fragment_search, container,
					false);
			initView(v);
			return v;
		}

		private void initView(View v) {

			XListView xListView = (XListView) v.findViewById(android.R.id.list);
			this.mSearchWord = (EditText) v.findViewById(R.id.search_ex);

			// The adapter keeps the same EditText, so a tap on a row writes straight into the
			// search box.
			adapter = new GrabbleHoodAdapter(this.getActivity(), mSearchWord);
			adapter.setView(xListView);

			v.findViewById(R.id.search_tb).setOnClickListener(this);

			v.findViewById(R.id.header_btn_back).setOnClickListener(new BackClickListener(this));
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), MySearchActivity.class);
			intent.putExtra("key", mSearchWord.getText().toString());
			// isShowBack is set true explicitly, which matches MySearchActivity's default. No type
			// extra is added, so the type argument there is null.
			Bundle bundle = new Bundle();
			bundle.putBoolean("isShowBack", true);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		class GrabbleHoodAdapter extends XListViewAdapter<GrabbleHoodBean> {

			private EditText mSearchWord;

			public GrabbleHoodAdapter(Context context, EditText mSearchWord) {
				super(context);
				this.mSearchWord = mSearchWord;

			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row id indexes the items. A tap only fills the box; the search starts only
				// when the button is pressed.
				int pos = (int) id;
				this.mSearchWord.setText(get(pos).getStr());

			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				view = bindView(view, parent);
				HolderView holder = (HolderView) view.getTag();
				// The number shown is the zero-based position, so the first row reads 0.
				holder.hood_num.setText(String.valueOf(position));
				holder.hood_str.setText(mList.get(position).getStr());
				holder.hood_click.setText(mList.get(position).getClick());
				// Rows 0 to 2 get bg_1 and every later row gets bg_2. Both branches set an image
				// because a reused row would otherwise keep its old one.
				if (position < 3)
					holder.hood_img.setImageResource(R.drawable.bg_1);
				else
					holder.hood_img.setImageResource(R.drawable.bg_2);

				return view;

			}

			@Override
			protected void getData(int page) {
				// The page, passed as text, is the only task parameter. Unlike the other lists, no
				// user id or key is sent.
				closeable = (MyCloseable) new GrabbleHoodTask(this).execute(Integer.toString(page));
			}

			@Override
			protected int getResource() {
				return R.layout.grabble_hood_xml;
			}

			@Override
			protected Object createViewHolder(View view) {
				HolderView holder = new HolderView();
				holder.hood_num = (TextView) view.findViewById(R.id.hood_num);
				holder.hood_str = (TextView) view.findViewById(R.id.hood_str);
				holder.hood_click = (TextView) view
						.findViewById(R.id.hood_click);
				holder.hood_img = (ImageView) view.findViewById(R.id.hood_img);
				return holder;
			}

			class GrabbleHoodTask extends
					BaseTask<ArrayList<GrabbleHoodBean>> {

				public GrabbleHoodTask(Callback<ArrayList<GrabbleHoodBean>> back) {
					super(back);
				}

				@Override
				protected ArrayList<GrabbleHoodBean> analysis(String result) {
					return stringToGson(result,
							new TypeToken<ArrayList<GrabbleHoodBean>>() {
							}.getType());
				}

				@Override
				protected ArrayList<GrabbleHoodBean> doInBackground(
						String... params) {
					// Read in order, page 2 gives SchKey_Cid?id=436&size=12&page=2.
					return getResult("SchKey_Cid?id=", "436",
							"&size=12", "&page=", params[0]);
				}
			}

			class HolderView {
				public TextView hood_num;
				public TextView hood_str;
				public TextView hood_click;
				public ImageView hood_img;
			}
		}
	}
}

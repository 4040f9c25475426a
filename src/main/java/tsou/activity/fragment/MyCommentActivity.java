/*
 * Shows the user's comments as a paged list. The activity supplies a CommentFragment, whose
 * inherited list setup puts its title in the header and binds a MyCommentAdapter to the list view.
 * For each page, the adapter starts GetMyCommentTask, which builds a DisAll_Local request from the
 * user id held by Manager and the page number. The task's analysis step then parses the JSON reply
 * into MyCommentBean objects. Tapping a row opens the details screen for that comment's type and
 * link id.
 */
package tsou.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.activity.Manager;
import tsou.activity.Skip;
import tsou.adapter.XListViewAdapter;
import tsou.bean.MyCommentBean;
import tsou.task.BaseTask;
import tsou.task.Callback;
import tsou.task.MyCloseable;

import zhangshangjingzhou.tsou.activity.R;

public class MyCommentActivity extends MyFragmentActivity {

	@Override
	Fragment getFragment() {

		Fragment f = new CommentFragment();
		// An empty bundle keeps getArguments() non-null for MyFragment.initView. isShowBack is
		// absent and reads false, so the back button stays as the layout sets it.
		f.setArguments(new Bundle());
		return f;
	}

	public static class CommentFragment extends MyListFragment {

		@Override
		protected String getHeaderTitle() {
			return "我的评论";
		}

		@Override
		protected XListViewAdapter<?> getAdapter() {

			return new MyCommentAdapter(getActivity());
		}

		class MyCommentAdapter extends XListViewAdapter<MyCommentBean> {

			class HolderView {
				public ImageView img;
				public TextView title;
				public TextView comments;
				public TextView date;

			}

			public MyCommentAdapter(Context context) {
				super(context);
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				view = bindView(view, parent);
				// The cast expects the tag to be the HolderView built by createViewHolder and
				// fails for any other tag.
				HolderView holder = (HolderView) view.getTag();
				MyCommentBean bean = get(position);
				holder.title.setText(bean.getTitle());
				holder.comments.setText(bean.getContent());
				holder.date.setText(bean.getRegtime());
				return view;

			}

			@Override
			protected int getResource() {

				return R.layout.mycomment_item;
			}

			@Override
			protected Object createViewHolder(View view) {

				HolderView holder = new HolderView();
				holder.title = (TextView) view
						.findViewById(R.id.myComments_style_title);
				holder.comments = (TextView) view
						.findViewById(R.id.myComments_style_comments);
				holder.date = (TextView) view
						.findViewById(R.id.myComments_style_date);

				return holder;
			}

			@Override
			protected void getData(int page) {

				// Stores the running task in the inherited closeable field. The cast relies on the
				// task returned by execute also being a MyCloseable.
				closeable = (MyCloseable) new GetMyCommentTask(this)
						.execute(String.valueOf(page));

			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row id is cast to int and used as the index into the adapter's items for all
				// three lookups.
				int pos = (int) id;
				Skip.toDetails(this.mContext, get(pos).getType(), get(pos)
						.getLinkid(), get(pos).getTitle());
			}

			class GetMyCommentTask extends BaseTask<ArrayList<MyCommentBean>> {

				public GetMyCommentTask(Callback<ArrayList<MyCommentBean>> back) {
					super(back);

				}

				@Override
				protected ArrayList<MyCommentBean> doInBackground(
						String... params) {
					// Read in order, the pieces form one query. User 7 asking for page 2 gives
					// DisAll_Local?uid=7&cid=436&page=2&size=12.
					return getResult("DisAll_Local?uid=",
							Manager.getInstance().getUserId(), "&cid=",
							"436", "&page=", params[0], "&size=",
							Integer.toString(12));
				}

				@Override
				protected ArrayList<MyCommentBean> analysis(String result) {

					return stringToGson(
							result,
							new TypeToken<ArrayList<MyCommentBean>>() {
							}.getType());
				}
			}

		}
	}
}

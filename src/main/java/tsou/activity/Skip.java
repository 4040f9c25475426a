/*
 * Static helpers that start screens and build the paged item list. Every page opens through
 * toLink, which wraps a Channel as the "body" extra for LinkActivity; the Channel carries the
 * title and, in content, the address. toDetails builds that address from the server, a type and an
 * id. initView makes an XListViewAdapter whose page task asks the server for twelve items a page,
 * and whose row taps lead back into toDetails. checkLogined decides by whether Manager holds a
 * user id.
 */
package tsou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import tsou.activity.fragment.LinkActivity;
import tsou.activity.fragment.LoginActivity;
import tsou.adapter.XListViewAdapter;
import tsou.bean.Channel;
import tsou.bean.NewsBean;
import tsou.task.BaseTask;
import tsou.task.Callback;
import tsou.task.MyCloseable;
import tsou.widget.listview.XListView;

import zhangshangjingzhou.tsou.activity.R;

/**
 * The app's navigation.
 */
public class Skip {

	/**
	 * Opens the channel's page.
	 */
	public static void toMenu(Activity activity, Channel channel) {
		toLink(activity, channel);
	}

	/**
	 * Opens an item's page: the server's page for that type and id, under the item's title.
	 */
	public static void toDetails(Context context, String type, String id,
			String title) {
		Channel channel = new Channel();
		channel.title = title;
		// With type "news" and id "7", the address ends in "Info_Page?type=news&id=7".
		channel.content = BaseTask.getServer() + "Info_Page?type=" + type
				+ "&id=" + id;
		toLink(context, channel);
	}

	public static void toDetails(Context context, Serializable bean, String type) {
		// Anything but a NewsBean throws ClassCastException here.
		NewsBean news = (NewsBean) bean;
		toDetails(context, type, news.getId(), news.getTitle());
	}

	private static void toLink(Context context, Channel channel) {
		Intent intent = new Intent(context, LinkActivity.class);
		// Channel is Serializable, which is what lets it travel as an extra.
		intent.putExtra("body", channel);
		context.startActivity(intent);
	}

	/**
	 * True when a user is logged in; else the login screen opens.
	 */
	public static boolean checkLogined(Activity activity) {
		if (Manager.getInstance().getUserId() != null)
			return true;
		// Nothing waits for the login's outcome, so callers get false and the user must act again
		// after logging in.
		activity.startActivity(new Intent(activity, LoginActivity.class));
		return false;
	}

	/**
	 * Fills the list with the channel's items, title and description a row; a tap opens the
	 * item's page. Returns the running page task.
	 */
	public static MyCloseable initView(Activity activity, XListView list,
			final String type, final String chid, final int typeid) {
		XListViewAdapter<NewsBean> adapter = new XListViewAdapter<NewsBean>(activity) {

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				view = bindView(view, parent);
				// createViewHolder made this holder when bindView inflated the row, so recycled
				// rows reuse their two TextViews.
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
				return Pair.create((TextView) view.findViewById(R.id.first),
						(TextView) view.findViewById(R.id.second));
			}

			@Override
			protected void getData(int page) {
				// The task is kept in the adapter's closeable so that a refresh can cancel it and
				// load-more can tell a page is still running. execute returns the task itself,
				// which is a MyCloseable.
				closeable = (MyCloseable) new BaseTask<ArrayList<NewsBean>>(this) {

					@Override
					protected ArrayList<NewsBean> doInBackground(String... params) {
						// Page 2 for type "news", chid "5" and typeid 3 asks for
						// "Info_List?type=news&chid=5&typeid=3&size=12&page=2".
						return getResult("Info_List?type=", type, "&chid=", chid,
								"&typeid=", String.valueOf(typeid), "&size=12",
								"&page=", params[0]);
					}

					@Override
					protected ArrayList<NewsBean> analysis(String result) {
						return stringToGson(result,
								new TypeToken<ArrayList<NewsBean>>() {
								}.getType());
					}
				}.execute(String.valueOf(page));
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's item id is its position, so this is the tapped row's bean.
				toDetails(mContext, get((int) id), type);
			}
		};
		adapter.setView(list);
		// setView has already run onRefresh, so this is page 1's task, not null.
		return adapter.closeable;
	}
}

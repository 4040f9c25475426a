/*
 * Builds the home screen: a search box, an advertisement banner, a weather label and a grid of
 * eleven channel icons that each open their channel's menu when tapped. onCreateView inflates the
 * layout and fills imageViews. It then starts the channel, weather and advertisement loading. Each
 * of these uses data already held in SystemManager or in the fragment, or else runs a background
 * task whose callback fills the view. The weather task reports to this fragment's own onFinish,
 * and its handle is closed in onDestroy.
 */
package tsou.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import tsou.activity.Skip;
import tsou.bean.Advertisement;
import tsou.bean.Channel;
import tsou.bean.WeatherBean;
import tsou.task.Callback;
import tsou.task.GetChannelTask;
import tsou.task.GetIconTask;
import tsou.task.GetMainAdvertTask;
import tsou.task.GetWeatherTask;
import tsou.task.MyCloseable;
import tsou.util.StringHelper;
import tsou.util.SystemManager;
import tsou.widget.AdvertisementView;

import zhangshangjingzhou.tsou.activity.R;

public class HomeActivity extends MyFragmentActivity {

	@Override
	Fragment getFragment() {
		return new HomeFragment();
	}

	public static class HomeFragment extends Fragment implements
			Callback<WeatherBean>{

		View mainView;
		/**
		 * Set in onAttach and cleared in onDestroy, so it refers to the attached instance or is
		 * null.
		 */
		public static HomeFragment homeFragment;
		private ImageView imageView1;
		private ImageView imageView2;
		private ImageView imageView3;
		private ImageView imageView4;
		private ImageView imageView5;
		private ImageView imageView6;
		private ImageView imageView7;
		private ImageView imageView8;
		private ImageView imageView9;
		private ImageView imageView10;
		private ImageView imageView11;
		public ImageView searchTab;
		public EditText mSearchWord;
		public int[] allImageId = { R.id.imageView1, R.id.imageView2,
				R.id.imageView3, R.id.imageView4, R.id.imageView5,
				R.id.imageView6, R.id.imageView7, R.id.imageView8,
				R.id.imageView9, R.id.imageView10, R.id.imageView11


		};
		/**
		 * Built while the fields above are still unassigned, so every slot starts null;
		 * initViewPicture fills the slots index for index from allImageId.
		 */
		public ImageView[] imageViews = { imageView1, imageView2, imageView3,
				imageView4, imageView5, imageView6, imageView7, imageView8,
				imageView9, imageView10, imageView11 };
		AdvertisementView advertisementView;
		ArrayList<Advertisement> advertisementBeans;
		
		/**
		 * Three paths. A list already held in the field is shown at once. Otherwise the
		 * SystemManager copy is stored and shown, and a task with no callback still runs to fetch
		 * a fresh list. With neither, the task's callback shows whatever it fetches, provided it
		 * is non-empty.
		 */
		private void loadAdvertisement() {
			advertisementView = (AdvertisementView) mainView
					.findViewById(R.id.adv);
			if (advertisementBeans != null && !advertisementBeans.isEmpty()) {
				advertisementView.flush(advertisementBeans, null);
			} else {
				advertisementBeans = SystemManager.getInstance()
						.getAdvertisements();
				if (advertisementBeans != null && !advertisementBeans.isEmpty()) {
					advertisementView.flush(advertisementBeans, null);
					new GetMainAdvertTask(null).execute();
				} else {
					// The callback's parameter shadows the field, so a fetched list is shown but
					// not stored in advertisementBeans.
					new GetMainAdvertTask(new Callback<ArrayList<Advertisement>>() {

						@Override
						public void onFinish(
								ArrayList<Advertisement> advertisementBeans) {
							if (advertisementBeans != null
									&& !advertisementBeans.isEmpty()) {
								advertisementView.flush(advertisementBeans,
										null);
							}
						}
					}).execute();
				}
			}

		}


		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			homeFragment = this;
		}

		/**
		 * Order matters: initViewPicture must fill imageViews before initView, because
		 * loadFixItem's callbacks index into it, and mainView must be assigned before loadWeather
		 * and loadAdvertisement look views up in it.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			mainView = inflater.inflate(R.layout.fragment_home, container,
					false);
			initViewPicture(mainView);
			searchTab = (ImageView) mainView.findViewById(R.id.search_tb);
			mSearchWord = (EditText) mainView.findViewById(R.id.search_ex);
			searchTab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A blank keyword only shows a toast; otherwise MySearchActivity starts with
					// the text under the extra "key".
					if (StringHelper.isEmpty(mSearchWord.getText().toString()))
						Toast.makeText(getActivity(), "关键字不能为空", Toast.LENGTH_SHORT).show();
					else {
						Intent intent = new Intent(getActivity(),  MySearchActivity.class);
						intent.putExtra("key", mSearchWord.getText().toString());
						startActivity(intent);
					}
				}
			});
			initView(mainView);
			loadWeather();
			loadAdvertisement();
			return mainView;
		}

		private void initViewPicture(View view) {
			for (int i = 0; i < allImageId.length; i++) {

				imageViews[i] = (ImageView) view.findViewById(allImageId[i]);

			}

		}

		/**
		 * Uses the channels cached in SystemManager when there are any; otherwise fetches them
		 * with GetChannelTask and fills the grid only on a non-empty result, so a null or empty
		 * result leaves the icons blank and without click handlers.
		 */
		private void initView(View v) {
			ArrayList<Channel> channels = SystemManager.getInstance()
					.getChannelBeans();
			if (channels != null && !channels.isEmpty()) {
				loadFixItem(channels);
			} else {
				new GetChannelTask(new Callback<ArrayList<Channel>>() {
					@Override
					public void onFinish(ArrayList<Channel> channels) {

						if (channels != null && !channels.isEmpty()) {
							loadFixItem(channels);
						}
					}
				}).execute();
			}
		}

		/**
		 * Starts one GetIconTask per tile; each loads a channel logo, then sets that tile's bitmap
		 * and click handler. Tiles 0 to 6 show channels 0 to 6 and tiles 7 to 10 show channels 8
		 * to 11, so channel 7 gets no tile; the list must hold at least twelve channels, since
		 * channels.get(11) is read.
		 */
		public void loadFixItem(final ArrayList<Channel> channels) {

			new GetIconTask(
					new Callback<Pair<String, Bitmap>>() {

						@Override
						public void onFinish(Pair<String, Bitmap> object) {
							if (object != null)
								imageViews[0].setImageBitmap(object.second);
							// The click handler is attached even when the icon result is null, so
							// a tile without a picture still opens its channel.
							imageViews[0]
									.setOnClickListener(new ItemClickEvent(channels, 0));
						}

					}, false).execute(channels.get(0).logo);

			new GetIconTask(
					new Callback<Pair<String, Bitmap>>() {

						@Override
						public void onFinish(Pair<String, Bitmap> object) {
							if (object != null)
								imageViews[1].setImageBitmap(object.second);
							imageViews[1]
									.setOnClickListener(new ItemClickEvent(channels, 1));
						}

					}, false).execute(channels.get(1).logo);
			new GetIconTask(
					new Callback<Pair<String, Bitmap>>() {

						@Override
						public void onFinish(Pair<String, Bitmap> object) {
							if (object != null)
								imageViews[2].setImageBitmap(object.second);
							imageViews[2]
									.setOnClickListener(new ItemClickEvent(channels, 2));
						}

					}, false).execute(channels.get(2).logo);
			new GetIconTask(new Callback<Pair<String, Bitmap>>() {

				@Override
				public void onFinish(Pair<String, Bitmap> object) {
					if (object != null)
						imageViews[3].setImageBitmap(object.second);
					imageViews[3].setOnClickListener(new ItemClickEvent(channels, 3));
				}

			}, false).execute(channels.get(3).logo);

			new GetIconTask(
					new Callback<Pair<String, Bitmap>>() {

						@Override
						public void onFinish(Pair<String, Bitmap> object) {
							if (object != null)
								imageViews[4].setImageBitmap(object.second);
							imageViews[4]
									.setOnClickListener(new ItemClickEvent(channels, 4));
						}

					}, false).execute(channels.get(4).logo);
			new GetIconTask(
					new Callback<Pair<String, Bitmap>>() {

						@Override
						public void onFinish(Pair<String, Bitmap> object) {
							if (object != null)
								imageViews[5].setImageBitmap(object.second);
							imageViews[5]
									.setOnClickListener(new ItemClickEvent(channels, 5));
						}

					}, false).execute(channels.get(5).logo);

			new GetIconTask(
					new Callback<Pair<String, Bitmap>>() {

						@Override
						public void onFinish(Pair<String, Bitmap> object) {
							if (object != null)
								imageViews[6].setImageBitmap(object.second);
							imageViews[6]
									.setOnClickListener(new ItemClickEvent(channels, 6));
						}

					}, false).execute(channels.get(6).logo);
			new GetIconTask(
					new Callback<Pair<String, Bitmap>>() {

						@Override
						public void onFinish(Pair<String, Bitmap> object) {
							if (object != null)
								imageViews[7].setImageBitmap(object.second);
							imageViews[7]
									.setOnClickListener(new ItemClickEvent(channels, 8));
						}

					}, false).execute(channels.get(8).logo);
			new GetIconTask(
					new Callback<Pair<String, Bitmap>>() {

						@Override
						public void onFinish(Pair<String, Bitmap> object) {
							if (object != null)
								imageViews[8].setImageBitmap(object.second);
							imageViews[8]
									.setOnClickListener(new ItemClickEvent(channels, 9));
						}

					}, false).execute(channels.get(9).logo);
			new GetIconTask(
					new Callback<Pair<String, Bitmap>>() {

						@Override
						public void onFinish(Pair<String, Bitmap> object) {
							if (object != null)
								imageViews[9].setImageBitmap(object.second);
							imageViews[9]
									.setOnClickListener(new ItemClickEvent(channels, 10));
						}

					}, false).execute(channels.get(10).logo);
			new GetIconTask(
					new Callback<Pair<String, Bitmap>>() {

						@Override
						public void onFinish(Pair<String, Bitmap> object) {
							if (object != null)
								imageViews[10].setImageBitmap(object.second);
							imageViews[10]
									.setOnClickListener(new ItemClickEvent(channels, 11));
						}

					}, false).execute(channels.get(11).logo);
		}

		/**
		 * Handle of the running weather task, closed in onDestroy; stays null when the city string
		 * is empty and no task is started.
		 */
		private MyCloseable closeable;
		String city;
		/**
		 * Cached label text and drawable id; once set, loadWeather shows it without starting
		 * another task.
		 */
		Pair<String, Integer> weatherInfo;

		/**
		 * With weatherInfo set, writes the text and puts the icon to the right of mTvWeather.
		 * Otherwise it starts GetWeatherTask for the city from R.string.city; onFinish then sets
		 * weatherInfo and calls back here to take the first branch.
		 */
		public void loadWeather() {
			if (weatherInfo != null) {
				TextView mTvWeather = (TextView) mainView
						.findViewById(R.id.mTvWeather);
				mTvWeather.setText(weatherInfo.first);
				mTvWeather.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						weatherInfo.second, 0);
			} else {
				city = getString(R.string.city);
				if (!StringHelper.isEmpty(city))
					closeable = (MyCloseable) new GetWeatherTask(this)
							.execute(city);
			}
		}

		/**
		 * Maps a weather description to a drawable id, falling back to duoyun for null, empty or
		 * unmatched text.
		 */
		public static int getWeatherImgId(String weather) {
			int imgId = R.drawable.duoyun;
			if(weather == null) weather = "";
			// Branch order decides mixed descriptions: "晴转多云" is not equal to "晴" but ends with
			// "多云", so it gets duoyun; "小雨转雪" starts with "小雨" and gets xiaoyu before the snow
			// test is reached.
			if (weather.equals("晴")) {
				imgId = R.drawable.qing;
			} else if (weather.equals("阴")) {
				imgId = R.drawable.yin;
			} else if (weather.startsWith("多云") || weather.endsWith("多云")
					|| weather.equals("多云")) {
				imgId = R.drawable.duoyun;
			} else if (weather.equals("阵雨") || weather.startsWith("阵雨")) {
				imgId = R.drawable.zhenyu;
			} else if (weather.equals("雷阵雨") || weather.startsWith("雷阵雨")) {
				imgId = R.drawable.leizhenyu;
			} else if (weather.equals("小雨") || weather.startsWith("小雨")) {
				imgId = R.drawable.xiaoyu;
			} else if (weather.equals("中雨") || weather.startsWith("中雨")) {
				imgId = R.drawable.zhongyu;
			} else if (weather.equals("大雨") || weather.startsWith("大雨")) {
				imgId = R.drawable.dayu;
			} else if (weather.contains("雪")) {
				imgId = R.drawable.xue;
			}
			return imgId;
		}

		/**
		 * A null bean is ignored and the label stays as it was; otherwise the label is getTemp1(),
		 * a line break and the city read in loadWeather, paired with the icon from
		 * getWeatherImgId.
		 */
		@Override
		public void onFinish(WeatherBean bean) {
			if (bean != null) {
				weatherInfo = Pair.create(
						bean.getTemp1() + "\n" + city,
						getWeatherImgId(bean.getWeather()));
				loadWeather();
			}
		}

		/**
		 * Clears the static reference and, if a weather task was started, closes it through its
		 * MyCloseable handle.
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			homeFragment = null;
			if (closeable != null)
				closeable.close();
		}

		/**
		 * Opens the menu for the channel at position; the position is fixed when loadFixItem
		 * builds the handler, so it follows that method's tile-to-channel mapping.
		 */
		class ItemClickEvent implements View.OnClickListener {
			private ArrayList<Channel> channels;
			private int position;

			public ItemClickEvent(ArrayList<Channel> channels, int position) {
				this.channels = channels;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				Skip.toMenu(getActivity(), channels.get(position));
			}

		}
	}
}

/*
 * Rebuilds the strip from scratch on each flush. Each advert adds an ImageView, then a TextView,
 * so child 2i is a picture and child 2i+1 its title. Each picture loads in its own GetIconTask.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tsou.bean.Advertisement;
import tsou.task.Callback;
import tsou.task.GetIconTask;

/**
 * The advert strip: each advert's picture and title.
 */
public class AdvertisementView extends LinearLayout {

	public AdvertisementView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows these adverts in place of those before. Callers pass null as the second argument.
	 */
	public void flush(ArrayList<Advertisement> adverts, Object second) {
		removeAllViews();
		for (Advertisement advert : adverts) {
			// Final so the callback can set the bitmap once the download finishes.
			final ImageView picture = new ImageView(getContext());
			TextView title = new TextView(getContext());
			title.setText(advert.title);
			addView(picture);
			addView(title);
			new GetIconTask(new Callback<Pair<String, Bitmap>>() {

				@Override
				public void onFinish(Pair<String, Bitmap> result) {
					// A failed download leaves the picture empty while the title still shows.
					if (result != null)
						picture.setImageBitmap(result.second);
				}
			}, false).execute(advert.pic);
		}
	}
}

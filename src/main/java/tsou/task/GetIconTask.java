/*
 * Downloads an image directly and decodes it with BitmapFactory, skipping getResult and its text
 * step.
 */
package tsou.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

/**
 * The image at the address given to execute, paired with that address; null on failure.
 */
public class GetIconTask extends BaseTask<Pair<String, Bitmap>> {

	/**
	 * Every caller passes false as the second argument.
	 */
	public GetIconTask(Callback<Pair<String, Bitmap>> callback, boolean unused) {
		super(callback);
	}

	@Override
	protected Pair<String, Bitmap> doInBackground(String... params) {
		try {
			// The address is used as given, not appended to the server's, so it must be complete.
			byte[] data = load(params[0]);
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// Bytes that are not an image decode to null, which gives a null result just like a
			// failed download.
			return bitmap == null ? null : Pair.create(params[0], bitmap);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * An image is no text: doInBackground decodes it itself.
	 */
	@Override
	protected Pair<String, Bitmap> analysis(String result) {
		return null;
	}
}

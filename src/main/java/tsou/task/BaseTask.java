/*
 * Base of every network task. A subclass's doInBackground calls getResult, which joins the parts
 * to the server address, downloads, and hands the text to analysis, all off the main thread.
 * onPostExecute then passes the value to the callback.
 */
package tsou.task;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URL;

/**
 * A request to the app's server, made in the background; the callback, which may be null, gets
 * the result on the main thread.
 */
public abstract class BaseTask<T> extends AsyncTask<String, Void, T> implements
		MyCloseable {

	private final Callback<T> mCallback;

	public BaseTask(Callback<T> callback) {
		mCallback = callback;
	}

	/**
	 * The app server's address: the setting tsou.server, by default the real server.
	 */
	public static String getServer() {
		return System.getProperty("tsou.server", "http://appserver.example/");
	}

	/**
	 * GET of the server address followed by the parts, read by analysis; null on any failure.
	 */
	protected T getResult(String... parts) {
		StringBuilder address = new StringBuilder(getServer());
		for (String part : parts)
			address.append(part);
		try {
			return analysis(new String(load(address.toString()), "UTF-8"));
		} catch (Exception e) {
			// Parse errors thrown by analysis land here too, so callers see null for network and
			// format failures alike.
			return null;
		}
	}

	/**
	 * The body at that address. What a URL can't hold, Chinese and spaces among it, is sent quoted.
	 */
	protected static byte[] load(String address) throws Exception {
		// With no scheme, the whole address is quoted as one part, and toASCIIString then escapes
		// non-ASCII as UTF-8. A '%' is always quoted as well, so parts must be passed raw, not
		// pre-escaped.
		URL url = new URL(new URI(null, address, null).toASCIIString());
		try (InputStream in = url.openStream()) {
			return in.readAllBytes();
		}
	}

	protected <E> E stringToGson(String json, Type type) {
		return new Gson().fromJson(json, type);
	}

	protected abstract T analysis(String result);

	@Override
	protected void onPostExecute(T result) {
		if (mCallback != null)
			mCallback.onFinish(result);
	}

	@Override
	public void close() {
		// Passing true interrupts a running download, and once the task is cancelled,
		// onPostExecute and so the callback are skipped.
		cancel(true);
	}
}

/*
 * Fetches the channel list and parses it with Gson. analysis runs on the background thread, so
 * SystemManager is updated before the callback fires.
 */
package tsou.task;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.bean.Channel;
import tsou.util.SystemManager;

/**
 * The app's channels; a list that is not empty is kept in SystemManager.
 */
public class GetChannelTask extends BaseTask<ArrayList<Channel>> {

	public GetChannelTask(Callback<ArrayList<Channel>> callback) {
		super(callback);
	}

	@Override
	protected ArrayList<Channel> doInBackground(String... params) {
		return getResult("Chan_List?id=", "436");
	}

	@Override
	protected ArrayList<Channel> analysis(String result) {
		ArrayList<Channel> channels = stringToGson(result,
				new TypeToken<ArrayList<Channel>>() {
				}.getType());
		// An empty or unparsable answer leaves the previously kept list in place.
		if (channels != null && !channels.isEmpty())
			SystemManager.getInstance().setChannelBeans(channels);
		return channels;
	}
}

/*
 * Fetches the advert list and parses it with Gson. On the background thread it stores a non-empty
 * list before the callback runs.
 */
package tsou.task;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.bean.Advertisement;
import tsou.util.SystemManager;

/**
 * The home screen's adverts; a list that is not empty is kept in SystemManager.
 */
public class GetMainAdvertTask extends BaseTask<ArrayList<Advertisement>> {

	public GetMainAdvertTask(Callback<ArrayList<Advertisement>> callback) {
		super(callback);
	}

	@Override
	protected ArrayList<Advertisement> doInBackground(String... params) {
		return getResult("Adv_List?id=", "436");
	}

	@Override
	protected ArrayList<Advertisement> analysis(String result) {
		ArrayList<Advertisement> adverts = stringToGson(result,
				new TypeToken<ArrayList<Advertisement>>() {
				}.getType());
		// A null or empty list is still returned to the callback but does not replace the kept
		// adverts.
		if (adverts != null && !adverts.isEmpty())
			SystemManager.getInstance().setAdvertisements(adverts);
		return adverts;
	}
}

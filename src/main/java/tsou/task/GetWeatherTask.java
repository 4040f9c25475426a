/*
 * Asks the server for one city's weather and maps the JSON object onto a WeatherBean.
 */
package tsou.task;

import tsou.bean.WeatherBean;

/**
 * The weather of the city given to execute.
 */
public class GetWeatherTask extends BaseTask<WeatherBean> {

	public GetWeatherTask(Callback<WeatherBean> callback) {
		super(callback);
	}

	@Override
	protected WeatherBean doInBackground(String... params) {
		// The city must be the first execute argument.
		return getResult("Weather_City?city=", params[0]);
	}

	@Override
	protected WeatherBean analysis(String result) {
		return stringToGson(result, WeatherBean.class);
	}
}

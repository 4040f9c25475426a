/*
 * Weather text and temp1, as parsed by Gson in GetWeatherTask.
 */
package tsou.bean;

public class WeatherBean {

	private String temp1;
	private String weather;

	public String getTemp1() {
		return temp1;
	}

	public String getWeather() {
		return weather;
	}
}

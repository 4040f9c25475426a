/*
 * Plain data for one advert, read by AdvertisementView's flush.
 */
package tsou.bean;

/**
 * An advert: its title and its picture's address.
 */
public class Advertisement {

	public String title;
	public String pic;
}

/*
 * Process-wide cache that GetChannelTask and GetMainAdvertTask fill, so that later screens can
 * show channels and adverts without fetching.
 */
package tsou.util;

import java.util.ArrayList;

import tsou.bean.Advertisement;
import tsou.bean.Channel;

/**
 * Keeps what the last fetch of the channels and the adverts brought.
 */
public class SystemManager {

	private static final SystemManager instance = new SystemManager();

	/**
	 * Both lists are null until the first non-empty fetch. The setters store the list object
	 * itself, so later changes to that list show here.
	 */
	private ArrayList<Channel> mChannelBeans;
	private ArrayList<Advertisement> mAdvertisements;

	public static SystemManager getInstance() {
		return instance;
	}

	public ArrayList<Channel> getChannelBeans() {
		return mChannelBeans;
	}

	public void setChannelBeans(ArrayList<Channel> channelBeans) {
		mChannelBeans = channelBeans;
	}

	public ArrayList<Advertisement> getAdvertisements() {
		return mAdvertisements;
	}

	public void setAdvertisements(ArrayList<Advertisement> advertisements) {
		mAdvertisements = advertisements;
	}
}

/*
 * Thin wrapper that selects a tab of MyFragmentTabHost by its tag.
 */
package tsou.activity.fragment;

import tsou.view.MyFragmentTabHost;

public class FragmentHelper {

	/**
	 * Switches the tab host to the tab with that tag.
	 */
	public static void toTag(MyFragmentTabHost tabHost, String tag) {
		tabHost.setCurrentTabByTag(tag);
	}
}

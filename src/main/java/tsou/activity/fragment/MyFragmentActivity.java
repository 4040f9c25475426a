/*
 * Subclasses supply only their content fragment, which is placed in android.R.id.content.
 */
package tsou.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen here: on first create it shows getFragment() filling the window.
 */
public abstract class MyFragmentActivity extends FragmentActivity {

	abstract Fragment getFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a re-creation the fragment manager restores the fragment itself, and adding it
		// again would stack a second copy.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, getFragment()).commit();
	}
}

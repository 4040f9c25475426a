/*
 * Builds a MySearchFragment whose arguments copy the intent's type, key and isShowBack extras. The
 * back button is shown unless the intent sets isShowBack to false.
 */
package tsou.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class MySearchActivity extends MyFragmentActivity {

	@Override
	Fragment getFragment() {
		Fragment f = new MySearchFragment();
		Bundle arg = new Bundle();
		arg.putString("type", getIntent().getStringExtra("type"));
		arg.putString("key", getIntent().getStringExtra("key"));
		arg.putBoolean("isShowBack", getIntent().getBooleanExtra("isShowBack", true));
		f.setArguments(arg);
		return f;
	}

}

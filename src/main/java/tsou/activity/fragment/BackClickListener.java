/*
 * Closes the search screen: a click finishes the activity that hosts the given SearchFragment.
 */
package tsou.activity.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener{

	final SearchActivity.SearchFragment fragment;

	BackClickListener(SearchActivity.SearchFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}


}

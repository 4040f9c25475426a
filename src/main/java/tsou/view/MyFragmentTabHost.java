/*
 * Plain TabHost subclass with only the inflation constructor, so layouts can declare it.
 */
package tsou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * The tab host that a tabbed screen's layout puts at android.R.id.tabhost.
 */
public class MyFragmentTabHost extends TabHost {

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

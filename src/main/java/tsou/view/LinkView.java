/*
 * WebView whose load method passes the address straight to loadUrl.
 */
package tsou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LinkView extends WebView {

	public LinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the page at that address.
	 */
	public void load(String address) {
		loadUrl(address);
	}
}

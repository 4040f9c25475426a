/*
 * Navigation target, parsed by Gson from the channel list. It is Serializable so it can ride as
 * the "body" extra.
 */
package tsou.bean;

import java.io.Serializable;

/**
 * A channel of the app: logo is its icon's address, content its page's.
 */
public class Channel implements Serializable {

	public String title;
	public String type;
	public String chid;
	public String typeid;
	public String logo;
	public String content;

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getChid() {
		return chid;
	}
}

/*
 * Read-only record in which both values are strings, the click count included.
 */
package tsou.bean;

/**
 * A search keyword and how often it was clicked.
 */
public class GrabbleHoodBean {

	private String str;
	private String click;

	public String getStr() {
		return str;
	}

	public String getClick() {
		return click;
	}
}

/*
 * Read-only record with no setters. regtime is kept as the server's text and is never parsed here.
 */
package tsou.bean;

/**
 * A comment of the user's; type and linkid name the item commented on.
 */
public class MyCommentBean {

	private String title;
	private String content;
	private String regtime;
	private String type;
	private String linkid;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getRegtime() {
		return regtime;
	}

	public String getType() {
		return type;
	}

	public String getLinkid() {
		return linkid;
	}
}

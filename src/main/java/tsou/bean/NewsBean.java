/*
 * Row of every paged list, filled by Gson. It is Serializable because Skip.toDetails takes it as a
 * Serializable.
 */
package tsou.bean;

import java.io.Serializable;

/**
 * An item of a list: its title, its description, and the id its page needs.
 */
public class NewsBean implements Serializable {

	private String id;
	private String title;
	private String des;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDes() {
		return des;
	}
}

/*
 * Read-only record with no setters, so its fields can only be filled by reflection such as Gson
 * parsing.
 */
package tsou.bean;

/**
 * A favorite of the user's; infotype and infoid name the item kept.
 */
public class FavoriteBean {

	private String infotitle;
	private String regtime;
	private String infotype;
	private String infoid;

	public String getInfotitle() {
		return infotitle;
	}

	public String getRegtime() {
		return regtime;
	}

	public String getInfotype() {
		return infotype;
	}

	public String getInfoid() {
		return infoid;
	}
}

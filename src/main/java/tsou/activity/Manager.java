/*
 * Keeps one user id for the whole process. LoginView sets it after a successful login, and Skip
 * and the forum post read it.
 */
package tsou.activity;

/**
 * Holds the logged-in user.
 */
public class Manager {

	private static final Manager instance = new Manager();

	private String mUserId;

	public static Manager getInstance() {
		return instance;
	}

	/**
	 * The logged-in user's id, null when nobody is logged in.
	 */
	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		mUserId = userId;
	}
}

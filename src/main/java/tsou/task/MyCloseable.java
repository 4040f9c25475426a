/*
 * Lets callers stop a task without knowing its type; BaseTask implements it.
 */
package tsou.task;

public interface MyCloseable {

	/**
	 * Stops the work.
	 */
	void close();
}

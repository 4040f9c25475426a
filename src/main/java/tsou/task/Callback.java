/*
 * Single-method result hook that BaseTask calls from onPostExecute.
 */
package tsou.task;

/**
 * Receives a task's result on the main thread.
 */
public interface Callback<T> {

	void onFinish(T result);
}

/*
 * Generic write request: all execute arguments are joined into the address, and the body is
 * returned unparsed.
 */
package tsou.task;

/**
 * Sends what the parts say to the server; the result is its answer as text, an id or nothing when
 * it refuses.
 */
public class SubmitTask extends BaseTask<String> {

	public SubmitTask(Callback<String> callback) {
		super(callback);
	}

	@Override
	protected String doInBackground(String... params) {
		return getResult(params);
	}

	@Override
	protected String analysis(String result) {
		return result;
	}
}

/*
 * Screen for writing a forum post. The send button checks both fields, then a SubmitTask posts the
 * channel id, the user id from Manager, the title and the content. The answer comes back to
 * onFinish on the main thread, where an id means the post was kept.
 */
package tsou.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import tsou.activity.Manager;
import tsou.task.Callback;
import tsou.task.SubmitTask;
import tsou.util.StringHelper;

import zhangshangjingzhou.tsou.activity.R;

/**
 * The forum's new post, for the channel given as extras "id" and "title". Once the server keeps
 * it, the screen closes with RESULT_OK.
 */
public class ReportBlogActivity extends Activity implements
		View.OnClickListener, Callback<String> {

	private EditText mTitle;
	private EditText mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.activity_report_blog);
		((TextView) findViewById(R.id.header_title)).setText(getIntent()
				.getStringExtra("title"));
		mTitle = (EditText) findViewById(R.id.report_title);
		mContent = (EditText) findViewById(R.id.report_content);
		findViewById(R.id.report_send).setOnClickListener(this);
	}

	/**
	 * An empty field shows a toast and sends nothing; else the post goes as the logged-in user.
	 */
	@Override
	public void onClick(View v) {
		String title = mTitle.getText().toString();
		String content = mContent.getText().toString();
		if (StringHelper.isEmpty(title) || StringHelper.isEmpty(content))
			Toast.makeText(this, "标题和内容不能为空", Toast.LENGTH_SHORT).show();
		else
			new SubmitTask(this).execute("Blog_Add?chid=", getIntent()
					.getStringExtra("id"), "&uid=", Manager.getInstance()
					.getUserId(), "&title=", title, "&content=", content);
	}

	@Override
	public void onFinish(String id) {
		// A null answer from a failed request counts like an empty one, and the screen stays open
		// with the text intact so the user can send again.
		if (StringHelper.isEmpty(id)) {
			Toast.makeText(this, "发表失败", Toast.LENGTH_SHORT).show();
		} else {
			// The result is set before finish so that the opening screen receives RESULT_OK and
			// can reload its list.
			setResult(RESULT_OK);
			finish();
		}
	}
}

/*
 * Lets a logged-in user send a feedback message. If there is no user or the username is empty, the
 * screen closes at once. Otherwise the submit button in the title bar is shown and wired up. A tap
 * trims the text, rejects empty input and runs AddTask, which sends the text with the username off
 * the UI thread behind a progress dialog. It then toasts the server's reply and closes the screen
 * only when the reply reports success.
 */
package com.zq.zhengqitong.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.common.other.Toast;
import com.zq.common.service.natives.BeanResult;
import com.zq.common.service.natives.ServiceFactory;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.zhengqitong.BaseActivity;
import com.zq.zhengqitong.R;

public class IdeaFeedbackActivity extends BaseActivity implements
		View.OnClickListener {

	private final String TAG = "IdeaFeedbackActivity";
	private TextView layout_tv_title;
	private MyProgressDialog dialog;

	private EditText etContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idea_feedback_layout);
		initBackView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		if (currentUser == null
				|| TextUtils.isEmpty(currentUser.getUsername())) {
			// The click listener is attached only in the else branch, so etContent and dialog are
			// never used after this early close.
			finishActivity();
		} else {
			layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
			layout_tv_title.setText(getString(R.string.str_idea));

			TextView layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
			layout_tv_ok.setText(getString(R.string.str_submit));
			layout_tv_ok.setVisibility(View.VISIBLE);

			dialog = new MyProgressDialog(IdeaFeedbackActivity.this, null);

			etContent = (EditText) findViewById(R.id.layout_et_content);

			layout_tv_ok.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_tv_ok:
			// Trimming first means input made only of whitespace counts as empty and triggers the
			// prompt toast.
			String content = etContent.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(IdeaFeedbackActivity.this,
						getString(R.string.str_input_ask), Toast.LENGTH_SHORT)
						.show();
			} else {
				new AddTask().execute(content);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * params[0] is the trimmed content from onClick. onPreExecute shows the dialog on the UI
	 * thread before doInBackground runs the service call off it, and onPostExecute cancels it on
	 * the UI thread.
	 */
	class AddTask extends AsyncTask<String, Integer, BeanResult> {

		@Override
		protected BeanResult doInBackground(String... params) {
			return ServiceFactory.getInstance().createNativeService()
					.AddMessage(params[0], currentUser.getUsername());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}

		@Override
		protected void onPostExecute(BeanResult beanResult) {
			super.onPostExecute(beanResult);

			dialog.cancel();

			// A null result means no usable reply and gives the generic error text. A non-null
			// reply always shows its own message, and the screen stays open after a failure so the
			// typed text can be sent again.
			if (beanResult == null) {
				Toast.ToastMessage(IdeaFeedbackActivity.this.getApplicationContext(), getString(R.string.str_error));
			} else {
				Toast.ToastMessage(IdeaFeedbackActivity.this.getApplicationContext(), beanResult.getMessage());
				if(beanResult.isIsSuccess()){
					finishActivity();
				}
			}
		}
	}

}

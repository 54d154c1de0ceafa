/*
 * Builds the notice panel, and its constructor fetches the game's proclamation from
 * ApiClient.getProclamation on a background task. The response fills the title and content texts
 * on the main thread, so the view returned by getView may show empty texts until then. A failed
 * status shows the server's text, or a fixed fallback message when the text is empty, as a toast.
 * The caller binds clicks through bindClickListener; this class's own onClick does nothing.
 */
package com.game.sdk.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.MResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notice screen: the server's proclamation for the game.
 */
public class NoticeView extends BaseView {
	final Context context;
	private final TextView titleText;
	private final TextView contentText;

	public NoticeView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(MResource.getIdByName(context, "layout", "sdk_notice"), null);
		titleText = (TextView) view.findViewById(MResource.getIdByName(context, "id", "tv_notice_title"));
		contentText = (TextView) view.findViewById(MResource.getIdByName(context, "id", "tv_notice_content"));
		// Starts at construction, so every NoticeView costs one request, and the task holds this
		// panel until it finishes.
		new AsyncTask<Void, Void, ServerResponse>() {
			@Override
			protected ServerResponse doInBackground(Void... params) {
				try {
					JSONObject request = new JSONObject();
					request.put("a", SDKService.appId);
					return ApiClient.getInstance(NoticeView.this.context).getProclamation(request.toString());
				} catch (JSONException e) {
					// A response is returned even on a JSON failure, so onPostExecute always
					// receives a non-null object.
					return new ServerResponse();
				}
			}

			@Override
			protected void onPostExecute(ServerResponse response) {
				if (response.status == 1) {
					// On status 1, detailMessage becomes the title and detailContent the body.
					titleText.setText(response.detailMessage);
					contentText.setText(response.detailContent);
				} else {
					Toast.makeText(NoticeView.this.context, TextUtils.isEmpty(response.text)
							? "服务器内部错误，请您联系客服" : response.text, Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(new Void[0]);
	}

	public View getView() {
		return view;
	}

	/**
	 * The back link and the close button.
	 */
	public void bindClickListener(View.OnClickListener listener) {
		view.findViewById(MResource.getIdByName(context, "id", "ll_record_back")).setOnClickListener(listener);
		view.findViewById(MResource.getIdByName(context, "id", "iv_record_close")).setOnClickListener(listener);
	}

	@Override
	public void onClick(View v) {
	}
}

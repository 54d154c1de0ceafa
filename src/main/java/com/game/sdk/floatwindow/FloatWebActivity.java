/*
 * Shows one web page inside the SDK. The caller, such as SdkActivity.web, passes a title and a URL
 * as extras; the title goes into the header text and the URL loads in a WebView. The close image
 * ends the activity.
 */
package com.game.sdk.floatwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.game.sdk.util.MResource;

/**
 * A web page of the SDK: the "title" extra over the "url" extra.
 */
public class FloatWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "sdk_float_web"));
		((TextView) findViewById(MResource.getIdByName(this, "id", "tv_web_title")))
				.setText(getIntent().getStringExtra("title"));
		WebView web = (WebView) findViewById(MResource.getIdByName(this, "id", "wv_content"));
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("url"));
		findViewById(MResource.getIdByName(this, "id", "img_web_close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

/*
 * Streams downUrl into a file named view.fileName in the app's files directory on its own thread.
 * It writes the byte counts and start time into UpdateView's fields and posts messages to its
 * handler. Each read posts PROGRESS, a complete body posts DONE with the file path, and any I/O
 * error or short body posts FAILED.
 */
package com.game.sdk.pay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update into the app's files, and reports its progress, its end and its failure
 * to the update view's handler.
 */
class DownloadThread extends Thread {
	static final int PROGRESS = 1;
	static final int DONE = 2;
	static final int FAILED = 3;
	final UpdateView view;

	DownloadThread(UpdateView view) {
		this.view = view;
	}

	@Override
	public void run() {
		File file = new File(view.getView().getContext().getFilesDir(), view.fileName);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(view.downUrl).openConnection();
			view.totalBytes = connection.getContentLength();
			view.downloadedBytes = 0;
			view.startTime = System.currentTimeMillis();
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				// The loop ends when read returns -1 at the end of the stream; ignoreUpdate, set
				// from the UI side, stops it mid-download and posts no message.
				for (int n; (n = in.read(buffer)) > 0; ) {
					if (view.ignoreUpdate) {
						return;
					}
					out.write(buffer, 0, n);
					view.downloadedBytes += n;
					view.handler.sendEmptyMessage(PROGRESS);
				}
			}
			// A content length of -1 (unknown) never trips this check; a declared 1,000-byte body
			// that stops at 600 bytes does, and is reported as FAILED.
			if (view.downloadedBytes < view.totalBytes) {
				throw new IOException("download ended at " + view.downloadedBytes + " of " + view.totalBytes);
			}
			view.handler.obtainMessage(DONE, file.getPath()).sendToTarget();
		} catch (IOException e) {
			view.handler.sendEmptyMessage(FAILED);
		}
	}
}

/*
 * Posts JSON over HTTP off the main thread and delivers the body or an error back on the main
 * thread. doPostJsonAsync starts a new thread per call and runs doPostJson there. It then posts
 * either onRequestComplete or onError through a Handler bound to the main looper.
 */
package com.dorrobex.wxcardpackage.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP calls for the WX card package. The request runs on a background thread; its callback runs
 * on the main thread.
 */
public class HttpUtils {

	public interface CallBack {
		void onRequestComplete(String result);

		void onError();
	}

	/** Posts json as the request body and hands the response body to callBack. */
	public static void doPostJsonAsync(final String url, final String json, final CallBack callBack) {
		// The Handler is created on the calling thread but bound to the main looper, so it works
		// whichever thread calls.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String result = doPostJson(url, json);
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onRequestComplete(result);
						}
					});
				} catch (IOException e) {
					// The exception is only printed, so onError carries no detail about the
					// failure.
					e.printStackTrace();
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onError();
						}
					});
				}
			}
		}).start();
	}

	private static String doPostJson(String url, String json) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// 15 seconds bounds both the connection and each read; a timeout throws an IOException
			// and ends in onError.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			// setDoOutput lets the POST carry a body.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			// The body is sent as UTF-8 bytes, matching the charset named in the header.
			out.write(json.getBytes(StandardCharsets.UTF_8));
			out.close();
			// A status of 400 or above throws here, and the call ends in onError.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads 4096-byte chunks until read returns -1, so the whole body is held in memory.
			for (int n; (n = in.read(buf)) != -1; ) {
				body.write(buf, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the response declares.
			return body.toString("UTF-8");
		} finally {
			// Runs both on success and when an exception is thrown.
			conn.disconnect();
		}
	}
}

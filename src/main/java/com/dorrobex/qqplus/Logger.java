package com.dorrobex.qqplus;

import android.content.Context;
import android.util.Log;

/**
 * Debug log of the QQ login steps, written to logcat.
 */
public class Logger {

	private static Logger sLogger;

	public static Logger getLogger(Context context) {
		if (sLogger == null) {
			sLogger = new Logger();
		}
		return sLogger;
	}

	public void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}

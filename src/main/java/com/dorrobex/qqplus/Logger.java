/*
 * Writes debug messages to logcat through one shared instance. getLogger ignores its context and
 * always returns that instance.
 */
package com.dorrobex.qqplus;

import android.content.Context;
import android.util.Log;

/**
 * Debug log of the QQ login steps, written to logcat.
 */
public class Logger {

	private static final Logger sLogger = new Logger();

	public static Logger getLogger(Context context) {
		return sLogger;
	}

	public void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}

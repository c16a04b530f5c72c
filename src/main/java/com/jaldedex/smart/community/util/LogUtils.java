/*
 * Sends each message to logcat when its level number is above threshold. Separately from
 * threshold, it also passes the message to SaveLogUtil whenever saveLogToFileEnable is on, which
 * it is by default. File saving therefore keeps every level even when logcat output is suppressed.
 */
package com.jaldedex.smart.community.util;

import android.util.Log;

/**
 * Levels are printed to logcat only when they exceed threshold. With threshold = -1 every level
 * prints; with threshold = 2, v, d and i (levels 0 to 2) are suppressed.
 */
public class LogUtils {
	private static int verboseLevel = 0;
	private static int debugLevel = 1;
	private static int infoLevel = 2;
	private static int warnLevel = 3;
	private static int errorLevel = 4;
	private static int wtfLevel = 5;
	/**
	 * The default of -1 lets all six levels, numbered 0 to 5, reach logcat. This class offers no
	 * setter for it.
	 */
	private static int threshold = -1;

	private static boolean saveLogToFileEnable = true; // 保存log到本地文件信息的开关

	public static void setSaveLogToFileEnable(boolean saveLogToFileEnable) {
		LogUtils.saveLogToFileEnable = saveLogToFileEnable;
	}

	public static void v(String tag, String msg) {
		if (verboseLevel > threshold) {
			Log.v(tag, msg);
		}
		if (saveLogToFileEnable) {
			// The level letter follows the tag after two spaces, so tag "Net" is saved as "Net
			// v"; every level uses the same pattern.
			SaveLogUtil.getInstance().saveLogToFile(tag + "  v", msg);
		}
	}

	public static void d(String tag, String msg) {

		if (debugLevel > threshold) {
			Log.d(tag, msg);
		}
		if (saveLogToFileEnable) {
			SaveLogUtil.getInstance().saveLogToFile(tag + "  d", msg);
		}
	}

	public static void i(String tag, String msg) {
		if (infoLevel > threshold) {
			Log.i(tag, msg);
		}
		if (saveLogToFileEnable) {
			SaveLogUtil.getInstance().saveLogToFile(tag + "  i", msg);
		}
	}

	public static void w(String tag, String msg) {
		if (warnLevel > threshold) {
			Log.w(tag, msg);
		}
		if (saveLogToFileEnable) {
			SaveLogUtil.getInstance().saveLogToFile(tag + "  w", msg);
		}
	}

	public static void e(String tag, String msg) {
		if (errorLevel > threshold) {
			Log.e(tag, msg);
		}
		if (saveLogToFileEnable) {
			SaveLogUtil.getInstance().saveLogToFile(tag + "  e", msg);
		}
	}

	public static void wtf(String tag, String msg) {
		if (wtfLevel > threshold) {
			Log.wtf(tag, msg);
		}
		if (saveLogToFileEnable) {
			SaveLogUtil.getInstance().saveLogToFile(tag + "  wtf", msg);
		}
	}
}

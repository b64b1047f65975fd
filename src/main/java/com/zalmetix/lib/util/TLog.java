/*
 * Log entry points for six levels; every body is empty, so each message passed in is dropped.
 */
package com.zalmetix.lib.util;

/**
 * 日志工具类（当前不输出任何日志）
 */
public class TLog {
	public static final void wtf(String msg) {
	}

	public static final void v(String msg) {
	}

	public static final void i(String msg) {
	}

	public static final void d(Object o) {
	}

	public static final void e(String msg) {
	}

	public static final void w(String msg) {
	}

}

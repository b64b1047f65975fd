/*
 * Holds a mutable static site code that starts as the string "1".
 */
package com.zalmetix.app.utils;

/**
 * 站点相关信息工具类
 */
public class SiteUtil {

	public static String SITE_CODE = "1"; //站点code
}

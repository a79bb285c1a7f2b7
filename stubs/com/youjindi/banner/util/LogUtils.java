/*
 * Stand-in for the maker's banner com.youjindi.banner, which is not to be had: its log, handing on
 * to io.github.youth5201314:banner (LogUtils.d).
 */
package com.youjindi.banner.util;

public class LogUtils extends com.youth.banner.util.LogUtils {
}

/*
 * Stand-in for the maker's banner com.youjindi.banner, which is not to be had: a tap on a banner
 * item, handing on to io.github.youth5201314:banner.
 */
package com.youjindi.banner.listener;

public interface OnBannerListener<T> extends com.youth.banner.listener.OnBannerListener<T> {
}

/*
 * Stand-in for the maker's banner com.youjindi.banner, which is not to be had: the dots under the
 * banner, handing on to io.github.youth5201314:banner.
 */
package com.youjindi.banner.indicator;

import android.content.Context;

public class CircleIndicator extends com.youth.banner.indicator.CircleIndicator {

    public CircleIndicator(Context context) {
        super(context);
    }
}

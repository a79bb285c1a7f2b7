/*
 * Stand-in for the maker's banner view com.youjindi.banner, which is not to be had: hands on to
 * the served banner io.github.youth5201314:banner.
 */
package com.youjindi.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends com.youth.banner.Banner<T, BA> {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

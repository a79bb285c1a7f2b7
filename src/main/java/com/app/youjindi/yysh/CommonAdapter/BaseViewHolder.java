package com.app.youjindi.yysh.CommonAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.youjindi.yysh.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A row of a CommonAdapter, with setters for the views in it.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setVisibility(int viewId, int visibility) {
        itemView.findViewById(viewId).setVisibility(visibility);
    }

    public void setTitleText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    /** Loads the image at url, showing the placeholder until it arrives. */
    public void setImageUrl(int viewId, String url) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_720x400);
        Glide.with(itemView).load(url).apply(options).into((ImageView) itemView.findViewById(viewId));
    }

    public void setTypeImage(int viewId, String url) {
        setImageUrl(viewId, url);
    }
}

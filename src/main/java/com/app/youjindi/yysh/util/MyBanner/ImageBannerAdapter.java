/*
 * Banner adapter for the home page: each page is a plain ImageView built in code, with no layout.
 * Each item's image is loaded into that view with Glide, and the same placeholder as the list rows
 * shows until the image arrives. The banner library handles paging over the list passed to the
 * constructor.
 */
package com.app.youjindi.yysh.util.MyBanner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.youjindi.yysh.R;
import com.app.youjindi.yysh.homeManager.model.MdBannerModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Shows each banner item's image.
 */
public class ImageBannerAdapter extends BannerAdapter<MdBannerModel.DataDTO, ImageBannerAdapter.ImageHolder> {

    private final Context mContext;

    public ImageBannerAdapter(Context context, List<MdBannerModel.DataDTO> datas) {
        // The list is handed to the banner base class, which works out the page count and item for
        // each position.
        super(datas);
        mContext = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // Each page fills the banner in both directions. CENTER_CROP then fills that box and cuts
        // off the overflow instead of leaving empty bands.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, MdBannerModel.DataDTO data, int position, int size) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_720x400);
        // The cast holds because each holder's itemView is the ImageView created in
        // onCreateHolder.
        Glide.with(holder.itemView).load(data.getImage()).apply(options).into((ImageView) holder.itemView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageHolder(ImageView view) {
            super(view);
        }
    }
}

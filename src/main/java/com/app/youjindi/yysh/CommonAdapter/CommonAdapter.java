/*
 * Base for the app's single-layout lists: every row inflates mLayoutId, and the subclass fills it
 * in convert by position. One click listener is attached to each row when its holder is created.
 * Because holders are reused for other rows, the tapped position is read at tap time.
 */
package com.app.youjindi.yysh.CommonAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over one row layout: each row is bound by convert, and a tap on a row calls the
 * OnItemClickListener with its position.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    /**
     * Can stay null; taps are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row, whatever its viewType, inflates the same layout.
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, not when the holder is made, because a
                    // recycled holder shows another row. It is RecyclerView.NO_POSITION (-1) while
                    // the row's place is not yet known.
                    mOnItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Only the position is passed; subclasses read the item from mDatas themselves.
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        // Keeps the list given to the constructor rather than a copy, so it must not be null.
        return mDatas.size();
    }

    public abstract void convert(BaseViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }
}

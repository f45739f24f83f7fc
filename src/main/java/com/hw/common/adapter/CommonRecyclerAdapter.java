/*
 * Base RecyclerView adapter that holds a list of items and inflates one layout for every row;
 * subclasses fill each row in convert, which onBindViewHolder calls with the item at that
 * position. Click and long-click handlers are attached once per created holder, look up the item
 * by the holder's current adapter position, and forward it to the single OnItemClickListener.
 * refresh replaces the list and add appends to it, each followed by a full notifyDataSetChanged.
 */
package com.hw.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hw.common.utils.viewUtils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView通用适配器，子类实现convert(ViewHolder, T)
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    /**
     * Starts empty so getItemCount is 0 before any refresh; refresh keeps the caller's list itself
     * rather than a copy.
     */
    protected List<T> mDatas = new ArrayList<>();
    protected int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public CommonRecyclerAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.get(mContext, mLayoutId, null, parent);
        View view = holder.itemView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at creation, because the holder
                // is reused for other rows; NO_POSITION during a pending layout change is skipped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // Returns the listener's answer, so the listener decides whether the long
                    // press is consumed; without a listener false leaves it unconsumed.
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(ViewHolder holder, T item);

    public void refresh(List<T> datas) {
        // A null list becomes a new empty one, so later add and getItem calls never see null.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void add(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Notifies even when datas is null, rebinding every row.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}

/*
 * A base ListView adapter over a list of T. refresh replaces the list and add extends it, and both
 * notify the view. getView gets a row's ViewHolder from ViewHolder.get, lets the subclass bind the
 * item into it, and returns the holder's row.
 */
package com.hw.common.utils.viewUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView通用适配器，子类实现getView(ViewHolder, T)；行的tag是ViewHolder
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    /**
     * 替换全部数据
     */
    public void refresh(List<T> datas) {
        // The passed list itself is kept, not copied, so a later add appends to the caller's list.
        // A null argument gives a new empty list.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void add(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, mLayoutId, convertView, parent);
        // Rows are reused, so the subclass must set every view it uses on each call, not only the
        // ones that differ from their defaults.
        getView(holder, getItem(position));
        return holder.itemView;
    }

    public abstract void getView(ViewHolder helper, T item);
}

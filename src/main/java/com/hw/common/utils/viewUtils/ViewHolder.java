/*
 * Caches a row's child views by id and works for both ListView rows and RecyclerView rows. get
 * creates or recovers the holder, and getView looks up a child once and keeps it in a SparseArray.
 * The chained setters all go through that lookup.
 */
package com.hw.common.utils.viewUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表行的控件缓存，CommonAdapter和CommonRecyclerAdapter共用
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views keyed by id, filled in lazily by getView.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The holder of a row: the tag of convertView, or a new row inflated from layoutId and tagged with its holder
     */
    public static ViewHolder get(Context context, int layoutId, View convertView, ViewGroup parent) {
        if (convertView != null) {
            // Assumes convertView was created by this method. A row without this tag yields null.
            return (ViewHolder) convertView.getTag();
        }
        // The row is inflated against parent without being attached to it, so it gets layout
        // params that suit the list.
        View row = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(row);
        row.setTag(holder);
        return holder;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * false为GONE
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }
}

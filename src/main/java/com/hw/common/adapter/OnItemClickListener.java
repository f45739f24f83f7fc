/*
 * Callbacks CommonRecyclerAdapter fires with a row's item and position; onItemLongClick returns
 * whether the long press was consumed.
 */
package com.hw.common.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object item, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object item, int position);
}

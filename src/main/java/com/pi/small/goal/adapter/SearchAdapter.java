/*
 * Shows saved search terms, each with a close button that deletes the term and saves the remaining
 * list to shared preferences under "localSearch".
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.view.View;

import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_LocalSearchList;

/**
 * 提示和删除适配器
 */

public class SearchAdapter extends CommonAdapter<String> {

    public SearchAdapter(Context context, int layout) {
        super(context, layout);
    }

    public SearchAdapter(Context context) {
        this(context, R.layout.item_search);
    }

    @Override
    public void getView(ViewHolder helper, final String item) {

        helper.setText(R.id.tv_item_search_name, item);

        helper.setVisible(R.id.img_search_close, true);

        helper.setOnClickListener(R.id.img_search_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //删除该条记录
                getDatas().remove(item);
                //进行序列化操作
                Req_LocalSearchList localSearchList = new Req_LocalSearchList();
                // The whole current list is written back, not just the change, so the stored
                // history matches what the adapter shows. If a term appears twice, remove takes
                // out only the first equal entry.
                localSearchList.setSearchList(getDatas());
                SharedPreferenceUtil.saveSharedPreObject(mContext, "localSearch", localSearchList);
                // The refresh comes after saving, so the row disappears only once the shortened
                // list has been stored.
                notifyDataSetChanged();
            }
        });
    }
}

/*
 * Shows each notification's title and its time as a span relative to now, using item_msg_notify
 * unless another layout is given.
 */
package com.pi.small.goal.adapter;

import android.content.Context;

import com.hw.common.utils.basicUtils.FormatTimeUtils;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Res_MsgNotify;

public class MsgNotifyAdapter extends CommonAdapter<Res_MsgNotify> {

    public MsgNotifyAdapter(Context context, int layout) {
        super(context, layout);
    }

    public MsgNotifyAdapter(Context context) {
        this(context, R.layout.item_msg_notify);
    }

    @Override
    public void getView(ViewHolder helper, Res_MsgNotify item) {

        helper.setText(R.id.tv_msg_notify_title, item.getTitle());
        // The stored time goes through FormatTimeUtils.getTimeSpanByNow3. The span is measured
        // against the current clock and is recomputed whenever the row is bound.
        helper.setText(R.id.tv_msg_notify_date, FormatTimeUtils.getTimeSpanByNow3(item.getAtime()));
    }
}

/*
 * Shows a paged list of system notices from the server, with pull-to-refresh and load-more.
 * loadMsg posts the shared req_page and, when a reply carries rows, either replaces the adapter's
 * rows or appends to them, depending on the page number. The total from the reply limits how far
 * load-more may advance. Refresh and onResume clear req_page, so the next request is built from a
 * new Req_Page. Both refreshLayout indicators are stopped after every reply. Tapping a notice
 * whose content contains "http" opens that content as a URL.
 */
package com.pi.small.goal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.pi.small.goal.R;
import com.pi.small.goal.activity.WebViewActivity;
import com.pi.small.goal.adapter.MsgNotifyAdapter;
import com.pi.small.goal.module.Req_Page;
import com.pi.small.goal.module.Res_MsgNotify;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/**
 * 消息通知
 */
public class MsgNotifyFragment extends BaseFragment{
    private MsgNotifyAdapter msgNotifyAdapter;
    private ListView lv_msg;

    private Req_Page req_page; //页面参数
    /**
     * Row count reported by the server. It starts at 1 and is overwritten only by a successful
     * reply that carries rows.
     */
    private int total=1;

    @Override
    protected void init() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View msgl = inflater.inflate(R.layout.fragment_msg_list, container, false);
        lv_msg= (ListView) msgl.findViewById(R.id.lv_msg);
        refreshLayout= (BGARefreshLayout) msgl.findViewById(R.id.refresh_msg_list);
        msgNotifyAdapter = new MsgNotifyAdapter(getActivity());
        lv_msg.setAdapter(msgNotifyAdapter);
        return msgl;
    }

    //获取公告or政策
    private void loadMsg(){
        // A null req_page means start over. The new Req_Page's own page number then decides, in
        // onSuccess, whether rows replace or extend the list.
        if (req_page==null)
 this.req_page=new Req_Page();
        HttpUtils.post("app_common/getSysNotice",req_page, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                Res_MsgNotify res_msgNotify = t.getData(Res_MsgNotify.class);
                if (res_msgNotify!=null){
                    if (res_msgNotify.getRows()!=null){
                        total = res_msgNotify.getTotal();
                        // Pages past the first are appended. Page 1 or lower replaces the whole
                        // list.
                        if (req_page.getPage()>1)//加载更多
                        msgNotifyAdapter.add(res_msgNotify.getRows());
                        else //刷新
                            msgNotifyAdapter.refresh(res_msgNotify.getRows());
                    }
                }
                // Both indicators are ended whatever the reply held, because one method serves
                // both refresh and load-more.
                refreshLayout.endLoadingMore();
                refreshLayout.endRefreshing();
            }

            @Override
            public void onFailure(int status, String msg) {
                // A failed later page is asked for again by the next load-more.
                if (req_page.getPage() > 1) req_page.setPage(req_page.getPage() - 1);
                refreshLayout.endLoadingMore();
                refreshLayout.endRefreshing();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so notices already shown are replaced
        // rather than appended again.
        req_page = null;
        loadMsg();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {

        lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Res_MsgNotify res_msgNotify =  msgNotifyAdapter.getItem(position);
                // The whole content string, not just the matching part, is passed as the url
                // extra.
                if (res_msgNotify!=null&&res_msgNotify.getContent().contains("http")){
                    Bundle bundle = new Bundle();
                    bundle.putString("url",res_msgNotify.getContent());
                    startActivity(WebViewActivity.class,bundle);
                }
            }
        });

        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Same restart as onResume: the request is rebuilt from a new Req_Page.
                req_page=null;
                loadMsg();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                boolean flag = false;
                // Advances only while the rows already requested are fewer than total. With 10
                // rows per page and total 25: page 1 becomes 2 (10<25), page 2 becomes 3 (20<25),
                // then 30 is not below 25, so false is returned and no request is sent.
                if (req_page.getPage()*req_page.getRows()<total){
                    req_page.setPage(req_page.getPage()+1);
                    loadMsg();
                    flag = true;
                }
                return flag;
            }
        });
    }

}

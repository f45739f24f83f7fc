/*
 * Shows one discovery tab of paged targets fetched from
 * app_common/getTopTargetPagerOrderByShowTime, feeding the inherited masonryAdapter and
 * xRefreshView. loadDatas posts the first page and then installs the refresh listener. Pull-down
 * drops the request object so paging restarts at its default page, while load-more raises the page
 * on the same request object and posts again. The callbacks share two pieces of state: the request
 * and the last reported total.
 */
package com.pi.small.goal.fragment;

import com.andview.refreshview.XRefreshView;
import com.pi.small.goal.module.Req_MyTarget;
import com.pi.small.goal.module.Res_Page;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

public class FindCollectFragment extends BaseFindFragment {
   private Req_MyTarget req_myTarget;
   /**
    * Row count the server last reported; load-more compares it with page times rows to decide
    * whether another page exists.
    */
   private int   total = 1;
    @Override
    public void loadDatas() {
        loadTargets();
        setRefresh();
    }

    private void loadTargets() {
        if (req_myTarget == null) req_myTarget = new Req_MyTarget();
        // The reply reads the page of the request it answers, even if a refresh has replaced
        // req_myTarget in the meantime.
        final Req_MyTarget request = req_myTarget;
        HttpUtils.post("app_common/getTopTargetPagerOrderByShowTime", req_myTarget, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                Res_Page res_page = t.getData(Res_Page.class);
                total = res_page.getTotal();
                // A page above one means the reply answers a load-more, so its rows go to add; the
                // first page goes to refresh instead.
                if (request.getPage() > 1) {
                    masonryAdapter.add(res_page.getRows());
                } else {
                    masonryAdapter.refresh(res_page.getRows());
                }
                // Both stop calls run whichever gesture started the request, so either spinner
                // ends.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(int status, String msg) {
                // A failed later page is asked for again by the next load-more.
                if (request.getPage() > 1) request.setPage(request.getPage() - 1);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });
    }

    private void setRefresh() {
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // loadTargets builds a fresh Req_MyTarget, so paging starts over.
                req_myTarget = null;
                loadTargets();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example with 10 rows per page and a total of 25: page 2 gives 20 < 25, so page 3
                // is asked for; at page 3, 30 is not below 25, so load-more just stops.
                if (req_myTarget.getPage()*req_myTarget.getRows()<total){
                    req_myTarget.setPage(req_myTarget.getPage()+1);
                    loadTargets();
                }else {
                    xRefreshView.stopLoadMore();
                }

            }
        });
    }
}

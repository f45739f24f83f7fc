/*
 * Searches by text and keeps a local search history. onResume reloads the saved history from
 * AppCache into its list, showing it and its delete button only when there are entries. search
 * rejects empty or overlong text, posts the query, and on success opens SearchResultActivity with
 * the returned page in a Bundle and then saves the text to history. Taps on a history entry, the
 * search button and the keyboard's search action all route through search, so each path gets the
 * same checks. The delete button clears the stored history and reloads the list so it hides.
 */
package com.pi.small.goal.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hw.common.ui.dialog.DialogUtil;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.SearchAdapter;
import com.pi.small.goal.module.Req_Search;
import com.pi.small.goal.module.Res_Page;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

import java.util.List;

/**
 * 描述:搜索界面
 */
public class SearchActivity extends BaseActivity {
    private EditText edtSearch;
    private TextView btnSearch;
    private ListView lvSearch;
    private LinearLayout llSearchHistory;
    private ListView lvHistorySearch;
    private LinearLayout btnDeleteHistorySearch;
    /**
     * Both adapters are SearchAdapter instances; the history one is filled with saved strings and
     * its getItem result is put back into the search field.
     */
    private SearchAdapter searchAdapter;
    private SearchAdapter historySearchAdapter;

    @Override
    protected void init() {
        hideTitle();
        searchAdapter = new SearchAdapter(this);
        historySearchAdapter = new SearchAdapter(this);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_search);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        btnSearch = (TextView) findViewById(R.id.btn_search);
        lvSearch = (ListView) findViewById(R.id.lv_search);
        llSearchHistory = (LinearLayout) findViewById(R.id.ll_search_history);
        lvHistorySearch = (ListView) findViewById(R.id.lv_history_search);
        btnDeleteHistorySearch = (LinearLayout) findViewById(R.id.btn_delete_history_search);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in loadData means returning from the result screen shows the
        // search that was just saved.
        loadHistorySearch();
    }

    // 加载历史搜索
    private void loadHistorySearch() {
        List<String> historySearchs = AppCache.getLocalSearch();
        // A null list and an empty list are treated alike, hiding both the history list and its
        // delete button.
        if (historySearchs != null && historySearchs.size() > 0) {
            historySearchAdapter.refresh(historySearchs);
            lvHistorySearch.setVisibility(View.VISIBLE);
            btnDeleteHistorySearch.setVisibility(View.VISIBLE);
        } else {
            lvHistorySearch.setVisibility(View.GONE);
            btnDeleteHistorySearch.setVisibility(View.GONE);
        }
    }

    private void search() {
        // final so the success callback can save the exact text that was searched.
        final String searchText = edtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            ToastUtil.showShort("请输入搜索内容");
        } else if(searchText.length()>20){
            ToastUtil.showShort("搜索内容过长，请限制在20字符内");
        }else {
            DialogUtil.showLoadingDialog(this);
            HttpUtils.post("app_common/searchTopTargetPager", new Req_Search(searchText),new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean res_baseBean) {
                    // The page is passed through the Bundle under the key "Res_Page", so the
                    // result screen must read that key.
                    Res_Page resultPage = res_baseBean.getData(Res_Page.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Res_Page",resultPage);
                    startActivity(SearchResultActivity.class,bundle);
                    // Saved only after a successful response, so failed searches never enter the
                    // history.
                    AppCache.saveLocalSearch(searchText);
                }
                @Override
                public void onFailure(int i, String s) {
                    ToastUtil.showShort(s);
                }
            });
        }
    }

    @Override
    protected void setEvent() {
        lvHistorySearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is written into the field first because search reads its text from
                // there.
                edtSearch.setText(historySearchAdapter.getItem(position));
                search();
            }
        });

        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        btnDeleteHistorySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCache.clearSearch();
                // Reloading after clearing makes the empty branch hide the list and the delete
                // button.
                loadHistorySearch();
            }
        });
        lvHistorySearch.setAdapter(historySearchAdapter);
        lvSearch.setAdapter(searchAdapter);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    search();
                    InputMethodManager imm = (InputMethodManager) edtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the window token of whichever view currently
                    // has focus.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
    }
}

/*
 * Shows a screen with a fixed layout, titled from the "title" query parameter of the Uri that
 * started it.
 */
package com.pi.small.goal.activity;

import com.pi.small.goal.R;

public class ConversationActivity extends BaseActivity {

    @Override
    protected void init() {

        String title = getIntent().getData().getQueryParameter("title");
        setTitle(title);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.conversation_activity);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {

    }
}

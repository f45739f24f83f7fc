/*
 * Takes feedback text and an optional email, posts them to app_common/addFeedback, and closes
 * after a thank-you toast on success. If the content is blank, a toast is shown and nothing is
 * sent. If the request fails, the server's message is shown, the screen stays open and the typed
 * text is kept, so the user can send again.
 */
package com.pi.small.goal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hw.common.ui.dialog.DialogUtil;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_Feedback;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/***
 * 描述：反馈内容的界面
 */
public class FeedBackActivity extends BaseActivity {

    private EditText edtFeedbackEmail;
    private EditText edtFeedbackContent;
    private Button btnFeedback;

    @Override
    protected void init() {

        setTitle("意见反馈");
    }

    @Override
    protected void initView() {

        addContentView(R.layout.activity_feedback);
        edtFeedbackEmail = (EditText) findViewById(R.id.edt_feedback_email);
        edtFeedbackContent = (EditText) findViewById(R.id.edt_feedback_content);
        btnFeedback = (Button) findViewById(R.id.btn_feedback);
    }

    @Override
    protected void loadData() {

    }

    private void feedBack() {

        // Both fields are trimmed, so input made only of spaces counts as empty.
        String email = edtFeedbackEmail.getText().toString().trim();
        String content = edtFeedbackContent.getText().toString().trim();
        // Only the content is checked. The email may be blank and is sent as it is.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("请输入内容");
        } else {
            DialogUtil.showLoadingDialog(this);
            // The content and the optional email go into Req_Feedback.
            HttpUtils.post("app_common/addFeedback", new Req_Feedback(content, email), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean res_baseBean) {

                    ToastUtil.showShort("感谢您提交宝贵建议，我们将尽快处理");
                    finish();
                }

                @Override
                public void onFailure(int code, String message) {

                    ToastUtil.showShort(message);
                }
            });
        }
    }

    @Override
    protected void setEvent() {

        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click runs the check again and sends a new request if the check passes.
                feedBack();
            }
        });
    }
}

/*
 * Request body for feedback text and a contact email; the email can be set only through the
 * constructor.
 */
package com.pi.small.goal.module;

//意见反馈
public class Req_Feedback extends Req_Base {
    private String content;//反馈内容
    private String email;//联系邮箱

    public Req_Feedback(String content, String email) {
        this.content = content;
        this.email = email;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

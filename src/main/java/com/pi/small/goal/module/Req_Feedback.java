package com.pi.small.goal.module;

//意见反馈
public class Req_Feedback extends Req_Base {
    private String content;//反馈内容

    public Req_Feedback(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

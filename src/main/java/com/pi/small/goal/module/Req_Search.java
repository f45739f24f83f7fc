/*
 * Request body with the search text and the inherited token.
 */
package com.pi.small.goal.module;

//搜索目标
public class Req_Search extends Req_Base {
    private String text;//搜索内容

    public Req_Search(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

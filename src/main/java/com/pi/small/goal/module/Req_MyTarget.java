/*
 * Paged request for a user's goal list or a support ranking: page, rows and token come from
 * Req_Page, targetId names a goal, and type stays null unless set.
 */
package com.pi.small.goal.module;

//我的目标列表 / 支持排行
public class Req_MyTarget extends Req_Page {
    private String targetId;//目标id
    private Integer type;//2 历史目标, 3 收益列表

    public Req_MyTarget() {
    }

    public Req_MyTarget(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}

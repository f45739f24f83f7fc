/*
 * Request body carrying one goal id and the inherited token; the id is set at construction and can
 * be changed through the setter.
 */
package com.pi.small.goal.module;

//目标详情及目标操作
public class Req_GoalDetail extends Req_Base {
    private String targetId;//目标id

    public Req_GoalDetail(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}

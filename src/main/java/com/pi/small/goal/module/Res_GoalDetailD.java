/*
 * A goal's feed: the outer object carries rows, and each row is one post with the goal id, time,
 * text and image key.
 */
package com.pi.small.goal.module;

import java.util.List;

//目标详情动态
public class Res_GoalDetailD {
    private List<Res_GoalDetailD> rows;
    private String targetId;//目标id
    /**
     * A primitive long, so an unset time reads as 0, the epoch, not null.
     */
    private long atime;//时间(毫秒)
    private String remark;//内容
    private String filePath;//图片key

    public Res_GoalDetailD() {
    }

    public List<Res_GoalDetailD> getRows() {
        return rows;
    }

    public void setRows(List<Res_GoalDetailD> rows) {
        this.rows = rows;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getAtime() {
        return atime;
    }

    public void setAtime(long atime) {
        this.atime = atime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}

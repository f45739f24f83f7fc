/*
 * System notices: the outer object carries rows and total, and each row is one notice with a
 * title, content and a time in milliseconds.
 */
package com.pi.small.goal.module;

import java.util.List;

//系统通知
public class Res_MsgNotify {
    private List<Res_MsgNotify> rows;
    /**
     * total is an int and atime a long, so either reads as 0 when never set.
     */
    private int total;
    private String title;//标题
    private String content;//内容
    private long atime;//时间(毫秒)

    public Res_MsgNotify() {
    }

    public List<Res_MsgNotify> getRows() {
        return rows;
    }

    public void setRows(List<Res_MsgNotify> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAtime() {
        return atime;
    }

    public void setAtime(long atime) {
        this.atime = atime;
    }
}

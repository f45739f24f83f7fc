/*
 * Paging fields added to the token: a request starts on page 1 with 10 rows unless the caller
 * changes them.
 */
package com.pi.small.goal.module;

//分页请求
public class Req_Page extends Req_Base {
    private int page = 1;//页码
    private int rows = 10;//每页条数

    public Req_Page() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}

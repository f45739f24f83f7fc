/*
 * Carries one page of target results: the Res_FindTarget rows for this page plus a total count.
 */
package com.pi.small.goal.module;

import java.io.Serializable;
import java.util.List;

//目标分页
public class Res_Page implements Serializable {
    private List<Res_FindTarget> rows;
    /**
     * total is set on its own and is not computed from rows.size(); it stays 0 until set.
     */
    private int total;

    public Res_Page() {
    }

    public List<Res_FindTarget> getRows() {
        return rows;
    }

    public void setRows(List<Res_FindTarget> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

/*
 * Response listing the keys of the stock cover images offered for goals.
 */
package com.pi.small.goal.module;

import java.util.List;

//系统封面
public class Res_CoverList {
    private List<String> list;//封面图片key

    public Res_CoverList() {
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}

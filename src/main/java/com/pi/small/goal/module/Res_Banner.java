/*
 * Banner response: the outer object holds the list, and each element, of the same class, gives one
 * image key in path.
 */
package com.pi.small.goal.module;

import java.util.List;

//轮播图
public class Res_Banner {
    private List<Res_Banner> list;
    private String path;//图片key

    public Res_Banner() {
    }

    public List<Res_Banner> getList() {
        return list;
    }

    public void setList(List<Res_Banner> list) {
        this.list = list;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

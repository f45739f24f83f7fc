/*
 * Holder for the search history kept on the device; it has no token, and the list is null until
 * set.
 */
package com.pi.small.goal.module;

import java.util.List;

//本地搜索记录
public class Req_LocalSearchList {
    private List<String> searchList;//本地搜索记录

    public Req_LocalSearchList() {
    }

    public List<String> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<String> searchList) {
        this.searchList = searchList;
    }
}

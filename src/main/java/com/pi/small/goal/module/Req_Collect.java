/*
 * Single-field request holding a goal id under the name collect; unlike most requests here, it
 * does not extend Req_Base.
 */
package com.pi.small.goal.module;

public class Req_Collect {
    //目标id
    private String collect;

    public Req_Collect(String collect) {
        this.collect = collect;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }
}

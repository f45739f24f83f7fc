/*
 * Holds an annual yield as a float that stays 0 until set; no unit is applied here.
 */
package com.pi.small.goal.module;

//年收益率
public class Res_Yield {
    private float yield;//年收益率

    public Res_Yield() {
    }

    public float getYield() {
        return yield;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }
}

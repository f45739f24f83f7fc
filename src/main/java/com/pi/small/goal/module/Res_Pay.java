/*
 * Holds a payment charge as a JSON string, which the getter and setter pass through unchanged.
 */
package com.pi.small.goal.module;

//支付
public class Res_Pay {
    private String pingJson;//ping++ charge

    public Res_Pay() {
    }

    public String getPingJson() {
        return pingJson;
    }

    public void setPingJson(String pingJson) {
        this.pingJson = pingJson;
    }
}

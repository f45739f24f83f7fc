/*
 * Friend entry that carries only a first-letter string, null until set.
 */
package com.pi.small.goal.module;

//好友
public class Res_Friend {
    private String firstLetter;//首字母

    public Res_Friend() {
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}

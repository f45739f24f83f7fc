/*
 * Describes a cover picture by its key and pixel size. It can also hold a list of further
 * Res_RandomCover items, so one instance may serve as a container of covers instead of a single
 * cover.
 */
package com.pi.small.goal.module;

import java.util.List;

//随机封面
public class Res_RandomCover {
    private String targetCover;//封面key
    private int targetCWidth;
    private int targetCHeight;
    /**
     * Uses the enclosing type, so covers can nest; it stays null until setList is called.
     */
    private List<Res_RandomCover> list;

    public Res_RandomCover() {
    }

    /**
     * Sets only the key; targetCWidth and targetCHeight stay 0 with this constructor.
     */
    public Res_RandomCover(String targetCover) {
        this.targetCover = targetCover;
    }

    public Res_RandomCover(String targetCover, int targetCWidth, int targetCHeight) {
        this.targetCover = targetCover;
        this.targetCWidth = targetCWidth;
        this.targetCHeight = targetCHeight;
    }

    public String getTargetCover() {
        return targetCover;
    }

    public void setTargetCover(String targetCover) {
        this.targetCover = targetCover;
    }

    public int getTargetCWidth() {
        return targetCWidth;
    }

    public void setTargetCWidth(int targetCWidth) {
        this.targetCWidth = targetCWidth;
    }

    public int getTargetCHeight() {
        return targetCHeight;
    }

    public void setTargetCHeight(int targetCHeight) {
        this.targetCHeight = targetCHeight;
    }

    public List<Res_RandomCover> getList() {
        return list;
    }

    public void setList(List<Res_RandomCover> list) {
        this.list = list;
    }
}

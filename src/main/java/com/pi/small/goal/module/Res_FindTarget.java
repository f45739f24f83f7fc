/*
 * Serializable search result row that pairs a goal's id, cover path, cover size and description
 * with its owner's id, nickname, head path and signature. String fields start as empty strings
 * rather than null, and the int cover sizes start at 0. showDelSearch is a Boolean that starts at
 * false.
 */
package com.pi.small.goal.module;

import java.io.Serializable;

//查找目标返回
public class Res_FindTarget implements Serializable{
    private String targetId = "";//目标id
    private String owerId = "";//用户id
    private String owerNick = "";//用户昵称
    private String owerHead = "";//用户头像
    private String owerAutograph = "";//用户签名
    private String targetCover = "";//封面图片路径;
    /**
     * Width and height are primitive ints, so they read 0 until set and can never be null.
     */
    private int targetCWidth ;//封面宽;
    private int targetCHeight;//封面高;
    private String  targetRemark = "";//目标介绍;
    /**
     * A Boolean wrapper: it starts false, but passing null to setShowDelSearch makes
     * getShowDelSearch return null.
     */
    private Boolean showDelSearch = false;

    public Boolean getShowDelSearch() {
        return showDelSearch;
    }

    public void setShowDelSearch(Boolean showDelSearch) {
        this.showDelSearch = showDelSearch;
    }

    public String getOwerId() {
        return owerId;
    }

    public void setOwerId(String owerId) {
        this.owerId = owerId;
    }

    public String getOwerAutograph() {
        return owerAutograph;
    }

    public void setOwerAutograph(String owerAutograph) {
        this.owerAutograph = owerAutograph;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getOwerNick() {
        return owerNick;
    }

    public void setOwerNick(String owerNick) {
        this.owerNick = owerNick;
    }

    public String getOwerHead() {
        return owerHead;
    }

    public void setOwerHead(String owerHead) {
        this.owerHead = owerHead;
    }

    public String getTargetCover() {
        return targetCover;
    }

    public void setTargetCover(String targetCover) {
        this.targetCover = targetCover;
    }

    public String getTargetRemark() {
        return targetRemark;
    }

    public void setTargetRemark(String targetRemark) {
        this.targetRemark = targetRemark;
    }

    public int getTargetCHeight() {
        return targetCHeight;
    }

    public void setTargetCHeight(int targetCHeight) {
        this.targetCHeight = targetCHeight;
    }

    public int getTargetCWidth() {
        return targetCWidth;
    }

    public void setTargetCWidth(int targetCWidth) {
        this.targetCWidth = targetCWidth;
    }
}

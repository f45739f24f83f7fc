/*
 * Request body for putting a sum into a goal: target id, amount, message, image key with its size,
 * and the payment choice. The constructor fills everything except payType and bankNum, which stay
 * null until set afterwards.
 */
package com.pi.small.goal.module;

import java.io.Serializable;

//目标存入一笔
public class Req_AddGoalTwo extends Req_Base implements Serializable {
    /**
     * Only this class's fields are serialized. Req_Base is not Serializable, so on deserialization
     * its no-argument constructor runs and token is read from AppCache again rather than restored.
     */
    private String targetId;//目标id
    /**
     * A count of fen written as a string, so 12.50 yuan goes in as "1250".
     */
    private String money;//金额(分)
    private String content;//目标感言
    private String filePath;//图片key
    private Integer imageWidth;
    private Integer imageHeight;
    private Integer payType;//支付方式
    private String bankNum;//银行卡号

    public Req_AddGoalTwo(String targetId, String money, String content, String filePath, Integer imageWidth, Integer imageHeight) {
        this.targetId = targetId;
        this.money = money;
        this.content = content;
        this.filePath = filePath;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }
}

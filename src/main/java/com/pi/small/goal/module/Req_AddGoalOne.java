/*
 * Request body for the first step of creating a goal: description, cover path with its height and
 * width, amount and cycle. A targetId can be added through its own setter. It extends Req_Base and
 * inherits whatever that declares.
 */
package com.pi.small.goal.module;

public class  Req_AddGoalOne extends Req_Base{
        private String targetRemark;//目标介绍
        private String cover;//封面图片路径
        private Integer coverHeight;//封面高
        private Integer coverWidth;//封面宽
        /**
         * The amount is kept as text here, while Res_Goal holds targetMoney as a Double.
         */
        private String money;//目标金额
        private String cycle;//目标周期

        /**
         * Neither constructor sets this, so it stays null unless setTargetId is called.
         */
        private String targetId;//目标id

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

    /**
     * Fills every field except targetId.
     */
    public Req_AddGoalOne(String targetRemark, String cover, Integer coverHeight, Integer coverWidth, String money, String cycle) {

        this.targetRemark = targetRemark;
        this.cover = cover;
        this.coverHeight = coverHeight;
        this.coverWidth = coverWidth;
        this.money = money;
        this.cycle = cycle;
    }

    /**
     * Leaves every field null so a caller can fill them through the setters.
     */
    public Req_AddGoalOne() {
        super();
    }

    public String getTargetRemark() {
        return targetRemark;
    }

    public void setTargetRemark(String targetRemark) {
        this.targetRemark = targetRemark;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(Integer coverHeight) {
        this.coverHeight = coverHeight;
    }

    public Integer getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(Integer coverWidth) {
        this.coverWidth = coverWidth;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }
}

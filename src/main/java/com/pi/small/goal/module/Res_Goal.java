/*
 * Serializable goal record used both for a single goal and, through rows and total, as a page of
 * goals. profitList carries Res_Profit entries and ctime a creation time as a Long. Amounts are
 * Doubles that getTargetMoneyD and getNowMoneyD divide by 100.0. Some fields start with defaults
 * and others start null, so callers must check the wrapper types before unboxing.
 */
package com.pi.small.goal.module;

import java.io.Serializable;
import java.util.List;

public class Res_Goal implements Serializable {
    private String targetId = "";//目标id;
    private String cover = "";//封面图片路径;
    private String targetRemark = "";//目标介绍;
    /**
     * coverHeight, coverWidth, state, targetMoney and nowMoney have no initial value and stay null
     * until set.
     */
    private Integer coverHeight;//封面高;
    private Integer coverWidth;//封面宽;
    private Integer state;//目标是否发起;
    private Double targetMoney;//目标金额;
    private Double nowMoney;//目前金额
    /**
     * countNum, targetCycle, praiseTime and supportTime start at 0, and supportMoney and
     * profitMoney at 0.0. Their getters return numbers even when unset, unless a setter was given
     * null.
     */
    private Integer countNum = 0;//总打赏次数
    private String owerNick = "";//用户昵称
    private String owerHead = "";//用户头像;
    /**
     * collect and parise are Booleans with no default, so they may be null, while myCollect starts
     * at false.
     */
    private Boolean collect;//是否收藏
    private Boolean parise;//是否点赞
    private Boolean myCollect = false;//是否收藏
    private String creater = "";//创建者id
    private Integer targetCycle = 0;//目标周期
    private Integer praiseTime =0;//目前点赞次数
    private Integer supportTime =0;//目前打赏次数
    /**
     * tstate is a nullable Integer kept apart from state. This class only stores it.
     */
    private Integer tstate;
    private Double supportMoney =0.0;//目前支持金额
    private Double profitMoney =0.0;//目前收益金额
    /**
     * Starts at 1 rather than 0 or null.
     */
    private Integer total = 1;//总数
    private List<Res_Profit> profitList;//收益列表
    private Long ctime;//创建时间
    /**
     * A list of the same type, so one Res_Goal can wrap a page whose rows are goals.
     */
    private List<Res_Goal> rows;//列表

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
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

    public Boolean getMyCollect() {
        return myCollect;
    }

    public void setMyCollect(Boolean myCollect) {
        this.myCollect = myCollect;
    }

    public void setTargetCycle(Integer targetCycle) {
        this.targetCycle = targetCycle;
    }

    public void setPraiseTime(Integer praiseTime) {
        this.praiseTime = praiseTime;
    }

    public void setSupportTime(Integer supportTime) {
        this.supportTime = supportTime;
    }

    public void setTstate(Integer tstate) {
        this.tstate = tstate;
    }

    public Boolean getCollect() {
        return collect;
    }

    public void setCollect(Boolean collect) {
        this.collect = collect;
    }

    public Boolean getParise() {
        return parise;
    }

    public void setParise(Boolean parise) {
        this.parise = parise;
    }

    public Integer getTargetCycle() {
        return targetCycle;
    }

    public Integer getPraiseTime() {
        return praiseTime;
    }

    public Integer getSupportTime() {
        return supportTime;
    }

    public Integer getTstate() {
        return tstate;
    }

    public Double getProfitMoney() {
        return profitMoney;
    }

    public void setProfitMoney(Double profitMoney) {
        this.profitMoney = profitMoney;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public List<Res_Profit> getProfitList() {
        return profitList;
    }

    public void setProfitList(List<Res_Profit> profitList) {
        this.profitList = profitList;
    }

    public Long getCtime() {
        return ctime;
    }

    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }

    public Double getSupportMoney() {
        return supportMoney;
    }

    public void setSupportMoney(Double supportMoney) {
        this.supportMoney = supportMoney;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<Res_Goal> getRows() {
        return rows;
    }

    public void setRows(List<Res_Goal> rows) {
        this.rows = rows;
    }

    /**
     * Divides the raw target amount by 100.0, so 250000.0 gives 2500.0. targetMoney must be set
     * first, since a null value cannot be unboxed for the division.
     */
    public Double getTargetMoneyD(){
        return targetMoney/100.0;
    }

    /**
     * Same scaling for the current amount: 12345.0 gives 123.45. nowMoney must likewise be
     * non-null.
     */
    public Double getNowMoneyD(){
        return nowMoney/100.0;
    }
    /**
     * No-argument constructor. Every field keeps its declared starting value.
     */
    public Res_Goal() {
    }

    public Integer getCountNum() {
        return countNum;
    }

    public void setCountNum(Integer countNum) {
        this.countNum = countNum;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTargetRemark() {
        return targetRemark;
    }

    public void setTargetRemark(String targetRemark) {
        this.targetRemark = targetRemark;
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

    public Double getTargetMoney() {
        return targetMoney;
    }

    public void setTargetMoney(Double targetMoney) {
        this.targetMoney = targetMoney;
    }

    public Double getNowMoney() {
        return nowMoney;
    }

    public void setNowMoney(Double nowMoney) {
        this.nowMoney = nowMoney;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }


}

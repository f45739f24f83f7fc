/*
 * Holds app-wide int codes from 10000 to 10011, used to tag activity requests and results, and
 * String keys that name refresh actions such as home, favorites, message list, PK, comment count
 * and avatar. Senders and receivers match on these values, so changing one here changes both
 * sides.
 */
package com.pi.small.goal.utils;

public class Constant {

    public final static int FILE_CHOSE=10001;
    public final static int REQUEST_CODE_SELECT_VIDEO = 10002;
    public final static int REQUEST_CASH = 10003;
    public final static int REQUEST_RECHARGE = 10004;
    public final static int REQUEST_SUPPORT = 10005;
    public final static int REGIST_SUCCESS = 10000;
    public final static int REQUEST_PAY_XINYONG = 10006;
    public final static int BIND_CARD_SUCCESS = 10007;
    public final static int REQUEST_PAY_GOAL = 10008;
    public final static int REQUEST_PAY_RECHARGE = 10009;
    public final static int REQUEST_PAY_SUPPORT = 10010;
    public final static int REQUEST_GOAL_CACH = 10011;
    public static final int REQUEST_ALI_WEICHART = 10007;

    public static final String REFREASH_HOME = "REFREASH_HOME";//首页
    public static final String REFREASH_MY_COLECT = "REFREASH_MY_COLECT";//我的收藏
    public static final String REFREASH_MSG = "REFREASH_MSG";//消息列表
    public static final String REFREASH_PK = "REFREASH_PK";//刷新PK
    public static final String REFREASH_COMMENT = "REFREASH_COMMENT";//刷新评论数
    public static final String REFREASH_HOME_ALL = "REFREASH_HOME_ALL";//刷新首页开始标签
    public static final String HIDDIN_FILTER = "HIDDIN_FILTER";//刷新首页隐藏筛选
    public static final String LOAD_CITY_NAME = "LOAD_CITY_NAME";//初始化定位城市
    public static final String REFREASH_HEAD = "REFREASH_HEAD";//刷新用户头像
    /**
     * The value is "LOAD_BANK_CARD", not the constant's name, so anything matching on the raw
     * string must use that value.
     */
    public static final String REFREASH_BANK_CARD = "LOAD_BANK_CARD";//刷新我的信用卡


}

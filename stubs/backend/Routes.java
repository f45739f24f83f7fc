// Stand-in for the app's own backend: the in-memory state and the answer to every path the app posts
// (see BackendServer). Callers hold the lock on this object. Money is in fen throughout.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers each app path from in-memory maps. handle finds the caller by the session of the token
 * field, or else by the SESSIONID cookie. route then returns the data, or returns NO_ROUTE for an
 * unknown path, which handle turns into null, or throws Refuse, which becomes state -1, or -2 when
 * a login is needed. Goals are settled lazily: goalJson, pay, drawOut and the money sums call
 * check. check completes a running goal once its target or its cycle of 30-day months is reached,
 * adding round(nowMoney × YIELD × cycle × 30 / 365); for example, 100000 fen over 12 months gives
 * 4932.
 */
final class Routes {

    static final String[] COVERS = {"sys/image/7fd3e88772c14393a9cabac53e8cd385", "sys/image/2b8e6c0f4a5d4e1f9c3b7a6d5e4f3a2b",
            "sys/image/9c1d2e3f4a5b4c6d8e7f6a5b4c3d2e1f", "sys/image/4f5e6d7c8b9a4b3c2d1e0f9a8b7c6d5e"};
    /** Card number prefix, bank name, logo colour, card type. */
    static final String[][] BANKS = {{"622202", "中国工商银行", "c8102e", "储蓄卡"}, {"622700", "中国建设银行", "0066b3", "储蓄卡"},
            {"622848", "中国农业银行", "009a61", "储蓄卡"}, {"621661", "中国银行", "b81c22", "储蓄卡"}, {"622588", "招商银行", "d7000f", "储蓄卡"},
            {"622575", "招商银行", "d7000f", "信用卡"}, {"default", "银行卡", "888888", "储蓄卡"}};
    static final float YIELD = 0.05f;
    static final long DAY = 24L * 3600 * 1000;
    static final long CODE_LIFE = 10 * 60 * 1000;
    private static final JSONObject NO_ROUTE = new JSONObject();

    static class User {
        String id, phone = "", password, nickName, headPath = "", autograph = "", region = "", realName, idNum, payPass, third, rcToken;
        int realAuth;
        long money;
        Set<String> follows = new LinkedHashSet<String>();
        List<String> collects = new ArrayList<String>();
    }

    static class Goal {
        String id, owner, remark, cover;
        int coverW, coverH, cycle, tstate = 1, supportCount;
        long target, nowMoney, profit, ctime;
        Set<String> praise = new HashSet<String>();
        List<Trail> trail = new ArrayList<Trail>();
        List<Item> items = new ArrayList<Item>();
        List<long[]> profits = new ArrayList<long[]>();
        Map<String, Long> supporters = new LinkedHashMap<String, Long>();
    }

    static class Trail {
        int type;
        long money, atime;
        String userId;
    }

    static class Item {
        String remark, filePath;
        long atime;
    }

    static class Card {
        String num, owner;
    }

    static class Order {
        String no, kind, owner;
        long amount;
        boolean paid;
    }

    static class Code {
        String code;
        long time, seq;
    }

    static class Pending {
        boolean first;
        String name, idNum, cardNum, phone;
    }

    static class Refuse extends RuntimeException {
        final int state;

        Refuse(int state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    final String base;
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, String> sessions = new HashMap<String, String>();
    final Map<String, Goal> goals = new LinkedHashMap<String, Goal>();
    final List<Card> cards = new ArrayList<Card>();
    final List<Order> orders = new ArrayList<Order>();
    final Map<String, Code> codes = new HashMap<String, Code>();
    final Map<String, Pending> pendingCards = new HashMap<String, Pending>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Set<String> uploadKeys = new HashSet<String>();
    final List<String> banners = new ArrayList<String>();
    final List<Object[]> notices = new ArrayList<Object[]>();
    final List<String> feedback = new ArrayList<String>();
    private final Random random = new Random();
    private int nextUser = 10001, nextGoal = 20001, nextOrder = 1, nextCode = 1;

    Routes(String base) {
        this.base = base;
        int[][] sizes = {{750, 740}, {750, 500}, {600, 800}, {750, 750}};
        int[] colors = {0xf5a623, 0x4a90e2, 0x7ed321, 0xbd10e0};
        for (int i = 0; i < COVERS.length; i++) files.put(COVERS[i], png(sizes[i][0], sizes[i][1], colors[i]));
        for (int i = 1; i <= 2; i++) {
            banners.add("sys/banner/" + i);
            files.put("sys/banner/" + i, png(750, 300, i == 1 ? 0xff7f50 : 0x20b2aa));
        }
        for (String[] b : BANKS) files.put("sys/bank/" + b[0], png(64, 64, Integer.parseInt(b[2], 16)));
        long now = System.currentTimeMillis();
        notices.add(new Object[]{"欢迎来到小目标", "定一个小目标，每一步存入都算数，按期完成目标还有系统奖励。", now - DAY});
        notices.add(new Object[]{"使用帮助", base + "h5/help.html", now - 2 * 3600 * 1000});
    }

    // ---- dispatch ----

    JSONObject handle(String path, Map<String, String> form, String cookie, String[] setCookie) {
        Req r = new Req(form);
        String token = path.equals("app_thirdlogin/login") ? "" : r.s("token");
        User me = users.get(sessions.get(token));
        if (me == null) {
            me = users.get(sessions.get(cookie));
            if (me != null) token = cookie;
        }
        JSONObject answer = new JSONObject();
        try {
            Object data = route(path, r, me, token, setCookie);
            if (data == NO_ROUTE) return null;
            answer.put("state", 0);
            answer.put("msg", "成功");
            if (data != null) answer.put("data", data);
        } catch (Refuse e) {
            answer.put("state", e.state);
            answer.put("msg", e.getMessage());
        }
        return answer;
    }

    private Object route(String path, Req r, User me, String token, String[] setCookie) {
        String phone = r.s("mphone");
        Goal g;
        User u;
        switch (path) {
            // ---- accounts ----
            case "app_common/reg_send_code":
                checkPhone(phone);
                if (byPhone(phone) != null) throw refuse("该手机号已注册");
                sendCode(phone, "reg");
                return null;
            case "app_common/reg_do":
                checkPhone(phone);
                if (byPhone(phone) != null) throw refuse("该手机号已注册");
                checkPassword(r.s("password"));
                useCode(phone, "reg", r.s("code"), true);
                return login(newUser(phone, r.s("password")), setCookie);
            case "app_common/mlogin_send_code":
                checkPhone(phone);
                sendCode(phone, "mlogin");
                return null;
            case "app_common/forget_send_code":
                registered(phone);
                sendCode(phone, "forget");
                return null;
            case "app_common/mlogin_do":
                // a code login of an unknown number registers it (without a password)
                checkPhone(phone);
                useCode(phone, "mlogin", r.s("code"), true);
                u = byPhone(phone);
                return login(u != null ? u : newUser(phone, null), setCookie);
            case "app_common/login":
                u = registered(phone);
                if (!r.s("password").equals(u.password)) throw refuse("密码错误");
                return login(u, setCookie);
            case "app_common/forget_do":
                u = registered(phone);
                checkPassword(r.s("password"));
                useCode(phone, "forget", r.s("code"), true);
                u.password = r.s("password");
                return null;
            case "app_common/tokenLogin":
                u = users.get(sessions.get(r.s("token")));
                if (u == null) throw new Refuse(-2, "登录已失效，请重新登录");
                setCookie[0] = r.s("token");
                return userJson(u, r.s("token"));
            case "app_thirdlogin/login": {
                String open = r.s("weChatOpenId").isEmpty() ? r.s("token") : r.s("weChatOpenId");
                if (r.s("thirdParty").isEmpty() || open.isEmpty()) throw refuse("第三方登录失败");
                String key = r.s("thirdParty") + ":" + open;
                u = null;
                for (User x : users.values()) if (key.equals(x.third)) u = x;
                if (u == null) {
                    u = newUser("", null);
                    u.third = key;
                    if (!r.s("nickname").isEmpty()) u.nickName = r.s("nickname");
                }
                return new JSONObject().fluentPut("token", session(u));
            }
            case "app_common/getUserInfo":
                u = users.get(r.s("userId"));
                if (u == null) throw refuse("用户不存在");
                return new JSONObject().fluentPut("userId", u.id).fluentPut("nickName", u.nickName)
                        .fluentPut("headPath", u.headPath).fluentPut("autograph", u.autograph);
            case "appu_user/getMyInfo":
                return userJson(need(me), token);
            case "appu_user/getMoneys":
                return new JSONObject().fluentPut("money", need(me).money).fluentPut("targetMoney", goalMoney(me));
            case "appu_user/updateInfo":
                need(me);
                if (!r.s("nickName").isEmpty()) me.nickName = r.s("nickName");
                if (!r.s("autograph").isEmpty()) me.autograph = r.s("autograph");
                if (!r.s("region").isEmpty()) me.region = r.s("region");
                if (!r.s("headPath").isEmpty()) me.headPath = r.s("headPath");
                return null;
            case "appu_user/getUploadUserHeadUrl":
                return uploadUrl(need(me), "user/head/");
            case "appu_user/bind_mphone_send_code":
                need(me);
                checkPhone(phone);
                if (byPhone(phone) != null) throw refuse("该手机号已被绑定");
                sendCode(phone, "bind");
                return null;
            case "appu_user/bind_mphone_do":
                need(me);
                checkPhone(phone);
                if (byPhone(phone) != null) throw refuse("该手机号已被绑定");
                useCode(phone, "bind", r.s("code"), true);
                me.phone = phone;
                return userJson(me, token);
            case "appu_user/changePayPass":
                checkPayPass(need(me), r.s("oldPass"), "原支付密码错误");
                me.payPass = checkPin(r.s("newPass"));
                return null;

            // ---- goals, public ----
            case "app_common/getImages":
                return new JSONObject().fluentPut("list", COVERS);
            case "app_common/getNowYearYield":
                return new JSONObject().fluentPut("yield", YIELD);
            case "app_common/GetBannerList": {
                JSONArray list = new JSONArray();
                for (String b : banners) list.add(new JSONObject().fluentPut("path", b));
                return new JSONObject().fluentPut("list", list);
            }
            case "app_common/getSysNotice": {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (int i = notices.size() - 1; i >= 0; i--) {
                    Object[] n = notices.get(i);
                    rows.add(new JSONObject().fluentPut("title", n[0]).fluentPut("content", n[1]).fluentPut("atime", n[2]));
                }
                return page(rows, r);
            }
            case "app_common/addFeedback":
                if (r.s("content").trim().isEmpty()) throw refuse("请输入反馈内容");
                feedback.add((me == null ? "" : me.id) + ": " + r.s("content") + (r.s("email").isEmpty() ? "" : " <" + r.s("email") + ">"));
                return null;
            case "app_common/getTargetDetails":
                return goalJson(goal(r.s("targetId")), me);
            case "app_common/getTargetContrailPager": {
                g = goal(r.s("targetId"));
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (int i = g.trail.size() - 1; i >= 0; i--) {
                    Trail t = g.trail.get(i);
                    User s = users.get(t.userId);
                    rows.add(new JSONObject().fluentPut("type", t.type).fluentPut("money", t.money).fluentPut("atime", t.atime)
                            .fluentPut("nickName", s.nickName).fluentPut("headPath", s.headPath));
                }
                return page(rows, r);
            }
            case "app_common/getTargetItemPager": {
                g = goal(r.s("targetId"));
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (int i = g.items.size() - 1; i >= 0; i--) {
                    Item it = g.items.get(i);
                    rows.add(new JSONObject().fluentPut("targetId", g.id).fluentPut("atime", it.atime)
                            .fluentPut("remark", it.remark).fluentPut("filePath", it.filePath));
                }
                return page(rows, r);
            }
            case "app_common/getTargetSupportPager": {
                g = goal(r.s("targetId"));
                List<Map.Entry<String, Long>> list = new ArrayList<Map.Entry<String, Long>>(g.supporters.entrySet());
                Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
                    @Override
                    public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
                        return b.getValue().compareTo(a.getValue());
                    }
                });
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (Map.Entry<String, Long> e : list) {
                    User s = users.get(e.getKey());
                    rows.add(new JSONObject().fluentPut("userId", s.id).fluentPut("nickName", s.nickName)
                            .fluentPut("headPath", s.headPath).fluentPut("money", e.getValue()));
                }
                return page(rows, r);
            }
            case "app_common/getTargetPagerByUser":
            case "app_common/getTopTargetPagerOrderByTopTime":
            case "app_common/getTopTargetPagerOrderByShowTime":
            case "app_common/searchTopTargetPager":
            case "appu_follow/getMyFollowTarget": {
                String text = r.s("text").trim();
                if (path.startsWith("app_common/search") && text.isEmpty()) throw refuse("请输入搜索内容");
                if (path.startsWith("appu_")) need(me);
                List<Goal> list = new ArrayList<Goal>();
                for (Goal x : goals.values()) {
                    if (path.endsWith("ByUser") && !x.owner.equals(r.s("userId"))) continue;
                    if (path.startsWith("app_common/search") && !x.remark.contains(text)) continue;
                    if (path.startsWith("appu_") && !me.follows.contains(x.owner)) continue;
                    list.add(0, x);
                }
                if (path.endsWith("ShowTime")) {
                    Collections.sort(list, new Comparator<Goal>() {
                        @Override
                        public int compare(Goal a, Goal b) {
                            return (b.praise.size() + b.supportCount) - (a.praise.size() + a.supportCount);
                        }
                    });
                }
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (Goal x : list) {
                    User o = users.get(x.owner);
                    rows.add(new JSONObject().fluentPut("targetId", x.id).fluentPut("owerId", o.id).fluentPut("owerNick", o.nickName)
                            .fluentPut("owerHead", o.headPath).fluentPut("owerAutograph", o.autograph).fluentPut("targetCover", x.cover)
                            .fluentPut("targetCWidth", x.coverW).fluentPut("targetCHeight", x.coverH).fluentPut("targetRemark", x.remark));
                }
                return page(rows, r);
            }

            // ---- goals, own ----
            case "appu_target/create": {
                need(me);
                long money = money(r.s("money"));
                int cycle = r.i("cycle", 0);
                if (r.s("targetRemark").trim().isEmpty()) throw refuse("请输入目标内容");
                if (money <= 0) throw refuse("请输入目标金额");
                if (cycle < 1 || cycle > 12) throw refuse("请选择目标周期");
                String cover = r.s("cover").isEmpty() ? COVERS[0] : r.s("cover");
                g = newGoal(me, r.s("targetRemark"), cover, r.i("coverWidth", 0), r.i("coverHeight", 0), money, cycle);
                return new JSONObject().fluentPut("targetId", g.id);
            }
            case "appu_target/addItem": {
                g = mine(need(me), r.s("targetId"));
                Item it = new Item();
                it.remark = r.s("content");
                it.filePath = r.s("filePath").isEmpty() ? null : r.s("filePath");
                return pay(me, g, money(r.s("money")), r.i("payType", -1), r.s("payPass"), r.s("bankNum"), it);
            }
            case "appu_target/supportTarget":
                g = goal(r.s("target"));
                if (g.owner.equals(need(me).id)) throw refuse("不能支持自己的目标");
                if (r.i("payType", -1) == 0) checkPayPass(me, r.s("payPass"), "支付密码错误");
                return pay(me, g, money(r.s("money")), r.i("payType", -1), r.s("payPass"), r.s("bankNum"), null);
            case "appu_target/closeTarget":
                g = mine(need(me), r.s("targetId"));
                check(g);
                if (g.tstate != 1) throw refuse("目标已结束");
                g.tstate = 2;
                return null;
            case "appu_target/drawTargetMoney":
                g = mine(need(me), r.s("targetId"));
                me.money += drawOut(g);
                return null;
            case "appu_target/addPariseTarget":
                if (!goal(r.s("targetId")).praise.add(need(me).id)) throw refuse("您已经点过赞了");
                return null;
            case "appu_target/cancelPariseTarget":
                if (!goal(r.s("targetId")).praise.remove(need(me).id)) throw refuse("您还没有点赞");
                return null;
            case "appu_target/updateCover":
                g = mine(need(me), r.s("targetId"));
                if (r.s("cover").isEmpty()) throw refuse("请选择封面");
                g.cover = r.s("cover");
                g.coverW = r.i("coverWidth", 0);
                g.coverH = r.i("coverHeight", 0);
                return null;
            case "appu_target/getUploadTargetCoverUrl":
                return uploadUrl(need(me), "target/cover/");
            case "appu_target/getUploadTargetItemUrl":
                return uploadUrl(need(me), "target/item/");
            case "appu_target/getMyTargetPager": {
                int type = r.i("type", 0);
                need(me);
                List<JSONObject> rows = new ArrayList<JSONObject>();
                List<Goal> list = new ArrayList<Goal>(goals.values());
                for (int i = list.size() - 1; i >= 0; i--) {
                    g = list.get(i);
                    if (!g.owner.equals(me.id)) continue;
                    check(g);
                    if (type == 0 && g.tstate != 1 || type == 2 && g.tstate == 1) continue;
                    rows.add(goalJson(g, me));
                }
                return page(rows, r);
            }

            // ---- collections, follows ----
            case "appu_collect/add":
                g = goal(r.s("collect"));
                if (g.owner.equals(need(me).id)) throw refuse("不能收藏自己的目标");
                if (me.collects.contains(g.id)) throw refuse("您已经收藏过了");
                me.collects.add(0, g.id);
                return null;
            case "appu_collect/del":
                if (!need(me).collects.remove(r.s("collect"))) throw refuse("您还没有收藏该目标");
                return null;
            case "appu_collect/getMyCollect": {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (String id : need(me).collects) rows.add(goalJson(goals.get(id), me).fluentPut("myCollect", true));
                return page(rows, r);
            }
            case "appu_follow/add":
                u = users.get(r.s("follow"));
                if (u == null) throw refuse("用户不存在");
                if (u == need(me)) throw refuse("不能关注自己");
                if (!me.follows.add(u.id)) throw refuse("您已经关注了该用户");
                return null;
            case "appu_follow/del":
                if (!need(me).follows.remove(r.s("follow"))) throw refuse("您还没有关注该用户");
                return null;
            case "appu_follow/check":
                if (!need(me).follows.contains(r.s("follow").isEmpty() ? r.s("userId") : r.s("follow"))) throw refuse("未关注");
                return null;
            case "appu_follow/getMyFollow": {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (String id : need(me).follows) {
                    u = users.get(id);
                    rows.add(0, new JSONObject().fluentPut("follow", u.id).fluentPut("nickName", u.nickName).fluentPut("userHead", u.headPath));
                }
                return page(rows, r);
            }

            // ---- bank cards, pay password ----
            case "appu_bankCard/getMyBandCards": {
                JSONArray list = new JSONArray();
                for (Card c : cards) if (c.owner.equals(need(me).id)) list.add(cardJson(c));
                return new JSONObject().fluentPut("cards", list);
            }
            case "appu_bankCard/faddBankCardOne":
            case "appu_bankCard/addBankCardOne": {
                boolean first = path.endsWith("faddBankCardOne");
                if (first && need(me).realAuth == 1) throw refuse("您已完成实名认证");
                if (!first && need(me).realAuth != 1) throw refuse("请先完成实名认证");
                Pending p = new Pending();
                p.first = first;
                p.name = first ? r.s("name").trim() : me.realName;
                p.idNum = first ? r.s("idNum").trim().toUpperCase() : me.idNum;
                p.cardNum = r.s("bankCardNum").replace(" ", "");
                p.phone = phone;
                if (first && p.name.isEmpty()) throw refuse("请输入持卡人姓名");
                if (first && !p.idNum.matches("\\d{17}[\\dX]|\\d{15}")) throw refuse("请输入正确的身份证号码");
                if (!p.cardNum.matches("\\d{12,19}")) throw refuse("请输入正确的银行卡号");
                if (card(null, p.cardNum) != null) throw refuse("该银行卡已被绑定");
                checkPhone(phone);
                pendingCards.put(me.id, p);
                sendCode(phone, "card");
                return null;
            }
            case "appu_bankCard/faddBankCardResendCode":
            case "appu_bankCard/addBankCardResendCode":
                sendCode(pending(need(me), path.contains("fadd")).phone, "card");
                return null;
            case "appu_bankCard/faddBankCardTwo":
                useCode(pending(need(me), true).phone, "card", r.s("code"), false);
                return null;
            case "appu_bankCard/faddBankCardThree": {
                Pending p = pending(need(me), true);
                useCode(p.phone, "card", r.s("code"), false);
                String pin = checkPin(r.s("payPass"));
                useCode(p.phone, "card", r.s("code"), true);
                newCard(me, p.cardNum);
                me.realName = p.name;
                me.idNum = p.idNum;
                me.payPass = pin;
                me.realAuth = 1;
                pendingCards.remove(me.id);
                return null;
            }
            case "appu_bankCard/addBankCardTwo": {
                Pending p = pending(need(me), false);
                useCode(p.phone, "card", r.s("code"), true);
                newCard(me, p.cardNum);
                pendingCards.remove(me.id);
                return null;
            }
            case "appu_bankCard/removeBankCard":
            case "bankCard/delete":
                cards.remove(card(need(me), r.s("cardNum")));
                return null;
            case "appu_bankCard/forgetPayPassOne":
            case "appu_bankCard/forgetPayPassTwo":
                card(need(me), r.s("bankCardNum").replace(" ", ""));
                if (me.idNum == null || !me.idNum.equalsIgnoreCase(r.s("idNum").trim())) throw refuse("身份证号码不正确");
                if (path.endsWith("Two")) me.payPass = checkPin(r.s("payPass"));
                return null;

            // ---- orders ----
            case "appu_order/createUnsPayDrawMoneyOrder": {
                long amount = money(r.s("amount"));
                if (amount <= 0) throw refuse("请输入提现金额");
                card(need(me), r.s("bankCardNum"));
                checkPayPass(me, r.s("payPass"), "支付密码错误");
                if (amount > me.money) throw refuse("余额不足");
                me.money -= amount;
                order(me, "UnsPayDrawMoney", amount, true);
                return null;
            }
            case "appu_order/createUnsPayDrawMoneyOrderToTarget":
                g = mine(need(me), r.s("target"));
                card(me, r.s("bankCardNum"));
                checkPayPass(me, r.s("payPass"), "支付密码错误");
                order(me, "UnsPayDrawMoneyToTarget", drawOut(g), true);
                return null;
            case "appu_order/createPingPlusRechargeOrder":
                need(me);
                if (r.i("payType", -1) != 1 && r.i("payType", -1) != 2) throw refuse("请选择支付方式");
                return pingOrder(me, "PingPlusRecharge", positive(r.s("amount")), r.i("payType", -1));
            case "appu_order/createUnsPayRechargeOrder": {
                long amount = positive(r.s("amount"));
                card(need(me), r.s("bankCardNum"));
                order(me, "UnsPayRecharge", amount, false);
                return null;
            }
            default:
                return NO_ROUTE;
        }
    }

    // ---- rules ----

    JSONObject pay(User me, Goal g, long amount, int payType, String payPass, String bankNum, Item item) {
        check(g);
        if (g.tstate != 1) throw refuse("目标已结束");
        if (amount <= 0) throw refuse("金额不能为0");
        String kind = item != null ? "AddItem" : "Support";
        if (payType == 0) {
            if (!payPass.isEmpty()) checkPayPass(me, payPass, "支付密码错误");
            if (amount > me.money) throw refuse("余额不足");
            me.money -= amount;
            g.nowMoney += amount;
            Trail t = new Trail();
            t.type = item != null ? 1 : 2;
            t.money = amount;
            t.atime = System.currentTimeMillis();
            t.userId = me.id;
            g.trail.add(t);
            if (item != null) {
                item.atime = t.atime;
                g.items.add(item);
            } else {
                Long sum = g.supporters.get(me.id);
                g.supporters.put(me.id, (sum == null ? 0 : sum) + amount);
                g.supportCount++;
            }
            check(g);
            return null;
        } else if (payType == 1 || payType == 2) {
            return pingOrder(me, "PingPlus" + kind, amount, payType);
        } else if (payType == 3) {
            card(me, bankNum);
            if (!payPass.isEmpty()) checkPayPass(me, payPass, "支付密码错误");
            order(me, "UnsPay" + kind, amount, false);
            return null;
        }
        throw refuse("请选择支付方式");
    }

    /** Completes a running goal that reached its money or its cycle, crediting the system reward once. */
    void check(Goal g) {
        if (g.tstate != 1) return;
        long now = System.currentTimeMillis();
        if (g.nowMoney < g.target && now < g.ctime + g.cycle * 30 * DAY) return;
        long reward = Math.round(g.nowMoney * (double) YIELD * g.cycle * 30 / 365);
        if (reward > 0) {
            g.nowMoney += reward;
            g.profit += reward;
            g.profits.add(new long[]{reward, now});
        }
        g.tstate = 3;
    }

    /** Marks a finished goal's money as moved out; returns the amount. */
    private long drawOut(Goal g) {
        check(g);
        if (g.tstate == 1) throw refuse("目标进行中，请先终止目标");
        if (g.tstate > 3) throw refuse("资金已转出");
        if (g.nowMoney <= 0) throw refuse("暂无可转出资金");
        g.tstate = g.tstate == 2 ? 5 : 4;
        return g.nowMoney;
    }

    private JSONObject pingOrder(User me, String kind, long amount, int payType) {
        Order o = order(me, kind, amount, false);
        JSONObject charge = new JSONObject().fluentPut("id", "ch_" + o.no).fluentPut("object", "charge").fluentPut("order_no", o.no)
                .fluentPut("amount", amount).fluentPut("channel", payType == 1 ? "alipay" : "wx").fluentPut("paid", false).fluentPut("livemode", false);
        return new JSONObject().fluentPut("pingJson", charge.toJSONString());
    }

    private Order order(User me, String kind, long amount, boolean paid) {
        Order o = new Order();
        o.no = String.format("%d%06d", System.currentTimeMillis(), nextOrder++);
        o.kind = kind;
        o.owner = me.id;
        o.amount = amount;
        o.paid = paid;
        orders.add(o);
        return o;
    }

    private void checkPayPass(User me, String pwd, String wrong) {
        if (me.payPass == null) throw refuse("请先设置支付密码");
        if (pwd.isEmpty()) throw refuse("请输入支付密码");
        if (!me.payPass.equals(pwd)) throw refuse(wrong);
    }

    private static String checkPin(String pin) {
        if (!pin.matches("\\d{6}")) throw refuse("支付密码为6位数字");
        return pin;
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw refuse("手机号码错误");
    }

    private static void checkPassword(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) throw refuse("密码为6-20位");
    }

    private void sendCode(String phone, String purpose) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.time = System.currentTimeMillis();
        c.seq = nextCode++;
        codes.put(phone + "/" + purpose, c);
        System.out.println("[backend] SMS code for " + phone + " (" + purpose + "): " + c.code);
    }

    private void useCode(String phone, String purpose, String code, boolean consume) {
        if (code.isEmpty()) throw refuse("请输入验证码");
        Code c = codes.get(phone + "/" + purpose);
        if (c == null || !c.code.equals(code)) throw refuse("验证码错误");
        if (System.currentTimeMillis() - c.time > CODE_LIFE) {
            codes.remove(phone + "/" + purpose);
            throw refuse("验证码已过期，请重新获取");
        }
        if (consume) codes.remove(phone + "/" + purpose);
    }

    String latestCode(String phone) {
        Code best = null;
        for (Map.Entry<String, Code> e : codes.entrySet()) {
            if (e.getKey().startsWith(phone + "/") && (best == null || e.getValue().seq > best.seq)) best = e.getValue();
        }
        return best == null ? null : best.code;
    }

    private Pending pending(User me, boolean first) {
        Pending p = pendingCards.get(me.id);
        if (p == null || p.first != first) throw refuse("请重新填写银行卡信息");
        return p;
    }

    /** The card with that number; with an owner given, it must be that owner's. */
    private Card card(User owner, String num) {
        for (Card c : cards) {
            if (c.num.equals(num) && (owner == null || c.owner.equals(owner.id))) return c;
        }
        if (owner == null) return null;
        throw refuse(num.isEmpty() ? "请选择银行卡" : "银行卡不存在");
    }

    // ---- state helpers ----

    User byPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    private User registered(String phone) {
        checkPhone(phone);
        User u = byPhone(phone);
        if (u == null) throw refuse("该手机号未注册");
        return u;
    }

    User newUser(String phone, String password) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.phone = phone;
        u.password = password;
        u.nickName = "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : u.id);
        u.rcToken = "rc" + uid();
        users.put(u.id, u);
        return u;
    }

    Goal newGoal(User owner, String remark, String cover, int w, int h, long target, int cycle) {
        Goal g = new Goal();
        g.id = String.valueOf(nextGoal++);
        g.owner = owner.id;
        g.remark = remark;
        g.cover = cover;
        g.coverW = w;
        g.coverH = h;
        g.target = target;
        g.cycle = cycle;
        g.ctime = System.currentTimeMillis();
        Trail start = new Trail();
        start.type = 4;
        start.atime = g.ctime;
        start.userId = owner.id;
        g.trail.add(start);
        goals.put(g.id, g);
        return g;
    }

    void newCard(User owner, String num) {
        Card c = new Card();
        c.num = num;
        c.owner = owner.id;
        cards.add(c);
    }

    boolean upload(String key, byte[] data) {
        if (!uploadKeys.contains(key)) return false;
        files.put(key, data);
        return true;
    }

    private JSONObject uploadUrl(User me, String prefix) {
        String key = prefix + me.id + "/" + uid();
        uploadKeys.add(key);
        return new JSONObject().fluentPut("url", base + "upload/" + key).fluentPut("key", key);
    }

    private static User need(User me) {
        if (me == null) throw new Refuse(-2, "请先登录");
        return me;
    }

    private Goal goal(String id) {
        Goal g = goals.get(id);
        if (g == null) throw refuse("目标不存在");
        return g;
    }

    private Goal mine(User me, String id) {
        Goal g = goal(id);
        if (!g.owner.equals(me.id)) throw refuse("这不是您的目标");
        return g;
    }

    private long goalMoney(User me) {
        long sum = 0;
        for (Goal g : goals.values()) {
            check(g);
            if (g.owner.equals(me.id) && g.tstate <= 3) sum += g.nowMoney;
        }
        return sum;
    }

    private static Refuse refuse(String msg) {
        return new Refuse(-1, msg);
    }

    /** An amount in fen: a whole number ("1250" or "1250.0"); a fraction of a fen is refused. */
    private static long money(String s) {
        if (s.trim().isEmpty()) return 0;
        try {
            return new BigDecimal(s.trim()).stripTrailingZeros().longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw refuse("金额格式错误");
        }
    }

    private static long positive(String s) {
        long m = money(s);
        if (m <= 0) throw refuse("金额不能为0");
        return m;
    }

    // ---- JSON shapes (property names = the app's bean properties) ----

    private JSONObject login(User u, String[] setCookie) {
        setCookie[0] = session(u);
        return userJson(u, setCookie[0]);
    }

    private String session(User u) {
        String token = uid();
        sessions.put(token, u.id);
        return token;
    }

    private static String uid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private JSONObject userJson(User u, String token) {
        return new JSONObject().fluentPut("userId", u.id).fluentPut("token", token).fluentPut("rcToken", u.rcToken)
                .fluentPut("nickName", u.nickName).fluentPut("headPath", u.headPath).fluentPut("mphone", u.phone)
                .fluentPut("region", u.region).fluentPut("autograph", u.autograph).fluentPut("realAuth", u.realAuth)
                .fluentPut("money", u.money).fluentPut("targetMoney", goalMoney(u));
    }

    private JSONObject goalJson(Goal g, User viewer) {
        check(g);
        User o = users.get(g.owner);
        long supportMoney = 0;
        for (Long m : g.supporters.values()) supportMoney += m;
        JSONArray profits = new JSONArray();
        for (long[] p : g.profits) profits.add(new JSONObject().fluentPut("money", p[0]).fluentPut("atime", p[1]));
        return new JSONObject().fluentPut("targetId", g.id).fluentPut("cover", g.cover).fluentPut("targetRemark", g.remark)
                .fluentPut("coverWidth", g.coverW).fluentPut("coverHeight", g.coverH)
                .fluentPut("state", g.tstate == 1 ? 1 : g.tstate <= 3 ? 2 : 3)
                .fluentPut("targetMoney", g.target).fluentPut("nowMoney", g.nowMoney).fluentPut("countNum", g.supportCount)
                .fluentPut("owerNick", o.nickName).fluentPut("owerHead", o.headPath)
                .fluentPut("collect", viewer != null && viewer.collects.contains(g.id))
                .fluentPut("parise", viewer != null && g.praise.contains(viewer.id)).fluentPut("myCollect", false)
                .fluentPut("creater", g.owner).fluentPut("targetCycle", g.cycle).fluentPut("praiseTime", g.praise.size())
                .fluentPut("supportTime", g.supportCount).fluentPut("tstate", g.tstate).fluentPut("supportMoney", supportMoney)
                .fluentPut("profitMoney", g.profit).fluentPut("profitList", profits).fluentPut("ctime", g.ctime);
    }

    private JSONObject cardJson(Card c) {
        String[] bank = BANKS[BANKS.length - 1];
        for (String[] b : BANKS) if (c.num.startsWith(b[0])) bank = b;
        return new JSONObject().fluentPut("cardNum", c.num).fluentPut("subCardNum", c.num.substring(c.num.length() - 4))
                .fluentPut("bankName", bank[1]).fluentPut("bankLogo", base + "files/sys/bank/" + bank[0]).fluentPut("cardtype", bank[3]);
    }

    private static JSONObject page(List<JSONObject> all, Req r) {
        int rows = r.i("rows", 0);
        int page = Math.max(1, r.i("page", 1));
        List<JSONObject> part = all;
        if (rows > 0) {
            int from = Math.min(all.size(), (page - 1) * rows);
            part = all.subList(from, Math.min(all.size(), from + rows));
        }
        return new JSONObject().fluentPut("rows", new JSONArray(new ArrayList<Object>(part))).fluentPut("total", all.size());
    }

    /** A solid-colour RGB PNG, built by hand (no javax.imageio, which a sandbox classloader may not offer). */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            byte[] line = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                line[1 + x * 3] = (byte) (rgb >> 16);
                line[2 + x * 3] = (byte) (rgb >> 8);
                line[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(line);
            z.close();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(head);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", head.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** The posted form fields; a missing field or the text "null" reads as "". */
    static final class Req {
        private final Map<String, String> f;

        Req(Map<String, String> f) {
            this.f = f;
        }

        String s(String name) {
            String v = f.get(name);
            return v == null || v.equals("null") ? "" : v;
        }

        int i(String name, int def) {
            String v = s(name).replaceAll("[^0-9-]", "");
            try {
                return v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }
}

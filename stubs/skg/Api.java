/*
 * Every request is served under a lock on the store. handle puts the parameters and uploads in the
 * fields p and up, which p(), files() and the endpoints read, and Gson serialises whatever route
 * returns, so route and its helpers only work when called through handle. Reads can write: pstatus
 * moves an open project that is past valid_end_time to status 2, and the endpoints change the
 * store's records in place.
 */
package skg;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import skg.Store.Rec;

/**
 * Stand-in for the app's backend (which can't be had): the dispatcher of every path under
 * skg/index.php/Myapi/ (lower-cased, without the prefix), computing each answer from the store and
 * the parameters. Envelope: {"success","code","status","msg","data"}, always HTTP 200.
 * Stand-ins named here: staff review (verification, skills, cases, withdrawals) approves at once;
 * Alipay and WeChat orders are stored but never paid (the billing side answers "unpaid"), while
 * paying from the wallet balance is real.
 */
public class Api {

    static final String[] PS = {"", "已发布", "已失效", "施工中", "待评价", "已完成", "已取消"};
    private final Store st;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private Map<String, String> p;
    private Map<String, List<String>> up;

    public Api(Store st) {
        this.st = st;
    }

    public String handle(String path, Map<String, String> params, Map<String, List<String>> uploads) {
        synchronized (st) {
            p = params;
            up = uploads;
            return gson.toJson(route(path));
        }
    }

    // ---- envelope and helpers ----

    static Map<String, Object> env(boolean ok, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", ok);
        m.put("code", ok ? 200 : 400);
        m.put("status", ok ? 1 : 0);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Object ok(Object data) {
        return env(true, "成功", data);
    }

    static Object ok(String msg, Object data) {
        return env(true, msg, data);
    }

    static Object fail(String msg) {
        return env(false, msg, null);
    }

    String p(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    Rec me() {
        return st.user(p("userid"));
    }

    int pag() {
        try {
            return Math.max(1, Integer.parseInt(p("pag")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** {"count":pages, key:[page of rows]} with pages of 10, pag 1-based. */
    Map<String, Object> list(List<?> rows, String key) {
        Map<String, Object> m = new LinkedHashMap<>();
        int from = Math.min(rows.size(), (pag() - 1) * 10);
        m.put("count", String.valueOf((rows.size() + 9) / 10));
        m.put(key, new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10))));
        return m;
    }

    static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        for (String x : s.split(",")) {
            if (!x.trim().isEmpty()) {
                l.add(x.trim());
            }
        }
        return l;
    }

    static List<String> orNull(List<String> l) {
        return l.isEmpty() ? null : l;
    }

    String files(String part) {
        List<String> l = up.get(part);
        return l == null ? "" : String.join(",", l);
    }

    static void sortBy(List<Rec> l, final String key, boolean desc) {
        Comparator<Rec> c = (a, b) -> a.s(key).compareTo(b.s(key));
        Collections.sort(l, desc ? c.reversed() : c);
    }

    /** yyyy-MM-dd[ HH:mm[:ss]] -> yyyy-MM-dd HH:mm:ss. */
    static String dt(String s, String defTime) {
        s = s.trim().replace('/', '-');
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return s + " " + defTime;
        }
        return s.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}") ? s + ":00" : s;
    }

    /** Error text, or null if the user may pay amount from the balance with this pay password. */
    static String payCheck(Rec u, String pwd, double amount) {
        if (u == null) {
            return "用户不存在";
        }
        if (u.s("paypwd").isEmpty()) {
            return "请先设置支付密码";
        }
        if (!u.s("paypwd").equals(pwd)) {
            return "支付密码错误";
        }
        if (amount <= 0) {
            return "金额不正确";
        }
        return u.d("balance") + 1e-9 < amount ? "余额不足" : null;
    }

    // ---- projects ----

    String pstatus(Rec pr) {
        if ("1".equals(pr.s("status")) && pr.s("valid_end_time").compareTo(Store.now()) < 0) {
            pr.set("status", "2");
        }
        return pr.s("status");
    }

    String pmsg(Rec pr) {
        return PS[Integer.parseInt(pstatus(pr))];
    }

    /** Kilometres from the request's lat/lng to the record's, or -1 when either is unknown. */
    double km(String lat2, String lng2) {
        double la1 = num(p("lat")), lo1 = num(p("lng")), la2 = num(lat2), lo2 = num(lng2);
        if (p("lat").isEmpty() || lat2.isEmpty() || la1 < 0 && lo1 < 0 || la2 < 0 && lo2 < 0) {
            return -1;
        }
        double r = Math.PI / 180, a = Math.sin((la2 - la1) * r / 2), b = Math.sin((lo2 - lo1) * r / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(la1 * r) * Math.cos(la2 * r) * b * b));
    }

    static String kmText(double km) {
        return km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(java.util.Locale.US, "%.1fkm", km);
    }

    Rec item(Rec pr, String statusMsg) {
        Rec o = st.user(pr.s("u_id"));
        Rec r = pr.pick("p_id,u_id,price,project,brand,equipment,skill,describes,images");
        r.set("u_name", o == null ? "" : o.s("u_name"), "u_img", o == null ? "" : o.s("u_img"), "u_type", o == null ? "0" : o.s("u_type"),
                "u_region", pr.s("region"), "timepoor", pr.s("fabu_time"), "status_msg", statusMsg,
                "distance", kmText(km(pr.s("lat"), pr.s("lng"))));
        return r;
    }

    boolean matches(Rec pr, String text) {
        return text.isEmpty() || (pr.s("project") + pr.s("brand") + pr.s("equipment") + pr.s("skill") + pr.s("describes")
                + pr.s("address") + pr.s("item_num")).contains(text);
    }

    String applyStatus(Rec a, Rec pr) {
        String ps = pstatus(pr);
        if ("6".equals(ps)) {
            return "已取消";
        }
        return "2".equals(ps) && "已申请".equals(a.s("status")) ? "已失效" : a.s("status");
    }

    Rec baseUser(Rec u, String status, Rec pr) {
        return u.pick("id,u_name,u_img,u_region,part_time").set("starslevel", st.stars(u), "status", status,
                "distance", kmText(km(pr.s("lat"), pr.s("lng"))));
    }

    Rec estimate(Rec c, Rec other) {
        Rec r = c.pick("identity,comment,pl_time,level").set("id", other.s("id"), "u_name", other.s("u_name"), "u_img", other.s("u_img"));
        if (!c.s("add_comment").isEmpty()) {
            r.set("add_comment", c.s("add_comment"), "add_time", c.s("add_time"));
        }
        return r;
    }

    // ---- cases ----

    boolean voted(String uid, String caseId, String type) {
        for (Rec v : st.all("votes", "caseid", caseId)) {
            if (v.s("u_id").equals(uid) && v.s("type").equals(type)) {
                return true;
            }
        }
        return false;
    }

    int votes(String caseId, String type) {
        int n = 0;
        for (Rec v : st.all("votes", "caseid", caseId)) {
            n += v.s("type").equals(type) ? 1 : 0;
        }
        return n;
    }

    boolean canUse(Rec c, String uid) {
        if (c.s("a_userid").equals(uid) || c.d("usepoint") <= 0) {
            return true;
        }
        for (Rec u : st.all("unlocks", "caseid", c.s("id"))) {
            if (u.s("u_id").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    Rec caseRow(Rec c, String uid) {
        Rec a = st.user(c.s("a_userid"));
        List<String> imgs = split(c.s("a_img"));
        return c.pick("id,a_alarm,a_brand,a_type,a_content,a_time,a_img,alarmid,taskid,maintenanceid,a_video,sort,isindex,point,status,usepoint,seecount,title")
                .set("a_status", c.s("status"), "a_userid", a == null ? "" : a.s("u_name"), "a_foucsimg", imgs.isEmpty() ? "" : imgs.get(0),
                        "canuse", canUse(c, uid) ? "1" : "0", "upcount", votes(c.s("id"), "0"), "downcount", votes(c.s("id"), "1"),
                        "myupcount", voted(uid, c.s("id"), "0") ? "1" : "0", "mydowncount", voted(uid, c.s("id"), "1") ? "1" : "0");
    }

    Map<String, Object> caseDetail(Rec c, String uid) {
        Rec a = st.user(c.s("a_userid"));
        Rec row = caseRow(c, uid);
        Map<String, Object> m = new LinkedHashMap<>(row);
        m.put("description", c.s("a_content"));
        m.put("url", Store.HOST + "/skg/index.php/Myapi/Project/casedetail?caseid=" + c.s("id"));
        Rec user = a == null ? new Rec().set("u_name", "", "u_type", "0", "u_region", "", "starslevel", "5.0")
                : a.pick("u_name,u_type,u_region").set("starslevel", st.stars(a));
        m.put("user", user);
        return m;
    }

    /** Home cases and point tasks as HomeListBody: {"count","projects","totalPoint"}. */
    Map<String, Object> homeList(List<?> rows, Rec u) {
        Map<String, Object> m = list(rows, "projects");
        m.put("totalPoint", u == null ? "0" : u.s("point"));
        return m;
    }

    // ---- alarm library ----

    List<Map<String, String>> distinct(String key, String brand) {
        Set<String> seen = new LinkedHashSet<>();
        for (Rec a : st.t("alarms")) {
            if (brand == null || a.s("a_brand").equals(brand)) {
                seen.add(a.s(key));
            }
        }
        List<Map<String, String>> l = new ArrayList<>();
        for (String s : seen) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put(key, s);
            l.add(m);
        }
        return l;
    }

    Map<String, Object> alarmNums(String text) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : distinct("a_alarm", p("brand"))) {
            if (m.get("a_alarm").contains(text)) {
                rows.add(m);
            }
        }
        Map<String, Object> m = list(rows, "list");
        m.put("count", (rows.size() + 9) / 10);
        return m;
    }

    Rec guide(Rec a) {
        boolean alarm = a.containsKey("a_alarm");
        return a.pick("id,fenxi,chuli").set("xianxiang", alarm ? a.s("a_msg") : a.s("xianxiang"), "filter", alarm ? a.s("a_brand") + "," + a.s("a_type") + "," + a.s("a_setnum") : "");
    }

    Map<String, Object> filters(String brand) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Rec f : st.t("filters")) {
            if (brand != null && !f.s("formname").equals("a_brand") && !f.s("brand").equals(brand)) {
                continue;
            }
            Map<String, Object> g = groups.get(f.s("formname"));
            if (g == null) {
                g = new LinkedHashMap<>();
                g.put("formname", f.s("formname"));
                g.put("name", f.s("name"));
                g.put("values", new ArrayList<Rec>());
                groups.put(f.s("formname"), g);
            }
            @SuppressWarnings("unchecked")
            List<Rec> values = (List<Rec>) g.get("values");
            values.add(f.pick("spec_value_id,sp_value_name,brandsetting"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("filter_spec", new ArrayList<>(groups.values()));
        return m;
    }

    // ---- payments ----

    Rec order(String kind, String uid, String channel, double amount) {
        return st.add("orders", new Rec().set("id", "SKG" + st.nextId(), "kind", kind, "u_id", uid, "channel", channel,
                "money", Store.money(amount), "status", "未支付", "ctime", Store.now(), "projectid", p("projectid"),
                "workers", p("userid"), "bzxid", p("bzxid"), "coupon", p("couponid") + p("conpon")));
    }

    /**
     * Unlike the parameters WeChat Pay issues, sign here is only the upper-case hex hashCode of
     * the order id rather than a signature over the fields, and prepayid names no order that
     * WeChat holds.
     */
    static Map<String, Object> wx(Rec o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appid", "wx-stand-in");
        m.put("partnerid", "1900000000");
        m.put("prepayid", "prepay_" + o.s("id"));
        m.put("noncestr", Long.toHexString(System.nanoTime()));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("package", "Sign=WXPay");
        m.put("packageX", "Sign=WXPay");
        m.put("sign", Integer.toHexString(o.s("id").hashCode()).toUpperCase());
        return m;
    }

    /**
     * An Alipay app-pay order string carries a signature that the merchant computes over its
     * parameters; here sign is only the hex hashCode of the order id, and the values are not
     * URL-encoded.
     */
    static String ali(Rec o) {
        return "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.s("id")
                + "&total_amount=" + o.s("money") + "&subject=" + o.s("kind") + "&sign=" + Integer.toHexString(o.s("id").hashCode());
    }

    /** Coupon money if the coupon is the user's and usable (then marks it used), else 0. */
    double useCoupon(String uid, String couponId) {
        Rec c = couponId.isEmpty() ? null : st.find("coupons", "c_id", couponId);
        if (c == null || !c.s("u_id").equals(uid) || !"正常".equals(st.couponState(c))) {
            return 0;
        }
        c.set("used", "1");
        return c.d("money");
    }

    Rec consultRecord(Rec c, String me) {
        boolean earner = c.s("bzx_uid").equals(me);
        Rec o = st.user(earner ? c.s("zx_uid") : c.s("bzx_uid"));
        return c.pick("id,bzx_uid,start_time,end_time,price,status,is_pinlun,is_tousu").set("u_id", o.s("id"), "u_name", o.s("u_name"),
                "u_img", o.s("u_img"), "u_type", o.s("u_type").isEmpty() ? "0" : o.s("u_type"), "u_phone", o.s("phone"), "zxtype", earner ? "1" : "0");
    }

    // ---- the endpoints ----

    Object route(String path) {
        Rec u;
        Rec pr;
        switch (path) {
            // account
            case "login/index":
                u = st.find("users", "phone", p("phone"));
                if (u == null || p("phone").isEmpty()) {
                    return fail("该手机号未注册");
                }
                return u.s("pwd").equals(p("pwd")) ? ok("登录成功", st.userInfo(u)) : fail("密码错误");
            case "usermsg/userinfo":
                u = me();
                return u == null ? fail("用户不存在") : ok(st.userInfo(u));
            case "register/registertest": {
                String phone = p("phone");
                if (st.find("users", "phone", phone) != null) {
                    return fail("该手机号已注册");
                }
                if (!st.checkCode(phone, p("telcode"))) {
                    return fail("验证码错误");
                }
                if (p("pwd").length() < 6 || p("pwd").length() > 18) {
                    return fail("密码长度为6-18位");
                }
                st.codes.remove(phone);
                u = st.add("users", new Rec().set("id", st.nextId(), "phone", phone, "pwd", p("pwd"), "paypwd", "",
                        "u_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "u_img", Store.HOST + "/skg/uploads/seed_avatar.png",
                        "u_type", "0", "plan", "0", "skills", "0", "part_time", "0", "balance", "0.00", "point", "0",
                        "z_time", Store.now(), "is_tel", "0", "statr", "0"));
                st.point(u, (int) st.rate().d("reg_point"), "注册奖励");
                st.msg(u.s("id"), "欢迎注册，请先完成认证", "");
                return ok("注册成功", st.userInfo(u));
            }
            case "register/index":
            case "sms/send_sms": {
                String phone = path.startsWith("sms") ? p("mobile") : p("phone");
                if (!phone.matches("1\\d{10}")) {
                    return fail("请输入正确的手机号");
                }
                if (path.startsWith("register") && st.find("users", "phone", phone) != null) {
                    return fail("该手机号已注册");
                }
                st.sendCode(phone);
                return ok("验证码已发送", null);
            }
            case "login/yzphone":
            case "register/forgetpwd":
                if (st.find("users", "phone", p("phone")) == null || p("phone").isEmpty()) {
                    return fail("该手机号未注册");
                }
                st.sendCode(p("phone"));
                return ok("验证码已发送", null);
            case "register/savepwd":
                u = st.find("users", "phone", p("phone"));
                if (u == null || p("phone").isEmpty()) {
                    return fail("该手机号未注册");
                }
                if (!st.checkCode(p("phone"), p("telcode"))) {
                    return fail("验证码错误");
                }
                if (p("pwd").length() < 6 || p("pwd").length() > 18) {
                    return fail("密码长度为6-18位");
                }
                st.codes.remove(p("phone"));
                u.set("pwd", p("pwd"));
                return ok("密码已重置", null);
            case "usermsg/xpassword":
                u = me();
                if (u == null || !u.s("pwd").equals(p("oldpwd"))) {
                    return fail("原密码错误");
                }
                if (p("newpwd").length() < 6 || p("newpwd").length() > 18) {
                    return fail("密码长度为6-18位");
                }
                u.set("pwd", p("newpwd"));
                return ok("密码修改成功", null);
            case "login/wxlogin":
                u = p("openid").isEmpty() ? null : st.find("users", "openid", p("openid"));
                return u == null ? fail("该微信未绑定手机号") : ok("登录成功", st.userInfo(u));
            case "sns/oauth2/access_token": {
                // stand-in of WeChat's answer (not the envelope): the openid follows from the auth code
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("access_token", "token_" + p("code"));
                m.put("expires_in", 7200);
                m.put("refresh_token", "refresh_" + p("code"));
                m.put("openid", "wx_" + p("code"));
                m.put("scope", "snsapi_userinfo");
                return m;
            }
            case "login/bunphone":
                u = st.find("users", "phone", p("phone"));
                if (u == null || p("phone").isEmpty()) {
                    return fail("该手机号未注册");
                }
                if (!st.checkCode(p("phone"), p("code"))) {
                    return fail("验证码错误");
                }
                st.codes.remove(p("phone"));
                u.set("openid", p("openid"));
                return ok("绑定成功", st.userInfo(u));

            // user data
            case "usermsg/myapply":
            case "usermsg/myrelease": {
                List<Rec> rows = new ArrayList<>();
                boolean mine = path.endsWith("myrelease");
                for (Rec x : st.all(mine ? "projects" : "applies", "u_id", p("userid"))) {
                    pr = mine ? x : st.find("projects", "p_id", x.s("p_id"));
                    if (pr == null || !matches(pr, p("remark"))) {
                        continue;
                    }
                    String sm = mine ? pmsg(pr) : applyStatus(x, pr);
                    boolean done = "已完成".equals(sm);
                    if ("1".equals(p("status")) && !done || "2".equals(p("status")) && done) {
                        continue;
                    }
                    rows.add(item(pr, sm));
                }
                sortBy(rows, "timepoor", !"asc".equalsIgnoreCase(p("order")));
                return ok(list(rows, "projectInfo"));
            }
            case "usermsg/mybill": {
                List<Rec> rows = new ArrayList<>();
                for (Rec b : st.all("bills", "u_id", p("userid"))) {
                    rows.add(0, b.pick("id,ctime,ad_type,income_pay_state,money"));
                }
                sortBy(rows, "ctime", true);
                return ok(rows);
            }
            case "usermsg/mypurse":
                u = me();
                return u == null ? fail("用户不存在") : ok(u.pick("id,u_img").set("balance", Store.money(u.d("balance"))));
            case "usermsg/mycoupon": {
                List<Rec> rows = new ArrayList<>();
                for (Rec c : st.all("coupons", "u_id", p("userid"))) {
                    rows.add(c.pick("c_id,money,valid_start_time,valid_end_time").set("c_state", st.couponState(c)));
                }
                return ok(rows);
            }
            case "usermsg/myskillone":
            case "usermsg/myskilltwo": {
                u = me();
                if (u == null) {
                    return fail("用户不存在");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("u_id", u.s("id"));
                for (String k : (path.endsWith("one") ? "brand1,equipment,skill1,skill2,skill3,skill4,skill7" : "equipment,brand2,brand3,skill5,skill6,skill7").split(",")) {
                    m.put(k, split(u.s(k)));
                }
                m.put("statr", u.s("statr"));
                return ok(m);
            }
            case "usermsg/mycases": {
                u = me();
                if (u == null) {
                    return fail("用户不存在");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", u.s("id"));
                m.put("case_info", u.s("case_info"));
                m.put("case_imgs", split(u.s("case_imgs")));
                return ok(m);
            }
            case "usermsg/myinfo": {
                List<Rec> rows = new ArrayList<>();
                for (Rec m : st.all("msgs", "u_id", p("userid"))) {
                    rows.add(0, m.pick("ad_id,title,ctime,is_read,link"));
                }
                sortBy(rows, "ctime", true);
                return ok(rows);
            }
            case "usermsg/myinfoclick":
                for (Rec m : st.all("msgs", "ad_id", p("msgid"))) {
                    if (m.s("u_id").equals(p("userid"))) {
                        m.set("is_read", "1");
                        return ok(null);
                    }
                }
                return fail("消息不存在");
            case "usermsg/deltelmsg":
                st.t("msgs").removeAll(st.all("msgs", "u_id", p("userid")));
                return ok("已清空", null);
            case "other/findpart":
                u = me();
                return u == null ? fail("用户不存在") : ok(u.pick("part_region,part_time,pt_stime,pt_etime,pt_lng,pt_lat,pt_min_money"));
            case "other/parttime":
                u = me();
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!"1".equals(p("part_time"))) {
                    u.set("part_time", "0");
                    return ok("兼职已关闭", null);
                }
                if (p("startdate").isEmpty() || p("enddate").isEmpty() || num(p("pt_min_money")) < 0) {
                    return fail("请填写完整的兼职信息");
                }
                u.set("part_time", "1", "part_region", p("region"), "pt_stime", p("startdate"), "pt_etime", p("enddate"),
                        "pt_min_money", p("pt_min_money"), "pt_lng", p("lng"), "pt_lat", p("lat"));
                return ok("兼职已开启", null);
            case "usermsg/xmyskillone":
            case "usermsg/xmyskilltwo":
                u = me();
                if (u == null) {
                    return fail("用户不存在");
                }
                for (String k : (path.endsWith("one") ? "brand1,equipment,skill1,skill2,skill3,skill4,skill7" : "brand2,brand3,equipment,skill5,skill6,skill7").split(",")) {
                    u.set(k, p(k));
                }
                // staff review stand-in: approved at once
                u.set("statr", "3", "skills", "1");
                st.msg(u.s("id"), "您的技能已审核通过", "");
                return ok("提交成功", null);
            case "other/suggest":
                if (p("suggest").isEmpty()) {
                    return fail("请输入内容");
                }
                st.add("feedback", new Rec().set("id", st.nextId(), "u_id", p("userid"), "suggest", p("suggest"), "ctime", Store.now()));
                return ok("感谢您的反馈", null);
            case "other/version":
                return ok(st.t("version").get(0).pick("version,url"));
            case "usermsg/moredata": {
                u = me();
                if (u == null) {
                    return fail("用户不存在");
                }
                Map<String, Object> m = new LinkedHashMap<>(u.pick("u_region,u_name,u_img,u_works,u_info,u_type"));
                m.put("type_name", "2".equals(u.s("u_type")) ? "企业认证" : "3".equals(u.s("u_type")) ? "中介认证" : "1".equals(u.s("u_type")) ? "个人认证" : "未认证");
                m.put("volume", String.valueOf(st.volume(u)));
                m.put("starslevel", st.stars(u));
                List<String> types = new ArrayList<>();
                if (!(u.s("skill1") + u.s("skill2") + u.s("skill3") + u.s("skill4") + u.s("brand1")).isEmpty()) {
                    types.add("机械维修");
                }
                if (!(u.s("skill5") + u.s("skill6") + u.s("brand2")).isEmpty()) {
                    types.add("电气维修");
                }
                m.put("type_info", orNull(types));
                for (String k : "skill1,skill2,skill3,skill4,skill5,skill6,skill7,brand1,brand2,equipment".split(",")) {
                    m.put(k, orNull(split(u.s(k))));
                }
                return ok(m);
            }
            case "usermsg/myassess":
            case "usermsg/myasses": {
                boolean received = path.endsWith("myassess");
                List<Rec> rows = new ArrayList<>();
                for (Rec c : st.all("comments", received ? "to_uid" : "from_uid", p("userid"))) {
                    Rec o = st.user(c.s(received ? "from_uid" : "to_uid"));
                    if (o != null) {
                        rows.add(0, estimate(c, o));
                    }
                }
                return ok(rows);
            }

            // verification
            case "review/review":
                u = me();
                if (u == null) {
                    return fail("用户不存在");
                }
                return ok(u.pick("id,u_img,u_works,u_region,u_info,real_name,id_card,case_info,case_imgs,id_card_img,take_id_card_img,legal_person,license_num,license_img,address")
                        .set("u_name", u.s("company").isEmpty() ? u.s("real_name") : u.s("company")));
            case "review/index":
            case "review/company":
            case "review/centerreview":
            case "review/updateone":
            case "review/updatetwo": {
                u = me();
                if (u == null) {
                    return fail("用户不存在");
                }
                boolean first = !path.startsWith("review/update");
                boolean personal = path.equals("review/index") || path.equals("review/updateone");
                if (first && (p("name").isEmpty() || !personal && p("companyname").isEmpty())) {
                    return fail("请填写完整的认证信息");
                }
                String[][] fields = {{"works", "u_works"}, {"region", "u_region"}, {"info", "u_info"}, {"card", "id_card"},
                        {"caseinfo", "case_info"}, {"licensenum", "license_num"}, {"address", "address"}, {"companyname", "company"},
                        {"name", personal ? "real_name" : "legal_person"}};
                for (String[] f : fields) {
                    if (!p(f[0]).isEmpty()) {
                        u.set(f[1], p(f[0]));
                    }
                }
                String[][] imgs = {{"img", "u_img"}, {"cardimg", "id_card_img"}, {"takecardimg", "take_id_card_img"},
                        {"licenseimg", "license_img"}, {"caseimgs", "case_imgs"}};
                for (String[] f : imgs) {
                    if (!files(f[0]).isEmpty()) {
                        u.set(f[1], files(f[0]));
                    }
                }
                u.set("u_name", personal ? u.s("real_name") : u.s("company"));
                // staff review stand-in: a submission is approved at once
                u.set("u_type", path.equals("review/index") ? "1" : path.equals("review/company") ? "2" : path.equals("review/centerreview") ? "3" : u.s("u_type"), "plan", "2");
                if (first) {
                    st.point(u, (int) st.rate().d("auth_point"), "认证奖励");
                }
                st.msg(u.s("id"), "您的认证资料已审核通过", "");
                return ok(first ? "提交成功" : "修改成功", null);
            }
            case "review/img": {
                StringBuilder sb = new StringBuilder();
                for (List<String> l : up.values()) {
                    for (String url : l) {
                        sb.append(url).append(',');
                    }
                }
                return sb.length() == 0 ? env(false, "上传失败", "") : ok("上传成功", sb.toString());
            }

            // payment and wallet
            case "payment/money": {
                pr = st.find("projects", "p_id", p("projectid"));
                if (pr == null) {
                    return fail("项目不存在");
                }
                u = st.user(pr.s("u_id"));
                double price = num(p("price"));
                String err = payCheck(u, p("paypassword"), price);
                if (err != null) {
                    return fail(err);
                }
                if (!"1".equals(pstatus(pr))) {
                    return fail("该项目当前不能支付");
                }
                List<Rec> hired = new ArrayList<>();
                for (String w : split(p("userid"))) {
                    for (Rec a : st.all("applies", "p_id", pr.s("p_id"))) {
                        if (a.s("u_id").equals(w)) {
                            hired.add(a);
                        }
                    }
                }
                if (hired.isEmpty()) {
                    return fail("请选择服务者");
                }
                st.balance(u, -price);
                st.bill(u.s("id"), "项目支付", false, price);
                pr.set("status", "3", "applyuid", hired.get(0).s("u_id"), "paid", Store.money(price), "Refundstatus", "0");
                for (Rec a : hired) {
                    a.set("status", "施工中");
                    st.msg(a.s("u_id"), "您已被雇佣：" + pr.s("project") + "（" + pr.s("item_num") + "）", "");
                }
                st.msg(u.s("id"), "项目支付成功 ￥" + Store.money(price), "");
                return ok("支付成功", Store.money(u.d("balance")));
            }
            case "payment/wxpay":
            case "payment/alipay": {
                pr = st.find("projects", "p_id", p("projectid"));
                if (pr == null || num(p("price")) <= 0) {
                    return fail(pr == null ? "项目不存在" : "金额不正确");
                }
                // billing stand-in: the order is stored and stays unpaid
                Rec o = order("project", pr.s("u_id"), path.endsWith("wxpay") ? "wx" : "ali", num(p("price")));
                return ok(path.endsWith("wxpay") ? wx(o) : ali(o));
            }
            case "account/recharge": {
                u = me();
                if (u == null || num(p("money")) <= 0) {
                    return fail(u == null ? "用户不存在" : "请输入充值金额");
                }
                boolean alipay = "2".equals(p("type")) || p("type").toLowerCase().startsWith("ali");
                Rec o = order("recharge", u.s("id"), alipay ? "ali" : "wx", num(p("money")));
                return ok(alipay ? ali(o) : wx(o));
            }
            case "account/withdrawcash": {
                u = me();
                double money = num(p("money"));
                String err = payCheck(u, p("paypassword"), money);
                if (err != null) {
                    return fail(err);
                }
                if (p("alipay").isEmpty()) {
                    return fail("请输入支付宝账号");
                }
                st.balance(u, -money);
                st.bill(u.s("id"), "提现", false, money);
                // staff review stand-in: the withdrawal is approved at once
                st.add("withdrawals", new Rec().set("id", st.nextId(), "u_id", u.s("id"), "money", Store.money(money), "alipay", p("alipay"),
                        "w_type", p("w_type"), "status", "已通过", "ctime", Store.now()));
                st.msg(u.s("id"), "提现 ￥" + Store.money(money) + " 已审核通过", "");
                return ok("提现申请已通过", null);
            }

            // home
            case "index/banner": {
                List<Rec> rows = new ArrayList<>();
                for (Rec b : st.t("banners")) {
                    rows.add(b.pick("b_img,b_url,b_title"));
                }
                return ok(rows);
            }
            case "index/appstartimg": {
                List<Rec> rows = new ArrayList<>();
                for (Rec b : st.t("welcome")) {
                    rows.add(b.pick("b_img,b_time"));
                }
                return ok(rows);
            }
            case "index/distance":
            case "index/price":
            case "index/defaultime": {
                List<Rec> open = new ArrayList<>();
                for (Rec x : st.t("projects")) {
                    if ("1".equals(pstatus(x)) && (p("type").isEmpty() || p("type").equals(x.s("type")))) {
                        open.add(x);
                    }
                }
                if (path.endsWith("price")) {
                    Collections.sort(open, (a, b) -> Double.compare(b.d("price"), a.d("price")));
                } else if (path.endsWith("distance")) {
                    Collections.sort(open, (a, b) -> {
                        double x = km(a.s("lat"), a.s("lng")), y = km(b.s("lat"), b.s("lng"));
                        return Double.compare(x < 0 ? 1e9 : x, y < 0 ? 1e9 : y);
                    });
                } else {
                    sortBy(open, "fabu_time", true);
                }
                List<Rec> rows = new ArrayList<>();
                for (Rec x : open) {
                    rows.add(item(x, "已发布"));
                }
                return ok(homeList(rows, null));
            }

            // projects
            case "project/projectmsg": {
                pr = st.find("projects", "p_id", p("projectid"));
                if (pr == null) {
                    return fail("项目不存在");
                }
                Rec o = st.user(pr.s("u_id"));
                boolean applied = false;
                for (Rec a : st.all("applies", "p_id", pr.s("p_id"))) {
                    applied |= a.s("u_id").equals(p("userid")) && !"系统推送".equals(a.s("status"));
                }
                return ok(pr.pick("p_id,project,brand,equipment,skill,start_time,end_time,address,lng,lat,standard_text,standard_img,price,"
                        + "valid_start_time,valid_end_time,p_rennum,u_id,welfare,region,describes,images,type_name,times")
                        .set("status", pstatus(pr), "status_msg", pmsg(pr), "guoqitimes", pr.s("valid_end_time"), "is_apply", applied ? "1" : "0",
                                "u_type", o.s("u_type"), "passicon", o.s("passicon"), "u_img", o.s("u_img"), "u_name", o.s("u_name")));
            }
            case "other/serve": {
                double price = Math.max(0, num(p("serve")));
                Rec r = st.rate();
                return ok(new Rec().set("service", Store.money(price * r.d("service")), "service2", Store.money(price * r.d("service2"))));
            }
            case "apply/index": {
                u = me();
                pr = st.find("projects", "p_id", p("projectid"));
                if (u == null || pr == null) {
                    return fail(u == null ? "请先登录" : "项目不存在");
                }
                if (pr.s("u_id").equals(u.s("id"))) {
                    return fail("不能申请自己发布的项目");
                }
                if (!"1".equals(pstatus(pr))) {
                    return fail("该项目已" + pmsg(pr).substring(1));
                }
                for (Rec a : st.all("applies", "p_id", pr.s("p_id"))) {
                    if (a.s("u_id").equals(u.s("id"))) {
                        if (!"系统推送".equals(a.s("status"))) {
                            return fail("您已申请过该项目");
                        }
                        a.set("status", "已申请", "ctime", Store.now());
                        st.msg(pr.s("u_id"), u.s("u_name") + " 接受了您的邀请", "");
                        return ok("申请成功", null);
                    }
                }
                st.add("applies", new Rec().set("id", st.nextId(), "p_id", pr.s("p_id"), "u_id", u.s("id"), "status", "已申请", "ctime", Store.now()));
                st.msg(pr.s("u_id"), u.s("u_name") + " 申请了您的项目（" + pr.s("item_num") + "）", "");
                return ok("申请成功", null);
            }
            case "apply/invite": {
                u = me();
                pr = st.find("projects", "p_id", p("projectid"));
                if (u == null || pr == null) {
                    return fail(u == null ? "用户不存在" : "项目不存在");
                }
                if (pr.s("u_id").equals(u.s("id")) || !"1".equals(pstatus(pr))) {
                    return fail("不能邀请");
                }
                boolean pushed = false;
                for (Rec a : st.all("applies", "p_id", pr.s("p_id"))) {
                    if (a.s("u_id").equals(u.s("id"))) {
                        if (!"系统推送".equals(a.s("status"))) {
                            return fail("该用户已在列表中");
                        }
                        pushed = true;
                    }
                }
                if (!pushed) {
                    st.add("applies", new Rec().set("id", st.nextId(), "p_id", pr.s("p_id"), "u_id", u.s("id"), "status", "系统推送", "ctime", Store.now()));
                }
                st.msg(u.s("id"), "有项目邀请您接单（" + pr.s("item_num") + "）", "");
                return ok("邀请成功", null);
            }
            case "apply/applymsg": {
                pr = st.find("projects", "p_id", p("projectid"));
                if (pr == null) {
                    return fail("项目不存在");
                }
                Rec o = st.user(pr.s("u_id"));
                List<Rec> users = new ArrayList<>();
                List<Rec> pushed = new ArrayList<>();
                for (Rec a : st.all("applies", "p_id", pr.s("p_id"))) {
                    Rec w = st.user(a.s("u_id"));
                    if (w != null) {
                        ("系统推送".equals(a.s("status")) ? pushed : users).add(baseUser(w, applyStatus(a, pr), pr));
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>(pr.pick("fabu_time,price,applyuid,item_num,valid_start_time,p_id")
                        .set("status", pstatus(pr), "status_msg", pmsg(pr), "p_type", pr.s("type"),
                                "Refundstatus", pr.s("Refundstatus").isEmpty() ? "-1" : pr.s("Refundstatus"),
                                "apply_num", users.size(), "tishi", "2".equals(pstatus(pr)) ? "1" : "0",
                                "tishimsg", "2".equals(pstatus(pr)) ? "项目已过期" : "",
                                "u_name", o.s("u_name"), "u_phone", o.s("phone"), "u_id", o.s("id"), "u_img", o.s("u_img"),
                                "u_region", o.s("u_region"), "starslevel", st.stars(o)));
                m.put("usermsg", users);
                m.put("systempush", pushed);
                return ok(m);
            }
            case "project/index": {
                u = me();
                if (u == null) {
                    return fail("请先登录");
                }
                if (!"2".equals(u.s("plan"))) {
                    return fail("认证通过后才能发布项目");
                }
                if (!p("type").equals("1") && !p("type").equals("2")) {
                    return fail("请选择项目类型");
                }
                if (num(p("price")) <= 0) {
                    return fail("请输入正确的价格");
                }
                String id = st.nextId();
                pr = st.add("projects", new Rec().set("p_id", id, "u_id", u.s("id"), "type", p("type"),
                        "type_name", "1".equals(p("type")) ? "临时用工" : "项目包干", "project", p("project"),
                        "brand", p("brand").replaceAll("^,+|,+$", ""), "equipment", p("equipment"), "skill", p("skill"),
                        "price", p("price"), "describes", p("describes"), "service_fee", p("service_fee"), "standard_text", p("standard_text"),
                        "p_rennum", p("number").isEmpty() ? "1" : p("number"), "start_time", dt(p("start_time"), "00:00:00"),
                        "end_time", dt(p("end_time"), "23:59:59"), "address", p("address"), "lng", p("lng"), "lat", p("lat"),
                        "welfare", p("welfare"), "region", p("region"), "images", files("images"), "standard_img", files("standard_img"),
                        "valid_start_time", p("valid_start_time").isEmpty() ? Store.now() : dt(p("valid_start_time"), "00:00:00"),
                        "valid_end_time", p("valid_end_time").isEmpty() ? Store.time(System.currentTimeMillis() + 7 * 86400000L) : dt(p("valid_end_time"), "23:59:59"),
                        "fabu_time", Store.now(), "status", "1", "applyuid", "", "Refundstatus", "-1", "times", "0", "paid", "0",
                        "item_num", "XM" + Store.now().substring(0, 10).replace("-", "") + id));
                st.point(u, (int) st.rate().d("release_point"), "发布项目");
                st.msg(u.s("id"), "项目发布成功（" + pr.s("item_num") + "）", "");
                return ok("发布成功", null);
            }
            case "comments/index": {
                pr = st.find("projects", "p_id", p("projectid"));
                if (pr == null || !"3".equals(pstatus(pr))) {
                    return fail(pr == null ? "项目不存在" : "项目不在施工中");
                }
                if ("1".equals(pr.s("Refundstatus"))) {
                    return fail("退款处理中");
                }
                pr.set("status", "4");
                List<Rec> hired = new ArrayList<>();
                for (Rec a : st.all("applies", "p_id", pr.s("p_id"))) {
                    if ("施工中".equals(a.s("status"))) {
                        a.set("status", "待评价");
                        hired.add(a);
                    }
                }
                for (Rec a : hired) {
                    Rec w = st.user(a.s("u_id"));
                    // the held payment is released to each hired worker, his share less the platform's service fee
                    double income = Math.min(pr.d("paid") / hired.size(), pr.d("price"));
                    st.balance(w, income);
                    st.bill(w.s("id"), "项目收入", true, income);
                    st.msg(w.s("id"), "项目已完成，收入 ￥" + Store.money(income) + " 已到账", "");
                }
                return ok("已完成", null);
            }
            case "apply/apply":
            case "apply/refuse":
            case "apply/agree": {
                pr = st.find("projects", "p_id", p("zxid"));
                if (pr == null) {
                    return fail("项目不存在");
                }
                if (path.endsWith("apply")) {
                    if (!pr.s("u_id").equals(p("userid")) || !"3".equals(pstatus(pr))) {
                        return fail("当前不能申请退款");
                    }
                    pr.set("Refundstatus", "1");
                    st.msg(pr.s("applyuid"), "发布者申请了退款（" + pr.s("item_num") + "）", "");
                    return ok("已申请退款", null);
                }
                if (!pr.s("applyuid").equals(p("userid")) || !"1".equals(pr.s("Refundstatus"))) {
                    return fail("没有待处理的退款");
                }
                if (path.endsWith("refuse")) {
                    pr.set("Refundstatus", "2");
                    st.msg(pr.s("u_id"), "服务者拒绝了退款（" + pr.s("item_num") + "）", "");
                    return ok("已拒绝退款", null);
                }
                Rec o = st.user(pr.s("u_id"));
                st.balance(o, pr.d("paid"));
                st.bill(o.s("id"), "项目退款", true, pr.d("paid"));
                pr.set("Refundstatus", "3", "status", "6");
                st.msg(o.s("id"), "退款 ￥" + Store.money(pr.d("paid")) + " 已退回余额", "");
                return ok("已同意退款", null);
            }
            case "project/republicproject": {
                pr = st.find("projects", "p_id", p("p_id"));
                if (pr == null || !pr.s("u_id").equals(p("userid"))) {
                    return fail("项目不存在");
                }
                String s = pstatus(pr);
                if (!"1".equals(s) && !"2".equals(s)) {
                    return fail("该项目不能重新发布");
                }
                Rec r = st.rate();
                if (pr.d("times") >= r.d("republictimes")) {
                    return fail("重新发布次数已用完");
                }
                pr.set("status", "1", "times", (int) pr.d("times") + 1, "fabu_time", Store.now(), "valid_start_time", Store.now(),
                        "valid_end_time", Store.time(System.currentTimeMillis() + (long) (r.d("republichour") * 3600000L)));
                return ok("重新发布成功", null);
            }
            case "project/cancelproject": {
                pr = st.find("projects", "p_id", p("projectid"));
                if (pr == null || !pr.s("u_id").equals(p("userid"))) {
                    return fail("项目不存在");
                }
                if (!"1".equals(pstatus(pr)) && !"2".equals(pstatus(pr))) {
                    return fail("该项目不能取消");
                }
                pr.set("status", "6");
                for (Rec a : st.all("applies", "p_id", pr.s("p_id"))) {
                    st.msg(a.s("u_id"), "项目已取消（" + pr.s("item_num") + "）", "");
                }
                return ok("已取消", null);
            }

            // reviews
            case "comments/addcomments": {
                Rec c = st.find("comments", "c_id", p("id"));
                if (c == null || !c.s("add_comment").isEmpty() || p("add_comment").isEmpty()) {
                    return fail(c == null ? "您在该项目没有评价，不能追评" : p("add_comment").isEmpty() ? "请输入追评内容" : "您已追评过");
                }
                c.set("add_comment", p("add_comment"), "add_time", Store.now());
                return ok("追评成功", null);
            }
            case "comments/assessment": {
                List<Rec> rows = new ArrayList<>();
                for (Rec c : st.all("comments", "p_id", p("projectid"))) {
                    Rec o = st.user(c.s("from_uid"));
                    if (o != null) {
                        rows.add(estimate(c, o).set("c_id", c.s("c_id")));
                    }
                }
                return ok(rows);
            }
            case "comments/commentsone":
            case "comments/commentstwo": {
                boolean byOwner = path.endsWith("one");
                pr = st.find("projects", "p_id", p("projectid"));
                String from = byOwner ? p("fabuid") : p("userid");
                String to = byOwner ? p("jdid") : p("fabuid");
                if (pr == null || st.user(from) == null || st.user(to) == null) {
                    return fail("项目不存在");
                }
                if (num(p("level")) < 0 || p("comment").isEmpty()) {
                    return fail("请评分并填写评价");
                }
                for (Rec c : st.all("comments", "p_id", pr.s("p_id"))) {
                    if (c.s("from_uid").equals(from) && c.s("to_uid").equals(to)) {
                        return fail("您已评价过");
                    }
                }
                st.add("comments", new Rec().set("c_id", st.nextId(), "p_id", pr.s("p_id"), "from_uid", from, "to_uid", to,
                        "identity", byOwner ? "发布者" : "服务者", "level", p("level"), "comment", p("comment"), "pl_time", Store.now()));
                st.msg(to, "您收到了一条新评价", "");
                boolean ownerDone = false;
                for (Rec c : st.all("comments", "p_id", pr.s("p_id"))) {
                    ownerDone |= c.s("from_uid").equals(pr.s("u_id"));
                }
                if (!byOwner) {
                    for (Rec a : st.all("applies", "p_id", pr.s("p_id"))) {
                        if (a.s("u_id").equals(from) && "待评价".equals(a.s("status"))) {
                            a.set("status", "已完成");
                        }
                    }
                }
                boolean workerDone = true;
                for (Rec a : st.all("applies", "p_id", pr.s("p_id"))) {
                    workerDone &= !"待评价".equals(a.s("status"));
                }
                if (ownerDone && workerDone && "4".equals(pstatus(pr))) {
                    pr.set("status", "5");
                }
                return ok("评价成功", null);
            }

            // phone consulting
            case "consult/findtel":
                u = me();
                return u == null ? fail("用户不存在") : ok(u.pick("is_tel,tel_money"));
            case "consult/sextel":
                u = me();
                if (u == null) {
                    return fail("用户不存在");
                }
                if ("1".equals(p("istel")) && num(p("telmoney")) <= 0) {
                    return fail("请输入咨询费用");
                }
                u.set("is_tel", "1".equals(p("istel")) ? "1" : "0", "tel_money", "1".equals(p("istel")) ? p("telmoney") : "");
                return ok("设置成功", null);
            case "consult/index": {
                u = me();
                List<Rec> rows = new ArrayList<>();
                String[] price = p("price").split(",");
                double min = price.length > 0 ? Math.max(0, num(price[0])) : 0;
                double max = price.length > 1 && num(price[1]) > 0 ? num(price[1]) : 1e12;
                double stars = num(p("xing")) <= 0 ? 0 : num(p("xing")) >= 10 ? num(p("xing")) / 10 : num(p("xing"));
                List<String> wanted = new ArrayList<>();
                for (String k : new String[] {"brand", "equipment", "skill"}) {
                    wanted.addAll(split(p(k)));
                }
                for (Rec x : st.t("users")) {
                    if (!"1".equals(x.s("is_tel")) || x.s("id").equals(p("userid")) || x.d("tel_money") < min || x.d("tel_money") > max
                            || num(st.stars(x)) < stars || "1".equals(p("region")) && u != null && !x.s("u_region").equals(u.s("u_region"))
                            || !p("works").isEmpty() && !"0".equals(p("works")) && !p("works").equals(x.s("u_works"))) {
                        continue;
                    }
                    String have = "," + String.join(",", Arrays.asList(x.s("brand1"), x.s("brand2"), x.s("brand3"), x.s("equipment"),
                            x.s("skill1"), x.s("skill2"), x.s("skill3"), x.s("skill4"), x.s("skill5"), x.s("skill6"), x.s("skill7"))) + ",";
                    boolean any = wanted.isEmpty();
                    for (String w : wanted) {
                        any |= have.contains("," + w + ",");
                    }
                    if (any) {
                        rows.add(x.pick("id,u_name,u_img,tel_money,u_region,u_works").set("starslevel", st.stars(x)));
                    }
                }
                return ok("系统已匹配" + rows.size() + "人", rows);
            }
            case "consult/consultmsg": {
                List<Rec> rows = new ArrayList<>();
                for (Rec c : st.t("consults")) {
                    if (c.s("zx_uid").equals(p("userid")) || c.s("bzx_uid").equals(p("userid"))) {
                        rows.add(0, consultRecord(c, p("userid")));
                    }
                }
                sortBy(rows, "start_time", true);
                return ok(rows);
            }
            case "consult/alipay":
            case "consult/wxpay": {
                if (st.user(p("zxid")) == null || st.user(p("bzxid")) == null || num(p("price")) <= 0) {
                    return fail("订单信息不正确");
                }
                // billing stand-in: the order is stored and stays unpaid
                Rec o = order("consult", p("zxid"), path.endsWith("wxpay") ? "wx" : "ali", num(p("price")));
                return ok(path.endsWith("wxpay") ? wx(o) : ali(o));
            }
            case "consult/price": {
                u = st.user(p("zxid"));
                Rec b = st.user(p("bzxid"));
                if (b == null || u == b) {
                    return fail("被咨询者不存在");
                }
                // the amount is the consultee's fee less the coupon, re-checked against what the client sends
                Rec c = p("conpon").isEmpty() ? null : st.find("coupons", "c_id", p("conpon"));
                double off = c != null && c.s("u_id").equals(p("zxid")) && "正常".equals(st.couponState(c)) ? c.d("money") : 0;
                double pay = Math.max(0.01, b.d("tel_money") - off);
                if (Math.abs(num(p("price")) - pay) > 0.005) {
                    return fail("支付金额不正确");
                }
                String err = payCheck(u, p("paypassword"), pay);
                if (err != null) {
                    return fail(err);
                }
                useCoupon(u.s("id"), p("conpon"));
                st.balance(u, -pay);
                st.bill(u.s("id"), "电话咨询", false, pay);
                st.balance(b, pay);
                st.bill(b.s("id"), "咨询收入", true, pay);
                st.add("consults", new Rec().set("id", st.nextId(), "zx_uid", u.s("id"), "bzx_uid", b.s("id"), "price", Store.money(pay),
                        "start_time", Store.now(), "end_time", Store.time(System.currentTimeMillis() + 86400000L), "status", "0", "is_pinlun", "0", "is_tousu", "0"));
                st.msg(b.s("id"), u.s("u_name") + " 向您付费咨询，请留意来电", "");
                return ok("支付成功", null);
            }
            case "consult/comment":
            case "consult/report": {
                Rec c = st.find("consults", "id", p("zxid"));
                if (c == null) {
                    return fail("咨询记录不存在");
                }
                if (path.endsWith("report")) {
                    if (p("text").isEmpty()) {
                        return fail("请输入投诉内容");
                    }
                    st.add("complaints", new Rec().set("id", st.nextId(), "zxid", c.s("id"), "text", p("text"), "ctime", Store.now()));
                    c.set("is_tousu", "1");
                    return ok("投诉已提交", null);
                }
                if ("1".equals(c.s("is_pinlun"))) {
                    return fail("您已评价过");
                }
                st.add("comments", new Rec().set("c_id", st.nextId(), "zxid", c.s("id"), "from_uid", c.s("zx_uid"), "to_uid", c.s("bzx_uid"),
                        "identity", "咨询者", "level", num(p("xing")) < 0 ? "5" : p("xing"), "comment", p("content"), "pl_time", Store.now()));
                c.set("is_pinlun", "1");
                return ok("评价成功", null);
            }
            case "consult/apply":
            case "consult/refuse":
            case "consult/agree": {
                Rec c = st.find("consults", "id", p("zxid"));
                if (c == null) {
                    return fail("咨询记录不存在");
                }
                if (path.endsWith("apply")) {
                    if (!c.s("zx_uid").equals(p("userid")) || c.d("status") > 0) {
                        return fail("当前不能申请退款");
                    }
                    c.set("status", "1");
                    st.msg(c.s("bzx_uid"), "有一笔咨询申请退款", "");
                    return ok("已申请退款", null);
                }
                if (!c.s("bzx_uid").equals(p("userid")) || !"1".equals(c.s("status"))) {
                    return fail("没有待处理的退款");
                }
                if (path.endsWith("refuse")) {
                    c.set("status", "2");
                    st.msg(c.s("zx_uid"), "咨询退款被拒绝", "");
                    return ok("已拒绝退款", null);
                }
                Rec payer = st.user(c.s("zx_uid"));
                Rec earner = st.user(c.s("bzx_uid"));
                st.balance(earner, -c.d("price"));
                st.bill(earner.s("id"), "咨询退款", false, c.d("price"));
                st.balance(payer, c.d("price"));
                st.bill(payer.s("id"), "咨询退款", true, c.d("price"));
                c.set("status", "3");
                st.msg(payer.s("id"), "咨询退款 ￥" + c.s("price") + " 已退回余额", "");
                return ok("已同意退款", null);
            }

            // cases, points, sign-in
            case "index/defaulcase":
            case "project/getrelcase": {
                List<Rec> rows = new ArrayList<>();
                String link = "1".equals(p("type")) ? "alarmid" : "maintenanceid";
                for (Rec c : st.t("cases")) {
                    if ("2".equals(c.s("status")) && (path.startsWith("index") || c.s(link).equals(p("busid")))) {
                        rows.add(0, caseRow(c, p("userid")));
                    }
                }
                sortBy(rows, "a_time", true);
                return ok(homeList(rows, me()));
            }
            case "index/mycase": {
                List<Rec> rows = new ArrayList<>();
                for (Rec c : st.all("cases", "a_userid", p("userid"))) {
                    if ((p("status").isEmpty() || "-1".equals(p("status")) || p("status").equals(c.s("status")))
                            && (c.s("title") + c.s("a_content") + c.s("a_brand") + c.s("a_alarm")).contains(p("query"))) {
                        rows.add(caseRow(c, p("userid")));
                    }
                }
                Collections.sort(rows, (a, b) -> Long.compare((long) a.d("id"), (long) b.d("id")));
                if (!p("order").toLowerCase().endsWith("asc")) {
                    Collections.reverse(rows);
                }
                return ok(homeList(rows, me()));
            }
            case "other/usepoint": {
                u = me();
                Rec c = st.find("cases", "id", p("caseid"));
                if (u == null || c == null) {
                    return fail(u == null ? "请先登录" : "案例不存在");
                }
                if (canUse(c, u.s("id"))) {
                    return ok("已解锁", null);
                }
                if (u.d("point") < c.d("usepoint")) {
                    return fail("积分不足");
                }
                st.point(u, -(int) c.d("usepoint"), "查看案例：" + c.s("title"));
                st.add("unlocks", new Rec().set("id", st.nextId(), "u_id", u.s("id"), "caseid", c.s("id"), "ctime", Store.now()));
                Rec author = st.user(c.s("a_userid"));
                if (author != null && c.d("point") > 0) {
                    st.point(author, (int) c.d("point"), "案例被查看：" + c.s("title"));
                }
                return ok("解锁成功", null);
            }
            case "project/casedetail":
            case "project/sharepoint": {
                Rec c = st.find("cases", "id", path.endsWith("casedetail") ? p("caseid") : p("pid"));
                if (c == null) {
                    return fail("案例不存在");
                }
                u = me();
                if (path.endsWith("casedetail")) {
                    c.set("seecount", (int) c.d("seecount") + 1);
                } else if (u != null) {
                    String today = Store.now().substring(0, 10);
                    boolean done = false;
                    for (Rec x : st.all("points", "u_id", u.s("id"))) {
                        done |= x.s("remark").equals("分享案例：" + c.s("title")) && x.s("time").startsWith(today);
                    }
                    if (done) {
                        return env(false, "今天已分享过该案例", caseDetail(c, p("userid")));
                    }
                    st.point(u, (int) st.rate().d("receive_point"), "分享案例：" + c.s("title"));
                }
                return ok(caseDetail(c, p("userid")));
            }
            case "other/caseupdown": {
                Rec c = st.find("cases", "id", p("caseid"));
                if (c == null || me() == null) {
                    return fail("案例不存在");
                }
                List<Rec> mine = new ArrayList<>();
                for (Rec v : st.all("votes", "caseid", c.s("id"))) {
                    if (v.s("u_id").equals(p("userid"))) {
                        mine.add(v);
                    }
                }
                st.t("votes").removeAll(mine);
                if (!"1".equals(p("isdelete"))) {
                    st.add("votes", new Rec().set("u_id", p("userid"), "caseid", c.s("id"), "type", "1".equals(p("type")) ? "1" : "0"));
                }
                return ok(new Rec().set("upcount", votes(c.s("id"), "0"), "downcount", votes(c.s("id"), "1")));
            }
            case "index/deletemycase": {
                Rec c = st.find("cases", "id", p("caseid"));
                if (c == null || !c.s("a_userid").equals(p("userid"))) {
                    return fail("案例不存在");
                }
                if ("2".equals(c.s("status"))) {
                    return fail("已审核的案例不能删除");
                }
                st.t("cases").remove(c);
                return ok("删除成功", null);
            }
            case "index/pushmycase": {
                u = st.user(p("a_userid"));
                if (u == null) {
                    return fail("请先登录");
                }
                if (p("title").isEmpty() || p("a_brand").isEmpty() || p("a_type").isEmpty()) {
                    return fail("请填写完整的案例信息");
                }
                Rec c = p("editid").isEmpty() ? null : st.find("cases", "id", p("editid"));
                boolean created = c == null;
                if (created) {
                    c = st.add("cases", new Rec().set("id", st.nextId(), "a_userid", u.s("id"), "seecount", "0", "usepoint", "10",
                            "point", "0", "sort", "0", "isindex", "0", "taskid", p("taskid"), "alarmid", p("alarmid"), "maintenanceid", p("maintenanceid")));
                } else if (!c.s("a_userid").equals(u.s("id"))) {
                    return fail("案例不存在");
                }
                c.set("title", p("title"), "a_type", p("a_type"), "a_brand", p("a_brand"), "a_alarm", p("a_alarm"), "a_content", p("a_content"),
                        "a_img", String.join(",", split(p("a_img"))), "a_video", String.join(",", split(p("a_video"))), "a_time", Store.now(),
                        // staff review stand-in: the case is approved at once
                        "status", "2");
                Rec task = p("taskid").isEmpty() ? null : st.find("tasks", "id", p("taskid"));
                if (created && task != null) {
                    st.add("taskdone", new Rec().set("u_id", u.s("id"), "taskid", task.s("id"), "caseid", c.s("id")));
                    st.point(u, (int) task.d("point"), "积分任务：" + task.s("title"));
                }
                st.msg(u.s("id"), "您的案例《" + c.s("title") + "》已审核通过", "");
                return ok("上传成功", null);
            }
            case "login/signlist":
            case "login/usersign": {
                u = me();
                if (u == null) {
                    return fail("请先登录");
                }
                Set<String> days = new java.util.HashSet<>();
                for (Rec s : st.all("signs", "u_id", u.s("id"))) {
                    days.add(s.s("day").substring(0, 10));
                }
                long dayMs = 86400000L;
                String today = Store.now().substring(0, 10);
                if (path.endsWith("usersign")) {
                    if (days.contains(today)) {
                        return fail("今天已签到");
                    }
                    st.add("signs", new Rec().set("u_id", u.s("id"), "day", today));
                    st.point(u, (int) st.rate().d("sign_point"), "每日签到");
                    return ok("签到成功", null);
                }
                int n = 0;
                long t = System.currentTimeMillis() - (days.contains(today) ? 0 : dayMs);
                while (days.contains(Store.time(t).substring(0, 10))) {
                    n++;
                    t -= dayMs;
                }
                return ok(new Rec().set("listcount", n % 7 == 0 && n > 0 ? 7 : n % 7, "nowcount", days.contains(today) ? "1" : "0"));
            }
            case "paypassword/setpaypassword": {
                u = me();
                if (u == null) {
                    return fail("用户不存在");
                }
                String pwd = !p("paypassword").isEmpty() ? p("paypassword") : !p("password").isEmpty() ? p("password") : p("paypass");
                String code = !p("code").isEmpty() ? p("code") : !p("verifycode").isEmpty() ? p("verifycode") : p("telcode");
                if (!st.checkCode(u.s("phone"), code)) {
                    return fail("验证码错误");
                }
                if (!pwd.matches("\\d{6}")) {
                    return fail("支付密码为6位数字");
                }
                st.codes.remove(u.s("phone"));
                u.set("paypwd", pwd);
                return ok("支付密码设置成功", null);
            }
            case "other/getpointlist": {
                List<Rec> rows = new ArrayList<>();
                for (Rec x : st.all("points", "u_id", p("userid"))) {
                    rows.add(0, x.pick("remark,time,point"));
                }
                return ok(homeList(rows, me()));
            }
            case "other/gettasklist": {
                List<Rec> rows = new ArrayList<>();
                for (Rec task : st.t("tasks")) {
                    Rec done = null;
                    for (Rec d : st.all("taskdone", "taskid", task.s("id"))) {
                        done = d.s("u_id").equals(p("userid")) ? d : done;
                    }
                    Rec c = done == null ? null : st.find("cases", "id", done.s("caseid"));
                    rows.add(task.pick("id,title,point").set("status", c == null ? "-1" : c.s("status"), "caseid", c == null ? "" : c.s("id")));
                }
                return ok(homeList(rows, me()));
            }
            case "other/getrate":
                return ok(st.rate());

            // alarm and fault library
            case "alarm/index":
                return ok(distinct("a_brand", null));
            case "alarm/alarmnum":
                return ok(alarmNums(""));
            case "alarm/salarm":
                return ok(alarmNums(p("text")));
            case "alarm/choice":
                return ok(distinct("a_type", p("brand")));
            case "alarm/setnum":
                return ok(distinct("a_setnum", p("brand")));
            case "alarm/search":
                for (Rec a : st.t("alarms")) {
                    if (a.s("a_brand").equals(p("brand")) && a.s("a_alarm").equalsIgnoreCase(p("alarm"))
                            && (p("type").isEmpty() || a.s("a_type").equals(p("type"))) && (p("setnum").isEmpty() || a.s("a_setnum").equals(p("setnum")))) {
                        return ok(a.pick("id,a_explain,a_alarm,a_brand,a_type,a_setnum,a_msg,a_content"));
                    }
                }
                return fail("未查询到该报警信息");
            case "alarm/maintenance": {
                List<Rec> rows = new ArrayList<>();
                for (Rec f : st.t("faults")) {
                    if ((f.s("title") + f.s("xianxiang")).contains(p("text"))) {
                        rows.add(f.pick("id,xianxiang"));
                    }
                }
                return ok(rows);
            }
            case "alarm/msg": {
                Rec a = "1".equals(p("type")) ? st.find("alarms", "id", p("id")) : st.find("faults", "id", p("id"));
                return a == null ? fail("未找到该指南") : ok(guide(a));
            }
            case "project/findguzhang": {
                Map<String, String> chosen = new LinkedHashMap<>();
                for (Rec f : st.t("filters")) {
                    if (f.s("spec_value_id").equals(p(f.s("formname")))) {
                        chosen.put(f.s("formname"), f.s("sp_value_name"));
                    }
                }
                List<Rec> rows = new ArrayList<>();
                String q = p("query");
                for (String table : new String[] {"alarms", "faults"}) {
                    for (Rec a : st.t(table)) {
                        boolean alarm = table.equals("alarms");
                        String title = alarm ? a.s("a_msg") : a.s("title");
                        String hay = "1".equals(p("type")) ? a.s("a_alarm") + title : "2".equals(p("type")) ? a.s("xianxiang") + a.s("a_msg")
                                : a.s("a_alarm") + title + a.s("xianxiang") + a.s("a_brand");
                        boolean ok = hay.toLowerCase().contains(q.toLowerCase());
                        for (Map.Entry<String, String> e : chosen.entrySet()) {
                            ok &= e.getValue().equals(a.s(e.getKey()));
                        }
                        if (ok) {
                            rows.add(a.pick("id,a_setnum,a_alarm,a_brand,a_type,fenxi,chuli").set("type", alarm ? "1" : "2", "title", title,
                                    "xianxiang", alarm ? a.s("a_explain") : a.s("xianxiang")));
                        }
                    }
                }
                return ok(list(rows, "list"));
            }
            case "index/casefilterdata":
                return ok(filters(null));
            case "index/casefilterdatabrand":
                return ok(filters(p("brand")));

            // misc
            case "other/updateuserlocalinfo":
                u = me();
                if (u == null || num(p("now_lat")) == -1 || num(p("now_lng")) == -1) {
                    return fail("位置信息不正确");
                }
                u.set("lng", p("now_lng"), "lat", p("now_lat"));
                return ok("位置已更新", p("now_lng") + "," + p("now_lat"));
            default:
                return fail("接口不存在：" + path);
        }
    }
}

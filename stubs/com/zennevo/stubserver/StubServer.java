/*
 * Stands in for the app's server: every call of com.zennevo.yylearncar.http.ILearnCarService
 * (HttpUrlConstants.SERVER_URL), and for its text-message gateway (sendSms writes the code to
 * this server's log). It keeps users, sessions, orders, coupons, bank cards and withdrawals in
 * memory; what it merely holds (branches, packages, banks, ...) comes from data.json beside it.
 * It is also the HTTP proxy of the fixed http:// hosts the code names for pictures and the update
 * APK (start() sets http.proxyHost/http.proxyPort; 127.0.0.1 stays direct): a picture path gets a
 * plain solid placeholder picture, the APK path in data.json a small file.
 */
package com.zennevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    /** The system property HttpUrlConstants.SERVER_URL reads; start() sets it. */
    public static final String PROPERTY = "yylearncar.server.url";
    private static final String BASE_PATH = "/index.php/";
    private static final Logger LOG = Logger.getLogger("StubServer");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    // WX_APP_ID: the app's own WeChat id (ConfigConstants.WX_APPID), which its pay orders carry.
    private static final String WX_APP_ID = "YOUR_WX_APPID", WX_PARTNER_ID = "1900000109", PAY_KEY = "stub-pay-key";
    private static final byte[] PLACEHOLDER = placeholder();
    private static StubServer running;
    /** The port this copy of the class last served on. A test runner may load the app and this class
     * more than once in one process (Robolectric: a sandbox per SDK and graphics mode), each copy of the
     * app keeping the URL it read first, so each copy keeps its own port. */
    private static int port;

    private final HttpServer http;
    private final String base;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>(); // by tel
    private final Map<String, String> sentCodes = new HashMap<>(), validCodes = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>(), coupons = new ArrayList<>(),
            cards = new ArrayList<>(), withdrawals = new ArrayList<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Random random = new Random();
    private int seq = 0, nextUid = 10001;

    /** Starts a fresh server on 127.0.0.1 (the port of the previous start of this class, else a
     * free one), sets the system property PROPERTY to its base URL, makes it the JVM's HTTP proxy
     * and returns that URL. */
    public static synchronized String start() {
        stop();
        try {
            try {
                running = new StubServer(port);
            } catch (BindException e) {
                running = new StubServer(0);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        port = running.http.getAddress().getPort();
        System.setProperty(PROPERTY, running.base);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return running.base;
    }

    /** Stops the server and its proxying; the next start() takes the same port. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** The last text-message code the running server sent to tel, or null. */
    public static String smsCode(String tel) {
        StubServer s = running;
        if (s == null) return null;
        synchronized (s) {
            return s.sentCodes.get(tel);
        }
    }

    /** The data the running server holds (data.json as loaded); changes apply to the next answers. */
    public static JsonObject data() {
        return running == null ? null : running.data;
    }

    public static void main(String[] args) {
        System.out.println(start());
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("students")) {
            JsonObject s = e.getAsJsonObject();
            users.put(str(s, "tel"), s);
            nextUid = Math.max(nextUid, Integer.parseInt(str(s, "uid")) + 1);
        }
        for (JsonElement e : data.getAsJsonArray("orders")) orders.add(e.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + BASE_PATH;
        LOG.info("stand-in server at " + base);
    }

    /** A refused call: its code and message go back to the app. */
    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String mess) {
            super(mess);
            this.code = code;
        }
    }

    private static void check(boolean ok, String code, String mess) {
        if (!ok) throw new Refusal(code, mess);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String json;
        String path = ex.getRequestURI().getPath();
        byte[] img;
        synchronized (this) {
            img = avatars.get(path.substring(1));
        }
        if (img != null) { // an uploaded head picture, at the path upLoadIcon answered
            send(ex, 200, "image/png", img);
            return;
        }
        if (path.equals("/" + str(data.getAsJsonObject("apk"), "url"))) {
            send(ex, 200, "application/vnd.android.package-archive", ("stand-in APK, version "
                    + str(data.getAsJsonObject("apk"), "versioncode")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Any picture path gets this same placeholder, whatever host the proxied request named,
        // and the real picture is never fetched.
        if (path.matches("(?i).+\\.(png|jpe?g|gif|webp)")) {
            send(ex, 200, "image/png", PLACEHOLDER);
            return;
        }
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            Map<String, String> f = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(buf.toByteArray(), type, f, files);
            } else {
                form(ex.getRequestURI().getRawQuery(), f);
                form(new String(buf.toByteArray(), StandardCharsets.UTF_8), f);
            }
            JsonObject out = null;
            if (path.startsWith(BASE_PATH)) {
                String api = path.substring(BASE_PATH.length());
                synchronized (this) {
                    try {
                        out = route(api, f, files);
                    } catch (Refusal r) {
                        out = new JsonObject();
                        out.addProperty("code", r.code);
                        if (api.equals("Api/User/signUp") || api.equals("Api/User/register")) {
                            out.addProperty("status", "0");
                            out.addProperty("msg", r.getMessage());
                        } else {
                            out.addProperty("mess", r.getMessage());
                            out.add("data", api.equals("Api/Orders/aliPay") ? new JsonPrimitive("") : JsonNull.INSTANCE);
                        }
                    }
                }
            }
            // Unlike a forwarding proxy, this ends any other proxied request and any unknown api
            // name as a 404 JSON reply, and nothing is passed on to the real host.
            if (out == null) {
                status = 404;
                out = msg("-2001", "接口不存在");
            }
            json = GSON.toJson(out).replace("{base}", base);
        } catch (RuntimeException e) {
            LOG.log(Level.WARNING, path, e);
            status = 500;
            json = GSON.toJson(msg("-2001", "服务器错误"));
        }
        LOG.fine(path + " -> " + json);
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject route(String api, Map<String, String> f, Map<String, byte[]> files) {
        check(api.equals("Api/Bank/getList") || !str(f, "sign").isEmpty(), "-2001", "缺少公共参数");
        JsonObject o;
        switch (api) {
            case "Api/SMS/sendSms": {
                String tel = str(f, "tel");
                check(tel.matches("1\\d{10}"), "-2001", "手机号码格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                sentCodes.put(tel, code);
                validCodes.put(tel, code);
                // No text message leaves the machine: the code goes only to this log and to
                // smsCode(), which is where a test reads it.
                LOG.info("短信验证码 " + tel + ": " + code);
                return ok("验证码已发送", JsonNull.INSTANCE);
            }
            case "Api/User/register": {
                String tel = str(f, "mobile");
                check(tel.matches("1\\d{10}"), "-2001", "手机号码格式不正确");
                check(!users.containsKey(tel), "-2002", "该手机号已注册");
                useCode(tel, str(f, "code"));
                check(!str(f, "password").isEmpty(), "-2001", "密码不能为空");
                JsonObject u = new JsonObject();
                String uid = String.valueOf(nextUid++);
                u.addProperty("uid", uid);
                u.addProperty("tel", tel);
                u.addProperty("password", str(f, "password"));
                u.addProperty("paypassword", "");
                u.addProperty("nickname", "学员" + tel.substring(7));
                u.addProperty("avatar", "AVA");
                u.addProperty("recommend_code", "YY" + uid);
                u.addProperty("mark", "1");
                u.addProperty("token", newToken());
                users.put(tel, u);
                o = pick(u, "uid", "token");
                o.addProperty("status", "1");
                o.addProperty("code", "2000");
                o.addProperty("msg", "注册成功");
                return o;
            }
            case "Api/User/signUp": {
                JsonObject u = users.get(str(f, "username"));
                check(u != null, "-2001", "该手机号未注册");
                if (str(f, "mark").equals("1")) {
                    useCode(str(u, "tel"), str(f, "code"));
                } else {
                    check(str(f, "mark").equals("2"), "-2001", "登录方式有误");
                    check(str(f, "password").equalsIgnoreCase(str(u, "password")), "-2002", "密码错误");
                }
                u.addProperty("token", newToken());
                o = pick(u, "uid", "token", "avatar", "nickname", "recommend_code", "tel", "mark");
                o.addProperty("status", "1");
                o.addProperty("code", "2000");
                o.addProperty("msg", "登录成功");
                return o;
            }
            case "Api/User/sendJpush": {
                JsonObject u = users.get(str(f, "acount"));
                check(u != null, "-2001", "用户不存在");
                check(str(u, "mark").equals("1"), "-2002", "已推送过");
                u.addProperty("mark", "2");
                LOG.info("首次登录推送 " + str(u, "tel") + " (device " + str(f, "device") + ")");
                return msg("2000", "推送成功");
            }
            case "Api/User/modeNickname": {
                JsonObject u = me(f);
                String name = str(f, "nickname").trim();
                check(!name.isEmpty(), "-2001", "昵称不能为空");
                u.addProperty("nickname", name);
                return msg("2000", "昵称修改成功");
            }
            case "Api/User/modeUserImg": {
                JsonObject u = me(f);
                byte[] img = files.get("file");
                check(img != null && img.length > 0, "-2001", "请选择图片");
                String avatar = "Uploads/avatar/" + str(u, "uid") + "_" + (++seq) + ".png";
                avatars.put(avatar, img);
                u.addProperty("avatar", avatar);
                o = msg("2000", "头像上传成功");
                o.addProperty("avatar", avatar);
                return o;
            }
            case "Api/User/modePassword": {
                JsonObject u = me(f);
                useCode(str(u, "tel"), str(f, "code"));
                check(!str(f, "password").isEmpty(), "-2001", "密码不能为空");
                u.addProperty("password", str(f, "password"));
                return msg("2000", "密码修改成功");
            }
            case "Api/User/lostPassword": {
                JsonObject u = users.get(str(f, "tel"));
                check(u != null, "-2001", "该手机号未注册");
                useCode(str(u, "tel"), str(f, "code"));
                check(!str(f, "password").isEmpty(), "-2001", "密码不能为空");
                u.addProperty("password", str(f, "password"));
                return msg("2000", "密码已重置，请重新登录");
            }
            case "Api/User/modeOrSetPayPassword": {
                JsonObject u = me(f);
                useCode(str(u, "tel"), str(f, "code"));
                check(!str(f, "paypassword").isEmpty(), "-2001", "提现密码不能为空");
                u.addProperty("paypassword", str(f, "paypassword"));
                return msg("2000", "提现密码设置成功");
            }
            case "Api/User/getPayPassword":
                return str(me(f), "paypassword").isEmpty() ? reply("2001", "您还没有设置提现密码", JsonNull.INSTANCE)
                        : ok("已设置提现密码", JsonNull.INSTANCE);
            case "Api/Trainee/getRtrainee": {
                JsonObject u = me(f);
                check(str(f, "tel").equals(str(u, "tel")), "-2001", "登录已失效,请重新登录");
                boolean has = !str(u, "rname").isEmpty();
                o = msg(has ? "2000" : "-2000", has ? "" : "该学员没有负责人");
                o.addProperty("tel", str(u, "rtel"));
                o.addProperty("rname", str(u, "rname"));
                return o;
            }
            case "Api/MyDriverInfomation/getDriverStatus": {
                JsonObject u = me(f);
                if (str(u, "driverstatus").isEmpty()) return reply("-2000", "暂无学车进度", JsonNull.INSTANCE);
                o = new JsonObject();
                o.addProperty("status", str(u, "driverstatus"));
                return ok("", o);
            }
            case "Api/Bank/getList":
                return ok("", data.get("banks"));
            case "Api/BankCards/addBankCards": {
                JsonObject u = me(f);
                String num = str(f, "cardnum");
                check(num.matches("\\d{16,21}"), "-2001", "银行卡号输入有误");
                check(!str(f, "ownname").trim().isEmpty(), "-2001", "名字不能为空");
                check(find(data.getAsJsonArray("banks"), "id", str(f, "opensite")) != null, "-2001", "请选择开户银行");
                for (JsonObject c : cards) check(!str(c, "cardnum").equals(num), "-2002", "该银行卡已经绑定过");
                JsonObject c = pick(f, "cardnum", "ownname", "opensite", "opensitename");
                c.addProperty("uid", str(u, "uid"));
                cards.add(c);
                return ok("银行卡添加成功", JsonNull.INSTANCE);
            }
            case "Api/BankCards/getListByAcount": {
                JsonObject u = me(f);
                JsonArray a = new JsonArray();
                for (JsonObject c : cards) {
                    if (!str(c, "uid").equals(str(u, "uid"))) continue;
                    JsonObject row = pick(find(data.getAsJsonArray("banks"), "id", str(c, "opensite")), "typename", "typeimg");
                    row.addProperty("cardnum", str(c, "cardnum"));
                    a.add(row);
                }
                return list(a, "您还没有绑定银行卡");
            }
            case "Api/BankCards/deleteBankCardByAcountAndCardnum":
                check(cards.remove(card(me(f), str(f, "cardnum"))), "-2001", "银行卡不存在");
                return ok("删除成功", new JsonPrimitive("success"));
            case "Api/Orders/createOrder":
                return createOrder(me(f), f);
            case "Api/Orders/getListByAcount": {
                JsonObject u = me(f);
                String want = str(f, "status");
                JsonArray a = new JsonArray();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JsonObject x = orders.get(i);
                    boolean done = str(x, "status").equals("2");
                    if (str(x, "uid").equals(str(u, "uid")) && (want.isEmpty() || want.equals("2") == done)) {
                        a.add(pick(x, "uname", "catename", "placename", "updatetime", "ordernum", "epay", "status", "dmoney",
                                "retainaged", "retainaging", "retainage", "referralcode", "tel", "idcard", "opay", "thumb",
                                "minmoney", "bookmoney", "bookingmoney", "ordertype"));
                    }
                }
                return ok(a.size() > 0 ? "" : "暂无订单", a); // the order tabs show their empty view on "2000" with no rows
            }
            case "Api/Orders/deleteOrdersByOrdernum": {
                JsonObject x = order(me(f), str(f, "ordernum"));
                orders.remove(x);
                for (JsonObject c : coupons) { // an unpaid order gives its coupon back
                    if (str(x, "status").equals("1") && str(c, "couponid").equals(str(x, "couponid"))) c.addProperty("status", "1");
                }
                return ok("订单已删除", new JsonPrimitive("1"));
            }
            case "Api/Orders/weChatPay": {
                JsonObject x = unpaid(me(f), str(f, "ordernum"));
                o = new JsonObject();
                o.addProperty("appId", WX_APP_ID);
                o.addProperty("partnerId", WX_PARTNER_ID);
                o.addProperty("prepayId", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + str(x, "ordernum"));
                o.addProperty("package", "Sign=WXPay");
                o.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                o.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                o.addProperty("sign", md5("appid=" + WX_APP_ID + "&noncestr=" + str(o, "nonceStr") + "&package=Sign=WXPay&partnerid="
                        + WX_PARTNER_ID + "&prepayid=" + str(o, "prepayId") + "&timestamp=" + str(o, "timeStamp") + "&key=" + PAY_KEY).toUpperCase());
                LOG.info("微信预支付 " + str(x, "ordernum") + " " + amount(x) + "元");
                return ok("", o);
            }
            case "Api/Orders/aliPay": {
                JsonObject x = unpaid(me(f), str(f, "ordernum"));
                JsonObject biz = new JsonObject();
                biz.addProperty("out_trade_no", str(x, "ordernum"));
                biz.addProperty("total_amount", amount(x));
                biz.addProperty("subject", str(x, "catename"));
                biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
                String info = "app_id=2021000000000001&biz_content=" + enc(GSON.toJson(biz)) + "&charset=utf-8&method=alipay.trade.app.pay"
                        + "&sign_type=RSA2&timestamp=" + enc(now()) + "&version=1.0";
                LOG.info("支付宝订单 " + str(x, "ordernum") + " " + amount(x) + "元");
                return ok("", new JsonPrimitive(info + "&sign=" + enc(md5(info + PAY_KEY))));
            }
            case "Api/LatPoint/getPlaceList":
                return ok("", branchesByDistance(str(f, "sposition")));
            case "Api/LatPoint/getPlaceById": {
                JsonObject b = find(data.getAsJsonArray("branches"), "id", str(f, "id"));
                check(b != null, "-2001", "网点不存在");
                return ok("", pick(b, "id", "lataddress", "mustortel", "imgs"));
            }
            case "Api/StudyPlace/getPlaceList":
            case "Api/StudyPlace/getList": {
                JsonObject p = find(data.getAsJsonArray("packages"), "id", str(f, "id"));
                check(p != null, "-2001", "套餐不存在");
                o = pick(p, "discribe1", "discribe2", "place");
                JsonArray sites = new JsonArray();
                for (JsonElement id : p.getAsJsonArray("sites")) {
                    sites.add(pick(find(data.getAsJsonArray("places"), "id", id.getAsString()), "id", "name", "img", "short_desc"));
                }
                o.add("sites", sites);
                return ok("", o);
            }
            case "Api/StudyCate/getCateList":
            case "Api/StudyCate/getList":
            case "Api/StudyCate/getStudyCateListByPlan": {
                int max = num(str(f, "requirednum"), Integer.MAX_VALUE);
                JsonArray a = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("packages")) {
                    JsonObject p = e.getAsJsonObject();
                    if (a.size() < max && (!f.containsKey("sid") || str(f, "sid").equals(str(p, "sid")))) {
                        a.add(pick(p, "id", "title", "price", "short_desc", "thumb", "imgs"));
                    }
                }
                return list(a, "暂无套餐");
            }
            case "Api/Video/getVideoesList": {
                int max = num(str(f, "requirenum"), Integer.MAX_VALUE);
                JsonArray a = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("videos")) {
                    if (a.size() < max && str(e.getAsJsonObject(), "type").equals(str(f, "type"))) a.add(e);
                }
                return list(a, "暂无视频");
            }
            case "Api/Ads/getAds": {
                JsonElement a = data.getAsJsonObject("adverts").get(str(f, "markers"));
                return list(a == null ? new JsonArray() : a.getAsJsonArray(), "暂无广告");
            }
            case "Api/Activity/index":
                return ok("", data.get("activity"));
            case "Api/SysUpdate/sysUpdate":
                o = pick(data.getAsJsonObject("signup"), "mark", "mess");
                o.addProperty("code", "2000");
                return o;
            case "Api/Apk/getApk":
                return data.getAsJsonObject("apk");
            case "Api/Dwr/getListdwr":
                return list(data.getAsJsonArray("messages"), "暂无消息");
            case "Api/Coupon/getCouponByAcount": {
                JsonObject u = me(f);
                JsonArray a = new JsonArray();
                for (JsonObject c : coupons) {
                    if (str(c, "uid").equals(str(u, "uid"))) a.add(coupon(c));
                }
                o = msg(a.size() > 0 ? "2000" : "-2000", a.size() > 0 ? "" : "暂无优惠券");
                o.add("data", a);
                return o;
            }
            case "Api/Coupon/disCouponBygetCode": {
                JsonObject u = me(f);
                String getcode = str(f, "getcode").trim();
                JsonObject kind = find(data.getAsJsonArray("couponCodes"), "getcode", getcode);
                check(kind != null, "-2001", "兑换码无效");
                check(now().compareTo(str(kind, "endtime")) <= 0, "-2002", "兑换码已过期");
                for (JsonObject c : coupons) {
                    check(!(str(c, "uid").equals(str(u, "uid")) && str(c, "getcode").equals(getcode)), "-2002", "该兑换码已兑换过");
                }
                JsonObject c = pick(kind, "getcode", "omoney", "dmoney", "starttime", "endtime", "discribe");
                c.addProperty("couponid", String.valueOf(++seq));
                c.addProperty("status", "1");
                c.addProperty("uid", str(u, "uid"));
                coupons.add(c);
                o = msg("2000", "兑换成功");
                o.add("data", coupon(c));
                return o;
            }
            case "Api/DepositeList/getDepositeListByAcount": {
                JsonObject u = me(f);
                int max = num(str(f, "requirenum"), Integer.MAX_VALUE);
                JsonArray a = new JsonArray();
                for (JsonObject x : referred(u)) {
                    if (a.size() >= max) break;
                    JsonObject row = pick(x, "uname", "tel", "ordertype");
                    row.addProperty("depositenum", str(x, "ordernum"));
                    row.addProperty("createtime", str(x, "updatetime"));
                    row.addProperty("award", str(data, "referralAward"));
                    a.add(row);
                }
                if (a.size() == 0) return reply("2001", "暂无推荐记录", JsonNull.INSTANCE);
                o = new JsonObject();
                o.addProperty("totalfee", String.valueOf(balance(u)));
                o.add("depositelist", a);
                return ok("", o);
            }
            case "Api/Deposite/createDepositeRecord": {
                JsonObject u = me(f);
                check(!str(u, "paypassword").isEmpty(), "-2002", "请先设置提现密码");
                check(str(f, "paypassword").equalsIgnoreCase(str(u, "paypassword")), "-2002", "提现密码错误");
                int money = num(str(f, "depositemoney"), 0);
                check(money >= 100 && money % 100 == 0, "-2001", "请输入大于100元且为100元的整数倍的提现金额");
                check(money <= balance(u), "-2002", "可提现余额不足");
                JsonObject c = card(u, str(f, "bankcard"));
                check(c != null, "-2001", "请选择提现银行卡");
                JsonObject w = new JsonObject();
                w.addProperty("id", String.valueOf(++seq));
                w.addProperty("depositenum", "TX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + seq);
                w.addProperty("acount", str(u, "tel"));
                w.addProperty("uname", str(c, "ownname"));
                w.addProperty("bankcard", str(c, "cardnum"));
                w.addProperty("depositetime", now());
                w.add("operator", JsonNull.INSTANCE);
                w.add("operatetime", JsonNull.INSTANCE);
                w.addProperty("depositemoney", String.valueOf(money));
                w.addProperty("status", "1");
                w.addProperty("uid", str(u, "uid"));
                withdrawals.add(w);
                return ok("提现申请已提交", JsonNull.INSTANCE);
            }
            case "Api/Deposite/getDepositeByAcount": {
                JsonObject u = me(f);
                JsonArray a = new JsonArray();
                for (int i = withdrawals.size() - 1; i >= 0; i--) {
                    JsonObject w = withdrawals.get(i);
                    if (str(w, "uid").equals(str(u, "uid"))) {
                        a.add(pick(w, "id", "depositenum", "acount", "uname", "bankcard", "depositetime", "operator", "operatetime",
                                "depositemoney", "status"));
                    }
                }
                return ok("", a);
            }
            default:
                return null;
        }
    }

    private JsonObject createOrder(JsonObject u, Map<String, String> f) {
        JsonObject p = find(data.getAsJsonArray("packages"), "id", str(f, "cateid"));
        check(p != null, "-2001", "套餐不存在");
        check(!str(f, "uname").isEmpty() && !str(f, "tel").isEmpty() && !str(f, "idcard").isEmpty(), "-2001", "请填写完整的学员信息");
        String type = str(f, "status");
        check(type.equals("1") || type.equals("2"), "-2001", "付款方式有误");
        String placeid = str(f, "placeid"), placename = "";
        if (!placeid.isEmpty() && !placeid.equals("0")) {
            check(p.getAsJsonArray("sites").contains(new JsonPrimitive(placeid)), "-2001", "练车场地有误");
            placename = str(find(data.getAsJsonArray("places"), "id", placeid), "name");
        } else if (!str(f, "latnum").isEmpty()) {
            JsonObject b = find(data.getAsJsonArray("branches"), "id", str(f, "latnum"));
            check(b != null, "-2001", "网点不存在");
            placename = str(b, "latnames");
        }
        int price = num(str(p, "price"), 0), off = 0;
        JsonObject coupon = null;
        if (!str(f, "couponid").isEmpty()) {
            for (JsonObject c : coupons) {
                if (str(c, "uid").equals(str(u, "uid")) && str(c, "couponid").equals(str(f, "couponid"))) coupon = c;
            }
            check(coupon != null && str(coupon, "status").equals("1"), "-2002", "优惠券不可用");
            check(price >= num(str(coupon, "omoney"), 0), "-2002", "未达到优惠券使用金额");
            off = num(str(coupon, "dmoney"), 0);
        }
        int total = price - off, deposit = 0;
        if (type.equals("1")) {
            check(num(str(f, "emoney"), -1) == total, "-2002", "订单金额有误");
        } else {
            deposit = num(str(f, "bookmoney"), 0);
            check(deposit > 200 && deposit % 100 == 0 && deposit < total, "-2002", "预付金额有误");
        }
        String referral = str(f, "recommend_code");
        if (!referral.isEmpty()) {
            JsonObject r = null;
            for (JsonObject x : users.values()) if (str(x, "recommend_code").equalsIgnoreCase(referral)) r = x;
            check(r != null, "-2002", "推荐码不存在");
            check(r != u, "-2002", "不能使用自己的推荐码");
            referral = str(r, "recommend_code");
        }
        if (coupon != null) coupon.addProperty("status", "2");
        JsonObject x = pick(f, "uname", "tel", "idcard", "cateid", "placeid", "couponid");
        x.addProperty("ordernum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++seq % 1000));
        x.addProperty("uid", str(u, "uid"));
        x.addProperty("catename", str(p, "title"));
        x.addProperty("placename", placename);
        x.addProperty("thumb", str(p, "thumb"));
        x.addProperty("updatetime", now());
        x.addProperty("status", "1");
        x.addProperty("ordertype", type);
        x.addProperty("epay", String.valueOf(total));
        x.addProperty("opay", str(p, "price"));
        x.addProperty("dmoney", off > 0 ? String.valueOf(off) : "");
        x.addProperty("bookmoney", String.valueOf(deposit));
        x.addProperty("bookingmoney", String.valueOf(deposit));
        x.addProperty("retainage", String.valueOf(deposit > 0 ? total - deposit : 0));
        x.addProperty("retainaged", "0");
        x.addProperty("retainaging", String.valueOf(deposit > 0 ? total - deposit : 0));
        x.addProperty("referralcode", referral);
        orders.add(x);
        LOG.info("订单 " + str(x, "ordernum") + " " + str(x, "catename") + " " + amount(x) + "元");
        return ok("订单创建成功", new JsonPrimitive(str(x, "ordernum")));
    }

    // ---- the stored records ----

    /** The user whose uid and token the call carries (and whose tel its acount names, if any). */
    private JsonObject me(Map<String, String> f) {
        for (JsonObject u : users.values()) {
            if (str(u, "uid").equals(str(f, "uid")) && !str(f, "token").isEmpty() && str(u, "token").equals(str(f, "token"))
                    && (!f.containsKey("acount") || str(f, "acount").equals(str(u, "tel")))) {
                return u;
            }
        }
        throw new Refusal("-2001", "登录已失效,请重新登录");
    }

    private void useCode(String tel, String code) {
        check(!code.isEmpty() && code.equals(validCodes.get(tel)), "-2002", "验证码错误");
        validCodes.remove(tel);
    }

    private JsonObject order(JsonObject u, String ordernum) {
        for (JsonObject x : orders) {
            if (str(x, "uid").equals(str(u, "uid")) && str(x, "ordernum").equals(ordernum)) return x;
        }
        throw new Refusal("-2001", "订单不存在");
    }

    private JsonObject unpaid(JsonObject u, String ordernum) {
        JsonObject x = order(u, ordernum);
        check(str(x, "status").equals("1"), "-2002", "该订单已支付");
        return x;
    }

    /** What an order's payment asks for: the deposit of a deposit order, else the whole price. */
    private static String amount(JsonObject x) {
        return str(x, str(x, "ordertype").equals("2") ? "bookingmoney" : "epay");
    }

    private JsonObject card(JsonObject u, String cardnum) {
        for (JsonObject c : cards) {
            if (str(c, "uid").equals(str(u, "uid")) && str(c, "cardnum").equals(cardnum)) return c;
        }
        return null;
    }

    private List<JsonObject> referred(JsonObject u) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : orders) if (str(x, "referralcode").equals(str(u, "recommend_code"))) r.add(x);
        return r;
    }

    /** Referral awards earned less what was withdrawn. */
    private int balance(JsonObject u) {
        int b = referred(u).size() * num(str(data, "referralAward"), 0);
        for (JsonObject w : withdrawals) if (str(w, "uid").equals(str(u, "uid"))) b -= num(str(w, "depositemoney"), 0);
        return b;
    }

    private static JsonObject coupon(JsonObject c) {
        return pick(c, "omoney", "dmoney", "starttime", "endtime", "discribe", "couponid", "status");
    }

    /** The branches with their distance from sposition ("lng,lat"), nearest first; "0,0" is no fix. */
    private JsonArray branchesByDistance(String sposition) {
        String[] me = sposition.split(",");
        double lng = me.length == 2 ? dbl(me[0]) : 0, lat = me.length == 2 ? dbl(me[1]) : 0;
        List<JsonObject> rows = new ArrayList<>();
        List<Double> km = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("branches")) {
            JsonObject b = e.getAsJsonObject(), row = pick(b, "id", "latnames", "position");
            String[] p = str(b, "position").split(",");
            double d = lng == 0 && lat == 0 ? 0 : distanceKm(lat, lng, dbl(p[1]), dbl(p[0]));
            row.addProperty("distance", lng == 0 && lat == 0 ? "" : d < 1 ? Math.round(d * 1000) + "m" : String.format("%.1fkm", d));
            int i = 0;
            while (i < km.size() && km.get(i) <= d) i++;
            km.add(i, d);
            rows.add(i, row);
        }
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(row);
        return a;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    // ---- replies ----

    private static JsonObject msg(String code, String mess) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("mess", mess);
        return o;
    }

    private static JsonObject reply(String code, String mess, JsonElement data) {
        JsonObject o = msg(code, mess);
        o.add("data", data);
        o.add("others", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject ok(String mess, JsonElement data) {
        return reply("2000", mess, data);
    }

    /** A list reply: "2000", or "-2000" (with an empty list) when there is nothing. */
    private static JsonObject list(JsonArray a, String emptyMess) {
        return a.size() > 0 ? ok("", a) : reply("-2000", emptyMess, a);
    }

    // ---- helpers ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String str(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            JsonElement e = o == null ? null : o.get(k);
            r.add(k, e == null ? new JsonPrimitive("") : e);
        }
        return r;
    }

    private static JsonObject pick(Map<String, String> f, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, str(f, k));
        return r;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** A whole number, also when written with a zero fraction ("4700.0"); else def. */
    private static int num(String s, int def) {
        try {
            return new BigDecimal(s.trim()).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return def;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A plain solid picture, as PNG. */
    private static byte[] placeholder() {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x90CAF9));
        g.fillRect(0, 0, 120, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void form(String body, Map<String, String> f) throws UnsupportedEncodingException {
        if (body == null || body.isEmpty()) return;
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts go to f, file parts (those with a filename) to files. */
    private static void multipart(byte[] body, String type, Map<String, String> f, Map<String, byte[]> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(name.group(1), bytes);
            else f.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }
}

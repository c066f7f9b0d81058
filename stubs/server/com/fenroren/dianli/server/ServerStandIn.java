/*
 * Stand-in for the app's server (https://www.service.example/dianli/index.php?s=/Home/...), which
 * can't be had here. It keeps users, verification codes, orders and reminders in memory while it
 * runs, reads the households from stubs/server/households.json, and answers every call that the
 * app's screens make, routed by the query parameter s, in the envelope {status, msg, data}
 * (status 1 is success). A verification code is checked here and never sent back to the app: its
 * "SMS" is a line on this server's console. WeChat never confirms a payment here: only Pay/testPay marks an order
 * paid. Start it on a loopback port: bash build.sh test-compile exec:java [-Dexec.args=PORT]
 */
package com.fenroren.dianli.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ServerStandIn {

    private final HttpServer http;
    private final JSONObject wechat;
    private final JSONArray households;
    private final Map<String, String> codes = new HashMap<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public ServerStandIn(int port) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/households.json")), StandardCharsets.UTF_8));
        wechat = data.getJSONObject("wechat");
        households = data.getJSONArray("households");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ServerStandIn server = new ServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in on http://127.0.0.1:" + server.port() + " (-Dokgo.baseUrl for the app)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The code last sent by SMS to tel, as its owner reads it on the phone. */
    public synchronized String sentCode(String tel) {
        return codes.get(tel);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(exchange);
        String s = query(exchange.getRequestURI().getRawQuery()).get("s");
        String route = s == null ? exchange.getRequestURI().getPath() : s.replaceFirst("^/?Home/", "");
        JSONObject reply;
        synchronized (this) {
            try {
                reply = answer(route, form);
            } catch (Refusal refusal) {
                reply = envelope(0, refusal.getMessage(), null);
            }
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String route, Map<String, String> f) {
        switch (route) {
            case "Login/sendVaild": {
                String tel = required(f, "user_tel", "请输入手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(tel, code);
                System.out.println("SMS to " + tel + ": " + code);
                return ok(null);
            }
            case "Login/register": {
                String tel = required(f, "tel", "请输入手机号");
                checkCode(tel, f.get("code"));
                if (userByTel(tel) != null) throw new Refusal("该手机号已注册");
                checkPasswords(f.get("pwd"), f.get("repwd"));
                JSONObject household = null;
                for (int i = 0; i < households.size(); i++) {
                    JSONObject h = households.getJSONObject(i);
                    if (h.getString("home_number").equals(f.get("home_number")) && h.getString("table_number").equals(f.get("table_number"))) {
                        household = h;
                    }
                }
                if (household == null) throw new Refusal("户号或表号不正确");
                JSONObject user = new JSONObject().fluentPut("id", String.valueOf(users.size() + 1)).fluentPut("tel", tel)
                        .fluentPut("pwd", f.get("pwd")).fluentPut("household", household).fluentPut("news", new JSONArray());
                users.add(user);
                codes.remove(tel);
                return ok(publicUser(user));
            }
            case "Login/myLogin": {
                JSONObject user = userByTel(f.get("tel"));
                if (user == null || !user.getString("pwd").equals(f.get("password"))) throw new Refusal("手机号或密码错误");
                return ok(publicUser(user));
            }
            case "Login/resetPass": {
                String tel = required(f, "tel", "请输入手机号");
                checkCode(tel, f.get("code"));
                JSONObject user = userByTel(tel);
                if (user == null) throw new Refusal("该手机号未注册");
                checkPasswords(f.get("pwd"), f.get("repwd"));
                user.put("pwd", f.get("pwd"));
                codes.remove(tel);
                return ok(null);
            }
            case "My/getMyInfo": {
                JSONObject household = user(f.get("id")).getJSONObject("household");
                JSONArray uses = household.getJSONArray("uses");
                JSONObject xinxi = new JSONObject().fluentPut("name", household.getString("name"))
                        .fluentPut("address", household.getString("address"))
                        .fluentPut("home_table", household.getString("home_number"))
                        .fluentPut("yuer", household.getString("balance"));
                String thisMonth = uses.isEmpty() ? "0" : uses.getJSONObject(uses.size() - 1).getString("month");
                return ok(new JSONObject().fluentPut("xinxi", xinxi).fluentPut("this_month", thisMonth).fluentPut("list", uses));
            }
            case "My/getMynews": {
                JSONObject user = user(f.get("id"));
                JSONArray news = new JSONArray();
                news.addAll(user.getJSONArray("news"));
                news.addAll(user.getJSONObject("household").getJSONArray("notices"));
                return ok(news);
            }
            case "My/getRed": {
                user(f.get("uid")).put("rid", required(f, "rid", "缺少推送ID"));
                return ok(null);
            }
            case "Pay/postOrder": {
                JSONObject user = user(f.get("id"));
                BigDecimal cash;
                try {
                    cash = new BigDecimal(String.valueOf(f.get("pay_cash"))).setScale(2, RoundingMode.HALF_UP);
                } catch (NumberFormatException e) {
                    throw new Refusal("充值金额不正确");
                }
                if (cash.signum() <= 0) throw new Refusal("充值金额不正确");
                String outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orders.size() + 1);
                orders.add(new JSONObject().fluentPut("out_trade_no", outTradeNo).fluentPut("uid", user.getString("id"))
                        .fluentPut("recharge", cash.toPlainString()).fluentPut("mode", f.get("mode"))
                        .fluentPut("pay_status", "0").fluentPut("pay_time", now()));
                return ok(new JSONObject().fluentPut("out_trade_no", outTradeNo).fluentPut("order_price", cash.toPlainString()));
            }
            case "Pay/getOrderList": {
                String id = user(f.get("id")).getString("id");
                JSONArray list = new JSONArray();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JSONObject order = orders.get(i);
                    if (order.getString("uid").equals(id)) {
                        list.add(new JSONObject().fluentPut("pay_status", order.get("pay_status")).fluentPut("mode", order.get("mode"))
                                .fluentPut("recharge", order.get("recharge")).fluentPut("pay_time", order.get("pay_time")));
                    }
                }
                return ok(list);
            }
            case "Pay/AppPay": {
                JSONObject order = order(f.get("out_trade_no"));
                if (f.get("price") == null || new BigDecimal(order.getString("recharge")).compareTo(new BigDecimal(f.get("price"))) != 0) {
                    throw new Refusal("金额与订单不符");
                }
                TreeMap<String, Object> req = new TreeMap<>();
                req.put("appid", wechat.getString("appid"));
                req.put("partnerid", wechat.getString("partnerid"));
                req.put("prepayid", "wx" + order.getString("out_trade_no"));
                req.put("package", "Sign=WXPay");
                req.put("noncestr", Long.toHexString(random.nextLong()));
                req.put("timestamp", System.currentTimeMillis() / 1000);
                StringBuilder signed = new StringBuilder();
                req.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
                signed.append("key=").append(wechat.getString("key"));
                req.put("sign", md5(signed.toString()).toUpperCase());
                return ok(new JSONObject(new HashMap<>(req)));
            }
            case "Pay/testPay": {
                JSONObject order = order(f.get("out_trade_no"));
                if ("1".equals(order.getString("pay_status"))) throw new Refusal("订单已支付");
                order.fluentPut("pay_status", "1").fluentPut("pay_time", now());
                JSONObject user = user(order.getString("uid"));
                JSONObject household = user.getJSONObject("household");
                BigDecimal balance = new BigDecimal(household.getString("balance")).add(new BigDecimal(order.getString("recharge")));
                household.put("balance", balance.toPlainString());
                user.getJSONArray("news").add(0, new JSONObject().fluentPut("title", "充值成功").fluentPut("time", order.get("pay_time"))
                        .fluentPut("content", "充值" + order.getString("recharge") + "元，当前余额" + balance.toPlainString() + "元"));
                return ok(null);
            }
            default:
                throw new Refusal("没有这个接口: " + route);
        }
    }

    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private static String required(Map<String, String> f, String key, String message) {
        String value = f.get(key);
        if (value == null || value.isEmpty()) throw new Refusal(message);
        return value;
    }

    private void checkCode(String tel, String code) {
        if (code == null || !code.equals(codes.get(tel))) throw new Refusal("请输入正确的验证码");
    }

    private static void checkPasswords(String pwd, String repwd) {
        if (pwd == null || pwd.isEmpty()) throw new Refusal("请输入密码");
        if (!pwd.equals(repwd)) throw new Refusal("两次密码不一致");
    }

    private JSONObject userByTel(String tel) {
        for (JSONObject user : users) {
            if (user.getString("tel").equals(tel)) return user;
        }
        return null;
    }

    private JSONObject user(String id) {
        for (JSONObject user : users) {
            if (user.getString("id").equals(id)) return user;
        }
        throw new Refusal("用户不存在");
    }

    private JSONObject order(String outTradeNo) {
        for (JSONObject order : orders) {
            if (order.getString("out_trade_no").equals(outTradeNo)) return order;
        }
        throw new Refusal("订单不存在");
    }

    private static JSONObject publicUser(JSONObject user) {
        return new JSONObject().fluentPut("id", user.get("id")).fluentPut("tel", user.get("tel"));
    }

    private static JSONObject ok(Object data) {
        return envelope(1, "成功", data);
    }

    private static JSONObject envelope(int status, String msg, Object data) {
        return new JSONObject().fluentPut("status", status).fluentPut("msg", msg).fluentPut("data", data);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    /** The posted form: urlencoded, or multipart, where a file part's value is its file name. */
    private static Map<String, String> parse(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/")) {
            return query(new String(bytes, StandardCharsets.UTF_8));
        }
        Map<String, String> values = new HashMap<>();
        String body = new String(bytes, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : body.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            String value = headers.contains("filename=\"")
                    ? headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")
                    : part.substring(split + 4, part.length() - 2);
            values.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return values;
    }
}

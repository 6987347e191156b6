/*
 * Stand-in for the UserTraffic server (accounts, balances, orders, exchanges), which can't be had
 * here: a small HTTP server on 127.0.0.1 that keeps everything in memory. The SDK posts
 * requestData=<json> to <address>/<path> and reads the JSON answer. The billing side answers unpaid
 * (card, Tenpay, WiiPay and Alipay payments credit nothing) unless a test calls setPaid or credit.
 * Run alone: java -cp <classes>:<android-all jar> com.privaria.usertraffic.server.UserTrafficServer <port>
 */
package com.privaria.usertraffic.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserTrafficServer {
    private static final String NAME = "^\\w{5,16}$";
    private static final String EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";

    private static final class User {
        String password;
        String email = "";
        boolean banned;
        long balance; // hundredths of a 云豆
    }

    private final Map<String, User> users = new HashMap<String, User>();
    private final List<JSONObject> orders = new ArrayList<JSONObject>();
    private final Map<String, JSONObject> exchanges = new HashMap<String, JSONObject>();
    private final List<String> mails = new ArrayList<String>();
    private boolean paid;
    private int sequence;
    private final HttpServer http;

    private UserTrafficServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    // port 0: any free one
    public static UserTrafficServer start(int port) throws IOException {
        return new UserTrafficServer(port);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // payments from now on succeed (tests only)
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    public synchronized void credit(String name, double yundou) {
        users.get(name).balance += Math.round(yundou * 100);
    }

    public synchronized void ban(String name) {
        users.get(name).banned = true;
    }

    // the recovery mails "sent" so far, as "name:email"
    public synchronized List<String> getMails() {
        return new ArrayList<String>(mails);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.equals("files/alipay_plugin.apk")) {
            body = ("stand-in payment plugin for " + path).getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.android.package-archive";
        } else {
            try {
                JSONObject answer;
                synchronized (this) {
                    answer = answer(path, request(exchange.getRequestBody()));
                }
                if (answer == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
                return;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject request(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        for (String pair : buffer.toString(StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("requestData=")) {
                return new JSONObject(URLDecoder.decode(pair.substring(12), StandardCharsets.UTF_8));
            }
        }
        return new JSONObject();
    }

    private static JSONObject json(Object... pairs) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    private static String md5(String data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject newOrder(String user, double money, String status) throws JSONException {
        JSONObject order = json("user", user, "order_id", "UT" + (++sequence), "money", money + "元",
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "status", status);
        orders.add(order);
        return order;
    }

    private JSONObject answer(String path, JSONObject q) throws JSONException {
        String name = q.optString("name", q.optString("user"));
        User user = users.get(name);
        switch (path) {
            case "user/check":
                return json("code", user != null ? 1 : 2);
            case "user/register": {
                String password = q.optString("password");
                if (name.length() < 5 || name.length() > 40 || password.length() < 5 || password.length() > 16) {
                    return json("code", 0);
                }
                if (user != null || !(name.matches(NAME) || name.matches(EMAIL))) {
                    return json("code", 1);
                }
                user = new User();
                user.password = password;
                users.put(name, user);
                return json("code", 8);
            }
            case "user/login":
                if (name.length() < 5 || name.length() > 40) {
                    return json("code", 102);
                }
                if (user == null || !user.password.equals(q.optString("password"))) {
                    return json("code", 1);
                }
                return user.banned ? json("code", 2) : json("code", 3, "email", user.email);
            case "user/bind": {
                String email = q.optString("email");
                if (user == null) {
                    return json("code", 107);
                }
                if (!email.matches(EMAIL)) {
                    return json("code", 4);
                }
                if (email.equals(user.email)) {
                    return json("code", 8);
                }
                for (User other : users.values()) {
                    if (email.equals(other.email)) {
                        return json("code", 5);
                    }
                }
                user.email = email;
                return json("code", 3);
            }
            case "user/forget": {
                String email = q.optString("email");
                if (name.isEmpty() || email.isEmpty()) {
                    return json("code", 108);
                }
                if (user == null) {
                    return json("code", 107);
                }
                if (user.email.isEmpty()) {
                    return json("code", 110);
                }
                if (!user.email.equals(email)) {
                    return json("code", 109);
                }
                mails.add(name + ":" + email);
                return json("code", 111);
            }
            case "user/balance":
                return user == null ? json("code", 107) : json("code", 100, "balance", user.balance / 100.0);
            case "pay/exchange": {
                String key = q.optString("game_id") + "/" + q.optString("order_id");
                int fee = q.optInt("total_fee");
                if (user == null) {
                    return json("errno", 103);
                }
                if (exchanges.containsKey(key)) {
                    return json("errno", 102);
                }
                if (fee <= 0) {
                    return json("errno", 104);
                }
                if (user.balance < fee) {
                    return json("errno", 101);
                }
                user.balance -= fee;
                exchanges.put(key, json("user", name, "game_id", q.optString("game_id"), "order_id", q.optString("order_id"),
                        "amount", fee / 100.0, "status", "兑换成功"));
                return json("errno", 100, "sign",
                        md5(q.optString("game_id") + q.optString("game_key") + fee + q.optString("order_id")));
            }
            case "pay/appeal": {
                JSONObject accepted = exchanges.get(q.optString("game_id") + "/" + q.optString("order_id"));
                return accepted == null ? json("errno", 109) : json("errno", 100, "order_id", accepted.get("order_id"));
            }
            case "pay/orders":
            case "pay/exchanges": {
                JSONArray items = new JSONArray();
                for (JSONObject item : path.equals("pay/orders") ? orders : exchanges.values()) {
                    if (name.equals(item.optString("user"))
                            && (path.equals("pay/orders") || q.optString("game_id").equals(item.optString("game_id")))) {
                        items.put(item);
                    }
                }
                return json("errno", 100, path.equals("pay/orders") ? "orders" : "records", items);
            }
            case "pay/wiipay":
            case "pay/tenpay":
            case "pay/alipay": {
                double money = q.optDouble(path.equals("pay/wiipay") ? "money" : "amount", 0);
                if (user == null) {
                    return json("PayFlag", 112);
                }
                if (!(money > 0)) {
                    return json("PayFlag", 113);
                }
                JSONObject order = newOrder(name, money, paid ? "充值成功" : "未支付");
                if (paid) {
                    credit(name, money);
                }
                String id = order.getString("order_id");
                if (path.equals("pay/wiipay")) {
                    return json("PayFlag", 111, "orderId", id, "notify_url", "notify/wiipay");
                }
                if (path.equals("pay/tenpay")) {
                    return json("PayFlag", 111, "success", "<root><token_id>" + md5(id) + "</token_id></root>");
                }
                return json("PayFlag", 111, "order", "out_trade_no=\"" + id + "\"&subject=\"云豆充值\"&total_fee=\"" + money + "\"");
            }
            case "pay/card": {
                double money = q.optDouble("amount", 0);
                if (user == null) {
                    return json("error_code", 112, "error_message", "用户不存在");
                }
                if (q.optString("card_no").isEmpty() || q.optString("password").isEmpty() || !(money > 0)) {
                    return json("error_code", 201, "error_message", "卡号、密码或金额有误");
                }
                newOrder(name, money, paid ? "充值成功" : "充值失败");
                if (!paid) {
                    return json("error_code", 202, "error_message", "充值卡无效或余额不足");
                }
                credit(name, money);
                return json("error_code", 9000, "total_fee", money);
            }
            case "pay/plugin":
                return json("url", getUrl() + "files/alipay_plugin.apk");
            default:
                return null;
        }
    }

    public static void main(String[] args) throws IOException {
        UserTrafficServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("UserTraffic server stand-in at " + server.getUrl());
    }
}

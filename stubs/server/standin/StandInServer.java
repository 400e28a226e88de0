// Stand-in for the app's backend: serves the /web/front/ paths on a loopback port from in-memory data.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class StandInServer {

    interface Handler {
        JSONObject handle(Map<String, String> p, String rest);
    }

    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    private final Map<String, Handler> routes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, JSONObject> resumes = new HashMap<>();
    private final Map<String, String[]> pendingWx = new HashMap<>();
    private final Map<String, String> nextAnswers = new HashMap<>();
    final List<Account> accounts = new ArrayList<>();
    /** Points records, newest first: {customerId, type (ConstantUtils.getTypeNameByType codes), integral, createTime}. */
    final List<JSONObject> integralRecords = new ArrayList<>();
    final Random random = new Random();
    final JSONObject data;
    final JobRoutes jobs;
    final MoneyRoutes money;
    final ChatRoutes chat;
    private HttpServer server;
    private int nextId = 1000;

    private StandInServer() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("data.json");
        try (InputStream s = in != null ? in : new FileInputStream("stubs/server/standin/data.json")) {
            data = JSON.parseObject(new String(s.readAllBytes(), StandardCharsets.UTF_8));
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(0x2D8CF0));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        files.put(data.getString("startupPage"), png.toByteArray());
        routes.put("/web/front/banner/getStartupPage", this::startupPage);
        routes.put("/web/front/register/login", this::login);
        routes.put("/web/front/register/getSMSCodeALi", this::smsCode);
        routes.put("/web/front/register/saveUser", this::saveUser);
        routes.put("/web/front/register/forgetPassword", this::forgetPassword);
        routes.put("/web/front/register/wxLogin", this::wxLogin);
        jobs = new JobRoutes(this);

        new ResumeRoutes(this);

        new AccountRoutes(this);

        money = new MoneyRoutes(this);

        new TradeRoutes(this);

        chat = new ChatRoutes(this);
    }

    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.server.createContext("/", s::serve);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a path; a key ending in '/' also answers the paths below it, handing on the rest. */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** One page of records as the app reads it: {records, pages, current, size, total}; params current, size. */
    static JSONObject page(List<?> all, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("size", "10"));
        int current = Integer.parseInt(p.getOrDefault("current", "1"));
        int from = Math.min(all.size(), (current - 1) * size);
        return new JSONObject().fluentPut("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))))
                .fluentPut("pages", (all.size() + size - 1) / size).fluentPut("current", current)
                .fluentPut("size", size).fluentPut("total", all.size());
    }

    /** Spends points for a paid action and records it (type: a ConstantUtils.getTypeNameByType code); false when short. */
    boolean spend(Account a, int type, int points) {
        if (a.integral < points) {
            return false;
        }
        a.integral -= points;
        integralRecords.add(0, new JSONObject().fluentPut("customerId", a.id).fluentPut("type", String.valueOf(type))
                .fluentPut("integral", String.valueOf(points)).fluentPut("createTime", System.currentTimeMillis()));
        return true;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The billing stand-in never pays by itself: only test code marks an order paid. */
    public void markPaid(String orderId) {
        money.markPaid(orderId);
    }

    /** Whether the IM friendship between the two has been made, by either of them. */
    public synchronized boolean isFriend(String uid, String customerId) {
        return chat.friends.contains(uid + "/" + customerId) || chat.friends.contains(customerId + "/" + uid);
    }

    /** A wallet income (yuan) for the account: an inviter's share of a paid resume download, or one a test sets. */
    public synchronized void addEarning(String customerId, String companyName, String resumeName, String yuan, long createTime) {
        money.earnings.add(0, new JSONObject().fluentPut("customerId", customerId).fluentPut("companyName", companyName)
                .fluentPut("resumeName", resumeName).fluentPut("integral", yuan).fluentPut("createTime", createTime));
    }

    /** Test code only: the next request on this path is refused, {success: false, msg} with no obj; with msg null the answer is an empty body. (A network failure: point ixvetro.server at a closed port.) */
    public synchronized void failNext(String path, String msg) {
        answerNext(path, msg == null ? "" : reply(false, msg, null).toJSONString());
    }

    /** Test code only: the next request on this path gets this body as its answer. */
    public synchronized void answerNext(String path, String body) {
        nextAnswers.put(path, body);
    }

    public synchronized Account account(String phone) {
        return find(a -> a.phone.equals(phone));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json;charset=utf-8";
        byte[] body = null;
        synchronized (this) {
            if (path.startsWith("/files/")) {
                body = files.get(path.substring(7));
                type = URLConnection.guessContentTypeFromName(path);
            } else if (nextAnswers.containsKey(path)) {
                body = nextAnswers.remove(path).getBytes(StandardCharsets.UTF_8);
            } else {
                String key = path;
                Handler h = routes.get(key);
                while (h == null && key.length() > 1) {
                    key = key.substring(0, key.lastIndexOf('/', key.length() - 2) + 1);
                    h = routes.get(key);
                }
                if (h != null) {
                    Map<String, String> p = new HashMap<>();
                    parse(ex.getRequestURI().getRawQuery(), p);
                    byte[] raw = ex.getRequestBody().readAllBytes();
                    String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                    if (contentType != null && contentType.startsWith("multipart/form-data")) {
                        jobs.multipart(raw, contentType, p);
                    } else {
                        parse(new String(raw, StandardCharsets.UTF_8), p);
                    }
                    body = h.handle(p, path.substring(key.length())).toJSONString().getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            if (type != null) {
                ex.getResponseHeaders().set("Content-Type", type);
            }
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static void parse(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            if (!value.isEmpty()) {
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), value);
            }
        }
    }

    static JSONObject reply(boolean success, String msg, Object obj) {
        return new JSONObject().fluentPut("success", success).fluentPut("msg", msg).fluentPut("obj", obj);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Account find(Predicate<Account> test) {
        return accounts.stream().filter(test).findFirst().orElse(null);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    /** The login answer: obj holds the account, attributes (beside obj) its pictures. */
    JSONObject loginReply(Account a) {
        JSONObject head = new JSONObject().fluentPut("headPortrait", a.headPortrait);
        return reply(true, "登录成功", new JSONObject().fluentPut("id", a.id).fluentPut("type", a.type).fluentPut("resumeId", a.resumeId)
                .fluentPut("tocken_163", a.token163).fluentPut("accid_163", a.accid163)
                .fluentPut("integral", String.valueOf(a.integral)).fluentPut("referralCode", a.referralCode)
                .fluentPut("phone", a.phone).fluentPut("name", a.name).fluentPut("identity", a.identity)
                .fluentPut("companyName", a.companyName).fluentPut("member", a.member)
                .fluentPut("memberName", a.memberName).fluentPut("memberDate", a.memberDate))
                .fluentPut("attributes", new JSONObject().fluentPut("image", head));
    }

    private JSONObject startupPage(Map<String, String> p, String rest) {
        return reply(true, "", new JSONObject().fluentPut("url", url() + "/files/" + data.getString("startupPage")));
    }

    private JSONObject login(Map<String, String> p, String rest) {
        Account a = account(p.getOrDefault("phone", ""));
        if (a == null) {
            return reply(false, "该手机号未注册", null);
        }
        if (!a.passwordMd5.equals(p.get("password"))) {
            return reply(false, "密码错误", null);
        }
        return loginReply(a);
    }

    private JSONObject smsCode(Map<String, String> p, String rest) {
        String phone = p.getOrDefault("phone", "");
        if (!md5("phone=" + phone + "&deviceType=" + p.get("deviceType") + "&key=" + SIGN_KEY).equals(p.get("sign"))) {
            return reply(false, "签名错误", null);
        }
        if (!phone.matches("^1\\d{10}$")) {
            return reply(false, "手机号格式不正确", null);
        }
        if (!p.containsKey("code")) {
            return reply(false, "请输入图形验证码", null);
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return reply(true, "验证码已发送", null);
    }

    private JSONObject saveUser(Map<String, String> p, String rest) {
        String phone = p.get("phone");
        if (phone == null || !p.containsKey("password") || !p.containsKey("name") || !p.containsKey("code")) {
            return reply(false, "请完善信息", null);
        }
        if (!p.get("code").equals(smsCodes.get(phone))) {
            return reply(false, "验证码错误", null);
        }
        if (account(phone) != null) {
            return reply(false, "该手机号已注册", null);
        }
        Account referrer = find(a -> a.referralCode.equals(p.get("friendCode")));
        if (p.containsKey("friendCode") && referrer == null) {
            return reply(false, "邀请码不存在", null);
        }
        Account a = new Account();
        a.id = newId();
        a.phone = phone;
        a.name = p.get("name");
        a.passwordMd5 = md5(p.get("password"));
        a.type = "1".equals(p.get("type")) ? 1 : 2;
        do {
            a.referralCode = Integer.toString(60466176 + random.nextInt(2116316160), 36).toUpperCase();
        } while (find(b -> b.referralCode.equals(a.referralCode)) != null);
        a.accid163 = a.id;
        a.token163 = Long.toHexString(random.nextLong());
        a.referrerId = referrer == null ? null : referrer.id;
        String[] wx = pendingWx.remove(p.getOrDefault("id", ""));
        a.openId = p.getOrDefault("openid", wx == null ? null : wx[0]);
        a.unionId = p.getOrDefault("unionid", wx == null ? null : wx[1]);
        if (a.type == 2) {
            a.resumeId = newId();
            resumes.put(a.resumeId, new JSONObject().fluentPut("id", a.resumeId).fluentPut("customerId", a.id));
        }
        accounts.add(a);
        smsCodes.remove(phone);
        return reply(true, "注册成功", null);
    }

    private JSONObject forgetPassword(Map<String, String> p, String rest) {
        Account a = account(p.getOrDefault("phone", ""));
        if (!p.containsKey("password")) {
            return reply(false, "请完善信息", null);
        }
        if (a == null) {
            return reply(false, "该手机号未注册", null);
        }
        if (!p.getOrDefault("smsCode", "").equals(smsCodes.get(a.phone))) {
            return reply(false, "验证码错误", null);
        }
        a.passwordMd5 = md5(p.get("password"));
        smsCodes.remove(a.phone);
        return reply(true, "密码修改成功", null);
    }

    private JSONObject wxLogin(Map<String, String> p, String rest) {
        if (!p.containsKey("code")) {
            return reply(false, "授权失败", null);
        }
        String hash = md5(p.get("code")).substring(0, 16);
        Account a = find(b -> ("o" + hash).equals(b.openId));
        if (a != null) {
            return loginReply(a);
        }
        String id = newId();
        pendingWx.put(id, new String[]{"o" + hash, "u" + hash});
        return reply(false, "请先注册", new JSONObject().fluentPut("id", id).fluentPut("openId", "o" + hash).fluentPut("unionId", "u" + hash));
    }
}

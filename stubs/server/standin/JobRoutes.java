// Stand-in for the app's backend: the paths for jobs, companies, the home lists, search, applications, collections and views.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static standin.StandInServer.page;
import static standin.StandInServer.reply;

class JobRoutes {
    static final long DAY = 86400000L;
    private static final String[] COMPANY = {"companyName", "companyCorporate", "companyUnitStart", "companyUnitEnd", "companyAddress",
            "businessNumber", "companyNature", "companyMoney", "companyLatlng", "companyContent", "city", "specialityLabel"};
    private static final String[] JOB = {"classifyIdOne", "classifyIdTwo", "wageStart", "wageEnd", "education", "workAddress", "name",
            "phone", "responsibility", "demand", "welfare", "workStart", "workEnd", "positionInput", "city"};
    private static final List<String> LEVELS = Arrays.asList("1", "2", "3");
    /** Jobs (newest first); applications {jobId, hunterCustomerId, customerId, state 1 sent/2 invited/4 unqualified, read, interviewTime}. */
    final List<JSONObject> jobs = new ArrayList<>(), asks = new ArrayList<>(), jobCollects = new ArrayList<>(),
            talentCollects = new ArrayList<>(), downloads = new ArrayList<>(), views = new ArrayList<>();
    /** A company's certification fields, imgs, businessLicense, state and showcase time, by account id. */
    final Map<String, JSONObject> companies = new HashMap<>();
    private final StandInServer s;

    JobRoutes(StandInServer s) throws IOException {
        this.s = s;
        JSONArray banners = s.data.getJSONArray("banners");
        for (int i = 0; i < banners.size(); i++) {
            JSONObject b = banners.getJSONObject(i);
            BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(Color.HSBtoRGB(i / 3f, 0.6f, 0.9f)));
            g.fillRect(0, 0, 320, 120);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            s.files.put(b.getString("img"), png.toByteArray());
            s.files.put(b.getString("page"), ("<html><head><meta charset=\"utf-8\"></head><body><h2>" + b.getString("title")
                    + "</h2><p>" + b.getString("content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        long start = now();
        s.route("/web/front/banner/urlList", (p, r) -> reply(true, "", banners.stream().map(o -> (JSONObject) o)
                .map(b -> new JSONObject().fluentPut("id", b.get("id")).fluentPut("title", b.get("title")).fluentPut("content", b.get("content"))
                        .fluentPut("createTime", start).fluentPut("type", s.url() + "/files/" + b.getString("page"))
                        .fluentPut("imgList", Collections.singletonList(s.url() + "/files/" + b.getString("img"))))
                .collect(Collectors.toList())));
        s.route("/web/front/classify/list", (p, r) -> reply(true, "", s.data.getJSONArray("classify")));
        s.route("/web/front/topPackage/get/", (p, r) -> pack(r) == null ? reply(false, "套餐不存在", null) : reply(true, "", pack(r)));
        s.route("/web/front/job/list", this::jobList);
        s.route("/web/front/job/get/", this::jobGet);
        s.route("/web/front/job/save", this::jobSave);
        s.route("/web/front/job/getLastContent", (p, r) -> {
            JSONObject j = first(jobs, "customerId", p.get("customerId"));
            return j == null ? reply(false, "暂无发布记录", null) : reply(true, "", new JSONObject().fluentPut("workAddress", j.get("workAddress"))
                    .fluentPut("name", j.get("name")).fluentPut("phone", j.get("phone")));
        });
        s.route("/web/front/job/doDelete/", (p, id) -> {
            JSONObject j = first(jobs, "id", id, "customerId", p.get("customerId"));
            if (j == null) {
                return reply(false, "职位不存在", null);
            }
            jobs.remove(j);
            jobCollects.removeAll(where(jobCollects, "jobId", id));
            return reply(true, "删除成功", null);
        });
        s.route("/web/front/job/updateStatus", (p, r) -> {
            JSONObject j = first(jobs, "id", p.get("id"));
            if (j == null || !Arrays.asList("1", "2").contains(p.get("status"))) {
                return reply(false, "职位不存在", null);
            }
            j.put("status", p.get("status"));
            return reply(true, online(j) ? "上架成功" : "下架成功", null);
        });
        s.route("/web/front/job/refresh", (p, r) -> {
            List<JSONObject> l = picked(p.get("ids"));
            return l.isEmpty() ? reply(false, "请至少选中一项！", null) : pay(acc(l.get(0).getString("customerId")), 2,
                    l.size() * pack("4").getIntValue("jobRefresh"), "刷新成功", () -> l.forEach(j -> j.put("refreshTime", now())));
        });
        s.route("/web/front/job/top", (p, r) -> {
            List<JSONObject> l = picked(p.get("ids"));
            int level = LEVELS.indexOf(p.get("dayType"));
            return l.isEmpty() || level < 0 ? reply(false, "请至少选中一项！", null) : stick(acc(l.get(0).getString("customerId")), 4, "1", level, l);
        });
        s.route("/web/front/homePage/user/list", this::userList);
        s.route("/web/front/homePage/company/list", this::companyList);
        s.route("/web/front/homePage/globalSearch/list", this::search);
        s.route("/web/front/homePage/look/list", this::lookList);
        s.route("/web/front/homePage/company/show", (p, r) -> {
            Account a = acc(p.get("customerId"));
            if (a == null || a.companyName.isEmpty()) {
                return reply(false, "请先完成企业认证", null);
            }
            JSONObject k = pack("7");
            return pay(a, 12, k.getIntValue("integralOne"), "上企业展示成功", () -> extend(info(a.id), k.getIntValue("dayOne")));
        });
        s.route("/web/front/homePage/company/content", (p, r) -> {
            Account a = acc(p.get("customerId"));
            return a == null ? reply(false, "用户不存在", null) : reply(true, "", company(a)).fluentPut("attributes", attributes(a));
        });
        s.route("/web/front/customer/get/", (p, id) -> {
            Account a = acc(id);
            if (a == null || a.type != 1) {
                return reply(false, "企业不存在", null);
            }
            view(p.get("loginId"), a.id);
            return reply(true, "", company(a).fluentPut("id", a.id).fluentPut("type", a.type).fluentPut("name", a.name))
                    .fluentPut("attributes", attributes(a));
        });
        s.route("/web/front/customer/getResumeCount", (p, r) -> reply(true, "", where(downloads, "companyId", p.get("customerId")).size()));
        s.route("/web/front/customer/isMember", (p, r) -> {
            Account a = acc(p.get("customerId"));
            if (a == null) {
                return reply(false, "用户不存在", null);
            }
            JSONObject o = new JSONObject().fluentPut("member", member(a)).fluentPut("memberName", a.memberName).fluentPut("memberDate", a.memberDate);
            return reply(true, "", member(a) ? o : o.fluentPut("msg", tip(p.get("type"))));
        });
        s.route("/web/front/register/companyAuthentication", (p, r) -> {
            Account a = acc(p.get("id"));
            if (a == null || a.type != 1) {
                return reply(false, "仅企业用户可认证", null);
            }
            if (!p.containsKey("companyName")) {
                return reply(false, "请完善企业信息", null);
            }
            JSONObject c = info(a.id);
            for (String k : COMPANY) {
                c.put(k, p.get(k));
            }
            c.fluentPut("state", "1").put("imgs", Arrays.stream(p.getOrDefault("imgs", "").split(",")).filter(x -> !x.isEmpty())
                    .collect(Collectors.joining(",")));
            a.companyName = p.get("companyName");
            return reply(true, "提交成功", null);
        });
        s.route("/web/front/img/upload_map", (p, r) -> upload(p, true));
        s.route("/web/front/img/upload_map1", (p, r) -> upload(p, false));
        s.route("/web/front/jobAsk/save", (p, r) -> {
            Account a = acc(p.get("hunterCustomerId"));
            JSONObject j = first(jobs, "id", p.get("jobId"));
            if (a == null || a.type != 2) {
                return reply(false, "仅求职者可投递简历", null);
            }
            if (j == null || !online(j)) {
                return reply(false, "职位不存在或已下架", null);
            }
            if (first(asks, "hunterCustomerId", a.id, "jobId", j.getString("id")) != null) {
                return reply(false, "您已投递过该职位", null);
            }
            asks.add(0, new JSONObject().fluentPut("id", s.newId()).fluentPut("jobId", j.get("id")).fluentPut("hunterCustomerId", a.id)
                    .fluentPut("customerId", j.get("customerId")).fluentPut("state", "1").fluentPut("read", false).fluentPut("createTime", now()));
            return reply(true, "投递成功", null);
        });
        s.route("/web/front/jobAsk/list", (p, r) -> {
            Account me = acc(p.get("customerId"));
            String state = p.getOrDefault("state", "1");
            return me == null ? reply(false, "用户不存在", page(new ArrayList<>(), p)) : reply(true, "", page(where(asks,
                    me.type == 1 ? "customerId" : "hunterCustomerId", me.id).stream().filter(a -> me.type == 2 && "1".equals(state)
                    ? first(jobs, "id", a.getString("jobId")) != null : state.equals(a.getString("state"))).map(this::ask).collect(Collectors.toList()), p));
        });
        s.route("/web/front/jobAsk/getCount", (p, r) -> {
            Account me = acc(p.get("loginId"));
            return me == null ? reply(false, "用户不存在", null) : reply(true, "", new JSONObject().fluentPut("count", (me.type == 1
                    ? where(asks, "customerId", me.id, "state", "1") : where(asks, "hunterCustomerId", me.id, "state", "2", "read", "false")).size()));
        });
        s.route("/web/front/jobAsk/interview", this::interview);
        s.route("/web/front/jobAsk/interview/read", (p, r) -> mark(p.get("jobAskId"), "read", true, ""));
        s.route("/web/front/jobAsk/unqualified", (p, r) -> {
            // By application id; the resume screen sends the resume id, with the person and the company.
            JSONObject a = first(asks, "hunterCustomerId", p.get("hunterCustomerId"), "customerId", p.get("customerId"));
            return mark(first(asks, "id", p.get("id")) == null && a != null ? a.getString("id") : p.get("id"), "state", "4", "已标记为不合适");
        });
        s.route("/web/front/jobCollect/save", (p, r) -> collect(jobCollects, "customerId", p.get("customerId"), "jobId", p.get("jobId"),
                acc(p.get("customerId")) != null && first(jobs, "id", p.get("jobId")) != null));
        s.route("/web/front/jobCollect/cancel", (p, r) -> collect(jobCollects, "customerId", p.get("customerId"), "jobId", p.get("jobId"), null));
        s.route("/web/front/jobCollect/list", (p, r) -> reply(true, "", page(where(jobCollects, "customerId", p.get("customerId")).stream()
                .map(c -> new JSONObject().fluentPut("id", c.get("id")).fluentPut("job", job(first(jobs, "id", c.getString("jobId")), p.get("customerId"))))
                .collect(Collectors.toList()), p)));
        s.route("/web/front/customerCollect/save", (p, r) -> collect(talentCollects, "companyId", p.get("companyId"), "customerId",
                p.get("customerId"), isType(p.get("companyId"), 1) && isType(p.get("customerId"), 2)));
        s.route("/web/front/customerCollect/cancel", (p, r) -> collect(talentCollects, "companyId", p.get("companyId"), "customerId", p.get("customerId"), null));
        s.route("/web/front/customerCollect/list", (p, r) -> reply(true, "", page(where(talentCollects, "companyId", p.get("companyId")).stream()
                .map(c -> applicant(ResumeRoutes.of(s, c.getString("customerId")), p.get("companyId"), null)).collect(Collectors.toList()), p)));
        s.route("/web/front/resume/getResumeBycompanyId", this::download);
        s.route("/web/front/resumeDowload/list/", (p, uid) -> reply(true, "", page(where(downloads, "companyId", uid).stream().map(d -> {
            JSONObject f = ResumeRoutes.full(s, s.resumes.get(d.getString("resumeId"))), w = latestWork(f);
            return new JSONObject().fluentPut("hunterCustomerId", f.get("customerId")).fluentPut("name", f.get("name"))
                    .fluentPut("picture", new JSONObject().fluentPut("headImgUrl", f.get("headProtrait"))).fluentPut("lestCompanyName", w.get("companyName"))
                    .fluentPut("lestJob", w.get("job")).fluentPut("education", f.get("education")).fluentPut("year", f.get("workExperience"))
                    .fluentPut("createTime", d.get("createTime"));
        }).collect(Collectors.toList()), p)));
        s.route("/web/front/resume/refreshResume", (p, r) -> {
            JSONObject c = ResumeRoutes.of(s, p.get("customerId"));
            return c == null ? reply(false, "简历不存在", null) : pay(acc(p.get("customerId")), 10, pack("4").getIntValue("jobRefresh"),
                    "简历刷新成功", () -> c.put("refreshTime", now()));
        });
        s.route("/web/front/resume/stickResume", (p, r) -> {
            JSONObject c = ResumeRoutes.of(s, p.get("customerId"));
            int level = LEVELS.indexOf(p.get("level"));
            return c == null || level < 0 ? reply(false, "简历不存在", null) : stick(acc(p.get("customerId")), 11, "2", level, Collections.singletonList(c));
        });
    }

    /** Reads a multipart form: text parts into p, each file part into s.files under a new name, which goes into p. */
    void multipart(byte[] raw, String type, Map<String, String> p) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (head < 0 || !m.find() || m.start() > head) {
                continue;
            }
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String file = m.group(3);
            if (file == null) {
                p.put(m.group(1), new String(value, StandardCharsets.UTF_8));
            } else {
                String name = "up" + s.newId() + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
                s.files.put(name, value);
                p.put(m.group(1), name);
            }
        }
    }

    /** Records that viewer opened owner's job, company page or resume. */
    void view(String viewer, String owner) {
        if (acc(viewer) != null && !viewer.equals(owner)) {
            views.remove(first(views, "viewer", viewer, "owner", owner));
            views.add(0, new JSONObject().fluentPut("viewer", viewer).fluentPut("owner", owner));
        }
    }

    boolean downloaded(String companyId, String resumeId) {
        return first(downloads, "companyId", companyId, "resumeId", resumeId) != null;
    }

    /** The entries whose keys equal the given values (key, value, key, value...); a null value matches nothing. */
    static List<JSONObject> where(List<JSONObject> l, String... kv) {
        return l.stream().filter(e -> {
            for (int i = 0; i < kv.length; i += 2) {
                if (kv[i + 1] == null || !kv[i + 1].equals(e.getString(kv[i]))) {
                    return false;
                }
            }
            return true;
        }).collect(Collectors.toList());
    }

    static JSONObject first(List<JSONObject> l, String... kv) {
        List<JSONObject> w = where(l, kv);
        return w.isEmpty() ? null : w.get(0);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** Epoch millis of "yyyy-MM-dd" or "yyyy-MM-dd HH:mm"; 0 when absent or unreadable. */
    static long time(String v) {
        try {
            return v == null ? 0 : new SimpleDateFormat(v.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(v).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static boolean top(JSONObject o) {
        return o.getLongValue("topUntil") > now();
    }

    private static void extend(JSONObject o, int days) {
        o.put("topUntil", Math.max(now(), o.getLongValue("topUntil")) + DAY * days);
    }

    private static boolean online(JSONObject job) {
        return "1".equals(job.getString("status"));
    }

    private static boolean has(String value, String filter) {
        return filter == null || value != null && value.contains(filter);
    }

    private static boolean same(JSONObject o, Map<String, String> p, String key) {
        return p.get(key) == null || p.get(key).equals(o.getString(key));
    }

    private static boolean hit(String k, JSONObject o, String... keys) {
        return Arrays.stream(keys).anyMatch(key -> has(o.getString(key), k));
    }

    private static double num(String v, double absent) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return absent;
        }
    }

    /** Whether the range [a1, a2] meets [b1, b2]; an empty bound is open. */
    private static boolean overlap(String a1, String a2, String b1, String b2) {
        return num(a2, Double.MAX_VALUE) >= num(b1, -1) && num(a1, 0) <= num(b2, Double.MAX_VALUE);
    }

    /** Kilometres between two "lat,lng" points; -1 when either is unknown. */
    private static double km(String a, String b) {
        try {
            String[] x = a.split(","), y = b.split(",");
            double la1 = Math.toRadians(Double.parseDouble(x[0])), la2 = Math.toRadians(Double.parseDouble(y[0]));
            double dl = Math.toRadians(Double.parseDouble(y[1]) - Double.parseDouble(x[1]));
            return 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl)));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double far(String a, String b) {
        double d = km(a, b);
        return d < 0 ? Double.MAX_VALUE : d;
    }

    private static JSONObject latestWork(JSONObject resume) {
        JSONArray w = resume.getJSONArray("resumeWorkList");
        return w.isEmpty() ? new JSONObject() : w.getJSONObject(0);
    }

    private static boolean member(Account a) {
        return a.member && a.memberDate.compareTo(LocalDate.now().toString()) >= 0;
    }

    private Account acc(String id) {
        return id == null ? null : s.find(a -> a.id.equals(id));
    }

    private boolean isType(String id, int type) {
        Account a = acc(id);
        return a != null && a.type == type;
    }

    private JSONObject info(String id) {
        return companies.computeIfAbsent(id, k -> new JSONObject());
    }

    private JSONObject pack(String type) {
        return s.data.getJSONObject("topPackage").getJSONObject(type);
    }

    private int jobCount(String id) {
        return where(jobs, "customerId", id, "status", "1").size();
    }

    private Stream<Account> certified() {
        return s.accounts.stream().filter(a -> a.type == 1 && !a.companyName.isEmpty());
    }

    private Stream<JSONObject> listed() {
        return s.resumes.values().stream().filter(r -> !"2".equals(r.getString("state")));
    }

    /** The name of the picked position: the category child whose id the job holds as classifyIdOne. */
    private String title(JSONObject job) {
        for (Object o : s.data.getJSONArray("classify")) {
            for (Object n : ((JSONObject) o).getJSONArray("nodes")) {
                if (((JSONObject) n).getString("id").equals(job.getString("classifyIdOne"))) {
                    return ((JSONObject) n).getString("text");
                }
            }
        }
        return null;
    }

    /** Member actions are free, others cost points; refused when short. */
    private JSONObject pay(Account a, int type, int points, String done, Runnable action) {
        if (a == null) {
            return reply(false, "用户不存在", null);
        }
        if (!member(a) && !s.spend(a, type, points)) {
            return reply(false, "积分不足，请先充值或开通会员", null);
        }
        action.run();
        return reply(true, done, null);
    }

    /** Puts items on top for the days of a package level, paying its points for each. */
    private JSONObject stick(Account a, int type, String pack, int level, List<JSONObject> items) {
        String n = new String[]{"One", "Two", "Three"}[level];
        if (!s.spend(a, type, items.size() * pack(pack).getIntValue("integral" + n))) {
            return reply(false, "积分不足，请先充值", null);
        }
        items.forEach(o -> extend(o, pack(pack).getIntValue("day" + n)));
        return reply(true, "置顶成功", null);
    }

    private List<JSONObject> picked(String ids) {
        List<JSONObject> l = Arrays.stream(String.valueOf(ids).split(",")).distinct().map(id -> first(jobs, "id", id))
                .filter(j -> j != null).collect(Collectors.toList());
        return l.isEmpty() ? l : where(l, "customerId", l.get(0).getString("customerId"));
    }

    private JSONObject mark(String askId, String key, Object value, String done) {
        JSONObject a = first(asks, "id", askId);
        if (a == null) {
            return reply(false, "投递记录不存在", null);
        }
        a.put(key, value);
        return reply(true, done, null);
    }

    /** Saves (valid non-null) or cancels (valid null) a collection. */
    private JSONObject collect(List<JSONObject> l, String k1, String v1, String k2, String v2, Boolean valid) {
        JSONObject c = first(l, k1, v1, k2, v2);
        if (valid == null) {
            return l.remove(c) ? reply(true, "取消收藏成功", null) : reply(false, "尚未收藏", null);
        }
        if (!valid || c != null) {
            return reply(false, valid ? "已收藏" : "收藏失败", null);
        }
        l.add(0, new JSONObject().fluentPut("id", s.newId()).fluentPut(k1, v1).fluentPut(k2, v2).fluentPut("createTime", now()));
        return reply(true, "收藏成功", null);
    }

    /** A company as IndexCompanyBean reads it; its certification fields come along. */
    private JSONObject company(Account a) {
        return info(a.id).clone().fluentPut("customerId", a.id).fluentPut("companyName", a.companyName)
                .fluentPut("headPortrait", a.headPortrait).fluentPut("jobCount", String.valueOf(jobCount(a.id)));
    }

    private JSONObject attributes(Account a) {
        JSONObject c = info(a.id), pic = new JSONObject().fluentPut("headPortrait", a.headPortrait).fluentPut("imgs", c.getString("imgs"));
        return new JSONObject().fluentPut("jobCount", jobCount(a.id)).fluentPut("pic", pic)
                .fluentPut("image", pic.clone().fluentPut("businessLicense", c.getString("businessLicense")));
    }

    /** A job as JobBean reads it, with ask and collect for the viewer. */
    private JSONObject job(JSONObject j, String viewer) {
        Account c = acc(j.getString("customerId"));
        return j.clone().fluentPut("customer", company(c).fluentPut("id", c.id))
                .fluentPut("classifyTwo", new JSONObject().fluentPut("title", title(j)))
                .fluentPut("companyLatlng", info(c.id).getString("companyLatlng")).fluentPut("topState", top(j) ? 1 : 0)
                .fluentPut("ask", first(asks, "hunterCustomerId", viewer, "jobId", j.getString("id")) != null)
                .fluentPut("collect", first(jobCollects, "customerId", viewer, "jobId", j.getString("id")) != null);
    }

    /** A resume as IndexApplicantBean reads it, with the distance from latlng and download for the viewing company. */
    private JSONObject applicant(JSONObject r, String viewer, String latlng) {
        JSONObject f = ResumeRoutes.full(s, r), e = f.getJSONObject("resumeExpectation"), o = new JSONObject();
        for (String k : new String[]{"customerId", "name", "sex", "education", "workExperience", "specialityLabel"}) {
            o.put(k, f.get(k));
        }
        double km = km(latlng, r.getString("latlng"));
        long refreshed = r.getLongValue("refreshTime");
        return o.fluentPut("resumeId", r.get("id")).fluentPut("age", f.getIntValue("age1") > 0 ? f.getString("age1") : "")
                .fluentPut("job", e == null ? null : e.get("job")).fluentPut("workingPlace", e == null ? null : e.get("workingPlace"))
                .fluentPut("headPortrait", f.get("headProtrait")).fluentPut("refreshTime", refreshed > 0 ? String.valueOf(refreshed) : "")
                .fluentPut("distance", km < 0 ? "" : String.format(Locale.ROOT, "%.1f", km)).fluentPut("download", downloaded(viewer, r.getString("id")));
    }

    /** An application as InterviewInvitationBean reads it; an invitation whose time has passed reads as ended ("3"). */
    private JSONObject ask(JSONObject a) {
        JSONObject j = first(jobs, "id", a.getString("jobId")), f = ResumeRoutes.full(s, ResumeRoutes.of(s, a.getString("hunterCustomerId")));
        Account c = acc(a.getString("customerId"));
        String state = a.getString("state");
        return a.clone().fluentPut("job", j == null ? null : job(j, null)).fluentPut("customer", company(c).fluentPut("id", c.id))
                .fluentPut("picture", new JSONObject().fluentPut("headImgUrl", c.headPortrait))
                .fluentPut("hunterCustomer", new JSONObject().fluentPut("name", f.get("name"))).fluentPut("headImgUrl1", f.get("headProtrait"))
                .fluentPut("education", f.get("education")).fluentPut("year", f.get("workExperience"))
                .fluentPut("workLastCompanyString", latestWork(f).getString("companyName")).fluentPut("workLastJobString", latestWork(f).getString("job"))
                .fluentPut("state", "2".equals(state) && a.getLongValue("interviewTime") < now() ? "3" : state);
    }

    /** Type 1 home feed by filters, 2 nearby (by latlng), 3 all, 4 a company's online jobs, 5 all of a company's jobs. */
    private JSONObject jobList(Map<String, String> p, String rest) {
        String type = p.getOrDefault("type", "1"), me = p.get("customerId"), latlng = p.get("latlng");
        JSONObject mine = ResumeRoutes.of(s, me);
        if (mine != null && latlng != null) {
            mine.put("latlng", latlng);
        }
        boolean own = "4".equals(type) || "5".equals(type);
        Comparator<JSONObject> order = "2".equals(type) ? Comparator.comparingDouble(j -> far(latlng, info(j.getString("customerId")).getString("companyLatlng")))
                : Comparator.comparing((JSONObject j) -> top(j) ? 0 : 1).thenComparing(j -> -j.getLongValue("refreshTime"));
        return reply(true, "", page(jobs.stream().filter(j -> !own || j.getString("customerId").equals(me)).filter(j -> "5".equals(type) || online(j))
                .filter(j -> !"1".equals(type) || match(j, p)).filter(j -> !"2".equals(type) || far(latlng, info(j.getString("customerId"))
                        .getString("companyLatlng")) < Double.MAX_VALUE).sorted(order).map(j -> job(j, own ? null : me)).collect(Collectors.toList()), p));
    }

    private boolean match(JSONObject j, Map<String, String> p) {
        JSONObject c = info(j.getString("customerId"));
        int period = Arrays.asList("today", "threeDays", "week", "month").indexOf(p.get("pushTimeType"));
        return same(j, p, "classifyIdOne") && same(j, p, "classifyIdTwo") && same(j, p, "education")
                && has(j.getString("city") + j.getString("workAddress"), p.get("workingPlace"))
                && has(title(j) + j.getString("positionInput"), p.get("title")) && has(c.getString("companyNature"), p.get("companyNature"))
                && overlap(j.getString("wageStart"), j.getString("wageEnd"), p.get("wageStart"), p.get("wageEnd"))
                && overlap(c.getString("companyUnitStart"), c.getString("companyUnitEnd"), p.get("company_unit_start"), p.get("company_unit_end"))
                && (period < 0 || j.getLongValue("refreshTime") > now() - DAY * new int[]{1, 3, 7, 30}[period]);
    }

    private JSONObject jobGet(Map<String, String> p, String id) {
        JSONObject j = first(jobs, "id", id);
        if (j == null) {
            return reply(false, "职位不存在", null);
        }
        Account c = acc(j.getString("customerId"));
        view(p.get("loginId"), c.id);
        return reply(true, "", job(j, p.get("loginId"))).fluentPut("attributes", new JSONObject().fluentPut("chat", s.isFriend(p.get("loginId"), c.id))
                .fluentPut("headPortrait", c.headPortrait).fluentPut("jobCount", jobCount(c.id)));
    }

    private JSONObject jobSave(Map<String, String> p, String rest) {
        Account a = acc(p.get("customerId"));
        if (a == null || a.type != 1) {
            return reply(false, "仅企业用户可发布职位", null);
        }
        if (a.companyName.isEmpty()) {
            return reply(false, "请先完成企业认证", null);
        }
        if (!p.containsKey("positionInput") && !p.containsKey("classifyIdOne")) {
            return reply(false, "请选择职位", null);
        }
        JSONObject j = p.containsKey("id") ? first(jobs, "id", p.get("id"), "customerId", a.id) : new JSONObject();
        if (j == null) {
            return reply(false, "职位不存在", null);
        }
        if (j.isEmpty()) {
            jobs.add(0, j.fluentPut("id", s.newId()).fluentPut("customerId", a.id).fluentPut("status", "1")
                    .fluentPut("createTime", now()).fluentPut("refreshTime", now()));
        }
        for (String k : JOB) {
            j.put(k, p.get(k));
        }
        String from = p.get("workStart"), to = p.get("workEnd");
        j.put("workyear", from == null ? "不限" : "0".equals(to) ? "无经验" : "0".equals(from) ? "1年以下" : "50".equals(to) ? "10年以上" : from + "-" + to + "年");
        return reply(true, "发布职位成功", null);
    }

    private JSONObject userList(Map<String, String> p, String rest) {
        String latlng = p.get("latlng");
        long from = time(p.get("startTime")), to = p.containsKey("endTime") ? time(p.get("endTime")) + DAY : Long.MAX_VALUE;
        Comparator<JSONObject> order = p.containsKey("isNearby") ? Comparator.comparingDouble(r -> far(latlng, r.getString("latlng")))
                : Comparator.comparing((JSONObject r) -> top(r) ? 0 : 1).thenComparing(r -> -r.getLongValue("refreshTime"));
        return reply(true, "", page(listed().filter(r -> {
            JSONObject f = ResumeRoutes.full(s, r), e = f.containsKey("resumeExpectation") ? f.getJSONObject("resumeExpectation") : new JSONObject();
            String years = f.getString("workExperience");
            return has(e.getString("workingPlace"), p.get("workingPlace")) && has(e.getString("job"), p.get("job")) && same(f, p, "education")
                    && overlap(years, years, p.get("workStart"), p.get("workEnd"))
                    && r.getLongValue("refreshTime") >= from && r.getLongValue("refreshTime") < to;
        }).sorted(order).map(r -> applicant(r, p.get("customerId"), latlng)).collect(Collectors.toList()), p));
    }

    /** Certified companies, showcased ones first, by city, industry (a label or a job's position) and distance (km). */
    private JSONObject companyList(Map<String, String> p, String rest) {
        String industry = p.get("industry");
        double distance = num(p.get("distance"), -1);
        return reply(true, "", page(certified().filter(a -> {
            JSONObject c = info(a.id);
            double km = km(p.get("latlng"), c.getString("companyLatlng"));
            return has(c.getString("city"), p.get("city")) && (distance < 0 || km >= 0 && km <= distance)
                    && (has(c.getString("specialityLabel"), industry) || jobs.stream().anyMatch(j -> a.id.equals(j.getString("customerId"))
                    && online(j) && industry.equals(title(j))));
        }).sorted(Comparator.comparing((Account a) -> top(info(a.id)) ? 0 : 1)).map(this::company).collect(Collectors.toList()), p));
    }

    private JSONObject search(Map<String, String> p, String rest) {
        String k = p.getOrDefault("content", ""), me = p.get("customerId");
        List<JSONObject> found = new ArrayList<>();
        certified().map(this::company).filter(c -> hit(k, c, "companyName", "city", "companyNature", "specialityLabel"))
                .forEach(c -> found.add(c.fluentPut("type", "1")));
        listed().map(r -> applicant(r, me, null)).filter(a -> hit(k, a, "name", "job", "workingPlace", "education", "specialityLabel"))
                .forEach(a -> found.add(a.fluentPut("type", "2")));
        jobs.stream().filter(JobRoutes::online).map(j -> job(j, me)).filter(j -> hit(k, j, "positionInput", "welfare", "workAddress")
                || hit(k, j.getJSONObject("classifyTwo"), "title") || hit(k, j.getJSONObject("customer"), "companyName"))
                .forEach(j -> found.add(j.fluentPut("type", "3")));
        return reply(true, "", page(found, p));
    }

    /** For a person the companies that viewed the resume, for a company the persons that viewed its jobs or page. */
    private JSONObject lookList(Map<String, String> p, String rest) {
        Account me = acc(p.get("loginId"));
        if (me == null) {
            return reply(false, "用户不存在", page(new ArrayList<>(), p));
        }
        return reply(true, "", page(where(views, "owner", me.id).stream().map(v -> acc(v.getString("viewer"))).filter(a -> a.type != me.type)
                .map(a -> me.type == 2 ? company(a) : applicant(ResumeRoutes.of(s, a.id), me.id, null)).collect(Collectors.toList()), p));
    }

    /** Invites: an application by jobAskId, else the person's pending application to this company, else a new invitation. */
    private JSONObject interview(Map<String, String> p, String rest) {
        long time = time(p.get("interviewTime"));
        String person = p.get("hunterCustomerId"), company = p.get("customerId");
        if (time == 0) {
            return reply(false, "请先选择面试时间！", null);
        }
        if (!isType(person, 2) || !isType(company, 1)) {
            return reply(false, "用户不存在", null);
        }
        JSONObject a = p.containsKey("jobAskId") ? first(asks, "id", p.get("jobAskId")) : first(asks, "hunterCustomerId", person, "customerId", company, "state", "1");
        if (a == null && p.containsKey("jobAskId")) {
            return reply(false, "投递记录不存在", null);
        }
        if (a == null) {
            asks.add(0, a = new JSONObject().fluentPut("id", s.newId()).fluentPut("hunterCustomerId", person).fluentPut("customerId", company)
                    .fluentPut("createTime", now()));
        }
        a.fluentPut("state", "2").fluentPut("interviewTime", time).put("read", false);
        return reply(true, "面试邀请已发送", null);
    }

    /**
     * A company downloads a resume: free for members, else paid with points, of which the account that invited
     * the resume's owner earns downloadEarningRate yuan a point; recorded once.
     */
    private JSONObject download(Map<String, String> p, String rest) {
        Account c = acc(p.get("customerId"));
        String id = p.get("resumeId");
        if (c == null || c.type != 1) {
            return reply(false, "仅企业用户可下载简历", null);
        }
        if (id == null || !s.resumes.containsKey(id)) {
            return reply(false, "简历不存在", null);
        }
        if (downloaded(c.id, id)) {
            return reply(true, "简历已下载", null);
        }
        int points = pack("4").getIntValue("resumeDownload");
        Account inviter = acc(acc(s.resumes.get(id).getString("customerId")).referrerId);
        boolean paid = !member(c);
        return pay(c, 5, points, "简历下载成功", () -> {
            downloads.add(0, new JSONObject().fluentPut("companyId", c.id).fluentPut("resumeId", id).fluentPut("createTime", now()));
            if (paid && inviter != null) {
                s.addEarning(inviter.id, c.companyName, ResumeRoutes.full(s, s.resumes.get(id)).getString("name"), s.data.getBigDecimal("downloadEarningRate")
                        .multiply(BigDecimal.valueOf(points)).setScale(2, RoundingMode.DOWN).toPlainString(), now());
            }
        });
    }

    /** What isMember tells a non-member before an action (CommonPayTipsDialogUtil.PayTypeConstant), as its route does it; none where it is free. */
    private String tip(String type) {
        JSONObject k = pack("4"), show = pack("7");
        switch (String.valueOf(type)) {
            case "1":
                return "刷新一个职位需" + k.getIntValue("jobRefresh") + "积分，开通会员可免费刷新，是否继续？";
            case "2":
                return "刷新简历需" + k.getIntValue("jobRefresh") + "积分，开通会员可免费刷新，是否继续？";
            case "3":
                return "下载一份简历需" + k.getIntValue("resumeDownload") + "积分，开通会员可免费下载，是否继续？";
            case "4":
                return "查看电话需开通会员，是否继续？";
            case "7":
                return "上企业展示" + show.getIntValue("dayOne") + "天需" + show.getIntValue("integralOne") + "积分，开通会员可免费展示，是否继续？";
            default:
                return null;
        }
    }

    /** Stores an upload: upload_map type 1 is the account's head portrait, type 2 a company's business licence. */
    private JSONObject upload(Map<String, String> p, boolean profile) {
        Account a = acc(p.get("customerId"));
        if (a == null || p.get("file") == null) {
            return reply(false, "上传失败", null);
        }
        String url = s.url() + "/files/" + p.get("file");
        if (profile && "2".equals(p.get("type"))) {
            info(a.id).put("businessLicense", url);
        } else if (profile) {
            a.headPortrait = url;
        }
        return reply(true, "上传成功", url);
    }
}

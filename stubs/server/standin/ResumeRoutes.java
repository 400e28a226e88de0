// Stand-in for the app's backend: the paths for a person's resume.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.Map;

import static standin.JobRoutes.first;
import static standin.JobRoutes.now;
import static standin.JobRoutes.time;
import static standin.StandInServer.reply;

class ResumeRoutes {
    private static final long YEAR = 365 * JobRoutes.DAY;
    private static final String[] BASIC = {"name", "sex", "age", "phone", "email", "education", "location", "content", "specialityLabel"};
    private static final String[] EXPECTATION = {"workNature", "workStatus", "wageStart", "wageEnd", "job", "classifyIdOne", "classifyIdTwo", "workingPlace"};
    private final StandInServer s;

    ResumeRoutes(StandInServer s) {
        this.s = s;
        s.route("/web/front/resume/getResume", this::getResume);
        s.route("/web/front/resume/save", (p, r) -> {
            JSONObject c = of(s, p.get("customerId"));
            if (c == null) {
                return reply(false, "简历不存在", null);
            }
            for (String k : BASIC) {
                if (p.containsKey(k)) {
                    c.put(k, "age".equals(k) ? time(p.get(k)) : p.get(k));
                }
            }
            c.put("refreshTime", now());
            return reply(true, "保存成功", null);
        });
        s.route("/web/front/resume/expectation/savaOrUpdateExpectation", (p, r) -> {
            JSONObject c = p.containsKey("resumeId") ? s.resumes.get(p.get("resumeId")) : of(s, p.get("customerId"));
            if (c == null) {
                return reply(false, "简历不存在", null);
            }
            JSONObject old = c.getJSONObject("resumeExpectation"), e = new JSONObject().fluentPut("id", old == null ? s.newId() : old.get("id"));
            for (String k : EXPECTATION) {
                e.put(k, p.get(k));
            }
            c.fluentPut("resumeExpectation", e).put("refreshTime", now());
            return reply(true, "保存成功", null);
        });
        s.route("/web/front/resume/work/getResumeWork", (p, r) -> item("resumeWorkList", p.get("id")));
        s.route("/web/front/resume/work/saveOrUpdateWork", (p, r) -> save("resumeWorkList", p, "companyName", "job", "content"));
        s.route("/web/front/resume/work/doDelete/", (p, id) -> {
            JSONObject[] found = find("resumeWorkList", id);
            return found != null && list(found[0], "resumeWorkList").remove(found[1]) ? reply(true, "删除成功", null) : reply(false, "记录不存在", null);
        });
        s.route("/web/front/resume/school/getResumeSchool", (p, r) -> item("resumeSchoolList", p.get("id")));
        s.route("/web/front/resume/school/savaOrUpdateSchool", (p, r) -> save("resumeSchoolList", p, "school", "education", "major"));
        s.route("/web/front/resume/up/", (p, id) -> state(id, "1", "简历已上架"));
        s.route("/web/front/resume/down/", (p, id) -> state(id, "2", "简历已下架"));
    }

    static JSONObject of(StandInServer s, String customerId) {
        return s.resumes.values().stream().filter(r -> r.getString("customerId").equals(customerId)).findFirst().orElse(null);
    }

    /** A resume as ApplicantDetailBean reads it: account defaults, lists newest first, age in years and years of work. */
    static JSONObject full(StandInServer s, JSONObject r) {
        Account a = s.find(b -> b.id.equals(r.getString("customerId")));
        JSONObject o = r.clone(), e = r.getJSONObject("resumeExpectation");
        long age = r.getLongValue("age"), worked = 0;
        for (String k : new String[]{"resumeWorkList", "resumeSchoolList"}) {
            list(o, k).sort(Comparator.comparingLong(x -> -((JSONObject) x).getLongValue("startTime")));
        }
        for (Object x : list(o, "resumeWorkList")) {
            long end = ((JSONObject) x).getLongValue("endTime");
            worked += (end > 0 ? Math.min(end, now()) : now()) - ((JSONObject) x).getLongValue("startTime");
        }
        o.putIfAbsent("name", a.name);
        o.putIfAbsent("phone", a.phone);
        o.putIfAbsent("sex", "");
        o.putIfAbsent("content", "");
        o.putIfAbsent("state", "1");
        return o.fluentPut("headProtrait", a.headPortrait).fluentPut("age1", age == 0 ? 0 : (int) ((now() - age) / YEAR))
                .fluentPut("workExperience", String.valueOf(Math.max(0, worked) / YEAR))
                .fluentPut("wagaStart", e == null ? null : e.get("wageStart")).fluentPut("wagaEnd", e == null ? null : e.get("wageEnd"));
    }

    private static JSONArray list(JSONObject resume, String key) {
        JSONArray l = resume.getJSONArray(key);
        if (l == null) {
            resume.put(key, l = new JSONArray());
        }
        return l;
    }

    /** By resumeId or customerId; viewer loginId gets chat, download, collect, ask (invited) and improper (unqualified). */
    private JSONObject getResume(Map<String, String> p, String rest) {
        JSONObject r = p.containsKey("resumeId") ? s.resumes.get(p.get("resumeId")) : of(s, p.get("customerId"));
        if (r == null) {
            return reply(false, "简历不存在", null);
        }
        String me = p.get("loginId"), owner = r.getString("customerId");
        JobRoutes j = s.jobs;
        j.view(me, owner);
        return reply(true, "", full(s, r).fluentPut("chat", s.isFriend(me, owner)).fluentPut("download", j.downloaded(me, r.getString("id")))
                .fluentPut("collect", first(j.talentCollects, "companyId", me, "customerId", owner) != null)
                .fluentPut("ask", first(j.asks, "customerId", me, "hunterCustomerId", owner, "state", "2") != null)
                .fluentPut("improper", first(j.asks, "customerId", me, "hunterCustomerId", owner, "state", "4") != null));
    }

    /** The resume holding the entry with this id in the list, and the entry. */
    private JSONObject[] find(String key, String id) {
        for (JSONObject r : s.resumes.values()) {
            for (Object e : list(r, key)) {
                if (((JSONObject) e).getString("id").equals(id)) {
                    return new JSONObject[]{r, (JSONObject) e};
                }
            }
        }
        return null;
    }

    private JSONObject item(String key, String id) {
        JSONObject[] found = find(key, id);
        return found == null ? reply(false, "记录不存在", null) : reply(true, "", found[1]);
    }

    /** Adds to the resume's list (no id) or edits the entry; dates go in as "yyyy-MM-dd" and are kept as millis. */
    private JSONObject save(String key, Map<String, String> p, String... fields) {
        JSONObject[] found = p.containsKey("id") ? find(key, p.get("id"))
                : new JSONObject[]{s.resumes.get(p.get("resumeId")), new JSONObject().fluentPut("id", s.newId())};
        if (found == null || found[0] == null) {
            return reply(false, "简历不存在", null);
        }
        for (String k : fields) {
            found[1].put(k, p.get(k));
        }
        found[1].fluentPut("startTime", time(p.get("startTime"))).put("endTime", time(p.get("endTime")));
        if (!list(found[0], key).contains(found[1])) {
            list(found[0], key).add(found[1]);
        }
        found[0].put("refreshTime", now());
        return reply(true, "保存成功", null);
    }

    private JSONObject state(String id, String state, String done) {
        JSONObject r = s.resumes.get(id);
        if (r == null) {
            return reply(false, "简历不存在", null);
        }
        r.put("state", state);
        return reply(true, done, null);
    }
}

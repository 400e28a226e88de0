// Stand-in for the app's backend: the paths for the buy/sell board.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static standin.StandInServer.reply;

class TradeRoutes {
    private final StandInServer s;
    /** Posts, newest first: {id, customerId, types (1 求购, 2 出售), type, title, describe, price, address, phone, ramark, imgs1, createTime}. */
    private final List<JSONObject> posts = new ArrayList<>();
    /** "viewerId/postId" for each phone number a member has fetched. */
    private final Set<String> phonesGot = new HashSet<>();

    TradeRoutes(StandInServer s) {
        this.s = s;
        s.route("/web/front/buy/getBuyPage", this::buyPage);
        s.route("/web/front/buy/saveOrUpdateBuy", this::save);
        s.route("/web/front/buy/doDelete/", (p, rest) -> posts.removeIf(o -> o.getString("id").equals(rest))
                ? reply(true, "删除成功", null) : reply(false, "记录不存在", null));
        s.route("/web/front/buy/getPhone", this::getPhone);
    }

    private JSONObject post(String id) {
        return posts.stream().filter(o -> o.getString("id").equals(id)).findFirst().orElse(null);
    }

    private JSONObject view(JSONObject post, String viewerId) {
        return new JSONObject(new HashMap<>(post)).fluentPut("getPhone", phonesGot.contains(viewerId + "/" + post.getString("id")));
    }

    private JSONObject buyPage(Map<String, String> p, String rest) {
        String uid = p.getOrDefault("loginId", "");
        List<JSONObject> list = posts.stream().filter(o -> p.containsKey("types") ? p.get("types").equals(o.getString("types")) : uid.equals(o.getString("customerId")))
                .map(o -> view(o, uid)).collect(Collectors.toList());
        return reply(true, "", StandInServer.page(list, p));
    }

    private JSONObject save(Map<String, String> p, String rest) {
        String uid = p.getOrDefault("customerId", "");
        if (s.find(a -> a.id.equals(uid)) == null || !p.containsKey("title") || !p.containsKey("price") || !p.containsKey("phone")) {
            return reply(false, "请完善信息", null);
        }
        JSONObject post = p.containsKey("id") ? post(p.get("id")) : new JSONObject().fluentPut("id", s.newId())
                .fluentPut("customerId", uid).fluentPut("imgs1", "").fluentPut("createTime", System.currentTimeMillis());
        if (post == null || !uid.equals(post.getString("customerId"))) {
            return reply(false, "记录不存在", null);
        }
        for (String key : new String[]{"types", "type", "title", "describe", "price", "address", "phone", "ramark"}) {
            post.put(key, p.getOrDefault(key, post.getString(key)));
        }
        post.put("imgs1", p.getOrDefault("imgs", ""));
        if (!p.containsKey("id")) {
            posts.add(0, post);
        }
        return reply(true, "发布成功", view(post, uid));
    }

    private JSONObject getPhone(Map<String, String> p, String rest) {
        Account a = s.find(b -> b.id.equals(p.get("customerId")));
        JSONObject post = post(p.get("id"));
        if (a == null || post == null) {
            return reply(false, "记录不存在", null);
        }
        if (!a.member || a.memberDate.compareTo(LocalDate.now().toString()) < 0) {
            return reply(false, "开通会员后才能查看电话", null);
        }
        phonesGot.add(a.id + "/" + post.getString("id"));
        return reply(true, "获取电话号码成功", view(post, a.id));
    }
}

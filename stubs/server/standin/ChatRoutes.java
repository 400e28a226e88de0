// Stand-in for the app's backend: the paths for IM friends.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.reply;

class ChatRoutes {
    private final StandInServer s;
    /** "uid/customerId" for each friendship made. */
    final Set<String> friends = new HashSet<>();

    ChatRoutes(StandInServer s) {
        this.s = s;
        s.route("/web/front/yunXin163/addFriend/", this::addFriend);
    }

    private JSONObject addFriend(Map<String, String> p, String rest) {
        String[] ids = rest.split("/");
        if (ids.length != 2 || s.find(a -> a.id.equals(ids[0])) == null || s.find(a -> a.id.equals(ids[1])) == null) {
            return reply(false, "用户不存在", null);
        }
        friends.add(rest);
        return reply(true, "", null);
    }
}

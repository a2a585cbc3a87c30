// Test stand-in for the app's backend: home index, cooperation/demand list and search, help centre, articles and feedback.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;

final class InfoApi {
    private InfoApi() {
    }

    static void register(StubServer s) {
        s.on("api/app/index", (x, r) -> {
            JSONObject u = x.current(r), index = x.db.getJSONObject("index"), o = new JSONObject(true);
            int unread = 0;
            for (JSONObject n : x.ofUser("notices", u)) {
                unread += "2".equals(n.getString("status")) ? 1 : 0;
            }
            List<JSONObject> demand = demand(x, ""), bidding = TenderApi.rows(x, u, 35);
            o.put("bid_notice", unread > 0 ? String.valueOf(unread) : "");
            o.put("business_ad", index.get("business_ad"));
            o.put("about", index.get("about"));
            o.put("banner_list", index.get("banner_list"));
            o.put("cooperation_list", demand.subList(0, Math.min(4, demand.size())));
            o.put("bidding_list", bidding.subList(0, Math.min(5, bidding.size())));
            return o;
        });
        s.on("api/app/cooperation/list", (x, r) -> x.page(r, demand(x, "")));
        s.on("api/app/search", (x, r) -> x.page(r, demand(x, r.get("keyword"))));
        s.on("api/app/help", (x, r) -> x.page(r, help(x, "help", r.num("column_id", 0))));
        s.on("api/app/recommend/list", (x, r) -> x.page(r, help(x, "recommend", 0)));
        s.on("api/app/about", (x, r) -> article(x, x.find("articles", "kind", "about")));
        s.on("api/app/article/info", (x, r) -> article(x, x.find("articles", "id", r.get("id"))));
        s.on("api/app/user/feedback", (x, r) -> {
            if (r.get("message").isEmpty()) {
                throw fail("1001", "请输入留言信息");
            }
            JSONObject u = x.current(r), fb = new JSONObject(true);
            fb.put("user_id", u == null ? "" : u.getString("user_id"));
            for (String f : new String[]{"name", "phone", "message"}) {
                fb.put(f, r.get(f));
            }
            fb.put("create_time", StubServer.now());
            x.feedback().add(fb);
            r.msg = "留言成功";
            return null;
        });
    }

    private static List<JSONObject> articles(StubServer x, String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : x.db.getJSONArray("articles")) {
            if (kind.equals(((JSONObject) o).getString("kind"))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** DemandItemBean rows of the cooperation articles whose title or summary holds the keyword. */
    private static List<JSONObject> demand(StubServer x, String keyword) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : articles(x, "cooperation")) {
            if (a.getString("title").contains(keyword) || String.valueOf(a.getString("summary")).contains(keyword)) {
                JSONObject o = new JSONObject(true);
                o.put("id", a.getString("id"));
                for (String f : new String[]{"title", "summary", "cover_m"}) {
                    o.put(f, a.get(f));
                }
                out.add(o);
            }
        }
        return out;
    }

    /** ItemHelpCenterBean rows; column 0 is every column. */
    private static List<JSONObject> help(StubServer x, String kind, int column) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : articles(x, kind)) {
            if (column == 0 || a.getIntValue("column_id") == column) {
                JSONObject o = new JSONObject(true);
                for (String f : new String[]{"id", "title", "summary", "source", "cover_s", "cover_m"}) {
                    o.put(f, a.get(f));
                }
                out.add(o);
            }
        }
        return out;
    }

    /** TenderInfo of an article. */
    private static Object article(StubServer x, JSONObject a) {
        if (a == null) {
            throw fail("1003", "内容不存在");
        }
        String kind = a.getString("kind");
        JSONObject o = new JSONObject(true);
        o.put("id", a.get("id"));
        o.put("title", a.get("title"));
        o.put("create_time", a.get("create_time"));
        o.put("column_name", x.db.getJSONObject("columns").getString("help".equals(kind) ? a.getString("column_id") : kind));
        o.put("content", a.get("content"));
        return o;
    }
}

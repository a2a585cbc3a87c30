// Test stand-in for the app's backend: tenders (35 招标公告, 36 开标通知, 37 中标结果), their files, bids and opening notices per user.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Req;

import static stubserver.StubServer.fail;

final class TenderApi {
    private TenderApi() {
    }

    static void register(StubServer s) {
        s.on("api/app/bid/list", (x, r) -> x.page(r, rows(x, x.current(r), 35)));
        s.on("api/app/bid/openinglist", (x, r) -> x.page(r, rows(x, x.current(r), 36)));
        s.on("api/app/bid/win", (x, r) -> x.page(r, rows(x, x.current(r), 37)));
        s.on("api/app/bid/info", (x, r) -> detail(x, x.current(r), tender(x, r.get("bidding_id"))));
        s.on("api/app/bid/winoropenbidinfo", (x, r) -> {
            JSONObject t = tender(x, r.get("id")), u = x.current(r);
            for (JSONObject n : x.ofUser("notices", u)) {
                if (n.getString("notification_id").equals(t.getString("id"))) {
                    n.put("status", "1");
                }
            }
            return detail(x, u, t);
        });
        s.on("api/app/bid/infofile", (x, r) -> {
            List<Object> files = tender(x, r.get("bidding_id")).getJSONArray("files");
            return x.page(r, files == null ? new ArrayList<>() : files);
        });
        s.on("api/app/project_price_tpl", (x, r) -> x.db.get("price_templates"));
        s.on("api/app/bid/setbid", TenderApi::setBid);
        s.on("api/app/home/bid", (x, r) -> {
            JSONObject u = x.auth(r);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : x.ofUser("bids", u)) {
                JSONObject t = tender(x, b.getString("bidding_id")), row = new JSONObject(true);
                row.put("bidding_id", t.getIntValue("id"));
                row.put("bidding_title", t.getString("title"));
                row.put("bidding_description", t.getString("description"));
                row.put("create_time", b.getIntValue("create_time"));
                row.put("status", bidStatus(x, u, b));
                out.add(row);
            }
            return x.page(r, out);
        });
        s.on("api/app/home/usermessagelist", (x, r) -> {
            JSONObject u = x.auth(r);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject n : x.ofUser("notices", u)) {
                JSONObject row = row(x, u, tender(x, n.getString("notification_id")));
                row.put("notification_id", n.getString("notification_id"));
                row.put("status", n.getString("status"));
                out.add(row);
            }
            return x.page(r, out);
        });
    }

    static JSONObject tender(StubServer x, String id) {
        JSONObject t = x.find("tenders", "id", id);
        if (t == null) {
            throw fail("1003", "招标信息不存在");
        }
        return t;
    }

    /** The 招标公告 a tender belongs to: its bidding_id, or itself. */
    private static int biddingOf(JSONObject t) {
        return t.containsKey("bidding_id") ? t.getIntValue("bidding_id") : t.getIntValue("id");
    }

    private static boolean hasBid(StubServer x, JSONObject u, int biddingId) {
        for (JSONObject b : x.ofUser("bids", u)) {
            if (b.getIntValue("bidding_id") == biddingId) {
                return true;
            }
        }
        return false;
    }

    /** A Tender row. */
    static JSONObject row(StubServer x, JSONObject u, JSONObject t) {
        JSONObject o = new JSONObject(true);
        o.put("id", t.getIntValue("id"));
        o.put("title", t.getString("title"));
        o.put("description", t.getString("description"));
        o.put("create_time", t.getString("create_time"));
        o.put("user_is_bid", hasBid(x, u, biddingOf(t)) ? 1 : 0);
        return o;
    }

    static List<JSONObject> rows(StubServer x, JSONObject u, int type) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : x.db.getJSONArray("tenders")) {
            if (((JSONObject) o).getIntValue("type") == type) {
                out.add(row(x, u, (JSONObject) o));
            }
        }
        return out;
    }

    /** TenderInfo. */
    private static Object detail(StubServer x, JSONObject u, JSONObject t) {
        JSONObject o = row(x, u, t);
        int type = t.getIntValue("type");
        o.put("create_time", t.getIntValue("create_time"));
        o.put("column_name", type == 35 ? "招标公告" : type == 36 ? "开标通知" : "中标结果");
        o.put("content", t.getString("content"));
        return o;
    }

    /** 1 已投标, 2 未中标, 3 中标: decided by the tender's 中标结果 (its winner) once there is one. */
    private static int bidStatus(StubServer x, JSONObject u, JSONObject bid) {
        for (Object o : x.db.getJSONArray("tenders")) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue("type") == 37 && biddingOf(t) == bid.getIntValue("bidding_id")) {
                return u.getString("login_name").equals(t.getString("winner")) ? 3 : 2;
            }
        }
        return bid.getIntValue("status");
    }

    /** A certified company bids on a 招标公告; it then gets that tender's opening notices, unread. */
    private static Object setBid(StubServer x, Req r) {
        JSONObject u = x.auth(r), t = tender(x, r.get("bidding_id"));
        if (u.getIntValue("audit_status") != 2) {
            throw fail("1005", "请先完成企业认证");
        }
        if (t.getIntValue("type") != 35) {
            throw fail("1001", "该信息不能投标");
        }
        if (hasBid(x, u, t.getIntValue("id"))) {
            throw fail("1001", "您已投标，请勿重复投标");
        }
        JSONObject bid = new JSONObject(true);
        bid.put("user_id", u.getString("user_id"));
        bid.put("bidding_id", t.getIntValue("id"));
        bid.put("status", 1);
        bid.put("create_time", StubServer.now());
        x.db.getJSONArray("bids").add(bid);
        for (Object o : x.db.getJSONArray("tenders")) {
            JSONObject n = (JSONObject) o;
            if (n.getIntValue("type") == 36 && biddingOf(n) == t.getIntValue("id")) {
                JSONObject notice = new JSONObject(true);
                notice.put("user_id", u.getString("user_id"));
                notice.put("notification_id", n.getString("id"));
                notice.put("status", "2");
                notice.put("create_time", StubServer.now());
                x.db.getJSONArray("notices").add(notice);
            }
        }
        r.msg = "投标成功";
        return null;
    }
}

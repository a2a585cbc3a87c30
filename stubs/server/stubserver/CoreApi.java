// Test stand-in for the app's backend: start-up data (company config, phones, app version, cities, push tokens, price note).
package stubserver;

import com.alibaba.fastjson.JSONObject;

final class CoreApi {
    private CoreApi() {
    }

    static void register(StubServer s) {
        s.on("api/app/company/config", (x, r) -> x.db.get("config"));
        s.on("api/app/tel", (x, r) -> x.db.get("tel"));
        s.on("api/app/appversions", (x, r) -> x.db.get("app_version"));
        s.on("api/app/city/list", (x, r) -> x.db.get("cities"));
        s.on("api/app/add_user_push", (x, r) -> {
            JSONObject u = x.current(r);
            x.db.getJSONObject("push").put(token(r), u == null ? "" : u.getString("user_id"));
            return null;
        });
        s.on("api/app/user_push_out", (x, r) -> {
            x.db.getJSONObject("push").remove(r.get("device_token"));
            return null;
        });
        s.on("api/app/email/wx", (x, r) -> {
            JSONObject u = x.current(r);
            JSONObject o = u == null ? new JSONObject(true) : CompanyApi.modular(u.getJSONObject("company"), "company_price");
            o.put("content", x.db.getString("email_wx"));
            return o;
        });
    }

    private static String token(StubServer.Req r) {
        if (r.get("device_token").isEmpty()) {
            throw StubServer.fail("1001", "缺少设备标识");
        }
        return r.get("device_token");
    }
}

// Test stand-in for the app's backend: accounts, SMS codes, log-in tokens, passwords, user info and uploads.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Req;

import static stubserver.StubServer.fail;

final class AccountApi {
    private AccountApi() {
    }

    static void register(StubServer s) {
        s.on("api/app/sendcode", (x, r) -> {
            String phone = phone(r.get("phone"));
            if ("3".equals(r.get("site_id")) && x.user(phone) == null) {
                throw fail("1001", "该手机号未注册");
            }
            String code = x.newCode();
            x.sms.put(phone, code);
            // The code only goes to the server console, not to the phone by SMS, so a tester reads
            // it from this output before calling the log-in or register endpoints.
            System.out.println("[stubserver] SMS code for " + phone + ": " + code);
            r.msg = "验证码已发送";
            return null;
        });
        s.on("api/app/fast/login", (x, r) -> {
            String phone = checkCode(x, r);
            JSONObject u = x.user(phone);
            return session(x, r, u == null ? newUser(x, phone, "") : u);
        });
        s.on("api/app/login", (x, r) -> {
            JSONObject u = x.user(r.get("login_name"));
            if (u == null || u.getString("password").isEmpty() || !u.getString("password").equals(r.get("password"))) {
                throw fail("1001", "账号或密码错误");
            }
            return session(x, r, u);
        });
        s.on("api/app/register", (x, r) -> {
            String phone = checkCode(x, r);
            if (x.user(phone) != null) {
                throw fail("1001", "该手机号已注册");
            }
            Object result = session(x, r, newUser(x, phone, password(r.get("passwd"))));
            r.msg = "注册成功";
            return result;
        });
        s.on("api/app/find/pwd", (x, r) -> {
            JSONObject u = x.user(phone(r.get("phone")));
            if (u == null) {
                throw fail("1001", "该手机号未注册");
            }
            checkCode(x, r);
            u.put("password", password(r.get("passwd")));
            r.msg = "密码重置成功";
            return null;
        });
        s.on("api/app/update/pwd", AccountApi::updatePwd);
        s.on("api/app/login/out", (x, r) -> {
            x.auth(r);
            x.tokens.remove(x.token(r));
            return null;
        });
        s.on("api/app/userinfo", (x, r) -> userInfo(x, x.auth(r)));
        s.on("api/app/upload", (x, r) -> {
            x.auth(r);
            if (r.file == null) {
                throw fail("1001", "请选择上传的文件");
            }
            String name = x.nextId() + "_" + String.valueOf(r.fileName).replaceAll("[^A-Za-z0-9._-]", "_");
            x.files.put(name, r.file);
            JSONObject photo = new JSONObject();
            photo.put("preview", x.baseUrl() + "files/" + name);
            JSONArray data = new JSONArray();
            data.add(photo);
            r.msg = "上传成功";
            return data;
        });
    }

    private static String phone(String phone) {
        if (!phone.matches("1[0-9]{10}")) {
            throw fail("1001", "请输入正确的手机号");
        }
        return phone;
    }

    private static String password(String pwd) {
        if (pwd.isEmpty()) {
            throw fail("1001", "请输入密码");
        }
        return pwd;
    }

    /** Checks the request's phone and telcode against the last code sent; returns the phone. */
    private static String checkCode(StubServer x, Req r) {
        String phone = phone(r.get("phone")), code = x.sms.get(phone);
        if (code == null || !code.equals(r.get("telcode"))) {
            throw fail("1001", "验证码错误");
        }
        return phone;
    }

    private static JSONObject newUser(StubServer x, String phone, String password) {
        JSONObject u = new JSONObject(true);
        u.put("user_id", String.valueOf(x.nextId()));
        u.put("login_name", phone);
        u.put("password", password);
        u.put("audit_status", 0);
        u.put("company", JSON.parseObject("{status:{},comment:{},info:{},contacts:[],address:{},brand:{},business:{},"
                + "categories:[],reports:{},quals:{},apply:[]}"));
        x.db.getJSONArray("users").add(u);
        return u;
    }

    /** LoginResult with a fresh token. */
    private static Object session(StubServer x, Req r, JSONObject u) {
        String token = x.newToken();
        x.tokens.put(token, u.getString("user_id"));
        if (!r.get("device_token").isEmpty()) {
            x.db.getJSONObject("push").put(r.get("device_token"), u.getString("user_id"));
        }
        JSONObject o = new JSONObject(true);
        o.put("user_id", u.getString("user_id"));
        o.put("auth_token", token);
        r.msg = "登录成功";
        return o;
    }

    private static Object updatePwd(StubServer x, Req r) {
        JSONObject u = x.auth(r);
        if (!u.getString("password").equals(r.get("old_password"))) {
            throw fail("1001", "原密码错误");
        }
        u.put("password", password(r.get("new_password")));
        r.msg = "密码修改成功";
        return null;
    }

    /** The User bean: the account and what the app shows of its company. */
    static JSONObject userInfo(StubServer x, JSONObject u) {
        JSONObject c = u.getJSONObject("company"), info = c.getJSONObject("info"), biz = CompanyApi.contact(c, 1);
        JSONObject o = new JSONObject(true);
        o.put("user_id", u.getString("user_id"));
        o.put("login_name", u.getString("login_name"));
        o.put("audit_status", u.getIntValue("audit_status"));
        o.put("company_name", info.getString("name"));
        o.put("company_address", info.getString("company_address"));
        o.put("company_type", info.getIntValue("company_type"));
        o.put("company_nature", info.getIntValue("company_nature"));
        o.put("business_name", biz == null ? null : biz.getString("name"));
        o.put("business_mobile", biz == null ? null : biz.getString("mobile"));
        o.put("business_email", biz == null ? null : biz.getString("email"));
        o.put("company_info_contacts", x.db.getString("service_tel"));
        o.put("auth_license", info.getString("license") == null || info.getString("license").isEmpty() ? 0 : 1);
        o.put("auth_category", c.getJSONArray("categories").isEmpty() ? 0 : 1);
        int reports = 0;
        for (Object e : c.getJSONObject("reports").values()) {
            reports += ((JSONObject) e).getJSONArray("list").size();
        }
        o.put("auth_report", reports > 0 ? 1 : 0);
        return o;
    }
}

// Test stand-in for the app's backend: each user's company profile, its sections' review status and the application steps.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Req;

import static stubserver.StubServer.STATUS;
import static stubserver.StubServer.fail;

final class CompanyApi {
    static final String[] KEYS = {"company_info", "company_contacts", "company_desc", "company_address", "company_qualification",
            "company_brand", "company_business", "company_category", "company_category_report", "company_price"};
    static final String[] NAMES = {"基本信息", "联系信息", "企业简介", "企业地址", "企业资质", "品牌市场", "业务信息", "经营品类", "检测报告", "产品明细"};
    static final String[] INFO = {"name", "company_type", "company_nature", "city_id", "company_address", "company_website",
            "founding_time", "brand", "license", "registered_capital", "employees_num", "legal_person", "business_num",
            "trademark_num", "organize_num", "tax_num"};
    static final String[] DESC = {"company_desc", "company_desc_pic"};
    static final String[] ADDRESS = {"develop_address", "develop_type", "developer_num", "develop_content", "develop_remark",
            "product_address", "product_type", "product_num", "product_remark", "product_area", "product_city", "storehouse_address",
            "storehouse_type", "storehouse_num", "storehouse_city", "storehouse_area", "storehouse_manage_type", "storehouse_remark"};
    static final String[] BRAND = {"money_bj", "bj_brand", "jz_num", "jc_num", "zmd_num", "tw_num", "bj_jz_money", "bj_jc_money",
            "bj_zmd_money", "money_qg", "money_qg_brand", "market_position", "market_model", "city_list", "other_city_brand"};
    static final String[] BUSINESS = {"deliver_day", "cooperation_policy", "after_sale_day", "settlement_day", "invoice_nature",
            "training_support", "after_sale", "tax_rate", "return_conditions", "public_banks", "tax_num", "trademark_num"};
    static final String[] CONTACT = {"name", "mobile", "email"};

    private CompanyApi() {
    }

    static void register(StubServer s) {
        s.on("api/app/company/index", (x, r) -> index(co(x, r)));
        s.on("api/app/company/info", (x, r) -> info(x, x.auth(r)));
        s.on("api/app/company/info/add", CompanyApi::nameCard);
        s.on("api/app/company/info/detail/add", (x, r) -> save(x, r, "company_info", "info",
                "company_type", "company_nature", "company_address", "city_id", "company_website"));
        s.on("api/app/company/info/edit", (x, r) -> save(x, r, "company_info", "info", INFO));
        s.on("api/app/company/license/edit", (x, r) -> {
            r.p.put("license", r.get("pic"));
            return save(x, r, "company_info", "info", "license");
        });
        s.on("api/app/company/desc/edit", (x, r) -> {
            r.p.put("company_desc", r.get("desc"));
            r.p.put("company_desc_pic", r.get("pic"));
            return save(x, r, "company_desc", "info", DESC);
        });
        s.on("api/app/company/address/list", (x, r) -> section(x, x.auth(r), "company_address", "address", ADDRESS,
                "develop_type", "company_address_type", "product_type", "company_address_type",
                "storehouse_type", "company_address_type", "storehouse_manage_type", "company_storehouse_type"));
        s.on("api/app/company/address/edit", (x, r) -> save(x, r, "company_address", "address", ADDRESS));
        s.on("api/app/company/brand/list", (x, r) -> section(x, x.auth(r), "company_brand", "brand", BRAND,
                "market_position", "company_market_position_config"));
        s.on("api/app/company/brand/add", (x, r) -> save(x, r, "company_brand", "brand", BRAND));
        s.on("api/app/company/business/list", (x, r) -> section(x, x.auth(r), "company_business", "business", BUSINESS,
                "invoice_nature", "company_invoice_nature"));
        s.on("api/app/company/business/add", (x, r) -> save(x, r, "company_business", "business", BUSINESS));
        s.on("api/app/company/contacts/list", CompanyApi::contacts);
        s.on("api/app/company/contacts/add", CompanyApi::saveContact);
        s.on("api/app/company/contacts/edit", CompanyApi::saveContact);
        s.on("api/app/company/category/list", CompanyApi::categories);
        s.on("api/app/company/category/add", (x, r) -> saveCategories(x, r, true));
        s.on("api/app/company/category/edit", (x, r) -> saveCategories(x, r, false));
        s.on("api/app/company/report/list", CompanyApi::reports);
        s.on("api/app/company/report/add", (x, r) -> addPhotos(x, r, "company_category_report", "reports", r.num("category_id", -1)));
        s.on("api/app/company/report/del", (x, r) -> delPhoto(x, r, "reports", r.get("category_id")));
        s.on("api/app/company/qualification/list", CompanyApi::quals);
        s.on("api/app/company/qualification/add", (x, r) -> addPhotos(x, r, "company_qualification", "quals", r.num("type", -1)));
        s.on("api/app/company/qualification/del", (x, r) -> delPhoto(x, r, "quals", r.get("type")));
        s.on("api/app/company/apply/add", (x, r) -> {
            JSONObject c = co(x, r), apply = new JSONObject(true);
            if (r.get("content").isEmpty()) {
                throw fail("1001", "请输入申请内容");
            }
            apply.put("content", r.get("content"));
            apply.put("create_time", StubServer.now());
            c.getJSONArray("apply").add(apply);
            r.msg = "提交成功，工作人员会尽快与您联系";
            return null;
        });
    }

    private static JSONObject co(StubServer x, Req r) {
        return x.auth(r).getJSONObject("company");
    }

    static int status(JSONObject c, String key) {
        return c.getJSONObject("status").getIntValue(key);
    }

    static String comment(JSONObject c, String key) {
        String s = c.getJSONObject("comment").getString(key);
        return s == null ? "" : s;
    }

    /** Marks a section as sent for review; a refused company waits again once nothing is refused. */
    static void touch(JSONObject u, String key) {
        JSONObject c = u.getJSONObject("company");
        c.getJSONObject("status").put(key, 1);
        c.getJSONObject("comment").remove(key);
        if (u.getIntValue("audit_status") == 3 && !c.getJSONObject("status").containsValue(3)) {
            u.put("audit_status", 1);
        }
    }

    /** Like touch, but a certified section is locked. */
    static void submit(JSONObject u, String key) {
        if (status(u.getJSONObject("company"), key) == 2) {
            throw fail("1005", "该信息已认证，如需修改请申请修改");
        }
        touch(u, key);
    }

    static JSONObject modular(JSONObject c, String key) {
        int st = status(c, key);
        JSONObject o = new JSONObject(true);
        o.put("modular_status", st);
        o.put("modular_status_name", STATUS[st]);
        o.put("comment", comment(c, key));
        return o;
    }

    /**
     * Copies the fields into out, each with its _status, _status_name and _comment: the field's own
     * review comment (kept under "section.field"), else the section's.
     */
    static JSONObject decorate(JSONObject out, JSONObject c, String key, JSONObject values, String... fields) {
        int st = status(c, key);
        for (String f : fields) {
            if (values.containsKey(f)) {
                out.put(f, values.get(f));
            }
            out.put(f + "_status", st);
            out.put(f + "_status_name", STATUS[st]);
            String own = c.getJSONObject("comment").getString(key + "." + f);
            out.put(f + "_comment", st == 3 ? (own == null ? comment(c, key) : own) : "");
        }
        return out;
    }

    static String cfgName(StubServer x, String list, Object id) {
        for (Object o : x.db.getJSONObject("config").getJSONArray(list)) {
            if (String.valueOf(id).equals(((JSONObject) o).getString("id"))) {
                return ((JSONObject) o).getString("name");
            }
        }
        return "";
    }

    static JSONObject contact(JSONObject c, int jobId) {
        for (Object o : c.getJSONArray("contacts")) {
            if (((JSONObject) o).getIntValue("job_id") == jobId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** {parent, child} of a category child id, or null. */
    static JSONObject[] child(StubServer x, Object id) {
        for (Object p : x.db.getJSONArray("categories")) {
            for (Object ch : ((JSONObject) p).getJSONArray("child")) {
                if (String.valueOf(id).equals(((JSONObject) ch).getString("id"))) {
                    return new JSONObject[]{(JSONObject) p, (JSONObject) ch};
                }
            }
        }
        return null;
    }

    private static Object index(JSONObject c) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < KEYS.length; i++) {
            JSONObject e = new JSONObject(true);
            e.put("key", KEYS[i]);
            e.put("name", NAMES[i]);
            e.put("status", status(c, KEYS[i]));
            e.put("status_name", STATUS[status(c, KEYS[i])]);
            list.add(e);
        }
        return list;
    }

    private static Object save(StubServer x, Req r, String key, String sec, String... fields) {
        JSONObject u = x.auth(r);
        submit(u, key);
        for (String f : fields) {
            if (r.p.containsKey(f)) {
                u.getJSONObject("company").getJSONObject(sec).put(f, r.get(f));
            }
        }
        r.msg = "提交成功";
        return null;
    }

    private static Object section(StubServer x, JSONObject u, String key, String sec, String[] fields, String... names) {
        JSONObject c = u.getJSONObject("company"), values = c.getJSONObject(sec);
        JSONObject o = decorate(modular(c, key), c, key, values, fields);
        o.put("id", u.getIntValue("user_id"));
        o.put("company_id", u.getIntValue("user_id"));
        for (int i = 0; i < names.length; i += 2) {
            o.put(names[i] + "_name", cfgName(x, names[i + 1], values.get(names[i])));
        }
        return o;
    }

    /** CompanyBasicInfo: company_info (basic fields under company_info, description under company_desc) and the pickers. */
    private static Object info(StubServer x, JSONObject u) {
        JSONObject c = u.getJSONObject("company"), info = c.getJSONObject("info"), cfg = x.db.getJSONObject("config");
        JSONObject ci = decorate(decorate(new JSONObject(true), c, "company_info", info, INFO), c, "company_desc", info, DESC);
        int si = status(c, "company_info"), sd = status(c, "company_desc"), ms = si == 2 && sd == 2 ? 2 : si != 2 ? si : sd;
        ci.put("id", u.getIntValue("user_id"));
        ci.put("modular_status", ms);
        ci.put("modular_status_name", STATUS[ms]);
        ci.put("city_id", info.getString("city_id") == null ? "" : info.getString("city_id"));
        JSONObject city = x.find("cities", "city_id", ci.get("city_id"));
        ci.put("city_name", city == null ? "" : city.getString("city_name"));
        ci.put("company_type_name", cfgName(x, "company_type_config", info.get("company_type")));
        ci.put("company_nature_name", cfgName(x, "company_nature_config", info.get("company_nature")));
        ci.put("employees_num_name", cfgName(x, "company_employees_num_config", info.get("employees_num")));
        JSONObject o = new JSONObject(true);
        o.put("company_info", ci);
        o.put("company_type_config", cfg.get("company_type_config"));
        o.put("company_nature_config", cfg.get("company_nature_config"));
        o.put("employees_num_config", cfg.get("company_employees_num_config"));
        o.put("status_name_config", cfg.get("company_status_config"));
        return o;
    }

    /** Application step 1 (企业名片): company name and the business contact. */
    private static Object nameCard(StubServer x, Req r) {
        JSONObject u = x.auth(r);
        for (String f : new String[]{"company_name", "name", "mobile", "email"}) {
            if (r.get(f).isEmpty()) {
                throw fail("1001", "请填写完整的企业名片");
            }
        }
        submit(u, "company_info");
        touch(u, "company_contacts");
        JSONObject c = u.getJSONObject("company");
        c.getJSONObject("info").put("name", r.get("company_name"));
        putContact(x, c, 1, "", r);
        JSONObject o = new JSONObject();
        o.put("company_id", u.getIntValue("user_id"));
        r.msg = "提交成功";
        return o;
    }

    private static void putContact(StubServer x, JSONObject c, int id, String jobName, Req r) {
        JSONObject e = contact(c, id);
        if (e == null) {
            e = new JSONObject(true);
            e.put("id", id);
            e.put("job_id", id);
            c.getJSONArray("contacts").add(e);
        }
        e.put("job_name", jobName.isEmpty() ? cfgName(x, "company_contact_config", id) : jobName);
        for (String f : CONTACT) {
            e.put(f, r.get(f));
        }
    }

    private static Object contacts(StubServer x, Req r) {
        JSONObject c = co(x, r), o = modular(c, "company_contacts");
        JSONArray list = new JSONArray();
        for (Object e : c.getJSONArray("contacts")) {
            JSONObject ct = (JSONObject) e, item = decorate(new JSONObject(true), c, "company_contacts", ct, CONTACT);
            item.put("id", ct.get("id"));
            item.put("job_id", ct.get("job_id"));
            item.put("job_name", ct.get("job_name"));
            list.add(item);
        }
        o.put("list", list);
        return o;
    }

    /** Contacts are one per job: the id sent is the job's id (company_contact_config). */
    private static Object saveContact(StubServer x, Req r) {
        JSONObject u = x.auth(r);
        if (r.num("id", 0) <= 0 || r.get("name").isEmpty()) {
            throw fail("1001", "请填写联系人信息");
        }
        submit(u, "company_contacts");
        putContact(x, u.getJSONObject("company"), r.num("id", 0), r.get("job_name"), r);
        r.msg = "保存成功";
        return null;
    }

    private static int photos(JSONObject c, String group, Object id) {
        JSONObject e = c.getJSONObject(group).getJSONObject(String.valueOf(id));
        return e == null ? 0 : e.getJSONArray("list").size();
    }

    private static Object categories(StubServer x, Req r) {
        JSONObject c = co(x, r), o = modular(c, "company_category");
        JSONArray list = new JSONArray(), selected = c.getJSONArray("categories");
        for (Object p : x.db.getJSONArray("categories")) {
            JSONObject top = new JSONObject(true);
            JSONArray children = new JSONArray();
            top.put("id", ((JSONObject) p).get("id"));
            top.put("name", ((JSONObject) p).get("name"));
            for (Object ch : ((JSONObject) p).getJSONArray("child")) {
                JSONObject k = (JSONObject) ((JSONObject) ch).clone();
                k.put("selected", selected.contains(k.getInteger("id")) ? 1 : 0);
                k.put("has_pic", photos(c, "reports", k.get("id")) > 0 ? 1 : 0);
                children.add(k);
            }
            top.put("child", children);
            list.add(top);
        }
        o.put("list", list);
        return o;
    }

    /** category_id "11,12". Add is application step 3: it sends the company for review. Dropped categories lose their reports. */
    private static Object saveCategories(StubServer x, Req r, boolean add) {
        JSONObject u = x.auth(r), c = u.getJSONObject("company");
        JSONArray ids = new JSONArray();
        for (String id : r.get("category_id").split(",")) {
            if (child(x, id.trim()) != null) {
                ids.add(Integer.valueOf(id.trim()));
            }
        }
        if (ids.isEmpty()) {
            throw fail("1001", "请选择品类");
        }
        submit(u, "company_category");
        c.put("categories", ids);
        c.getJSONObject("reports").keySet().removeIf(k -> !ids.contains(Integer.valueOf(k)));
        if (add && u.getIntValue("audit_status") == 0) {
            u.put("audit_status", 1);
        }
        r.msg = "提交成功";
        return null;
    }

    private static JSONObject typeInfo(JSONObject entry, Object id, String name) {
        int st = entry == null ? 0 : entry.getIntValue("status");
        JSONObject o = new JSONObject(true);
        o.put("id", Integer.valueOf(String.valueOf(id)));
        o.put("name", name);
        o.put("status", st);
        o.put("status_name", STATUS[st]);
        o.put("comment", entry == null || entry.getString("comment") == null ? "" : entry.getString("comment"));
        return o;
    }

    private static Object reports(StubServer x, Req r) {
        JSONObject c = co(x, r), o = modular(c, "company_category_report");
        JSONArray list = new JSONArray();
        for (Object id : c.getJSONArray("categories")) {
            JSONObject[] pc = child(x, id);
            JSONObject entry = c.getJSONObject("reports").getJSONObject(String.valueOf(id)), item = new JSONObject(true);
            JSONObject info = typeInfo(entry, id, pc[1].getString("name"));
            info.put("parent_parent_name", pc[0].getString("name"));
            item.put("cate_info", info);
            item.put("category_list", entry == null ? new JSONArray() : entry.getJSONArray("list"));
            list.add(item);
        }
        o.put("list", list);
        return o;
    }

    private static Object quals(StubServer x, Req r) {
        JSONObject c = co(x, r), o = modular(c, "company_qualification");
        JSONArray list = new JSONArray();
        for (String id : c.getJSONObject("quals").keySet()) {
            JSONObject entry = c.getJSONObject("quals").getJSONObject(id), item = new JSONObject(true);
            String name = cfgName(x, "company_qualification_config", id); // a type no longer configured comes without its info
            item.put("type_info", name.isEmpty() ? null : typeInfo(entry, id, name));
            item.put("qualification_list", entry.getJSONArray("list"));
            list.add(item);
        }
        o.put("list", list);
        return o;
    }

    /** pic is one URL or several joined by ","; data is {"id": the last photo's id}. */
    private static Object addPhotos(StubServer x, Req r, String key, String group, int id) {
        JSONObject u = x.auth(r), c = u.getJSONObject("company");
        boolean known = group.equals("reports") ? c.getJSONArray("categories").contains(id)
                : !cfgName(x, "company_qualification_config", id).isEmpty();
        if (!known) {
            throw fail("1001", "类别不存在");
        }
        if (r.get("pic").replace(",", "").isEmpty()) {
            throw fail("1001", "请上传图片");
        }
        JSONObject entry = c.getJSONObject(group).getJSONObject(String.valueOf(id));
        if (entry == null) {
            entry = new JSONObject(true);
            entry.put("list", new JSONArray());
            c.getJSONObject(group).put(String.valueOf(id), entry);
        } else if (entry.getIntValue("status") == 2) {
            throw fail("1005", "该信息已认证，如需修改请申请修改");
        }
        JSONObject out = new JSONObject();
        for (String pic : r.get("pic").split(",")) {
            if (!pic.trim().isEmpty()) {
                JSONObject photo = new JSONObject(true);
                photo.put("id", x.nextId());
                photo.put("pic", pic.trim());
                photo.put("pic_big", pic.trim());
                entry.getJSONArray("list").add(photo);
                out.put("id", photo.get("id"));
            }
        }
        entry.put("status", 1);
        entry.put("comment", "");
        touch(u, key);
        r.msg = "提交成功";
        return out;
    }

    private static Object delPhoto(StubServer x, Req r, String group, String id) {
        JSONObject c = co(x, r), entry = c.getJSONObject(group).getJSONObject(id);
        int photo = r.num("id", 0);
        if (entry == null || !entry.getJSONArray("list").removeIf(p -> ((JSONObject) p).getIntValue("id") == photo)) {
            throw fail("1003", "图片不存在");
        }
        if (entry.getJSONArray("list").isEmpty()) {
            c.getJSONObject(group).remove(id);
        }
        r.msg = "删除成功";
        return null;
    }
}

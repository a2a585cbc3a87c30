/*
 * Robolectric tests that drive the company application pages against the fake server, the way a
 * user would. Each test changes the server's record of the seed user's company, starts a page,
 * types and taps, and then checks three things: the JSON the page wrote back, the latest toast and
 * the next activity started. The server record is static and shared, so `unsubmitted` and
 * `sectionStatus` edit it directly before a page loads. `sent` and `neverSent` read the request
 * log that `logIn` clears. `find`, `rowOf` and `tapText` locate views by their exact visible text.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.cyneto.dyrsjm.views.AddImgeFullButton;
import com.cyneto.dyrsjm.widget.selectcity.SelectLocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Company profile, part 1: the application steps, categories, description, contacts, change request and city picker. */
public class CompanyProfileTest extends CompanyTestSupport {

    @Before
    public void logIn() throws Exception {
        // Clearing the log first means `sent` and `neverSent` only see requests made from this
        // test's login onward, not requests left over from an earlier test.
        server.lastRequests.clear();
        // With no arguments no section status is changed. The call returns once the company config
        // is cached, so pages with pickers have their options.
        login();
    }

    /** The seed user before any step of the application. */
    private static void unsubmitted() {
        JSONObject u = server.user(PHONE);
        // Audit status 0 and an empty company record make every page start blank: no info,
        // contacts, categories, reports or change requests.
        u.put("audit_status", 0);
        u.put("company", JSON.parseObject("{status:{},comment:{},info:{},contacts:[],address:{},brand:{},business:{},"
                + "categories:[],reports:{},quals:{},apply:[]}"));
    }

    /**
     * The status and the comment are stored under the same section key. Tests pair status 3 with a
     * comment that the page must then display, as asserted in the category and description tests.
     */
    private static void sectionStatus(String key, int status, String comment) {
        server.company(PHONE).getJSONObject("status").put(key, status);
        server.company(PHONE).getJSONObject("comment").put(key, comment);
    }

    /**
     * Only the presence of the path in the log is checked. A request that failed still counts as
     * sent.
     */
    private static boolean sent(String path) {
        return server.lastRequests.containsKey(path);
    }

    private static boolean neverSent(String path) throws InterruptedException {
        // Idles the main looper until the path appears or the 300 budget runs out. The result is
        // true only if the request never showed up in that window.
        return !idleMainUntil(() -> sent(path), 300);
    }

    private static View find(View root, String text) {
        // `TextView.class` also matches its subclasses, such as buttons and edit fields, but the
        // text must match exactly.
        return find(root, TextView.class, text);
    }

    /** The nearest ancestor holding the view of that id. */
    private static View rowOf(View v, int id) {
        // Climbs one parent at a time until the subtree holds the id. The caller must pass a view
        // that really has such an ancestor.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void tapText(View root, String text) throws InterruptedException {
        View v = find(root, text);
        // The failure message lists every text under the root, so a missing label shows what was
        // on screen instead.
        assertNotNull("no " + text + " in " + texts(root), v);
        tap(v);
    }

    /** The dialog that shows. */
    private static View shownDialog() {
        Dialog d = dialog();
        // Checks both that a dialog exists and that it is still showing. Returning the decor view
        // lets text searches cover the whole dialog.
        assertTrue(d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static JSONObject contact(int job) {
        // Returns the first contact with that `job_id`, or null if there is none. Tests use job 1
        // for the business contact and job 3 for the finance contact they add.
        for (Object o : server.company(PHONE).getJSONArray("contacts")) {
            if (((JSONObject) o).getIntValue("job_id") == job) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void step1NameCardOpensStep2() throws Exception {
        unsubmitted();
        CompanyNameActivity a = start(CompanyNameActivity.class);
        // The business manager phone is prefilled with the logged-in user's number.
        assertEquals(PHONE, shown(a, R.id.jm_business_manager_phone));
        type(a, R.id.jm_company_name, "新建家居有限公司");
        type(a, R.id.jm_business_manager_name, "赵六");
        // The first tap has no email typed, so the page must refuse before any save request goes
        // out.
        tap(a, R.id.jm_next_step);
        assertTrue("the email is required", neverSent("api/app/company/info/add"));

        type(a, R.id.jm_business_manager_email, "zhao@example.com");
        tap(a, R.id.jm_next_step);
        await("step 1 saved", a::isFinishing);
        assertEquals("新建家居有限公司", server.company(PHONE).getJSONObject("info").getString("name"));
        assertEquals("赵六", contact(1).getString("name"));
        assertEquals("zhao@example.com", contact(1).getString("email"));
        // Saving step 1 finishes the page and starts step 2.
        assertEquals(CompanyInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Step 2 with its pickers and the address filled in. */
    private CompanyInfoActivity step2() throws InterruptedException {
        unsubmitted();
        CompanyInfoActivity a = start(CompanyInfoActivity.class);
        // Each picker opens a dialog list. The choices made here are saved as type "2" and nature
        // "2", as checked in the city test.
        tap(a, R.id.jm_company_type);
        tapText(shownDialog(), "代理商");
        tap(a, R.id.jm_company_property);
        tapText(shownDialog(), "民营企业");
        type(a, R.id.jm_company_address, "上海市浦东新区1号");
        return a;
    }

    @Test
    public void step2InfoWithPickersAndCityOpensCategories() throws Exception {
        CompanyInfoActivity a = step2();
        tap(a, R.id.jm_company_city);
        Intent pick = nextStarted();
        // Robolectric does not launch started activities, so the picker is built by hand from the
        // intent the page fired.
        SelectLocationActivity picker = start(SelectLocationActivity.class, pick);
        await("cities", () -> find(picker.getWindow().getDecorView(), "北京") != null);
        ListView list = (ListView) picker.findViewById(R.id.list_view_city);
        // Scrolling to the end makes the last rows get laid out. `find` only visits views that
        // exist in the hierarchy.
        list.setSelection(list.getCount() - 1);
        await("the last city", () -> find(picker.getWindow().getDecorView(), "天津") != null);
        tapText(picker.getWindow().getDecorView(), "天津");
        assertTrue(picker.isFinishing());
        // Hands the picker's result back to step 2 by hand, as the system would after the picker
        // finishes.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(texts(a).contains("天津"));

        tap(a, R.id.jm_next_step);
        await("step 2 saved", a::isFinishing);
        JSONObject info = server.company(PHONE).getJSONObject("info");
        assertEquals("2", info.getString("company_type"));
        assertEquals("2", info.getString("company_nature"));
        assertEquals("上海市浦东新区1号", info.getString("company_address"));
        // The chosen city is stored by its id, "5", not by its name.
        assertEquals("5", info.getString("city_id"));
        Intent next = nextStarted();
        assertEquals(ManageCategoryActivity.class.getName(), next.getComponent().getClassName());
        // Step 2 opens the category page with category type 36, the value step 3 is started with
        // below.
        assertEquals(36, next.getIntExtra(ManageCategoryActivity.CATEGORY_TYPE, 0));
    }

    @Test
    public void step2WithoutACityOpensCategories() throws Exception {
        CompanyInfoActivity a = step2();
        // No city is chosen here, so this shows the city is optional for saving step 2.
        tap(a, R.id.jm_next_step);
        await("step 2 saved", a::isFinishing);
        assertEquals("上海市浦东新区1号", server.company(PHONE).getJSONObject("info").getString("company_address"));
        assertEquals(ManageCategoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cityPickerMultipleSelectionReturnsCheckedNames() throws Exception {
        Activity host = start(ApplyReviseActivity.class);
        // Opens the picker in multiple selection mode with 北京 already checked, as its check icon
        // shows once the cities load.
        SelectLocationActivity.startActivityForResult(host, "multiple_selection", "北京");
        SelectLocationActivity picker = start(SelectLocationActivity.class, nextStarted());
        View root = picker.getWindow().getDecorView();
        await("cities", () -> find(root, "北京") != null);
        assertEquals(View.VISIBLE, rowOf(find(root, "北京"), R.id.iv_checked).findViewById(R.id.iv_checked).getVisibility());
        // Tapping 北京 unchecks it and tapping 成都 checks it, so the returned JSON list holds only
        // 成都.
        tapText(root, "北京");
        tapText(root, "成都");
        tapText(root, "确定");
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList("成都"), JSON.parseArray(shadowOf(picker).getResultIntent().getStringExtra("city_list"), String.class));
    }

    @Test
    public void step3CategoriesSendTheCompanyForReview() throws Exception {
        unsubmitted();
        Intent intent = new Intent(app, ManageCategoryActivity.class).putExtra("category_type", 36);
        ManageCategoryActivity a = start(ManageCategoryActivity.class, intent);
        View root = a.getWindow().getDecorView();
        await("categories", () -> find(root, "沙发") != null);
        assertTrue(texts(a).containsAll(Arrays.asList("家具", "建材", "床垫", "瓷砖")));
        // Saving with no category selected shows a toast and sends no request.
        tap(a, R.id.jm_btn_save);
        assertEquals("请选择品类", toast());
        assertTrue(neverSent("api/app/company/category/add"));

        tapText(root, "沙发");
        tapText(root, "瓷砖");
        tap(a, R.id.jm_btn_save);
        await("categories saved", a::isFinishing);
        // The two taps save category ids 11 and 21.
        assertEquals(Arrays.asList(11, 21), server.company(PHONE).getJSONArray("categories"));
        // Saving the categories moves the user's audit status to 1 on the server. The last check
        // then waits for the locally cached user info to pick up the same value.
        assertEquals(1, server.user(PHONE).getIntValue("audit_status"));
        await("user status refreshed", () -> LoginUtil.getUserInfo(app).getAudit_status() == 1);
    }

    @Test
    public void categoryEditAsksBeforeDroppingOneWithAReport() throws Exception {
        // Status 3 with a comment puts the category section into an editable state that shows the
        // reviewer's note. Type 37 selects that editing mode of the page.
        sectionStatus("company_category", 3, "品类与经营范围不符");
        Intent intent = new Intent(app, ManageCategoryActivity.class).putExtra("category_type", 37);
        ManageCategoryActivity a = start(ManageCategoryActivity.class, intent);
        View root = a.getWindow().getDecorView();
        await("categories", () -> find(root, "沙发") != null);
        assertTrue(texts(a).contains("品类与经营范围不符"));

        tapText(root, "沙发");
        // 沙发 is seeded with an uploaded report, so deselecting it asks first instead of dropping
        // it at once.
        assertTrue(texts(shownDialog()).contains("该品类已上传检查报告，取消该品类将一并删除，是否取消？"));
        // Answering 取消 keeps 沙发 selected, and its report stays on the server, as the last checks
        // confirm.
        tapText(shownDialog(), "取消");
        assertTrue("kept", find(root, "沙发").isSelected());
        // After these two taps the save sends ids 11 and 13, and the section status goes back to
        // 1.
        tapText(root, "床垫");
        tapText(root, "餐桌");
        tap(a, R.id.jm_btn_save);
        await("categories saved", a::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals(Arrays.asList(11, 13), server.company(PHONE).getJSONArray("categories"));
        assertTrue(server.company(PHONE).getJSONObject("reports").containsKey("11"));
        assertEquals(1, server.company(PHONE).getJSONObject("status").getIntValue("company_category"));
    }

    @Test
    public void descriptionWithANewPicture() throws Exception {
        sectionStatus("company_desc", 3, "图片不清晰");
        CompanySimpleActivity a = start(CompanySimpleActivity.class);
        await("description", () -> texts(a).contains("专注办公家具生产十余年。"));
        // "12/2000" is the counter for the seeded description: its 12 characters out of a 2000
        // limit.
        assertTrue(texts(a).containsAll(Arrays.asList("图片不清晰", "12/2000")));

        tap(a, R.id.iv_image);
        // The tap starts the photo picker for a result. `answer` replies with one picked file and
        // returns the intent the page started.
        Intent pick = answer(a, picked(photo("photo.png")));
        assertEquals("me.iwf.photopicker.PhotoPickerActivity", pick.getComponent().getClassName());
        AddImgeFullButton image = (AddImgeFullButton) a.findViewById(R.id.iv_image);
        // Saving before the upload ends could send no picture URL, so the wait covers both the
        // request and the image view's uploading flag.
        await("upload", () -> sent("api/app/upload") && !image.isUploadingImg());

        type(a, R.id.et_message, "二十年办公家具生产经验。");
        tap(a, R.id.jm_btn_save);
        await("description saved", a::isFinishing);
        JSONObject info = server.company(PHONE).getJSONObject("info");
        assertEquals("二十年办公家具生产经验。", info.getString("company_desc"));
        String pic = info.getString("company_desc_pic");
        // The saved picture URL points at the server's file store, and the stored bytes under that
        // name are not empty.
        assertTrue(pic, pic.startsWith(server.baseUrl() + "files/"));
        assertTrue(server.files.get(pic.substring(pic.lastIndexOf('/') + 1)).length > 0);
        assertEquals(1, server.company(PHONE).getJSONObject("status").getIntValue("company_desc"));
    }

    @Test
    public void descriptionChecks() throws Exception {
        sectionStatus("company_desc", 3, "简介过短");
        CompanySimpleActivity a = start(CompanySimpleActivity.class);
        await("description", () -> texts(a).contains("专注办公家具生产十余年。"));
        // An empty description is refused with a toast before any request.
        type(a, R.id.et_message, "");
        tap(a, R.id.jm_btn_save);
        assertEquals("请输入公司简介", toast());
        char[] tooLong = new char[2001];
        Arrays.fill(tooLong, '字');
        // The field is not capped at 2000: it accepts 2001 characters and the counter shows
        // "2001/2000", so it is the save that refuses.
        type(a, R.id.et_message, new String(tooLong));
        assertTrue(texts(a).contains("2001/2000"));
        tap(a, R.id.jm_btn_save);
        assertEquals("输入超出最多字数", toast());

        // Resets the company so it has no description or picture, then clears the log so the wait
        // below sees only the new page's load.
        unsubmitted();
        server.lastRequests.clear();
        CompanySimpleActivity empty = start(CompanySimpleActivity.class);
        await("loaded", () -> sent("api/app/company/info"));
        assertTrue(texts(empty).contains("上传图片"));
        type(empty, R.id.et_message, "新公司简介");
        tap(empty, R.id.jm_btn_save);
        // Text without a picture is refused, and no edit request is sent.
        assertEquals("请上传图片", toast());
        assertTrue(neverSent("api/app/company/desc/edit"));
    }

    @Test
    public void contactEdit() throws Exception {
        sectionStatus("company_contacts", 1, "");
        CompanyContactInfoListActivity list = start(CompanyContactInfoListActivity.class);
        View root = list.getWindow().getDecorView();
        await("contacts", () -> find(root, "姓名：李四") != null);
        assertTrue(texts(list).containsAll(Arrays.asList("业务对接人", "电话：13900000000", "高层对接人(总监级以上)", "姓名：王五")));
        // Taps the edit icon inside the row that holds 李四, not the first edit icon on the list.
        tap(rowOf(find(root, "姓名：李四"), R.id.iv_edit).findViewById(R.id.iv_edit));
        CompanyContactInfoEditActivity edit = start(CompanyContactInfoEditActivity.class, nextStarted());
        assertTrue(texts(edit).containsAll(Arrays.asList("业务对接人", "李四", "lisi@example.com")));
        type(edit, R.id.jm_contact_mobile, "13911112222");
        tap(edit, R.id.jm_save);
        await("contact saved", edit::isFinishing);
        // Only the mobile number changes; the name is kept, and saving reopens the contact list.
        assertEquals("13911112222", contact(1).getString("mobile"));
        assertEquals("李四", contact(1).getString("name"));
        assertEquals(CompanyContactInfoListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The list's footer, + 添加其他联系人, below the loaded contacts. */
    private static void tapOtherContact(CompanyContactInfoListActivity list) throws InterruptedException {
        View root = list.getWindow().getDecorView();
        await("contacts", () -> find(root, "姓名：李四") != null);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_contacts_list);
        // Scrolling to the last adapter position makes the RecyclerView bind the footer, which
        // `find` cannot see until it is attached.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        await("footer", () -> find(root, "+ 添加其他联系人") != null);
        tapText(root, "+ 添加其他联系人");
    }

    @Test
    public void contactOfAnotherKind() throws Exception {
        sectionStatus("company_contacts", 1, "");
        CompanyContactInfoListActivity list = start(CompanyContactInfoListActivity.class);
        tapOtherContact(list);
        // The footer opens a dialog of contact kinds, and the chosen kind is carried to the edit
        // page as its heading.
        tapText(shownDialog(), "财务对接人");
        CompanyContactInfoEditActivity edit = start(CompanyContactInfoEditActivity.class, nextStarted());
        assertTrue(texts(edit).contains("财务对接人"));
        type(edit, R.id.jm_contact_name, "钱七");
        type(edit, R.id.jm_contact_mobile, "13655556666");
        type(edit, R.id.jm_contact_mail, "qian@example.com");
        tap(edit, R.id.jm_save);
        await("contact added", edit::isFinishing);
        // The new contact is stored as job 3 with the kind's name, next to the two seeded
        // contacts.
        assertEquals("钱七", contact(3).getString("name"));
        assertEquals("财务对接人", contact(3).getString("job_name"));
        assertEquals(3, server.company(PHONE).getJSONArray("contacts").size());
    }

    @Test
    public void requestForChanges() throws Exception {
        ApplyReviseActivity a = start(ApplyReviseActivity.class);
        // An empty request is not sent.
        tap(a, R.id.jm_btn_submit);
        assertTrue("nothing to send yet", neverSent("api/app/company/apply/add"));
        char[] tooLong = new char[520];
        Arrays.fill(tooLong, '改');
        type(a, R.id.et_apply_msg, new String(tooLong));
        // The field caps input at 500 characters, so 520 typed leaves 500 and a full counter.
        assertEquals(500, ((EditText) a.findViewById(R.id.et_apply_msg)).length());
        assertTrue(texts(a).contains("500/500"));

        type(a, R.id.et_apply_msg, "请把企业名称改为示例家具集团");
        // The counter shows the 14 characters of this request.
        assertTrue(texts(a).contains("14/500"));
        tap(a, R.id.jm_btn_submit);
        await("request sent", a::isFinishing);
        JSONArray apply = server.company(PHONE).getJSONArray("apply");
        assertEquals("请把企业名称改为示例家具集团", apply.getJSONObject(0).getString("content"));
    }

    @Test
    public void pickersOpenWhenTheConfigFetchFailed() throws Exception {
        // The cached config is cleared and the page's own fetch of it fails. Both pickers must
        // still open their dialogs.
        CompanyInfoActivity info = startWithoutConfig(CompanyInfoActivity.class, true);
        tap(info, R.id.jm_company_type);
        shownDialog();

        sectionStatus("company_contacts", 1, "");
        CompanyContactInfoListActivity list = startWithoutConfig(CompanyContactInfoListActivity.class, true);
        tapOtherContact(list);
        shownDialog();
    }
}

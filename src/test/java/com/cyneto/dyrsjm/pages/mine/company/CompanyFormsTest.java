/*
 * Tests of the four company-profile edit forms, using the helpers of CompanyTestSupport. Each test
 * gives the form's section a status at login, starts the form, and waits until the server's stored
 * values are shown. It then changes fields through pickers, typing, the city selector and the
 * photo picker, and saves. Finally it reads back what the fake server stored: picker labels arrive
 * as codes, and the section's status becomes 1. Other tests check that save sends nothing while a
 * required field is empty, and that pickers still open when no config is cached.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.widget.selectcity.SelectLocationActivity;
import com.lany.picker.YMDHPicker;

import org.junit.Test;

import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;

/** Basic info, address, brand and business. */
public class CompanyFormsTest extends CompanyTestSupport {

    @Test
    public void basicInfoWithPickersDateCityAndLicenceIsSaved() throws Exception {
        login("company_info", 0);
        // The index is started first and kept, so that after the form saves the test can see the
        // index refresh.
        CompanyInfoIndexActivity index = start(CompanyInfoIndexActivity.class);
        CompanyBasicInfoActivity a = start(CompanyBasicInfoActivity.class);
        await("loaded", () -> "示例家居有限公司".equals(shown(a, R.id.jm_company_name)));
        assertEquals("生产商", shown(a, R.id.jm_company_type));

        type(a, R.id.jm_company_name, "新名称家居有限公司");
        pick(a, R.id.jm_company_type, "经销商");
        pick(a, R.id.jm_company_property, "外资企业");
        pick(a, R.id.jm_total_staff, "200人以上");
        tap(a, R.id.jm_found_time);
        ((YMDHPicker) find(dialog().getWindow().getDecorView(), YMDHPicker.class, null)).updateDate(2015, 2, 8, 0);
        tap(dialog().findViewById(R.id.dialog_right_btn));
        assertEquals("2015-03-08", shown(a, R.id.jm_found_time));
        tap(a, R.id.jm_company_city);
        // The city selector's result is a JSON string. The form shows the name "广州" and saves
        // city_id "3".
        Intent city = new Intent().putExtra("city", "{\"city_id\":\"3\",\"city_name\":\"广州\"}");
        assertEquals(SelectLocationActivity.class.getName(), answer(a, city).getComponent().getClassName());
        assertEquals("广州", shown(a, R.id.jm_company_city));

        // Counts the stored files first, so the wait below sees exactly one new upload.
        int files = server.files.size();
        tap(a.findViewById(R.id.jm_business_license).findViewById(R.id.add_image_button));
        assertEquals(PhotoPickerActivity.class.getName(), answer(a, picked(photo("licence.png"))).getComponent().getClassName());
        await("licence upload", () -> server.files.size() == files + 1);
        // The condition never holds, so the main looper idles for the whole allowance. This lets
        // the upload result reach the form before save.
        idleMainUntil(() -> false, 200);

        tap(a, R.id.jm_btn_save);
        await("saved", () -> status("company_info") == 1 && a.isFinishing());
        JSONObject info = saved("info");
        assertEquals("新名称家居有限公司", info.getString("name"));
        // The three picked labels 经销商, 外资企业 and 200人以上 are each saved as code "3".
        assertEquals("3", info.getString("company_type"));
        assertEquals("3", info.getString("company_nature"));
        assertEquals("3", info.getString("employees_num"));
        assertEquals("2015-03-08", info.getString("founding_time"));
        assertEquals("3", info.getString("city_id"));
        String licence = info.getString("license");
        assertTrue(licence.startsWith(server.baseUrl() + "files/"));
        // The licence URL names the file the server stored, taken from the text after "files/". It
        // is not the local file name.
        assertTrue(server.files.containsKey(licence.substring(licence.indexOf("files/") + 6)));
        assertNotEquals(server.baseUrl() + "files/license.png", licence);
        // the index was told, and reloaded
        await("index", () -> {
            List<String> t = texts(index);
            // On the index, each section's status is the text that follows its label.
            return t.contains("基本信息") && "待审核".equals(t.get(t.indexOf("基本信息") + 1));
        });
    }

    @Test
    public void addressWithPickersAndStorehouseCitiesIsSaved() throws Exception {
        login("company_address", 3);
        // Review comments are keyed "section.field". Each one is shown under its matching row.
        server.company(PHONE).getJSONObject("comment").put("company_address.product_address", "地址不详");
        server.company(PHONE).getJSONObject("comment").put("company_address.product_type", "类型与实际不符");
        CompanyAddressActivity a = start(CompanyAddressActivity.class);
        await("loaded", () -> "河北省廊坊市".equals(shown(a, R.id.jm_product_address)));
        assertTrue(texts(a.findViewById(R.id.jm_product_address)).contains("地址不详"));
        assertTrue(texts(a.findViewById(R.id.jm_product_type)).contains("类型与实际不符"));
        assertEquals("北京,天津", shown(a, R.id.jm_storehouse_city));

        pick(a, R.id.jm_product_type, "租赁");
        pick(a, R.id.jm_storehouse_type, "自有");
        pick(a, R.id.jm_storehouse_manage_type, "委托管理");
        pick(a, R.id.jm_develop_type, "租赁");
        type(a, R.id.jm_product_num, "300");
        tap(a, R.id.jm_storehouse_city);
        // The multi-city selector returns a JSON array. The form shows it joined with commas and
        // also saves it that way.
        Intent cities = new Intent().putExtra("city_list", "[\"上海\",\"广州\"]");
        assertEquals(SelectLocationActivity.class.getName(), answer(a, cities).getComponent().getClassName());
        assertEquals("上海,广州", shown(a, R.id.jm_storehouse_city));

        tap(a, R.id.jm_btn_save);
        await("saved", () -> status("company_address") == 1 && a.isFinishing());
        JSONObject address = saved("address");
        // 租赁 saves as "2", 自有 as "1", 委托管理 as "2".
        assertEquals("2", address.getString("product_type"));
        assertEquals("1", address.getString("storehouse_type"));
        assertEquals("2", address.getString("storehouse_manage_type"));
        assertEquals("2", address.getString("develop_type"));
        assertEquals("300", address.getString("product_num"));
        assertEquals("上海,广州", address.getString("storehouse_city"));
    }

    @Test
    public void brandAndMarketIsSaved() throws Exception {
        login("company_brand", 0);
        BrandMarketActivity a = start(BrandMarketActivity.class);
        await("loaded", () -> "中端".equals(shown(a, R.id.jm_market_position)));
        pick(a, R.id.jm_market_position, "高端");
        type(a, R.id.jm_jz_num, "40");
        tap(a, R.id.jm_city_list);
        answer(a, new Intent().putExtra("city_list", "[\"北京\",\"杭州\"]"));
        assertEquals("北京,杭州", shown(a, R.id.jm_city_list));

        tap(a, R.id.jm_btn_save);
        await("saved", () -> status("company_brand") == 1 && a.isFinishing());
        assertEquals("1", saved("brand").getString("market_position"));
        assertEquals("40", saved("brand").getString("jz_num"));
        assertEquals("北京,杭州", saved("brand").getString("city_list"));
    }

    @Test
    public void businessInfoIsSaved() throws Exception {
        login("company_business", 0);
        BusinessInfoActivity a = start(BusinessInfoActivity.class);
        await("loaded", () -> "增值税专用发票".equals(shown(a, R.id.jm_invoice_nature)));
        pick(a, R.id.jm_invoice_nature, "增值税普通发票");
        type(a, R.id.jm_tax_rate, "9%");
        type(a, R.id.jm_after_sale, "");

        tap(a, R.id.jm_btn_save);
        await("saved", () -> status("company_business") == 1 && a.isFinishing());
        assertEquals("2", saved("business").getString("invoice_nature"));
        assertEquals("9%", saved("business").getString("tax_rate"));
        // An emptied after-sale field is still saved, as "".
        assertEquals("", saved("business").getString("after_sale"));
    }

    @Test
    public void saveStaysOffWhileARequiredFieldIsEmpty() throws Exception {
        login("company_info", 0, "company_address", 0, "company_brand", 0, "company_business", 0);
        // Cleared so that any edit request recorded later can only come from this loop.
        server.lastRequests.clear();
        // Each entry holds the form class, a required field to empty, and the endpoint suffix
        // under api/app/company/.
        Object[][] forms = {{CompanyBasicInfoActivity.class, R.id.jm_company_name, "info/edit"},
                {CompanyAddressActivity.class, R.id.jm_storehouse_remark, "address/edit"},
                {BrandMarketActivity.class, R.id.jm_bj_brand, "brand/add"},
                {BusinessInfoActivity.class, R.id.jm_tax_num, "business/add"}};
        for (Object[] form : forms) {
            android.app.Activity a = start((Class<android.app.Activity>) form[0]);
            int row = (int) form[1];
            await("loaded", () -> shown(a, row).length() > 0);
            type(a, row, "");
            tap(a, R.id.jm_btn_save);
            // Idles long enough for a request to be recorded if one had been sent.
            idleMainUntil(() -> false, 300);
            assertFalse(server.lastRequests.containsKey("api/app/company/" + form[2]));
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void pickersWithoutACachedConfig() throws Exception {
        login("company_info", 0, "company_address", 0, "company_brand", 0, "company_business", 0);
        // the page's fetch brings the items of the lists it built before
        BrandMarketActivity brand = startWithoutConfig(BrandMarketActivity.class, false);
        await("loaded", () -> "中端".equals(shown(brand, R.id.jm_market_position)));
        pick(brand, R.id.jm_market_position, "高端");
        assertEquals("高端", shown(brand, R.id.jm_market_position));
        BusinessInfoActivity business = startWithoutConfig(BusinessInfoActivity.class, false);
        await("loaded", () -> "增值税专用发票".equals(shown(business, R.id.jm_invoice_nature)));
        pick(business, R.id.jm_invoice_nature, "增值税普通发票");
        assertEquals("增值税普通发票", shown(business, R.id.jm_invoice_nature));
        // the page's fetch failed: a picker still opens
        Object[][] forms = {{CompanyBasicInfoActivity.class, R.id.jm_company_type},
                {CompanyAddressActivity.class, R.id.jm_product_type}};
        for (Object[] form : forms) {
            android.app.Activity a = startWithoutConfig((Class<android.app.Activity>) form[0], true);
            tap(a, (int) form[1]);
            // Even with neither a cached config nor a fetched one, the picker dialog opens.
            assertTrue(dialog().isShowing());
        }
    }
}

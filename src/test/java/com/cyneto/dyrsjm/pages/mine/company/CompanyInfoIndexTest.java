/*
 * Tests of the company index screen and the upload-price page. Section statuses are set through
 * login(section, status, ...) and read off the screen by statusOf. The tests cover how status
 * codes map to labels, each row opening its page, a pull-to-refresh that picks up a changed audit,
 * and the index opening while no user is stored.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The company index and the upload-price page. */
public class CompanyInfoIndexTest extends CompanyTestSupport {

    /**
     * Takes the text just after the section label. If the label is missing, indexOf gives -1 and
     * the first text is returned.
     */
    private String statusOf(CompanyInfoIndexActivity a, String section) {
        List<String> t = texts(a);
        return t.get(t.indexOf(section) + 1);
    }

    @Test
    public void indexShowsEachSectionsStatusAndEachRowOpensItsPage() throws Exception {
        login("company_address", 0, "company_brand", 3);
        CompanyInfoIndexActivity a = start(CompanyInfoIndexActivity.class);
        await("sections", () -> texts(a).contains("产品明细"));
        assertTrue(texts(a).contains("您的企业已认证"));
        // Basic info is not passed to login and shows 认证通过. Status 0 shows 未提交 and status 3 shows
        // 不合格.
        assertEquals("认证通过", statusOf(a, "基本信息"));
        assertEquals("未提交", statusOf(a, "企业地址"));
        assertEquals("不合格", statusOf(a, "品牌市场"));

        // Insertion order fixes the order of the taps. Each key doubles as the assertion message.
        Map<String, Class<?>> pages = new LinkedHashMap<>();
        pages.put("基本信息", CompanyBasicInfoActivity.class);
        pages.put("企业地址", CompanyAddressActivity.class);
        pages.put("企业资质", CompanyQualificationActivity.class);
        pages.put("品牌市场", BrandMarketActivity.class);
        pages.put("业务信息", BusinessInfoActivity.class);
        pages.put("检测报告", CheckReportActivity.class);
        pages.put("产品明细", UploadPriceActivity.class);
        for (Map.Entry<String, Class<?>> page : pages.entrySet()) {
            tapListItem(a.findViewById(R.id.rv_company_info_list), page.getKey());
            assertEquals(page.getKey(), page.getValue().getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void pullToRefreshShowsTheReviewersVerdict() throws Exception {
        login("company_brand", 1);
        CompanyInfoIndexActivity a = start(CompanyInfoIndexActivity.class);
        await("sections", () -> texts(a).contains("品牌市场"));
        assertEquals("待审核", statusOf(a, "品牌市场"));

        // After audit 3 with a reason and a pull, the failed-audit banner appears and the section
        // turns to 不合格.
        server.audit(PHONE, 3, "销售额有误");
        pull(a.findViewById(R.id.swipy_container), true);
        await("verdict", () -> texts(a).contains("企业信息未通过审核，请修改后重新提交") && "不合格".equals(statusOf(a, "品牌市场")));
    }

    @Test
    public void uploadPricePageShowsTheServersText() throws Exception {
        login("company_price", 3);
        // A status-3 comment on company_price is shown on the upload-price page next to its 不合格
        // label.
        server.company(PHONE).getJSONObject("comment").put("company_price", "请补充价格");
        UploadPriceActivity a = start(UploadPriceActivity.class);
        await("text", () -> String.join("", texts(a)).contains("请将产品明细发送至邮箱 price@example.com，或添加微信 jm_service。"));
        assertTrue(texts(a).contains("产品明细"));
        assertTrue(texts(a).contains("不合格"));
        assertTrue(texts(a).contains("请补充价格"));
    }

    @Test
    public void indexOpensBeforeTheUserIsStored() throws Exception {
        login();
        // With the stored user info empty, the sections still load, but the certified line only
        // appears once the pull has fetched the user.
        LoginUtil.putData(app, LoginUtil.USER_INFO, "");
        CompanyInfoIndexActivity a = start(CompanyInfoIndexActivity.class);
        await("sections", () -> texts(a).contains("产品明细"));
        pull(a.findViewById(R.id.swipy_container), true);
        await("user", () -> texts(a).contains("您的企业已认证"));
    }
}

/*
 * Persists company settings in the private "company_config_sp" preferences file. One CompanyConfig
 * object is saved as JSON under "company_config_list", and a free-text price-update string under
 * "update_price_info". Writes commit synchronously. Reads catch all exceptions: the config reader
 * can return null, while the text reader returns "".
 */
package com.cyneto.dyrsjm.utils.sputil;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltetor.base.common.utils.JsonConverter;
import com.cyneto.dyrsjm.bean.CompanyConfig;

public class CompanyConfigSpUtil {

    private static String COMPANY_INFO_SP = "company_config_sp";
    private static String CONFIG_LIST = "company_config_list";
    private static String UPDATE_PRICE_INFO = "update_price_info";

    /**
     * 保存公司配置信息
     *
     * @param context
     */
    public static void saveCompanyConfigList(Context context, CompanyConfig config) {

        // A null config is ignored and the earlier stored config remains.
        if (config == null) return;
        SharedPreferences sp = context.getSharedPreferences(COMPANY_INFO_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(CONFIG_LIST, JsonConverter.toJsonString(config));

        editor.commit();
    }

    /***
     * 获取公司配置信息
     *
     * @param context
     * @return
     */
    public static CompanyConfig getCompanyConfig(Context context) {
        CompanyConfig configs = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(COMPANY_INFO_SP, Context.MODE_PRIVATE);
            // An absent key gives "" to the parser. A thrown exception leaves configs null.
            String json = sp.getString(CONFIG_LIST, "");
            configs = JsonConverter.parseObjectFromJsonString(json,CompanyConfig.class);
        } catch (Exception e) {
        }
        // May be null, so callers must check it before use.
        return configs;
    }

    public static void saveUpdatePriceInfo(Context context, String info) {

        // A null string is ignored. An empty string is stored and read back like any other.
        if (info == null) return;
        SharedPreferences sp = context.getSharedPreferences(COMPANY_INFO_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(UPDATE_PRICE_INFO, info);

        editor.commit();
    }

    /***
     * 获取更改价格信息信息
     *
     * @param context
     * @return
     */
    public static String getUpdatePriceInfo(Context context) {
        // Defaults to "" both when nothing is stored and when reading throws.
        String info = "";
        try {
            SharedPreferences sp = context.getSharedPreferences(COMPANY_INFO_SP, Context.MODE_PRIVATE);
            info = sp.getString(UPDATE_PRICE_INFO, "");
        } catch (Exception e) {
        }
        return info;
    }
}

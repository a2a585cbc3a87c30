package com.cyneto.dyrsjm;

import android.app.Application;

import com.cyneto.dyrsjm.utils.sputil.AppInfoSPUtil;
import com.cyneto.dyrsjm.utils.sputil.CompanyConfigSpUtil;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.raltetor.base.common.utils.JsonConverter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test of a job: runs the app under Robolectric against the server
 * stand-in and prints what the process start stored.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter extends AppTestBase {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("server stand-in: " + server.baseUrl());
        idleMainUntil(() -> AppInfoSPUtil.getCompanyPhone(app) != null && CompanyConfigSpUtil.getCompanyConfig(app) != null, 10000);
        System.out.println("company phones: " + JsonConverter.toJsonString(AppInfoSPUtil.getCompanyPhone(app)));
        System.out.println("company config: " + JsonConverter.toJsonString(CompanyConfigSpUtil.getCompanyConfig(app)));
        System.out.println("user: " + JsonConverter.toJsonString(LoginUtil.getUserInfo(app)));
    }
}

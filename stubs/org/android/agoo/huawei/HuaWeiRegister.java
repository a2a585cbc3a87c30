// Stand-in for the Umeng agoo Huawei push channel: registration is a no-op here.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}

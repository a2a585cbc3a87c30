// Stand-in for the Umeng agoo Xiaomi push channel: registration is a no-op here.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}

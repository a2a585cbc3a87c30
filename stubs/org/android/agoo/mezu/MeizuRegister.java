// Stand-in for the Umeng agoo Meizu push channel: registration is a no-op here.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}

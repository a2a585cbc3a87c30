// Stand-in for the Umeng agoo Meizu push channel (MeizuPushReceiver): the receiver of Meizu push broadcasts; ignores them here.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

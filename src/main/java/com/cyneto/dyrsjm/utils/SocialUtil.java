package com.cyneto.dyrsjm.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Shares a titled link to WeChat or QQ through the system share intent.
 */
public class SocialUtil {

    private static SocialUtil socialUtil;

    public static SocialUtil getInstance() {
        if (socialUtil == null) {
            socialUtil = new SocialUtil();
        }
        return socialUtil;
    }

    public void shareWX(Activity activity, String title, String url) {
        share(activity, "com.tencent.mm", title, url, null);
    }

    /**
     * imagePath is the local icon file, handed over through the app's FileProvider.
     */
    public void shareQQ(Activity activity, String title, String url, String imagePath) {
        share(activity, "com.tencent.mobileqq", title, url, new File(imagePath));
    }

    /**
     * Sends to the given app when it is installed, otherwise through a chooser.
     */
    private void share(Activity activity, String packageName, String title, String url, File icon) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        if (icon != null && icon.exists()) {
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", icon));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setPackage(packageName);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            intent.setPackage(null);
            activity.startActivity(Intent.createChooser(intent, title));
        }
    }
}

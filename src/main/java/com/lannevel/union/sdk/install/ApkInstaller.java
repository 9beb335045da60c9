/*
 * Opens the system package-install screen for a downloaded APK file through AdUnionTool's
 * application context.
 */
package com.lannevel.union.sdk.install;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.adimpl.AdInfo;

import java.io.File;

/**
 * Hands a downloaded APK to the system's install screen.
 */
public final class ApkInstaller {

    public static void install(String storePath, AdInfo adInfo) {
        // A null, empty or missing path only logs and returns, so no activity is started.
        if (TextUtils.isEmpty(storePath) || !new File(storePath).exists()) {
            Log.d("UAD_LOG", "no apk to install at " + storePath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(storePath)), "application/vnd.android.package-archive");
        // NEW_TASK is required because the intent is started from an application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdUnionTool.getAdTool().getContext().startActivity(intent);
    }
}

/*
 * Builds the download confirmation dialog from an AdInfo. The dialog is parented to the current
 * activity when one is tracked, and the icon is loaded into it through Glide. The buttons forward
 * to the caller's listener.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.adimpl.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

public final class UnionSDKDialog {

    /**
     * UnionDrawVideoAd's CustomItemClickListener has the same two button callbacks.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /**
     * An unshown dialog, over the current activity when there is one, that asks to confirm the
     * download of the ad's app: its icon, name and title, with a cancel and a download button.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // Falls back to the given context when no activity is tracked.
        Context dialogContext = activity != null ? activity : context;
        ImageView icon = new ImageView(dialogContext);
        // Glide is tied to the application context, so the image request is not bound to the
        // activity's lifecycle.
        Glide.with(dialogContext.getApplicationContext()).load(adInfo.iconUrl).into(icon);
        // create returns the dialog without showing it, so the caller must call show. Either
        // button press dismisses the dialog after notifying the listener.
        return new AlertDialog.Builder(dialogContext)
                .setTitle(adInfo.appName)
                .setMessage(adInfo.title)
                .setView(icon)
                .setNegativeButton(R.string.download_dialog_cancel, (dialog, which) -> listener.onCancel())
                .setPositiveButton(R.string.download_dialog_download, (dialog, which) -> listener.onDownload())
                .create();
    }
}

// Stand-in for update_app (com.vector.update_app): checks the update URL and offers, downloads and installs a new APK.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.json.JSONException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {

    private final Builder builder;
    private UpdateAppBean bean;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("version", builder.activity.getPackageManager()
                    .getPackageInfo(builder.activity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            callback.noNewApp(e.getMessage());
            return;
        }
        builder.httpManager.asyncGet(builder.updateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    bean = callback.parseJson(result);
                } catch (JSONException e) {
                    callback.noNewApp(e.getMessage());
                    return;
                }
                if ("Yes".equals(bean.update)) {
                    callback.hasNewApp(bean, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.noNewApp(error);
            }
        });
    }

    public void showDialogFragment() {
        final Activity activity = builder.activity;
        ImageView top = new ImageView(activity);
        top.setImageResource(builder.topPic);
        top.setAdjustViewBounds(true);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity)
                .setCustomTitle(top)
                .setMessage("是否升级到" + bean.newVersion + "版本？\n新版本大小：" + bean.targetSize + "\n\n" + bean.updateLog)
                .setPositiveButton("立即升级", null)
                .setCancelable(false);
        if (!bean.constraint) {
            dialogBuilder.setNegativeButton("以后再说", null);
        }
        final AlertDialog dialog = dialogBuilder.show();
        final Button upgrade = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        upgrade.setTextColor(builder.themeColor);
        if (!bean.constraint) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.themeColor);
        }
        upgrade.setOnClickListener(v -> {
            upgrade.setEnabled(false);
            String fileName = bean.apkFileUrl.substring(bean.apkFileUrl.lastIndexOf('/') + 1);
            builder.httpManager.download(bean.apkFileUrl, activity.getExternalFilesDir(null).getPath(), fileName,
                    new HttpManager.FileCallback() {
                        @Override
                        public void onProgress(float progress, long total) {
                            dialog.setMessage("正在下载：" + (int) (progress * 100) + "%");
                        }

                        @Override
                        public void onError(String error) {
                            dialog.setMessage("下载失败：" + error);
                            upgrade.setEnabled(true);
                        }

                        @Override
                        public void onResponse(File file) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(FileProvider.getUriForFile(activity,
                                    activity.getPackageName() + ".fileprovider", file),
                                    "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onBefore() {
                            dialog.setMessage("正在下载：0%");
                        }
                    });
        });
    }

    public static class Builder {

        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private int topPic;
        private int themeColor;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder dismissNotificationProgress() {
            // the download progress is shown in the dialog only, never as a notification
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}

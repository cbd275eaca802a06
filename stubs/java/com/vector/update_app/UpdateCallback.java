// Stand-in for update_app (com.vector.update_app): parses the update check's JSON and reports has-update or none.
package com.vector.update_app;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateCallback {

    UpdateAppBean parseJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        UpdateAppBean bean = new UpdateAppBean();
        bean.update = object.optString("update");
        bean.newVersion = object.optString("new_version");
        bean.apkFileUrl = object.optString("apk_file_url");
        bean.updateLog = object.optString("update_log");
        bean.targetSize = object.optString("target_size");
        bean.constraint = object.optBoolean("constraint");
        return bean;
    }

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    protected void noNewApp(String error) {
    }
}

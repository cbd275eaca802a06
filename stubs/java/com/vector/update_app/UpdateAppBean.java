// Stand-in for update_app (com.vector.update_app): the update check's answer.
package com.vector.update_app;

public class UpdateAppBean {

    String update;
    String newVersion;
    String apkFileUrl;
    String updateLog;
    String targetSize;
    boolean constraint;

    public String getNewVersion() {
        return newVersion;
    }
}

package com.bravalor.xtbx.ycxny.entitys;

/**
 * 申请状态：key 为状态码，name 为显示文字
 */
public class AplayStatusEntity {

    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

package com.bravalor.xtbx.ycxny.ywypart.beans;

/**
 * 筛选标签：key 为标签文字，value 为传给接口的值
 */
public class FilterEntity {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

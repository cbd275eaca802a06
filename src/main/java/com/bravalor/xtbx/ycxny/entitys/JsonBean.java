package com.bravalor.xtbx.ycxny.entitys;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器的一项，滚轮上显示 name
 */
public class JsonBean implements IPickerViewData {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}

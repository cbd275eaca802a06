/*
 * Holds one decoded server reply: a numeric code, a message and a list of per-department records
 * whose fields are all Strings, so any numeric value arrives as text.
 */
package com.bravalor.xtbx.ycxny.ycmanager.entitys;

import java.io.Serializable;
import java.util.List;

public class YcManagerListEntity implements Serializable {
    public List<YcManagerData> data;
    public int code;
    public String msg;

    /**
     * This is a non-static inner class, so creating one outside deserialization needs an enclosing
     * YcManagerListEntity instance.
     */
    public class YcManagerData implements Serializable{
        public String ancestors;
        public String bingwang;
        public String deptId;
        public String deptName;
        public String huoke;
        public String jiancheng;
        public String jiesuan;
        public String kancha;
        public String leader;
        public String orderCount;
        public String orderNum;
        public String parentId;
        public String phone;
        public String qianyue;
        public String sheji;
        public String shigong;
        public String shixiao;
        public String total;
        public String wuliu;
        public String yanshou;
        public String zhengxin;
    }
}

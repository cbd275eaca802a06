package com.bravalor.xtbx.ycxny.ywypart.beans;

import java.io.Serializable;

// 物流信息详情（/front/process/wuliuSee）
public class WuLiuMsgEntity implements Serializable {

    public int code;
    public String msg;
    /**
     * Null while the order has no logistics record.
     */
    public WuLiuMsgData data;

    public class WuLiuMsgData implements Serializable {

        public String chukuTime;
        public String fahuoFangshi;
        public String siji;
        public String sijiPhone;
        public String qianshouPhone;
    }
}

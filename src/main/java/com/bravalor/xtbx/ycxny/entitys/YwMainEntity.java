/*
 * Response for the main business list: result code, message and a data object with a size and a
 * list of applications. Each application holds region, bank, amount, status and order number
 * fields.
 */
package com.bravalor.xtbx.ycxny.entitys;

import java.io.Serializable;
import java.util.List;

public class YwMainEntity implements Serializable {

    public int code;
    public YwMainEntity.YwMainData data;
    public String msg;

    public class YwMainData implements Serializable {

        /**
         * size is a String and is not tied to list.size(); parse it before using it as a count.
         */
        public String size;
        /**
         * May be null or empty when there are no applications; check before iterating.
         */
        public List<YwMainEntity.YwMainData.JinJian> list;

        public class JinJian implements Serializable {

            public String frontUserId;
            public String sheng;
            public String bankNo;
            public String frontUserName;
            public String bankAddress;
            public String isShoufu;
            public String shoufukuan;
            public String zhuangjirongliang;
            public String shi;
            public String daikuanjine;
            public String xian;
            public String wudingmianji;
            public String createTime;
            public String address;
            public String userId;
            public String status;
            public String id;
            public String dingdanbianhao;
        }
    }
}

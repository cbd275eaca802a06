/*
 * Holds a list of item rows, each tied to an applyId, behind a numeric code and a message; amount
 * is a String, so parse it before summing.
 */
package com.bravalor.xtbx.ycxny.ywypart.beans;

import java.io.Serializable;
import java.util.List;

public class SheJiMsgWuLiaoEntity implements Serializable{

    public int code;
    public String msg;
    public List<SheJiMsgWlData> data;

    public class SheJiMsgWlData implements Serializable{

        public String id;
        public String applyId;
        public String name;
        public String amount;
        public String unit;
        public String guige;
        public String changjia;
    }
}

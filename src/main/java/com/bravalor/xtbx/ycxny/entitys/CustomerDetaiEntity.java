/*
 * Response for a single customer's details: result code, message and one data object holding id
 * card number, name, phone, region, address, creation time and the two id card image fields.
 */
package com.bravalor.xtbx.ycxny.entitys;

import java.io.Serializable;

//客户详情
public class CustomerDetaiEntity implements Serializable {

    public int code;
    public CustomerDetai data;
    public String msg;
    /**
     * Every field is a String, so callers parse any dates or numbers themselves.
     */
    public class CustomerDetai implements Serializable {

        public String cardId;
        public String userId;
        public String xian;
        public String sheng;
        public String deptId;
        public String userName;
        public String phonenumber;
        public String shi;
        public String sfzZheng;
        public String zhuzhi;
        public String createTime;
        public String sfzFan;
    }
}

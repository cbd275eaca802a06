/*
 * Holds a list of order records behind a numeric code and a message. Each record keeps every
 * value, including status, flags and times, as a String, and nests a Dept object holding deptId
 * and deptName.
 */
package com.bravalor.xtbx.ycxny.ywypart.beans;

import java.io.Serializable;
import java.util.List;

public class OrderListEntity implements Serializable{

    public int code;
    public String msg;
    public List<OrderListData> data;

    public class OrderListData implements Serializable{

        public String id;
        public String userId;
        public String contractNum;
        public String name;
        public String phone;
        public String type;
        public String sheng;
        public String shi;
        public String xian;
        public String address;
        /**
         * status and isEnd are text, so compare them as strings rather than as numbers or
         * booleans.
         */
        public String status;
        public String isEnd;
        public String createTime;
        /**
         * The fields from here to sgdPeidian2Url share the sgd prefix; any that the payload omits
         * stay null, so check each before use.
         */
        public String sgdUserId;
        public String sgdAnquan1Url;
        public String sgdAnquan2Url;
        public String sgdFanglei1Url;
        public String sgdFanglei2Url;
        public String sgdFanglei3Url;
        public String sgdFanglei4Url;
        public String sgdJichunanUrl;
        public String sgdJichuxiUrl;
        public String sgdWudingxianUrl;
        public String sgdXiaqiangUrl;
        public String sgdZhijiadongUrl;
        public String sgdZhijiaxiUrl;
        public String sgdZhijiananUrl;
        public String sgdZujianquanUrl;
        public String sgdXianchangdnUrl;
        public String sgdXianchangxnUrl;
        public String sgdXianchangznUrl;
        public String sgdShenfenzUrl;
        public String sgdShenfenfUrl;
        public String sgdAdress;
        public String sgdCardId;
        public String sgdPhone;
        public String sgdJiexian1Url;
        public String sgdJiexian2Url;
        public String sgdNibianqi1Url;
        public String sgdNibianqi2Url;
        public String sgdPeidian1Url;
        public String sgdPeidian2Url;
        /**
         * Nested object that stays null when absent, so check it before reading deptId or
         * deptName.
         */
        public Dept dept;

        /**
         * Inner class of an inner class, so each Dept is bound to an OrderListData instance, which
         * in turn is bound to an OrderListEntity.
         */
        public class Dept implements Serializable{
            public String deptId;
            public String deptName;
        }
    }
}

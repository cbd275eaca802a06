/*
 * Response for a list of applications: result code, message and a list of records. Each record
 * holds amounts, region, bank details, status and order number, plus the customer who applied as a
 * nested object.
 */
package com.bravalor.xtbx.ycxny.entitys;

import java.io.Serializable;
import java.util.List;

//进件列表
public class InputApplyListEntity implements Serializable {

    public int code;
    public String msg;
    public List<InputApplyListEntity.InputApplyListData> data;
    public class InputApplyListData implements Serializable {

        public String id;
        /**
         * The customer appears both nested here and flattened as frontUserName and frontUserId
         * below; nothing ties the two together.
         */
        public FrontUser frontUser;
        public String isShoufu;
        public String shoufukuan;
        public String frontUserName;
        public String zhuangjirongliang;
        public String bankNo;
        public String bankAddress;
        public String shi;
        /**
         * Amounts, capacity and area are all Strings, so any arithmetic needs explicit parsing and
         * a check for null or empty text.
         */
        public String daikuanjine;
        public String xian;
        public String sheng;
        public String userId;
        public String wudingmianji;
        public String createTime;
        public String address;
        public String status;
        public String frontUserId;
        public String dingdanbianhao;

        /**
         * This customer type uses name and phone. The one in OrderDetailEntity uses userName and
         * phonenumber, so the two are not interchangeable.
         */
        public class FrontUser implements Serializable{

            public String userId;
            public String xian;
            public String sheng;
            public String deptId;
            public String name;
            public String id;
            public String phone;
            public String shi;
            public String cardId;
            public String sfzZheng;
            public String zhuzhi;
            public String createTime;
            public String sfzFan;
        }
    }
}

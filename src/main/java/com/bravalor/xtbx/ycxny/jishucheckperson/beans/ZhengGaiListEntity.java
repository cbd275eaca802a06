/*
 * Holds a list reply: a numeric code, a message, and the items in data, each with its reporting
 * user nested inside.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson.beans;

import java.io.Serializable;
import java.util.List;

public class ZhengGaiListEntity implements Serializable {


    /**
     * code : 0
     * data : [{"applyId":"","causeAnalyse":"","id":"","problemDesc":"","problemImg":"","problemType":"","rectityImg":"","rectityTime":"","remark":"","status":"0","user":{"email":"","phonenumber":"","userName":"","userType":""}}]
     * msg : 操作成功
     */

    public int code;
    public String msg;
    public List<ZhengGaiListData> data;

    /**
     * A non-static inner class, so each item keeps a hidden reference to its enclosing
     * ZhengGaiListEntity. Serializing one item, as the list adapter does for the detail screen,
     * also writes out that enclosing object and its whole data list.
     */
    public class ZhengGaiListData implements Serializable {
        /**
         * applyId :
         * causeAnalyse :
         * id :
         * problemDesc :
         * problemImg :
         * problemType :
         * rectityImg :
         * rectityTime :
         * remark :
         * status : 0
         * user : {"email":"","phonenumber":"","userName":"","userType":""}
         */

        public String applyId;
        public String causeAnalyse;
        public String id;
        public String problemDesc;
        public String problemImg;
        public String problemType;
        public String rectityImg;
        public String rectityTime;
        public String remark;
        /**
         * The list adapter compares this with the strings "0", "1" and "2", so null or any other
         * value matches none of its branches.
         */
        public String status;
        public UserInfo user;

        /**
         * Also an inner class, so it holds a reference to its enclosing item, which is
         * Serializable too.
         */
        public class UserInfo implements Serializable {
            /**
             * email :
             * phonenumber :
             * userName :
             * userType :
             */

            public String email;
            public String phonenumber;
            public String userName;
            public String userType;

        }
    }
}

/*
 * Response for login: result code, message and the logged-in user's profile with token, identity
 * fields, picture fields and several int counters.
 */
package com.bravalor.xtbx.ycxny.entitys;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    public int code;
    public LoginEntity.LoginData data;
    public String msg;

    public class LoginData implements Serializable {

        public String userType;
        public String deptId;
        public String id;
        public String loginName;
        public String userName;
        /**
         * The counters are primitive ints, so if they are never assigned they read as 0, not null.
         * An absent count therefore looks the same as zero.
         */
        public int deptCount;
        public String fileName;
        public String pictureurl;
        public String phonenumber;
        public int todayCount;
        public int totalCount;
        public String url;
        public String token;
        public int wanchengCount;
        public String userId;
    }
}

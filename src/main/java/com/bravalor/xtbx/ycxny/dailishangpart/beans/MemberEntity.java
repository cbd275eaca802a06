/*
 * Response body for a request that returns a list of member records, each with user id, type,
 * login name, name and phone number.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.beans;

import java.io.Serializable;
import java.util.List;

//获取下级员工列表
public class MemberEntity implements Serializable {

    public int code;
    public String msg;
    public List<MemberEntity.MemberListData> data;
    /**
     * Non-static inner class, so each record carries a hidden reference to its enclosing response
     * object.
     */
    public class MemberListData implements Serializable {

        public String userId;
        public String userType;
        public String loginName;
        public String userName;
        public String phonenumber;
    }
}

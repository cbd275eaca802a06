/*
 * Response carrying one face-sign customer's data: names, bank id and the room token and room
 * fields, all as Strings.
 */
package com.bravalor.xtbx.ycxny.entitys;

import java.io.Serializable;

//面签客户信息
public class FaceSignEntity implements Serializable {

    public int code;
    public FaceSignEntity.FaceSignData data;
    public String msg;
    public class FaceSignData implements Serializable {

        public String xingming;
        public String bankId;
        public String roomToken;
        public String fangjian;
        public String username;
    }
}

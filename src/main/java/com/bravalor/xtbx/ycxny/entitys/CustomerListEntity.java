/*
 * Response for a customer list: result code, message and a list of records. Each record has the
 * same fields as the single-customer detail plus its own id.
 */
package com.bravalor.xtbx.ycxny.entitys;

import java.io.Serializable;
import java.util.List;

//客户列表
public class CustomerListEntity implements Serializable {

    public int code;
    public String msg;
    public List<CustomerListEntity.CustomerList> data;
    /**
     * Non-static inner class; each record keeps a reference to the response object that holds it.
     */
    public class CustomerList implements Serializable {

        public String id;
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

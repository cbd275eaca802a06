/*
 * Response for an order's process history: a list of steps, each with its application id, time,
 * previous status and new status.
 */
package com.bravalor.xtbx.ycxny.entitys;

import java.io.Serializable;
import java.util.List;

//订单流程详情
public class OrderProcessEntity implements Serializable {

    public int code;
    public String msg;
    public List<OrderProcess> data;

    public class OrderProcess implements Serializable {
        /**
         * Each step stores both its previous status and its new status.
         */
        public String oldStatus;
        public String id;
        public String applyId;
        public String createTime;
        public String status;
    }
}

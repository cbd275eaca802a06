/*
 * Holds one combined record behind a numeric code and a message. The record has an apply object
 * with person, file and money fields, two objects of equal shape named djg and nbq, and two image
 * lists. Every leaf value is a String, so prices, amounts and counts arrive as text.
 */
package com.bravalor.xtbx.ycxny.ywypart.beans;

import java.io.Serializable;
import java.util.List;

public class SheJiMsgEntity implements Serializable{

    public int code;
    public String msg;
    public SheJiMsgData data;

    public class SheJiMsgData implements Serializable{

        /**
         * Each of these five members stays null unless the payload fills it, so check before
         * dereferencing.
         */
        public OrderContent apply;
        public Danjg djg;
        public Nibq nbq;
        public List<WuLiaoImag> picList;
        public List<SJTZImag> shejiList;

        public class OrderContent implements Serializable{

            /**
             * Reached through data.apply.sheji; check each step for null.
             */
            public SheJiPerson sheji;
            public String shejiTuzhiUrl;
            public String qyShebeizaojia;
            public String qyZjrongliang;
            public String shoufuMoney;
            public String daikuanMoney;
            public String nibianqicount;
            public String danjinguicount;

            public class SheJiPerson implements Serializable{

                public String id;
                public String userName;
                public String phonenumber;
            }
        }

        /**
         * Nibq and Danjg declare identical fields but are separate types, so a method taking one
         * will not accept the other.
         */
        public class Nibq implements Serializable{

            public String id;
            public String leixing;
            public String mingcheng;
            public String guige;
            public String bianhao;
            public String danwei;
            public String shoujia;
            public String jinjia;
            public String changjia;
        }

        public class Danjg implements Serializable{

            public String id;
            public String leixing;
            public String mingcheng;
            public String guige;
            public String bianhao;
            public String danwei;
            public String shoujia;
            public String jinjia;
            public String changjia;
        }

        /**
         * SJTZImag and WuLiaoImag are likewise identical in shape but separate types; shejiList
         * uses the former and picList the latter.
         */
        public class SJTZImag implements Serializable{

            public String id;
            public String applyId;
            public String type;
            public String url;
        }

        public class WuLiaoImag implements Serializable{

            public String id;
            public String applyId;
            public String type;
            public String url;
        }
    }
}

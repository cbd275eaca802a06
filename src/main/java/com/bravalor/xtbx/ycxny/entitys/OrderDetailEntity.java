/*
 * Response for one application's order details. It combines the application record, with its
 * nested customer, and five lists of id/url file entries by category, covering fewer categories
 * than FilePhotoListEntity.
 */
package com.bravalor.xtbx.ycxny.entitys;

import java.io.Serializable;
import java.util.List;

//进件详情——订单详情
public class OrderDetailEntity implements Serializable {

    public int code;
    public JinJianDetailData data;
    public String msg;

    public class JinJianDetailData implements Serializable {
        public List<Dashujushouquanlist> dashujushouquanlist;
        public List<Fangwulist> fangwulist;
        /**
         * The single application record; its field names differ from the list types, for example
         * it adds wudingxingzhi, bank check fields and wuding_url.
         */
        public YwApplyDetail ywApply;
        public List<Zhengxinshouquanlist> zhengxinshouquanlist;
        public List<Zulinxieyilist> zulinxieyilist;
        public List<Zhengxinlist> zhengxinlist;

        public class YwApplyDetail implements Serializable {

            public String frontUserId;
            public String xian;
            public String sheng;
            public String bankNo;
            public String bankAddress;
            public String isShoufu;
            /**
             * The customer here uses userName and phonenumber, and has no userId or id field.
             */
            public FrontUser frontUser;
            public String wudingxingzhi;
            public String shoufukuan;
            public String frontUserName;
            public String zhuangjirongliang;
            public String shi;
            public String daikuanjine;
            public String wudingmianji;
            public String createTime;
            public String address;
            public String status;
            public String userId;
            public String dingdanbianhao;
            /**
             * Bank check user and remark are plain Strings and may be null or empty when no check
             * exists.
             */
            public String bankCheckUser;
            public String bankCheckRemark;
            /**
             * The only snake_case field in this record; its name must stay exactly as written to
             * be filled.
             */
            public String wuding_url;
            public String id;

            public class FrontUser implements Serializable{

                public String xian;
                public String sheng;
                public String deptId;
                public String userName;
                public String phonenumber;
                public String shi;
                public String cardId;
                public String sfzZheng;
                public String zhuzhi;
                public String createTime;
                public String sfzFan;
            }
        }

        /**
         * These element classes share the id/url shape with FilePhotoListEntity's but are separate
         * types, so entries cannot be passed between the two.
         */
        public class Dashujushouquanlist implements Serializable {

            public String id;
            public String url;
        }

        public class Fangwulist implements Serializable {

            public String id;
            public String url;
        }

        public class Zulinxieyilist implements Serializable {

            public String id;
            public String url;
        }

        public class Zhengxinshouquanlist implements Serializable {

            public String id;
            public String url;
        }

        public class Zhengxinlist implements Serializable {

            public String id;
            public String url;
        }
    }
}

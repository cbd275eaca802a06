/*
 * Holds the decoded reply for a single bank-side order: a result code, a message and one data
 * object. That object carries the record's id, status, creation time and application details.
 * Every detail value is a public String field, including amounts, counts and photo links, so any
 * parsing or arithmetic is left to whoever reads the object. The types implement Serializable, so
 * an instance can travel whole in an Intent extra or a Bundle.
 */
package com.bravalor.xtbx.ycxny.bankperson.entitiys;

import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;

import java.io.Serializable;

/**
 * The nested classes are inner (non-static) classes, so each instance keeps a hidden link to its
 * enclosing object. Java serialization writes that enclosing object too, which works only because
 * every outer class here also implements Serializable.
 */
public class BankOrderDetailEntity implements Serializable{

    /**
     * Server result code. This class attaches no meaning to it, so each caller must check it
     * itself.
     */
    public int code;
    public String msg;
    /**
     * Stays null when the reply carries no data object, so callers must check it before reading
     * fields.
     */
    public BankOrderDetailData data;

    /**
     * One order record. Status is kept as a string, so any comparison against it has to use text
     * codes and equals rather than numbers.
     */
    public class BankOrderDetailData implements Serializable {
        public String id;
        public String status;
        public String createTime;
        /**
         * Typed as the application class from the salesperson beans, not the YwApplyDetail class
         * nested below. Fields read through apply therefore come from that other class.
         */
        public OrdermlDetailEntity.OrderDetailData apply;

        /**
         * A flat copy of the application fields: customer identity and location, contract and
         * guarantor data, bank account, and many site and installation photo links.
         */
        public class YwApplyDetail implements Serializable{
            public String id;
            public String userId;
            public String deptId;
            public String name;
            public String cardId;
            public String phone;
            public String sheng;
            public String shi;
            public String xian;
            public String address;
            public String status;

            public String hetongCode;
            public String contractNum;
            public String danbaoName;
            public String danbaoPhone;
            public String isShoufu;
            public String isEnd;
            public String shoufuMoney;
            public String bankNum;
            public String bankPhone;
            public String bankAdress;
            /**
             * Loan amount as text. Parse it before any arithmetic, and expect null when the key is
             * absent from the reply.
             */
            public String daikuanMoney;
            public String gybAccount;

            public String sfzZheng;
            public String sfzFan;
            public String mingbaizhiUrl;
            public String bingwangUrl;
            public String fangchanzhengUrl;
            public String qyQianyueUrl;

            /**
             * The cost, capacity and paid amount are also plain text, and none of them is
             * converted here.
             */
            public String qyShebeizaojia;//设备造价
            public String qyZjrongliang;//装机容量
            public String qyYizhifu;//已支付

            public String sgdUserId;
            public String sgdCardId;
            public String sgdPhone;
            public String sgdAdress;

            public String ygShiwuUrl;
            public String ygFangdingdong;
            public String ygFangdingxi;
            public String ygDuixiangleixing;
            public String ygPingtaichicun;
            public String ygWeiyufangding;

            public String fwzbChangdu;
            public String fwzbJinhuxian;
            public String fwzbDianbiao;

            public String zwjbxxLeixing;
            public String zwjbxxGaodu;
            public String zwjbxxCengshu;
            public String zwjbxxFwjiegou;

            public String zwjbxxZllengxing;
            public String zwjbxxQuanjingUrl;

            public String zdwLeixing;
            public String zdwChicun;
            public String zdwJlfdxby;
            public String zdwJlfdnby;
            public String zdwYichu;
            public String zdwWeiyufangding;
            public String zdwShiwuUrl;

            public String wudingxingzhi;//屋顶性质
            public String wudingleixing;//屋顶类型

            /**
             * The sgd photo fields come in named groups, some numbered 1 to 4. Each is an
             * independent field, so adding a photo slot means adding a field here.
             */
            public String sgdJichunanUrl;//基础展示
            public String sgdJichuxiUrl;//基础展示
            public String sgdZhijiananUrl;
            public String sgdZhijiaxiUrl;
            public String sgdZhijiadongUrl;

            public String sgdAnquan1Url;//安全员
            public String sgdAnquan2Url;//安全员

            public String sgdNibianqi1Url;//逆变器
            public String sgdNibianqi2Url;//逆变器

            public String sgdJiexian1Url;//接线
            public String sgdJiexian2Url;//接线

            public String sgdPeidian1Url;//配电
            public String sgdPeidian2Url;//配电

            public String sgdXianchangznUrl;//现场展示
            public String sgdXianchangxnUrl;//现场展示
            public String sgdXianchangdnUrl;//现场展示

            public String sgdWudingxianUrl;//屋顶线
            public String sgdXiaqiangUrl;//下墙

            public String sgdFanglei1Url;//防雷
            public String sgdFanglei2Url;//防雷
            public String sgdFanglei3Url;//防雷
            public String sgdFanglei4Url;//防雷
            public String sgdShenfenzUrl;
            public String sgdShenfenfUrl;

            public String wdjbxxCnjiaodu;//倾角
            public String nibianqi;

            public String wdjbxxWdbleixing;//屋顶类型
            public String wdjbxxWdchicun;//屋顶尺寸

            public String wdjbxxZhengnanUrl;
            public String wdjbxxXinanUrl;
            public String wdjbxxDongnanUrl;
            public String wdjbxxHoudu;//厚度
            public String wdjbxxCeliangUrl;//测量图

            public String jbxxNianfen;
            public String jbxxQuanjingUrl;

            public String shejiTuzhiUrl;
            public String shejiWuliaoUrl;
            public String danjinggui;
            /**
             * The counts are strings as well, so "0" and an absent value (null) are different
             * cases for the caller.
             */
            public String danjinguicount;
            public String nibianqicount;
            public String tksjRemark;
            public String tksjZihuiUrl;

            public String tksjQuanjingUrl;//周边环境全景采集


        }

    }
}

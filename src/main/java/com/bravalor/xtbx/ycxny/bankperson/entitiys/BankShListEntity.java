/*
 * Holds the decoded reply of the bank list request: a result code, a message and one page of order
 * rows. The list fragment parses the whole response into this type and checks the code. It then
 * gives the data list to its adapter, which reads each row's status, createTime and nested apply
 * object. Each row mixes its own summary fields with a full application object, and every value is
 * stored as a String.
 */
package com.bravalor.xtbx.ycxny.bankperson.entitiys;

import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable through all nested types. The inner classes carry a hidden reference to their outer
 * object, which is serialized along with them.
 */
public class BankShListEntity implements Serializable {

    /**
     * The list fragment treats 0 as success and 201 as a sign-in on another device. It shows any
     * other value as a format error.
     */
    public int code;
    public String msg;
    /**
     * Null or empty for an empty page. For page 1 the fragment then clears its list and shows the
     * empty view.
     */
    public List<BankShListData> data;

    /**
     * One list row. The shown list code reads only id, status, createTime and apply from it, and
     * passes id to the detail screen when the row is tapped.
     */
    public class BankShListData implements Serializable{
        public String id;
        public String userId;
        public String frontUserId;
        public String frontUserName;
        public String bankNo;//银行账号
        public String bankAddress;//开户支行
        public String address;
        public String sheng; //省
        public String shi;   //市
        public String xian;  //县
        public String wudingmianji; //屋顶面积
        public String zhuangjirongliang; //装机容量
        /**
         * Kept as text. The adapter's amount line comes from apply.qyShebeizaojia, not from this
         * field.
         */
        public String daikuanjine; //贷款金额
        public String isShoufu; //是否收付
        public String shoufukuan;
        public String dingdanbianhao;

        /**
         * The adapter compares this value with equals, so null or any other code shows no badge.
         * The fragment filters by sending "5" or "7,9".
         */
        public String status;//流程状态 5待面签 7、9面签完成
        /**
         * Shown as received after the entry-time label, with no date parsing.
         */
        public String createTime;
        /**
         * Supplies name, contractNum and qyShebeizaojia for each row. The adapter reads it without
         * a null check, so every row needs it present.
         */
        public OrdermlDetailEntity.OrderDetailData apply;
        /**
         * Has the same field set as the detail reply's YwApplyDetail but is declared separately.
         * Nothing ties the two together, so a field change in one must be repeated in the other.
         */
        public class FrontUser implements Serializable{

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
             * Text, like every amount in this class.
             */
            public String daikuanMoney;
            public String gybAccount;

            public String sfzZheng;
            public String sfzFan;
            public String mingbaizhiUrl;
            public String bingwangUrl;
            public String fangchanzhengUrl;
            public String qyQianyueUrl;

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
            /**
             * The identity card fields, like cardId, are plain strings inside a Serializable
             * object, so they travel with it wherever it is serialized.
             */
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
            public String danjinguicount;
            public String nibianqicount;
            public String tksjRemark;
            public String tksjZihuiUrl;

            public String tksjQuanjingUrl;//周边环境全景采集


        }
    }
}

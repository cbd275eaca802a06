package com.bravalor.xtbx.ycxny.ywypart.beans;

import java.io.Serializable;

/**
 * 订单详情（/front/process/applyOne）和各阶段数量（/front/process/applyCount）共用
 */
public class OrdermlDetailEntity implements Serializable {

    public int code;
    public String msg;
    public OrderDetailData data;

    /**
     * 订单记录，以 "orderEntity" 在页面间传递。银行端的 BankOrderDetailEntity 和 BankShListEntity
     * 的 apply 也用它。字段都是 String，名字即 JSON 的 key
     */
    public class OrderDetailData implements Serializable {
        public String id;
        public String userId;
        public String deptId;
        public String type;
        public String name;
        public String cardId;
        public String phone;
        public String sheng;
        public String shi;
        public String xian;
        public String address;
        public String latitude;
        public String longitude;
        public String status;

        public String hetongCode;
        public String contractNum;
        public String danbaoName;//檐沟&平台 有无（0/1）
        public String danbaoPhone;//遮挡物 有无（0/1）
        public String isShoufu;
        public String isEnd;
        public String shoufuMoney;
        public String bankNum;
        public String bankPhone;
        public String bankAdress;
        public String daikuanMoney;
        public String gybAccount;

        public String sfzZheng;
        public String sfzFan;
        public String mingbaizhiUrl;
        public String bingwangUrl;
        public String fangchanzhengUrl;//银行卡照片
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
        public String sgdZujiandongUrl;
        public String sgdZujianxiUrl;
        public String sgdZujianquanUrl;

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
        public String sgdFanglei5Url;//防雷
        public String sgdShenfenzUrl;
        public String sgdShenfenfUrl;

        // 第二台逆变器
        public String sgdNibianqi1Url2;
        public String sgdNibianqi2Url2;
        public String sgdJiexian1Url2;
        public String sgdJiexian2Url2;
        public String sgdPeidian1Url2;
        public String sgdPeidian2Url2;
        public String sgdShenfenzUrl2;
        public String sgdShenfenfUrl2;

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

        // 各阶段订单数量（applyCount）
        public String total;
        public String huoke;
        public String kancha;
        public String sheji;
        public String zhengxin;
        public String qianyue;
        public String wuliu;
        public String shigong;
        public String bingwang;
        public String yanshou;
        public String jiesuan;
        public String jiancheng;
        public String shixiao;

        public void setWudingleixing(String wudingleixing) {
            this.wudingleixing = wudingleixing;
        }

        public void setJbxxNianfen(String jbxxNianfen) {
            this.jbxxNianfen = jbxxNianfen;
        }

        public void setJbxxQuanjingUrl(String jbxxQuanjingUrl) {
            this.jbxxQuanjingUrl = jbxxQuanjingUrl;
        }

        public void setFwzbChangdu(String fwzbChangdu) {
            this.fwzbChangdu = fwzbChangdu;
        }

        public void setFwzbJinhuxian(String fwzbJinhuxian) {
            this.fwzbJinhuxian = fwzbJinhuxian;
        }

        public void setFwzbDianbiao(String fwzbDianbiao) {
            this.fwzbDianbiao = fwzbDianbiao;
        }
    }
}

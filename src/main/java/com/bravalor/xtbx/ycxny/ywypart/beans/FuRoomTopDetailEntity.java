/*
 * Carries a single record in a response envelope of a numeric code, a message and one data object.
 * FuRoomTopListEntity carries a list of records with almost the same fields. Every record field is
 * a String, so any numeric or date value reaches callers as text and must be parsed before
 * arithmetic or comparison.
 */
package com.bravalor.xtbx.ycxny.ywypart.beans;

import java.io.Serializable;

public class FuRoomTopDetailEntity implements Serializable {

    public int code;
    public String msg;
    /**
     * A single object rather than a list; it stays null unless the parser fills it, so check it
     * before reading record fields.
     */
    public FuRoomTopDetailData data;

    /**
     * Non-static inner class, so each instance is tied to an enclosing FuRoomTopDetailEntity.
     */
    public class FuRoomTopDetailData implements Serializable{

        public String id;
        public String applyId;
        public String zwjbxxLeixing;
        public String zwjbxxCengshu;
        public String zwjbxxGaodu;
        public String zwjbxxFwjiegou;
        public String zwjbxxZllengxing;
        public String zwjbxxQuanjingUrl;
        public String wdjbxxWdbleixing;
        public String wdjbxxWdchicun;
        public String wdjbxxXinanUrl;
        public String wdjbxxDongnanUrl;
        public String wdjbxxCnjiaodu;
        public String wdjbxxZhengnanUrl;
        public String wdjbxxHoudu;
        public String wdjbxxCeliangUrl;
        public String zdwLeixing;
        public String zdwChicun;
        public String zdwYichu;
        public String zdwWeiyufangding;
        public String zdwJlfdnby;
        public String zdwJlfdxby;
        public String zdwShiwuUrl;
        public String sgdWudingxianUrl;
        public String sgdXiaqiangUrl;
        public String sgdFanglei1Url;
        public String sgdFanglei2Url;
        /**
         * Present here but absent from FuRoomTopListData, so code shared between the two record
         * types cannot read this field from a list entry.
         */
        public String sgdFanglei5Url;
        public String sgdJichunanUrl;
        public String sgdJichuxiUrl;
        public String sgdZhijiadongUrl;
        public String sgdZhijiaxiUrl;
        public String sgdZhijiananUrl;
        public String sgdZujiandongUrl;
        public String sgdZujianxiUrl;
        public String sgdZujianquanUrl;
        public String sgdXianchangdnUrl;
        public String sgdXianchangxnUrl;
        public String sgdXianchangznUrl;
        public String danbaoPhone;
        public String createTime;
    }
}

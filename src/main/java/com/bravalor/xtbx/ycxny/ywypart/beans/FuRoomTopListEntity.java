/*
 * Carries a list of records in the same code, message and data envelope. Each entry repeats the
 * fields of FuRoomTopDetailData except sgdFanglei5Url, and every entry field is a String, so
 * numbers and times arrive as text.
 */
package com.bravalor.xtbx.ycxny.ywypart.beans;

import java.io.Serializable;
import java.util.List;

public class FuRoomTopListEntity implements Serializable{

    public int code;
    public String msg;
    /**
     * Stays null unless filled and may be empty, so check both before indexing.
     */
    public List<FuRoomTopListData> data;

    /**
     * Non-static inner class shaped like FuRoomTopDetailData minus one field; the two are distinct
     * types, so a detail object cannot be passed where a list entry is expected.
     */
    public class FuRoomTopListData implements Serializable{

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

/*
 * Holds app-wide constant settings and builds the fixed option lists that screens show as filters.
 * The static fields hold the payment app IDs and keys, and any class can read them directly. Each
 * getter builds a new ArrayList of FilterEntity key/value pairs. The key is the label shown to the
 * user and the value is the code passed on. The order in which entries are added is the order the
 * list is shown.
 */
package com.bravalor.xtbx.ycxny.base;

import com.bravalor.xtbx.ycxny.ywypart.beans.FilterEntity;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    public static String APPID = "YOUR_ALIPAY_APP_ID";
    public static String AppSecret = "YOUR_APP_SECRET";
    //私钥 pkcs8格式的
    public static String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";
    public static String WeiXin_PRIVATE = "YOUR_WEIXIN_API_KEY";
    public static String app_id = "YOUR_WEIXIN_APP_ID";
    public static String mch_id = "YOUR_WEIXIN_MCH_ID";

    /**
     * Returns a new list on every call, so a caller may change it without affecting other callers.
     * The first entry pairs the "all" label with an empty value; the four categories follow with
     * values "1" to "4".
     */
    public static List<FilterEntity> getNewsTypes() {
        List<FilterEntity> types = new ArrayList<>();
        FilterEntity entity0 = new FilterEntity();
        entity0.setKey("全部");
        entity0.setValue("");
        FilterEntity entity = new FilterEntity();
        entity.setKey("热点政策");
        entity.setValue("1");
        FilterEntity entity1 = new FilterEntity();
        entity1.setKey("行业新闻");
        entity1.setValue("2");
        FilterEntity entity2 = new FilterEntity();
        entity2.setKey("能源要闻");
        entity2.setValue("3");
        FilterEntity entity3 = new FilterEntity();
        entity3.setKey("公司动态");
        entity3.setValue("4");
        types.add(entity0);
        types.add(entity);
        types.add(entity1);
        types.add(entity2);
        types.add(entity3);
        return types;
    }

    /**
     * Six entries with string values "0", "3", "7", "21", "25", "26". The codes are not
     * contiguous, so callers must use the value field and not the list position.
     */
    public static List<FilterEntity> getJiShuCheckStatus() {
        List<FilterEntity> list = new ArrayList<>();
        FilterEntity statusEntity0 = new FilterEntity();
        statusEntity0.setKey("历史订单");
        statusEntity0.setValue("0");

        FilterEntity statusEntity = new FilterEntity();
        statusEntity.setKey("踏勘审核");
        statusEntity.setValue("3");

        FilterEntity statusEntity1 = new FilterEntity();
        statusEntity1.setKey("设计审核");
        statusEntity1.setValue("7");


        FilterEntity statusEntity2 = new FilterEntity();
        statusEntity2.setKey("施工审核");
        statusEntity2.setValue("21");


        FilterEntity statusEntity3 = new FilterEntity();
        statusEntity3.setKey("并网审核");
        statusEntity3.setValue("25");

        FilterEntity statusEntity4 = new FilterEntity();
        statusEntity4.setKey("竣工验收");
        statusEntity4.setValue("26");
        list.add(statusEntity0);
        list.add(statusEntity);
        list.add(statusEntity1);
        list.add(statusEntity2);
        list.add(statusEntity3);
        list.add(statusEntity4);
        return list;
    }

    /**
     * Five entries. List order differs from numeric order: "40" comes before "16", and the first
     * value is "-5". Callers should therefore match on the value, never sort by it or use the
     * index.
     */
    public static List<FilterEntity> getKeFuCheckStatus() {
        List<FilterEntity> list = new ArrayList<>();
        FilterEntity statusEntity0 = new FilterEntity();
        statusEntity0.setKey("历史订单");
        statusEntity0.setValue("-5");

        FilterEntity statusEntity = new FilterEntity();
        statusEntity.setKey("踏勘审核");
        statusEntity.setValue("2");

        FilterEntity statusEntity1 = new FilterEntity();
        statusEntity1.setKey("银行资料审核");
        statusEntity1.setValue("40");


        FilterEntity statusEntity2 = new FilterEntity();
        statusEntity2.setKey("签约审核");
        statusEntity2.setValue("16");


        FilterEntity statusEntity4 = new FilterEntity();
        statusEntity4.setKey("财务结算");
        statusEntity4.setValue("27");
        list.add(statusEntity0);
        list.add(statusEntity);
        list.add(statusEntity1);
        list.add(statusEntity2);
        list.add(statusEntity4);
        return list;
    }
}

/*
 * Supplies the fixed option lists that the app's pickers and filters read, one static factory per
 * list, with no fields or shared state. Each call builds and returns a new ArrayList, so a caller
 * may sort, clear or add to its copy without changing what the next caller gets. Only the
 * application-status list pairs a key with a display label; the others hold display strings only,
 * so callers map the chosen index or string themselves.
 */
package com.bravalor.xtbx.ycxny.base;

import com.bravalor.xtbx.ycxny.entitys.AplayStatusEntity;

import java.util.ArrayList;
import java.util.List;

public class ConfigDatas {

    //申请状态
    public static List<AplayStatusEntity> getShenStatus() {
        // Builds the status filter as key/label pairs. The keys are not consecutive: -1, 0 to 4,
        // 6, 8, 10, 12 and 15 are present while 5, 7, 9, 11, 13 and 14 are not, so a status cannot
        // be found by using its key as a list index.
        List<AplayStatusEntity> entities = new ArrayList<>();
        AplayStatusEntity entity0 = new AplayStatusEntity();
        // The first entry has an empty key under the "all" label, so selecting index 0 gives a
        // blank key rather than a status code.
        entity0.setKey("");
        entity0.setName("全部");

        AplayStatusEntity entity = new AplayStatusEntity();
        entity.setKey("-1");
        entity.setName("退回");

        AplayStatusEntity entity1 = new AplayStatusEntity();
        entity1.setKey("0");
        entity1.setName("待提交");

        AplayStatusEntity entity2 = new AplayStatusEntity();
        entity2.setKey("1");
        entity2.setName("待修改");

        AplayStatusEntity entity3 = new AplayStatusEntity();
        entity3.setKey("2");
        entity3.setName("待初审");

        AplayStatusEntity entity4 = new AplayStatusEntity();
        entity4.setKey("3");
        entity4.setName("银行分配中");

        AplayStatusEntity entity5 = new AplayStatusEntity();
        entity5.setKey("4");
        entity5.setName("银行审核中");

        AplayStatusEntity entity6 = new AplayStatusEntity();
        entity6.setKey("6");
        entity6.setName("待签合同");

        AplayStatusEntity entity7 = new AplayStatusEntity();
        entity7.setKey("8");
        entity7.setName("待面签");

        AplayStatusEntity entity25 = new AplayStatusEntity();
        entity25.setKey("10");
        entity25.setName("待放款");

        AplayStatusEntity entity26 = new AplayStatusEntity();
        entity26.setKey("12");
        entity26.setName("资料补录");

        AplayStatusEntity entity27 = new AplayStatusEntity();
        entity27.setKey("15");
        entity27.setName("已完成");

        // Display order comes from this insertion order, not from the variable names: entity25 to
        // entity27 follow entity7, so the 12 entries run in ascending key order, with the
        // empty-key entry at index 0 and key "-1" at index 1.
        entities.add(entity0);
        entities.add(entity);
        entities.add(entity1);
        entities.add(entity2);
        entities.add(entity3);
        entities.add(entity4);
        entities.add(entity5);
        entities.add(entity6);
        entities.add(entity7);
        entities.add(entity25);
        entities.add(entity26);
        entities.add(entity27);

        return entities;
    }

    public static List<String> getRoomTopType() {
        List<String> entities = new ArrayList<>();
        entities.add("混合屋顶");
        entities.add("现浇屋顶");
        entities.add("预制板屋顶");
        entities.add("预制板+现浇屋顶");
        entities.add("预制板+炉灰渣屋顶");
        return entities;
    }

    public static List<String> getShuiniDui() {
        List<String> entities = new ArrayList<>();
        entities.add("是");
        entities.add("否");
        return entities;
    }

    public static List<String> getRoomJzYear() {
        List<String> entities = new ArrayList<>();
        // The upper bound is exclusive, so the list holds 1970 through 2020, 51 entries; i + ""
        // turns each int into its decimal string, giving "1970" at index 0 and "2020" at index 50.
        for (int i = 1970; i < 2021; i++) {
            entities.add(i + "");
        }
        return entities;
    }

    public static List<String> getDianBiaoCs() {
        List<String> entities = new ArrayList<>();
        entities.add("单项");
        entities.add("三项");
        return entities;
    }

    public static List<String> getJinHuXian() {
        List<String> entities = new ArrayList<>();
        entities.add("铜线");
        entities.add("铝线");
        return entities;
    }

    public static List<String> getFangwuJigou() {
        List<String> entities = new ArrayList<>();
        entities.add("钢筋混凝土");
        entities.add("砖混结构");
        entities.add("楼板结构");
        return entities;
    }

    public static List<String> getZhuliangjiegou() {
        List<String> entities = new ArrayList<>();
        entities.add("水泥梁");
        entities.add("钢筋混凝土");
        entities.add("预制板");
        return entities;
    }

    public static List<String> getFangwuCengshu() {
        List<String> entities = new ArrayList<>();
        // Floor counts are stored as the strings "1" to "6", so a caller wanting a number must
        // parse the chosen string.
        entities.add("1");
        entities.add("2");
        entities.add("3");
        entities.add("4");
        entities.add("5");
        entities.add("6");
        return entities;
    }


    public static List<String> getFangwuType() {
        List<String> entities = new ArrayList<>();
        entities.add("平屋顶");
        entities.add("斜屋顶");
        return entities;
    }
    public static List<String> getWUDINBANtYPE() {
        List<String> entities = new ArrayList<>();
        entities.add("预制板");
        entities.add("水泥浇筑");
        entities.add("预支现浇混合");
        return entities;
    }


    public static List<String> getwudingweyufw() {
        List<String> entities = new ArrayList<>();
        entities.add("东南");
        entities.add("西南");
        entities.add("正南");
        return entities;
    }


    public static List<String> getduixiang() {
        List<String> entities = new ArrayList<>();
        entities.add("檐沟");
        entities.add("平台");
        return entities;
    }

    public static List<String> getzhedangwutype() {
        List<String> entities = new ArrayList<>();
        entities.add("电杆");
        entities.add("建筑物");
        entities.add("树木");
        entities.add("其他");
        return entities;
    }


    public static List<String> getshifuxuyaoyc() {
        List<String> entities = new ArrayList<>();
        entities.add("是");
        entities.add("否");
        return entities;
    }


    //设计退回原因


    public static List<String> shejiReback() {
        // The return-reason lists share labels in differing orders: this one starts with the
        // design entry while bankReback and qianyueReback start with the survey entry, so one
        // index names different reasons in different lists.
        List<String> entities = new ArrayList<>();
        entities.add("设计");
        entities.add("踏勘");
        return entities;
    }

    //银行退回

    public static List<String> bankReback() {
        List<String> entities = new ArrayList<>();
        entities.add("踏勘");
        entities.add("设计");
        entities.add("征信上传");
        return entities;
    }

    //签约退回

    public static List<String> qianyueReback() {
        List<String> entities = new ArrayList<>();
        entities.add("踏勘");
        entities.add("设计");
        entities.add("签约");
        return entities;
    }

    //施工退回

    public static List<String> shiGongReback() {
        List<String> entities = new ArrayList<>();
        entities.add("施工中");
        entities.add("签约");
        entities.add("征信上传");
        entities.add("设计");
        entities.add("踏勘");
        return entities;
    }


    //并网状态

    public static List<String> getBingWangStatu() {
        // As in getOrderType, index 0 is the "all" option, so the real states start at index 1 and
        // a filter treats position 0 as no filter.
        List<String> entities = new ArrayList<>();
        entities.add("全部");
        entities.add("已并网");
        entities.add("待并网");
        return entities;
    }


    //订单类型

    public static List<String> getOrderType() {
        List<String> entities = new ArrayList<>();
        entities.add("全部");
        entities.add("全款");
        entities.add("贷款");
        entities.add("租赁");
        entities.add("托管");
        return entities;
    }


    //踏勘整改类型

    public static List<String> getZhengGaiType() {
        // Four rectification grades in fixed order, with the passing grade last at index 3.
        List<String> entities = new ArrayList<>();
        entities.add("一般不合格");
        entities.add("严重不合格");
        entities.add("批次不合格");
        entities.add("合格");
        return entities;
    }


}

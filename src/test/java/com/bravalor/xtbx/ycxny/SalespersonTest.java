package com.bravalor.xtbx.ycxny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.activitys.LoginActivity;
import com.bravalor.xtbx.ycxny.activitys.MapActivity;
import com.bravalor.xtbx.ycxny.activitys.PwdAlterActivity;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsBankShowMsgActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsBingWangActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsQianYueActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsUserMsgActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.ZhengGaiListActivity;
import com.bravalor.xtbx.ycxny.qiniu.RoomActivity;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.KanCeShowMainActivity;
import com.bravalor.xtbx.ycxny.utils.LocationUtils;
import com.bravalor.xtbx.ycxny.utils.ScreenUtils;
import com.bravalor.xtbx.ycxny.ywypart.YwyMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.KanCeMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.KfArticleDetailActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.NewsActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.SheJiMsgActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFkMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.UserNewAddActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyBankShMsgActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyBingWangActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyFuRoomTopMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyMianQianActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyMianQianDetailActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyOpenPiaoActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyOrderMuluActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyQianYueActivity;
import com.bravalor.xtbx.ycxny.ywypart.fragments.FindFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import net.cachapa.expandablelayout.ExpandableLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.stream.IntStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The salesperson's jobs, each from login as 张业务 (or 陈业务), against the back-end stand-in. */
public class SalespersonTest extends AppTest {

    static final String ZHANG = "13800000005", CHEN = "13800000007", PWD = "123456";

    // ---- helpers -------------------------------------------------------------------------------

    /** The newest picture, which the picker stand-ins hand over. */
    @Before
    public void picture() throws Exception {
        putPicture("roof.jpg");
    }

    /** The side margin the screen's tab tweak gives each tab. */
    static int tabMargin(TabLayout tabs) {
        return ((ViewGroup.MarginLayoutParams) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).getLayoutParams()).leftMargin;
    }

    /** Lays the list out tall enough for every row and returns the row at pos. */
    static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 60000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The texts of every row of the list. */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(screenText(row(list, i))).append("|\n");
        }
        return out.toString();
    }

    /** Waits for the replies on their way, then for the list to hold n rows. */
    static RecyclerView rowsOf(Activity a, int id, int n) {
        RecyclerView list = a.findViewById(id);
        settle();
        waitUntil(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        return list;
    }

    /** The salesperson's home after login, its order list loaded. */
    Activity home(String phone) {
        Activity main = login(phone, PWD);
        assertTrue(main instanceof YwyMainActivity);
        waitUntil("the order list", () -> list(main, R.id.inputlist_recy).getAdapter().getItemCount() > 0);
        return main;
    }

    /** From home, taps the order row with this contract number and returns the overview, loaded. */
    Activity overview(Activity main, String contractNum) {
        RecyclerView orders = list(main, R.id.inputlist_recy);
        type(main, R.id.ordersearch_edt, contractNum);
        waitUntil("the search", () -> orders.getAdapter().getItemCount() > 0 && IntStream
                .range(0, orders.getAdapter().getItemCount()).allMatch(i -> screenText(row(orders, i)).contains(contractNum)));
        for (int i = 0; i < orders.getAdapter().getItemCount(); i++) {
            if (screenText(row(orders, i)).contains("订单号：" + contractNum + "\n")) {
                row(orders, i).performClick();
                Activity mulu = next();
                waitUntil("the order", () -> screen(mulu).contains("姓名及电话"));
                return mulu;
            }
        }
        throw new AssertionError("no row " + contractNum + " in\n" + rows(orders));
    }

    /** A field of the screen's own class (or BaseActivity), read as the screen holds it. */
    static Object field(Object o, Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the back-end stand-in holds for the order (its applyOne), or for the extra roof (fuDetail). */
    static String held(String table, String id, String key) {
        JsonObject data = table.equals("orders") ? order(id) : call(ZHANG, "/front/process/fuDetail", "id", id).getAsJsonObject();
        return data.has(key) ? data.get(key).getAsString() : "";
    }

    /** Saves a section screen and hands its result back to the screen that started it. */
    void save(Activity screen, int saveId, Activity parent) {
        click(screen, saveId);
        waitUntil("the save", screen::isFinishing);
        assertEquals("保存成功", toast());
        if (parent != null) returnResult(screen, parent);
    }

    /** Opens the survey hub of order 1002 (踏勘录入, 全款) from its overview. */
    Activity surveyHub() {
        Activity mulu = overview(home(ZHANG), "HT20240002");
        click(mulu, R.id.kance_luryorsee_tv);
        Activity hub = next();
        assertTrue(hub instanceof KanCeMainActivity);
        return hub;
    }

    /** 主屋 (YwyZhuRoomMsgActivity, YwyFuRoomMsgActivity): four pickers, the height and the photo. */
    void fillHouse(Activity s) {
        click(s, R.id.zwfangwujiegou_tv);
        pick("砖混结构");
        click(s, R.id.zhulianglx_tv);
        pick("预制板");
        click(s, R.id.fangwucengshu_tv);
        pick("2");
        type(s, R.id.zonggaodu_edt, "6.8");
        click(s, R.id.fangwuleixing_tv);
        pick("斜屋顶");
        photo(s, R.id.ruhuqjt_img);
    }

    /** 屋顶 (YwyRoomTopMsgActivity, YwyFuRoomTopMsgActivity): angle, size, board, thickness, four photos. */
    void fillRoof(Activity s) {
        type(s, R.id.wdcnjiaodu_edt, "15");
        type(s, R.id.wdcc_chang_edt, "10");
        type(s, R.id.wdcc_kuan_edt, "6");
        type(s, R.id.wdcc_gao_edt, "3");
        click(s, R.id.wudingbanlx_tv);
        pick("水泥浇筑");
        type(s, R.id.houdu_edt, "12");
        for (int id : new int[]{R.id.wddongnanfw_img, R.id.wdzhengnanfw_img, R.id.wdxinanfw_img, R.id.wdceliang_img}) {
            photo(s, id);
        }
    }

    /** 遮挡物 (YwyWdZdwMsgActivity, YwyFuWdZdwMsgActivity). */
    void fillObstruction(Activity s) {
        click(s, R.id.zhedangwulx_tv);
        pick("树木");
        click(s, R.id.zdwpostion_tv);
        pick("西南");
        type(s, R.id.julifdxby_edt, "1.5");
        type(s, R.id.julifdnby_edt, "2");
        type(s, R.id.zdwcc_chang_edt, "4");
        type(s, R.id.zdwcc_kuan_edt, "3");
        type(s, R.id.zdwcc_gao_edt, "8");
        click(s, R.id.shifuxyyc_tv);
        pick("否");
        photo(s, R.id.zdwshiwuzhaopian_img);
    }

    // ---- jobs ----------------------------------------------------------------------------------

    /** The home screen's four tabs show one fragment at a time; back twice leaves. */
    @Test
    public void homeTabs() {
        Activity main = home(ZHANG);
        waitUntil("the counters", () -> screen(main).contains("全部\n13\n"));
        click(main, R.id.main_mine_ll);
        String mine = screen(main);
        assertTrue(mine, mine.contains("张业务\n业务员") && !mine.contains("全部\n13"));
        click(main, R.id.main_zixun_ll);
        waitUntil("messages", () -> screen(main).contains("银行资料待上传"));
        click(main, R.id.main_find_ll);
        waitUntil("news", () -> screen(main).contains("分布式光伏补贴政策解读"));
        assertFalse(screen(main).contains("银行资料待上传"));

        backTwice(main);
    }

    /** The list shows the salesperson's own orders, ten a page, and the counters. */
    @Test
    public void browseOrders() {
        Activity main = home(ZHANG);
        RecyclerView orders = list(main, R.id.inputlist_recy);
        assertEquals(10, orders.getAdapter().getItemCount());
        assertEquals("踏勘录入\n订单号：HT20240002\n承租人：高秀兰\n联系方式：13900000002\n所在区域：山东省济南市市中区\n安装地址：经七路10号\n"
                + "订单类型：全款\n", screenText(row(orders, 0)));
        waitUntil("the counters", () -> text(main, R.id.menu_zhengxin_tv).equals("2"));
        // a refused order (-100) has no stage label: its row keeps none from the row it showed before
        call("13800000014", "/front/KefuShenhe/kftakanCheck", "id", "1003", "status", "-100", "checkRemark", "不符");
        pullDown(main.findViewById(R.id.inputlist_smartrefresh));
        waitUntil("the refused row", () -> rows(orders).contains("|\n订单号：HT20240003\n"));
        pullUp(main.findViewById(R.id.inputlist_smartrefresh));
        waitUntil("page 2", () -> orders.getAdapter().getItemCount() == 13);
        assertTrue(rows(orders).contains("HT20240019"));
    }

    /** A tab, the order-type picker, the 并网 picker and the search box each reload page 1 with their filter. */
    @Test
    public void filterOrders() {
        Activity main = home(ZHANG);
        click(main, R.id.menu_zhengxin_ll);
        RecyclerView orders = rowsOf(main, R.id.inputlist_recy, 2);
        assertTrue(rows(orders), rows(orders).contains("HT20240007") && rows(orders).contains("HT20240009"));
        click(main, R.id.orderlist_ddlx_status);
        pick("托管");
        rowsOf(main, R.id.inputlist_recy, 1);
        assertTrue(rows(orders).contains("唐国平"));
        waitUntil("the counters of 托管", () -> text(main, R.id.menu_all_tv).equals("1"));

        click(main, R.id.menu_bingwang_ll);
        rowsOf(main, R.id.inputlist_recy, 0);
        click(main, R.id.orderlist_ddlx_status);
        pick("全部");
        rowsOf(main, R.id.inputlist_recy, 1);
        click(main, R.id.orderlist_bingwang_status);
        pick("待并网");
        rowsOf(main, R.id.inputlist_recy, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_null_data).getVisibility());
        click(main, R.id.orderlist_bingwang_status);
        pick("已并网");
        rowsOf(main, R.id.inputlist_recy, 1);
        assertTrue(rows(orders).contains("曹美玲\n"));

        click(main, R.id.menu_all_ll);
        rowsOf(main, R.id.inputlist_recy, 10);
        type(main, R.id.ordersearch_edt, "HT2024001");
        rowsOf(main, R.id.inputlist_recy, 7);
        click(main, R.id.menu_shixiao_ll);
        rowsOf(main, R.id.inputlist_recy, 0);
    }

    /** A row opens its overview; the top-left button opens the messages. */
    @Test
    public void openOrderAndMessages() {
        Activity main = home(ZHANG);
        Activity mulu = overview(main, "HT20240005");
        assertTrue(mulu instanceof YwyOrderMuluActivity);
        assertTrue(screen(mulu).contains("姓名及电话：何文斌     13900000005"));
        click(main, R.id.reback_btn);
        Activity news = next();
        assertTrue(news instanceof NewsActivity);
        RecyclerView rows = rowsOf(news, R.id.inputlist_recy, 3);
        assertTrue(rows(rows), rows(rows).contains("验收整改通知"));
    }

    /** An order past 物流 shows its logistics record in the 物流 block. */
    @Test
    public void overviewShowsLogistics() {
        Activity mulu = overview(home(ZHANG), "HT20240013");
        click(mulu, R.id.wuliu_rel);
        waitText(mulu, "出库时间：2024-05-08 14:20:00\n发货方式：厂家直发\n司机：赵大鹏\n司机电话：13700000013\n",
                "签收人电话：13900000113");
    }

    /** + opens the new-customer form; what it saves is a new order at 获客 that the list then shows. */
    @Test
    public void addCustomer() {
        Activity main = home(ZHANG);
        click(main, R.id.home_newadd_tv);
        Activity add = next();
        assertEquals("新增客户", text(add, R.id.titlebar_title_tv));
        type(add, R.id.usernew_name_edt, "严小松");
        type(add, R.id.usernew_phone_edt, "13911112222");
        type(add, R.id.usernew_cardid_edt, "370102199001011234");
        click(add, R.id.usernew_sheng_tv);
        pick("山东省");
        click(add, R.id.usernew_shi_tv);
        pick("青岛市");
        click(add, R.id.usernew_xian_tv);
        pick("崂山区");
        type(add, R.id.usernew_address_edt, "海尔路1号");
        click(add, R.id.usernew_type_tv);
        pick("租赁");
        click(add, R.id.usernew_save_btn);
        returnResult(add, main);
        RecyclerView orders = list(main, R.id.inputlist_recy);
        waitUntil("the new order", () -> screenText(row(orders, 0)).contains("严小松"));
        assertTrue(screenText(row(orders, 0)), screenText(row(orders, 0)).startsWith("获客\n"));
        assertTrue(screenText(row(orders, 0)).contains("所在区域：山东省青岛市崂山区\n安装地址：海尔路1号\n订单类型：租赁"));
        waitUntil("the 获客 counter", () -> text(main, R.id.menu_huoke_tv).equals("2"));
    }

    /** The messages tab lists the department's messages. */
    @Test
    public void readMessages() {
        Activity main = home(ZHANG);
        click(main, R.id.main_zixun_ll);
        waitUntil("messages", () -> screen(main).contains("银行资料待上传"));
        String shown = screen(main);
        assertTrue(shown, shown.contains("银行资料待上传\n") && shown.contains("订单号：HT20240007\n订单HT20240007请尽快上传征信资料"));
        assertFalse(shown.contains("签约提醒"));
    }

    /** The news tab has one tab per type; a row opens the article. */
    @Test
    public void readNews() {
        Activity main = home(ZHANG);
        click(main, R.id.main_find_ll);
        waitUntil("news", () -> screen(main).contains("分布式光伏补贴政策解读"));
        TabLayout tabs = main.findViewById(R.id.news_tablayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals(ScreenUtils.dip2px(app, 40), tabMargin(tabs));
        assertEquals("公司动态", tabs.getTabAt(4).getText().toString());
        tabs.getTabAt(4).select();
        waitUntil("company news", () -> screen(main).contains("客服中心上线在线审核"));
        assertFalse(screen(main).contains("组件价格持续回落"));
        Fragment find = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindFragment).findFirst().get();
        RecyclerView company = find.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.news_viewpager + ":4")
                .getView().findViewById(R.id.commonlist_recy);
        row(company, 0).performClick();
        Activity article = next();
        assertTrue(article instanceof KfArticleDetailActivity);
        assertTrue(screen(article).contains("公司召开年度代理商大会\n"));
    }

    /** Mine shows the name and role, opens the face-sign list and the password screen, and logs out. */
    @Test
    public void mine() {
        Activity main = home(ZHANG);
        click(main, R.id.main_mine_ll);
        assertEquals("张业务", text(main, R.id.mine_name_tv));
        assertEquals("业务员", text(main, R.id.mine_jianjie_tv));
        click(main, R.id.mine_sacesing_tv);
        assertTrue(next() instanceof YwyMianQianActivity);
        click(main, R.id.pwd_alter_tv);
        assertTrue(next() instanceof PwdAlterActivity);
        click(main, R.id.exit_tv);
        confirm();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    RecyclerView faceSignTab(Activity list, int pos) {
        Fragment f = ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.bank_viewpager + ":" + pos);
        return f.getView().findViewById(R.id.bankmain_recy);
    }

    Activity faceSignList() {
        Activity main = home(ZHANG);
        click(main, R.id.main_mine_ll);
        click(main, R.id.mine_sacesing_tv);
        return next();
    }

    /** The face-sign list's tabs 全部 / 待面签 / 面签完成 list the salesperson's bank records. */
    @Test
    public void faceSignListTabs() {
        Activity list = faceSignList();
        waitUntil("all records", () -> faceSignTab(list, 0).getAdapter().getItemCount() == 8);
        TabLayout tabs = list.findViewById(R.id.bank_tablayout);
        assertEquals(ScreenUtils.dip2px(app, 40), tabMargin(tabs));
        tabs.getTabAt(1).select();
        waitUntil("waiting records", () -> faceSignTab(list, 1).getAdapter().getItemCount() == 1);
        assertTrue(rows(faceSignTab(list, 1)), rows(faceSignTab(list, 1)).contains("唐国平|HT20240009"));
        assertTrue(rows(faceSignTab(list, 1)).contains("待面签"));
        tabs.getTabAt(2).select();
        waitUntil("done records", () -> faceSignTab(list, 2).getAdapter().getItemCount() == 7);
        assertTrue(rows(faceSignTab(list, 2)).contains("面签完成"));
    }

    Activity faceSignDetail() {
        return faceSignDetail(faceSignList());
    }

    Activity faceSignDetail(Activity list) {
        waitUntil("all records", () -> faceSignTab(list, 0).getAdapter().getItemCount() == 8);
        RecyclerView all = faceSignTab(list, 0);
        for (int i = 0; i < 8; i++) {
            if (screenText(row(all, i)).contains("HT20240009")) row(all, i).performClick();
        }
        Activity detail = next();
        assertTrue(detail instanceof YwyMianQianDetailActivity);
        waitUntil("the detail", () -> screen(detail).contains("申请人"));
        return detail;
    }

    /** The detail shows the order, the customer, the bank data and the photo grids. */
    @Test
    public void faceSignOrderDetail() {
        Activity detail = faceSignDetail();
        String shown = screen(detail);
        assertTrue(shown, shown.contains("订单号：HT20240009") && shown.contains("待面签") && shown.contains("申请人：唐国平")
                && shown.contains("屋顶尺寸：12*8") && shown.contains("屋顶性质：自有"));
        waitUntil("photos", () -> list(detail, R.id.yhorderxq_ZXSQCXS_recy).getAdapter().getItemCount() == 1
                && list(detail, R.id.yhorderxq_DSJSQCXS_recy).getAdapter().getItemCount() == 1
                && list(detail, R.id.yhorderxq_zx_recy).getAdapter().getItemCount() == 1);
    }

    /** 开始面签 asks, then opens the video room, which sends the invite; back in the list the bank's verdict shows. */
    @Test
    public void callBankForFaceSigning() throws Exception {
        Activity list = faceSignList();
        Activity detail = faceSignDetail(list);
        click(detail, R.id.bankxq_agree_btn);
        confirm();
        waitUntil("the video room", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<? extends Activity> roomScreen = build(call);
        Activity room = roomScreen.get();
        assertEquals("mianqian7001", room.getIntent().getStringExtra("ROOM_ID"));
        assertEquals("5", room.getIntent().getStringExtra("USER_ID"));
        String invite = room.getIntent().getStringExtra("ROOM_CALLJSON");
        assertTrue(invite, invite.contains("\"msgType\":\"1\"") && invite.contains("\"bankID\":\"10\"")
                && invite.contains("\"fileId\":\"7001\"") && invite.contains("\"personName\":\"张业务\""));
        waitUntil("the invite sent", () -> screen(room).contains("等待对方接听"));
        click(room, R.id.room_hangup_btn);
        assertTrue(room.isFinishing());
        roomScreen.pause().stop().destroy();

        call("13800000010", "/front/bank/mianQianCheck", "id", "7001");
        detail.finish();
        returnResult(detail, list);
        waitUntil("the list reloaded", () -> !rows(faceSignTab(list, 0)).contains("待面签"));
    }

    /** The overview lights the stage headers up to the order's stage, expands a stage and opens the map. */
    @Test
    public void projectOverview() {
        Activity mulu = overview(home(ZHANG), "HT20240013");
        assertEquals("项目总览", text(mulu, R.id.titlebar_title_tv));
        assertTrue(mulu.findViewById(R.id.shigong_rel).isEnabled());
        assertFalse(mulu.findViewById(R.id.bingwang_rel).isEnabled());
        click(mulu, R.id.shigong_rel);
        assertTrue(((ExpandableLinearLayout) mulu.findViewById(R.id.shigong_expand)).isExpanded());
        assertEquals("施工队：孙师傅施工队", text(mulu, R.id.sgd_name_tv));
        assertEquals("设备总造价：68000元", text(mulu, R.id.qianyue_sbzzj_tv));
        assertEquals("承租人费用已支付：0元", text(mulu, R.id.qianyue_czryzffy_tv));
        click(mulu, R.id.RIGHT_btn);
        Activity map = next();
        assertTrue(map instanceof MapActivity);
        assertEquals("36.6512", map.getIntent().getStringExtra("lat"));
        assertEquals("山东省青岛市黄岛区长江路", map.getIntent().getStringExtra("adress"));
    }

    /** Each stage link opens the entry screen at its own stage and the read-only one otherwise. */
    @Test
    public void openStagesFromOverview() {
        Activity main = home(ZHANG);
        Activity mulu = overview(main, "HT20240002");
        click(mulu, R.id.hk_luryorsee_tv);
        assertTrue(next() instanceof UserNewAddActivity);
        click(mulu, R.id.kance_luryorsee_tv);
        assertTrue(next() instanceof KanCeMainActivity);

        mulu = overview(main, "HT20240001");
        assertEquals("点击查看", text(mulu, R.id.hk_luryorsee_tv));
        click(mulu, R.id.hk_luryorsee_tv);
        assertTrue(next() instanceof DlsUserMsgActivity);
        click(mulu, R.id.kance_luryorsee_tv);
        assertTrue(next() instanceof KanCeShowMainActivity);

        mulu = overview(main, "HT20240007");
        click(mulu, R.id.banksh_edtsee_tv);
        assertTrue(next() instanceof YwyBankShMsgActivity);

        mulu = overview(main, "HT20240016");
        int[] links = {R.id.banksh_edtsee_tv, R.id.sheji_see_tv, R.id.qiangyue_edtsee_tv, R.id.shigongfk_see_tv,
                R.id.bingwang_seeorlr_tv, R.id.jungongyanshou_seeorlr_tv};
        Class<?>[] opens = {DlsBankShowMsgActivity.class, SheJiMsgActivity.class, DlsQianYueActivity.class,
                ShiGonFkMainActivity.class, DlsBingWangActivity.class, ZhengGaiListActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(mulu, links[i]);
            Activity target = next();
            assertEquals(opens[i], target.getClass());
        }
        assertEquals(View.GONE, mulu.findViewById(R.id.ysjs_kpxxseeedt_tv).getVisibility());
    }

    /** At 踏勘录入 the 获客 link opens the customer form with the order; 提交 stores the change. */
    @Test
    public void enterCustomerOfOrder() {
        Activity mulu = overview(home(ZHANG), "HT20240002");
        assertEquals("点击录入", text(mulu, R.id.hk_luryorsee_tv));
        click(mulu, R.id.hk_luryorsee_tv);
        Activity form = next();
        assertEquals("获客录入", text(form, R.id.titlebar_title_tv));
        assertEquals("高秀兰", text(form, R.id.usernew_name_edt));
        assertEquals("全款", text(form, R.id.usernew_type_tv));
        assertEquals(View.GONE, form.findViewById(R.id.usernew_save_btn).getVisibility());
        type(form, R.id.usernew_address_edt, "经七路12号");
        click(form, R.id.usernew_commit_btn);
        waitUntil("the commit", form::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("经七路12号", held("orders", "1002", "address"));
        assertEquals("1", held("orders", "1002", "status"));
    }

    /** The new-customer form edits a customer too (CustomerDetailActivity 编辑; MainActivity, which nothing starts). */
    @Test
    public void editCustomer() {
        home(ZHANG);
        Activity old = open(new Intent(app, MainActivity.class));
        click(old, R.id.main_KHLB_TV);
        Activity customers = next();
        RecyclerView rows = rowsOf(customers, R.id.customer_recy, 3);
        row(rows, 1).performClick();
        Activity detail = next();
        waitUntil("the customer", () -> text(detail, R.id.khxq_phone_tv).equals("13700000002"));
        click(detail, R.id.RIGHT_Text_btn);
        Activity form = next();
        assertEquals("编辑客户", text(form, R.id.titlebar_title_tv));
        assertEquals("孔凤英", text(form, R.id.usernew_name_edt));
        type(form, R.id.usernew_phone_edt, "13700000009");
        click(form, R.id.usernew_save_btn);
        returnResult(form, detail);
        waitUntil("the changed customer", () -> text(detail, R.id.khxq_phone_tv).equals("13700000009"));
        assertEquals("修改成功", toast());

        click(old, R.id.main_newadd_rel);
        assertEquals("新增客户", text(next(), R.id.titlebar_title_tv));
    }

    /** Bank data, the bank-card photo and the grids; 保存 submits and the order waits for review (40). */
    @Test
    public void enterBankInformation() throws Exception {
        Activity main = home(ZHANG);
        Activity mulu = overview(main, "HT20240007");
        assertEquals("点击录入", text(mulu, R.id.banksh_edtsee_tv));
        click(mulu, R.id.banksh_edtsee_tv);
        Activity bank = next();
        assertEquals(View.VISIBLE, bank.findViewById(R.id.banksh_dkpart_ll).getVisibility());
        type(bank, R.id.input_YHKH_EDT, "6228480000000007");
        type(bank, R.id.input_KHZH_EDT, "农业银行市中区支行");
        type(bank, R.id.input_ylsphone_EDT, "13900000007");
        photo(bank, R.id.bankcardpian_img);
        click(bank, R.id.input_ZL_tv);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.input_zlxy_part).getVisibility());
        for (int grid : new int[]{R.id.zlxy_recy, R.id.fangchanzhengmingimg_recy, R.id.zhengxinimg_recy,
                R.id.zhengxinsqcxsimg_recy, R.id.dsjcxsqsimg_recy}) {
            gridPhoto(bank, grid);
        }
        click(bank, R.id.input_save_EDT);
        waitUntil("the submit", bank::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("40", held("orders", "1007", "status"));
        assertEquals("1", held("orders", "1007", "wudingxingzhi"));
        Request card = new Request.Builder().url("http://server.example" + held("orders", "1007", "fangchanzhengUrl")).build();
        try (Response served = new OkHttpClient().newCall(card).execute()) {
            assertEquals("image/jpeg", served.header("Content-Type"));
        }

        mulu = overview(main, "HT20240007");
        assertEquals("已上传", text(mulu, R.id.banksh_uploadtatu_tv));
        click(mulu, R.id.banksh_edtsee_tv);
        assertTrue(next() instanceof DlsBankShowMsgActivity);
    }

    /** The grid account and photos 7, 8, 9; 保存 submits for review (25). */
    @Test
    public void enterGridConnection() throws Exception {
        Activity mulu = overview(home(CHEN), "HT20240015");
        assertEquals("点击上传", text(mulu, R.id.bingwang_seeorlr_tv));
        click(mulu, R.id.bingwang_seeorlr_tv);
        Activity grid = next();
        assertTrue(grid instanceof YwyBingWangActivity);
        type(grid, R.id.input_gybzh_EDT, "GEB20240015");
        for (int g : new int[]{R.id.bwsqb_recy, R.id.goudianhetong_recy, R.id.dybqyht_recy, R.id.yuxinzhengchang_recy}) {
            gridPhoto(grid, g);
        }
        row(list(grid, R.id.bwsqb_recy), 0).findViewById(R.id.delete).performClick();
        rowsOf(grid, R.id.bwsqb_recy, 1);
        assertEquals(0, call(CHEN, "/front/process/photoSee", "applyId", "1015", "type", "6").getAsJsonArray().size());
        click(grid, R.id.bingwang_save_EDT);
        waitUntil("the submit", grid::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("25", held("orders", "1015", "status"));
        assertEquals("GEB20240015", held("orders", "1015", "gybAccount"));
    }

    /** The contract number and photo; 保存 submits for review (16). */
    @Test
    public void enterContract() {
        Activity mulu = overview(home(CHEN), "HT20240010");
        click(mulu, R.id.qiangyue_edtsee_tv);
        Activity contract = next();
        assertTrue(contract instanceof YwyQianYueActivity);
        type(contract, R.id.input_HTBH_EDT, "QY20240010");
        gridPhoto(contract, R.id.htzpimg_recy);
        click(contract, R.id.input_save_EDT);
        waitUntil("the submit", contract::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("16", held("orders", "1010", "status"));
        assertEquals("QY20240010", held("orders", "1010", "hetongCode"));
    }

    /** The survey's base, surroundings, sketch and 明白纸 screens save to the order and mark their rows. */
    @Test
    public void surveySectionsPartOne() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.07);
        here.setLongitude(120.38);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        try {
            Field instance = LocationUtils.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Activity hub = surveyHub();

        click(hub, R.id.roombasemsg_rel);
        Activity base = next();
        assertEquals(View.VISIBLE, base.findViewById(R.id.tak_fczm_shadown).getVisibility());
        click(base, R.id.roomtype_rel);
        pick("现浇屋顶");
        click(base, R.id.roomtyear_tv);
        pick("2012");
        click(base, R.id.roomshuinidui_tv);
        pick("是");
        photo(base, R.id.roomgqjt_img);
        gridPhoto(base, R.id.fangchanzhengmingimg_recy);
        save(base, R.id.fwjb_save_btn, hub);
        assertEquals("现浇屋顶", held("orders", "1002", "wudingleixing"));
        assertEquals("是", held("orders", "1002", "bingwangUrl"));
        assertEquals("36.07", held("orders", "1002", "latitude"));

        click(hub, R.id.roomzhoubianmsg_rel);
        Activity around = next();
        click(around, R.id.dianbiancs_tv);
        pick("三项");
        click(around, R.id.jinhuxian_tv);
        pick("铝线");
        type(around, R.id.changdu_edt, "18");
        save(around, R.id.fwzb_save_btn, hub);
        assertEquals("已录入", text(hub, R.id.roomzhoubianmsg_status_tv));
        assertEquals("铝线", held("orders", "1002", "fwzbJinhuxian"));

        click(hub, R.id.roomtksjct_rel);
        Activity sketch = next();
        photo(sketch, R.id.zhct_img);
        photo(sketch, R.id.roomfsqjt_img);
        type(sketch, R.id.tasjctremark_edt, "南侧有树");
        save(sketch, R.id.shejcaotu_save_btn, hub);
        assertEquals("已录入", text(hub, R.id.roomtksjct_status_tv));
        assertEquals("南侧有树", held("orders", "1002", "tksjRemark"));

        click(hub, R.id.roomnhmbz_rel);
        Activity paper = next();
        photo(paper, R.id.kcmbz_img);
        save(paper, R.id.mbz_save_btn, hub);
        assertEquals("已录入", text(hub, R.id.roomnhmbz_statu_tv));
        assertTrue(held("orders", "1002", "mingbaizhiUrl").startsWith("/upload/"));
    }

    /** The main house, roof, gutter/platform and obstruction screens save to the order and mark their rows. */
    @Test
    public void surveySectionsPartTwo() {
        Activity hub = surveyHub();
        click(hub, R.id.roomZhuwu_rel);
        Activity house = next();
        fillHouse(house);
        save(house, R.id.zwxx_save_btn, hub);
        assertEquals("已录入", text(hub, R.id.roomZhuwu_status_tv));
        assertEquals("砖混结构", held("orders", "1002", "zwjbxxFwjiegou"));

        click(hub, R.id.roomtopmsg_rel);
        Activity roof = next();
        fillRoof(roof);
        // a size without its height isn't saved: it would come back as empty boxes and be sent as ",,"
        type(roof, R.id.wdcc_gao_edt, "");
        click(roof, R.id.wdxx_save_btn);
        assertEquals("请输入高度", toast());
        type(roof, R.id.wdcc_gao_edt, "3");
        save(roof, R.id.wdxx_save_btn, hub);
        assertEquals("已录入", text(hub, R.id.roomtopmsg_statu_tv));
        assertEquals("10,6,3", held("orders", "1002", "wdjbxxWdchicun"));

        click(hub, R.id.ygpt_you_tv);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.roomYGPT_rel).getVisibility());
        click(hub, R.id.roomYGPT_rel);
        Activity gutter = next();
        click(gutter, R.id.duixianglx_tv);
        pick("平台");
        click(gutter, R.id.weiyufangding_tv);
        pick("正南");
        type(gutter, R.id.julidongfangding_edt, "1");
        type(gutter, R.id.julixifangding_edt, "2");
        type(gutter, R.id.ptcc_chang_edt, "5");
        type(gutter, R.id.ptcc_kuan_edt, "2");
        type(gutter, R.id.ptcc_gao_edt, "1");
        photo(gutter, R.id.shiwuzhaopian_img);
        save(gutter, R.id.ygpt_save_btn, hub);
        assertEquals("已录入", text(hub, R.id.roomYGPT_statu_tv));
        assertEquals("5,2,1", held("orders", "1002", "ygPingtaichicun"));

        click(hub, R.id.wdzd_you_tv);
        click(hub, R.id.roomZDW_rel);
        Activity shade = next();
        fillObstruction(shade);
        save(shade, R.id.ygpt_save_btn, hub);
        assertEquals("已录入", text(hub, R.id.roomZDW_statu_tv));
        assertEquals("4,3,8", held("orders", "1002", "zdwChicun"));
        assertEquals("否", held("orders", "1002", "zdwYichu"));
    }

    /** An extra roof is added in the survey; its three screens save to the roof record. */
    @Test
    public void enterExtraRoof() throws Exception {
        Activity hub = surveyHub();
        click(hub, R.id.furoomtop_add_tv);
        RecyclerView roofs = rowsOf(hub, R.id.fwditem_recy, 1);
        assertEquals("副屋顶1\n", screenText(row(roofs, 0)));
        String roofId = call(ZHANG, "/front/process/fuList", "applyId", "1002")
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();

        row(roofs, 0).performClick();
        Activity fu = next();
        assertTrue(fu instanceof YwyFuRoomTopMainActivity);
        waitUntil("the roof record", () -> field(fu, YwyFuRoomTopMainActivity.class, "orderDetail") != null);
        click(fu, R.id.roomZhuwu_rel);
        Activity house = next();
        fillHouse(house);
        save(house, R.id.zwxx_save_btn, null);
        click(fu, R.id.roomtopmsg_rel);
        Activity roof = next();
        fillRoof(roof);
        save(roof, R.id.wdxx_save_btn, null);
        click(fu, R.id.wdzd_you_tv);
        click(fu, R.id.roomZDW_rel);
        Activity shade = next();
        fillObstruction(shade);
        save(shade, R.id.ygpt_save_btn, null);
        assertEquals("砖混结构", held("roofs", roofId, "zwjbxxFwjiegou"));
        assertEquals("10,6,3", held("roofs", roofId, "wdjbxxWdchicun"));
        assertEquals("树木", held("roofs", roofId, "zdwLeixing"));
        assertEquals("1", held("roofs", roofId, "danbaoPhone"));

        row(roofs, 0).performClick();
        Activity again = next();
        waitUntil("the rows marked", () -> text(again, R.id.roomZDW_statu_tv).equals("已录入"));
        assertEquals("已录入", text(again, R.id.roomZhuwu_status_tv));
        assertEquals("已录入", text(again, R.id.roomtopmsg_statu_tv));
    }

    /** The invoice screen (nothing starts it) opens from the host and goes back. */
    @Test
    public void invoiceEntry() {
        Activity invoice = open(new Intent(app, YwyOpenPiaoActivity.class));
        assertTrue(screen(invoice), screen(invoice).contains("保存"));
        click(invoice, R.id.reback_btn);
        assertTrue(invoice.isFinishing());
    }

    /** The overview's stage table: how many stage headers each status enables, in stage order. */
    @Test
    public void overviewStageTable() {
        Activity main = home(ZHANG);
        int[] headers = {R.id.huoke_rel, R.id.kance_rel, R.id.sheji_rel, R.id.banksh_rel, R.id.qianyue_rel, R.id.wuliu_rel,
                R.id.shigong_rel, R.id.bingwang_rel, R.id.jungongyanshou_rel, R.id.ysjs_rel};
        String[][] cases = {{"HT20240002", "2"}, {"HT20240005", "3"}, {"HT20240009", "4"}, {"HT20240011", "5"},
                {"HT20240012", "7"}, {"HT20240016", "8"}, {"HT20240017", "9"}, {"HT20240019", "10"}};
        for (String[] c : cases) {
            Activity mulu = overview(main, c[0]);
            StringBuilder lit = new StringBuilder();
            for (int h : headers) lit.append(mulu.findViewById(h).isEnabled() ? '+' : '-');
            String expected = "++++++++++".substring(0, Integer.parseInt(c[1])) + "----------".substring(Integer.parseInt(c[1]));
            assertEquals(c[0], expected, lit.toString());
        }
    }

    /** The list's stage groups: each tab lists the salesperson's orders of its group, as many as its counter says. */
    @Test
    public void listStageGroups() {
        Activity main = home(ZHANG);
        Object[][] tabs = {{R.id.menu_huoke_ll, R.id.menu_huoke_tv, "获客"}, {R.id.menu_kance_ll, R.id.menu_kance_tv, "踏勘"},
                {R.id.menu_sheji_ll, R.id.menu_sheji_tv, "设计"}, {R.id.menu_qianyue_ll, R.id.menu_qianyue_tv, "签约"},
                {R.id.menu_shigong_ll, R.id.menu_shigong_tv, "施工"}, {R.id.menu_wuliu_ll, R.id.menu_wuliu_tv, "验收"},
                {R.id.menu_jiesuan_ll, R.id.menu_jiesuan_tv, "结算"}, {R.id.menu_yjc_ll, R.id.menu_yjc_tv, "已建成"}};
        int[] counts = {1, 2, 1, 1, 3, 1, 0, 1};
        for (int i = 0; i < tabs.length; i++) {
            click(main, (int) tabs[i][0]);
            RecyclerView orders = rowsOf(main, R.id.inputlist_recy, counts[i]);
            assertEquals(String.valueOf(counts[i]), text(main, (int) tabs[i][1]));
            for (int r = 0; r < counts[i]; r++) {
                String stage = screenText(row(orders, r)).split("\n")[0];
                assertTrue(stage, stage.contains((String) tabs[i][2]));
            }
        }
    }

    /** Required fields of the bank-information and survey-base screens, with their messages. */
    @Test
    public void requiredFieldsOfBankAndSurvey() {
        Activity main = home(ZHANG);
        Activity mulu = overview(main, "HT20240007");
        click(mulu, R.id.banksh_edtsee_tv);
        Activity bank = next();
        click(bank, R.id.input_save_EDT);
        assertEquals("请上传银行卡照片", toast());
        photo(bank, R.id.bankcardpian_img);
        type(bank, R.id.input_YHKH_EDT, "6228480000000007");
        click(bank, R.id.input_save_EDT);
        assertEquals("请输入开户行", toast());
        type(bank, R.id.input_KHZH_EDT, "农业银行");
        type(bank, R.id.input_ylsphone_EDT, "13900000007");
        click(bank, R.id.input_save_EDT);
        assertEquals("请上传房产证明照片！", toast());
        gridPhoto(bank, R.id.fangchanzhengmingimg_recy);
        click(bank, R.id.input_save_EDT);
        assertEquals("请上传征信授权书照片！", toast());
        assertEquals("8", held("orders", "1007", "status"));

        Activity base = surveyBase(main);
        click(base, R.id.fwjb_save_btn);
        assertEquals("请上传房产证明照片！", toast());
        assertFalse(base.isFinishing());
    }

    Activity surveyBase(Activity main) {
        Activity mulu = overview(main, "HT20240002");
        click(mulu, R.id.kance_luryorsee_tv);
        Activity hub = next();
        click(hub, R.id.roombasemsg_rel);
        Activity base = next();
        return base;
    }

    /** Required fields of the grid and contract screens, with their messages; the stage stays until they are met. */
    @Test
    public void requiredFieldsOfGridAndContract() {
        Activity main = home(CHEN);
        Activity mulu = overview(main, "HT20240015");
        click(mulu, R.id.bingwang_seeorlr_tv);
        Activity grid = next();
        assertEquals(View.VISIBLE, grid.findViewById(R.id.bingwang_dybht_ll).getVisibility());
        click(grid, R.id.bingwang_save_EDT);
        assertEquals("光E宝账号不可为空！", toast());
        type(grid, R.id.input_gybzh_EDT, "GEB1");
        click(grid, R.id.bingwang_save_EDT);
        assertEquals("请上传购电合同照片！", toast());
        gridPhoto(grid, R.id.goudianhetong_recy);
        gridPhoto(grid, R.id.yuxinzhengchang_recy);
        click(grid, R.id.bingwang_save_EDT);
        assertEquals("请上传光E宝签约合同照片！", toast());
        assertEquals("23", held("orders", "1015", "status"));

        mulu = overview(main, "HT20240010");
        click(mulu, R.id.qiangyue_edtsee_tv);
        Activity contract = next();
        click(contract, R.id.input_save_EDT);
        assertEquals("请上传合同照片！", toast());
        assertEquals("10", held("orders", "1010", "status"));
    }

    /** The customer form's checks: name and phone are required; a city needs its province first. */
    @Test
    public void newCustomerFormChecks() {
        Activity main = home(ZHANG);
        click(main, R.id.home_newadd_tv);
        Activity add = next();
        click(add, R.id.usernew_shi_tv);
        assertEquals("请先选择省份", toast());
        click(add, R.id.usernew_save_btn);
        assertEquals("客户姓名不能为空", toast());
        type(add, R.id.usernew_name_edt, "严小松");
        click(add, R.id.usernew_save_btn);
        assertEquals("手机号不能为空", toast());
        assertFalse(add.isFinishing());
    }
}

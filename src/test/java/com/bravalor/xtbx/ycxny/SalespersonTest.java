package com.bravalor.xtbx.ycxny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.activitys.PwdAlterActivity;
import com.bravalor.xtbx.ycxny.ywypart.YwyMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.KfArticleDetailActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.NewsActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyMianQianActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyMianQianDetailActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyOrderMuluActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Area Y1: the salesperson's jobs, each from login as 张业务 (or 陈业务), against the back-end stand-in. */
public class SalespersonTest extends AppTest {

    static final String ZHANG = "13800000005", CHEN = "13800000007", PWD = "123456";

    // ---- helpers -------------------------------------------------------------------------------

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

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Waits for the list to be filled with n rows. */
    static RecyclerView rowsOf(Activity a, int id, int n) {
        RecyclerView list = a.findViewById(id);
        waitUntil(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        return list;
    }

    /** The user picks the option with this text in the picker that is showing, then confirms. */
    static void pick(String option) {
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(d.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        assertEquals(option, wheel.getDisplayedValues()[wheel.getValue()]);
        textView(d.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the NoticeMessgeDialog that is showing. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.sybook_send_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static TextView textView(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String screen(Activity a) {
        return screenText(a.findViewById(android.R.id.content));
    }

    /** A pull-up gesture at the end of the list inside this refresh layout. */
    static void pullUp(View refresh) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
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
        for (int i = 0; i < orders.getAdapter().getItemCount(); i++) {
            if (screenText(row(orders, i)).contains(contractNum)) {
                row(orders, i).performClick();
                Activity mulu = next();
                waitUntil("the order", () -> screen(mulu).contains("姓名及电话"));
                return mulu;
            }
        }
        throw new AssertionError("no row " + contractNum + " in\n" + rows(orders));
    }

    // ---- jobs ----------------------------------------------------------------------------------

    /** Y1.1: the home screen's four tabs show one fragment at a time; back twice leaves. */
    @Test
    public void homeTabs() {
        Activity main = home(ZHANG);
        String orders = screen(main);
        assertTrue(orders, orders.contains("全部\n13\n"));
        click(main, R.id.main_mine_ll);
        String mine = screen(main);
        assertTrue(mine, mine.contains("张业务\n业务员") && !mine.contains("全部\n13"));
        click(main, R.id.main_zixun_ll);
        waitUntil("messages", () -> screen(main).contains("银行资料待上传"));
        click(main, R.id.main_find_ll);
        waitUntil("news", () -> screen(main).contains("分布式光伏补贴政策解读"));
        assertFalse(screen(main).contains("银行资料待上传"));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** Y1.2: the list shows the salesperson's own orders, ten a page, and the counters. */
    @Test
    public void browseOrders() {
        Activity main = home(ZHANG);
        RecyclerView orders = list(main, R.id.inputlist_recy);
        assertEquals(10, orders.getAdapter().getItemCount());
        assertEquals("踏勘录入\n订单号：HT20240002\n承租人：高秀兰\n联系方式：13900000002\n所在区域：山东省济南市市中区\n安装地址：经七路10号\n"
                + "订单类型：全款\n", screenText(row(orders, 0)));
        assertEquals("2", text(main, R.id.menu_zhengxin_tv));
        pullUp(main.findViewById(R.id.inputlist_smartrefresh));
        waitUntil("page 2", () -> orders.getAdapter().getItemCount() == 13);
        assertTrue(rows(orders).contains("HT20240019"));
    }

    /** Y1.3: a tab, the order-type picker, the 并网 picker and the search box each reload page 1 with their filter. */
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
        assertEquals("1", text(main, R.id.menu_all_tv));

        click(main, R.id.menu_bingwang_ll);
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
        type(main, R.id.ordersearch_edt, "HT2024001");
        rowsOf(main, R.id.inputlist_recy, 7);
        click(main, R.id.menu_shixiao_ll);
        rowsOf(main, R.id.inputlist_recy, 0);
    }

    /** Y1.4: a row opens its overview; the top-left button opens the messages. */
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

    /** Y1.4: + opens the new-customer form; what it saves is a new order at 获客 that the list then shows. */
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
        assertEquals("2", text(main, R.id.menu_huoke_tv));
    }

    /** Y1.5: the messages tab lists the department's messages. */
    @Test
    public void readMessages() {
        Activity main = home(ZHANG);
        click(main, R.id.main_zixun_ll);
        waitUntil("messages", () -> screen(main).contains("系统维护") || screen(main).contains("银行资料待上传"));
        String shown = screen(main);
        assertTrue(shown, shown.contains("银行资料待上传\n") && shown.contains("订单号：HT20240007\n订单HT20240007请尽快上传征信资料"));
        assertFalse(shown.contains("签约提醒"));
    }

    /** Y1.6: the news tab has one tab per type; a row opens the article. */
    @Test
    public void readNews() {
        Activity main = home(ZHANG);
        click(main, R.id.main_find_ll);
        waitUntil("news", () -> screen(main).contains("分布式光伏补贴政策解读"));
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.news_tablayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("公司动态", tabs.getTabAt(4).getText().toString());
        tabs.getTabAt(4).select();
        waitUntil("company news", () -> screen(main).contains("客服中心上线在线审核"));
        assertFalse(screen(main).contains("组件价格持续回落"));
        androidx.fragment.app.Fragment find = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.bravalor.xtbx.ycxny.ywypart.fragments.FindFragment).findFirst().get();
        RecyclerView company = find.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.news_viewpager + ":4")
                .getView().findViewById(R.id.commonlist_recy);
        row(company, 0).performClick();
        Activity article = next();
        assertTrue(article instanceof KfArticleDetailActivity);
        assertTrue(screen(article).contains("公司召开年度代理商大会\n"));
    }

    /** Y1.7: Mine shows the name and role, opens the face-sign list and the password screen, and logs out. */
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
        assertEquals(com.bravalor.xtbx.ycxny.activitys.LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    RecyclerView faceSignTab(Activity list, int pos) {
        androidx.fragment.app.Fragment f = ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.bank_viewpager + ":" + pos);
        return f.getView().findViewById(R.id.bankmain_recy);
    }

    Activity faceSignList() {
        Activity main = home(ZHANG);
        click(main, R.id.main_mine_ll);
        click(main, R.id.mine_sacesing_tv);
        return next();
    }

    /** Y1.8: the face-sign list's tabs 全部 / 待面签 / 面签完成 list the salesperson's bank records. */
    @Test
    public void faceSignListTabs() {
        Activity list = faceSignList();
        waitUntil("all records", () -> faceSignTab(list, 0).getAdapter().getItemCount() == 8);
        com.google.android.material.tabs.TabLayout tabs = list.findViewById(R.id.bank_tablayout);
        tabs.getTabAt(1).select();
        waitUntil("waiting records", () -> faceSignTab(list, 1).getAdapter().getItemCount() == 1);
        assertTrue(rows(faceSignTab(list, 1)), rows(faceSignTab(list, 1)).contains("唐国平|HT20240009"));
        assertTrue(rows(faceSignTab(list, 1)).contains("待面签"));
        tabs.getTabAt(2).select();
        waitUntil("done records", () -> faceSignTab(list, 2).getAdapter().getItemCount() == 7);
        assertTrue(rows(faceSignTab(list, 2)).contains("面签完成"));
    }

    Activity faceSignDetail() {
        Activity list = faceSignList();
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

    /** Y1.9: the detail shows the order, the customer, the bank data and the photo grids. */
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

    /** Y1.10: 开始面签 asks, then opens the video room, which sends the invite for the bank user. */
    @Test
    public void callBankForFaceSigning() {
        Activity detail = faceSignDetail();
        click(detail, R.id.bankxq_agree_btn);
        confirm();
        Activity room = next();
        assertEquals("mianqian7001", room.getIntent().getStringExtra("ROOM_ID"));
        assertEquals("5", room.getIntent().getStringExtra("USER_ID"));
        String invite = room.getIntent().getStringExtra("ROOM_CALLJSON");
        assertTrue(invite, invite.contains("\"msgType\":\"1\"") && invite.contains("\"bankID\":\"10\"")
                && invite.contains("\"fileId\":\"7001\"") && invite.contains("\"personName\":\"张业务\""));
        waitUntil("the invite sent", () -> screen(room).contains("等待对方接听"));
        click(room, R.id.room_hangup_btn);
        assertTrue(room.isFinishing());
    }
}

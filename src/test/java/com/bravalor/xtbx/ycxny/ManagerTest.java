package com.bravalor.xtbx.ycxny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLiShangOrderMuluActivity;
import com.bravalor.xtbx.ycxny.ycmanager.YcManagerActivity;
import com.bravalor.xtbx.ycxny.ycmanager.activity.YcManageTongJiActivity;
import com.bravalor.xtbx.ycxny.ycmanager.activity.YcManageTongJiChartsActivity;
import com.bravalor.xtbx.ycxny.ycmanager.activity.YcManagerDlsActivity;
import com.bravalor.xtbx.ycxny.ycmanager.activity.YcManagerDlsCompanyActivity;
import com.bravalor.xtbx.ycxny.ycmanager.activity.YcManagerOrdersActivity;
import com.bravalor.xtbx.ycxny.ycmanager.activity.YcManagerTodayOrdersActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** Area M: the manager's screens (总经理, role "00"), from login on, against the back-end stand-in. */
@Config(qualifiers = "w360dp-h3000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagerTest extends AppTest {

    private YcManagerActivity manager() {
        return (YcManagerActivity) login("13800000001", "123456");
    }

    /** Logs in and opens an agent from the home list. */
    private Activity agent(String name) {
        YcManagerActivity home = manager();
        rows(home, R.id.bankmain_recy, 3);
        tapRow(home.findViewById(R.id.bankmain_recy), name);
        return next();
    }

    /** The texts of each row the list shows. */
    private static List<String> rows(Activity a, int listId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(screenText(list.getChildAt(i)));
        }
        return rows;
    }

    /** Waits until the list shows n rows. */
    private static List<String> rows(Activity a, int listId, int n) {
        waitUntil(n + " rows", () -> rows(a, listId).size() == n);
        return rows(a, listId);
    }

    /** The stage labels the order rows show. */
    private static TreeSet<String> stages(Activity a) {
        TreeSet<String> shown = new TreeSet<>();
        RecyclerView list = a.findViewById(R.id.inputlist_recy);
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.order_status_tv)).getText().toString());
        }
        return shown;
    }

    /** The manager's home has 首页, 资讯 and 我的 (消息 hidden); back twice leaves. */
    @Test
    public void managerHomeHasThreeTabs() {
        YcManagerActivity home = manager();
        assertEquals(View.GONE, home.findViewById(R.id.main_zixunparent_ll).getVisibility());
        assertTrue(home.findViewById(R.id.ycmange_all_rel).isShown());
        click(home, R.id.main_find_ll);
        assertTrue(home.findViewById(R.id.news_tablayout).isShown());
        assertFalse(home.findViewById(R.id.ycmange_all_rel).isShown());
        click(home, R.id.main_mine_ll);
        assertEquals("王总", text(home, R.id.mine_name_tv));
        assertEquals("总经理", text(home, R.id.mine_jianjie_tv));
        assertFalse(home.findViewById(R.id.news_tablayout).isShown());
        backTwice(home);
    }

    /** The summary counts and the agents come from the orders; back on 首页, another role's settlement shows. */
    @Test
    public void homeShowsCountsAndAgents() throws Exception {
        YcManagerActivity home = manager();
        waitText(home, "代理公司（3）");
        assertEquals("20", text(home, R.id.ycgl_all_tv));
        assertEquals("1", text(home, R.id.ycgl_wancheng_tv));
        assertEquals("2", text(home, R.id.ycgl_today_tv));
        click(home, R.id.main_mine_ll);
        call("13800000014", "/front/KefuShenhe/kfjiesuanCheck", "userId", "14", "id", "1018");
        click(home, R.id.main_home_ll);
        waitUntil("完成 2", () -> text(home, R.id.ycgl_wancheng_tv).equals("2"));
        assertEquals(Arrays.asList("阳光新能源代理(济南)\n李代理:13800000002\n17\n", "绿源光伏代理(青岛)\n赵代理:13800000003\n3\n",
                "晨辉电力代理(潍坊)\n沈代理:13800000004\n0\n"), rows(home, R.id.bankmain_recy, 3));
        tapRow(home.findViewById(R.id.bankmain_recy), "晨辉电力代理(潍坊)");
        Activity agent = next();
        assertTrue(agent instanceof YcManagerDlsActivity);
        waitUntil("the empty list", () -> agent.findViewById(R.id.ll_null_data).isShown());
        assertEquals("0", text(agent, R.id.menu_all_tv));
    }

    /** The three summary cards open the statistics, the finished orders and today's orders. */
    @Test
    public void summaryCardsOpenTheirScreens() {
        YcManagerActivity home = manager();
        click(home, R.id.ycmange_all_rel);
        Activity stats = next();
        assertTrue(stats instanceof YcManageTongJiActivity);
        assertEquals("统计信息", text(stats, R.id.titlebar_title_tv));
        click(home, R.id.ycmaneger_wancheng_rel);
        Activity done = next();
        assertTrue(done instanceof YcManagerOrdersActivity);
        assertEquals("已建成", text(done, R.id.titlebar_title_tv));
        click(home, R.id.ycmaneger_todeayorder_rel);
        Activity today = next();
        assertTrue(today instanceof YcManagerTodayOrdersActivity);
        assertEquals("今日订单", text(today, R.id.titlebar_title_tv));
    }

    /** The statistics tiles and per-agent rows; the order-type picker reloads both; a row opens that agent. */
    @Test
    public void statisticsTilesAndAgentRows() {
        YcManagerActivity home = manager();
        click(home, R.id.ycmange_all_rel);
        Activity stats = next();
        waitText(stats, "绿源光伏代理(青岛)");
        assertEquals("20", text(stats, R.id.menu_all_tv));
        assertEquals("3", text(stats, R.id.menu_kance_tv));
        assertEquals("3", text(stats, R.id.menu_zhengxin_tv));
        assertEquals("1", text(stats, R.id.menu_wuliu_tv));
        assertEquals("1", text(stats, R.id.menu_shixiao_tv));
        assertTrue(rows(stats, R.id.inputlist_recy, 3).get(1).startsWith("绿源光伏代理(青岛)\n全部：3\n踏勘：0\n设计：1\n银行：0\n签约：1\n"));
        click(stats, R.id.orderlist_ddlx_status);
        pick("全款");
        waitUntil("the 全款 counts", () -> text(stats, R.id.menu_all_tv).equals("3") && !loading());
        assertEquals("全款", text(stats, R.id.orderlist_ddlx_status));
        assertEquals("1", text(stats, R.id.menu_qianyue_tv));
        assertTrue(rows(stats, R.id.inputlist_recy).get(0).startsWith("阳光新能源代理(济南)\n全部：3\n踏勘：1\n"));
        tapRow(stats.findViewById(R.id.inputlist_recy), "阳光新能源代理(济南)");
        Activity agent = next();
        assertEquals("全款", text(agent, R.id.orderlist_ddlx_status));
        assertEquals(3, rows(agent, R.id.inputlist_recy, 3).size());
        waitText(agent, "承租人：冯立新", "承租人：高秀兰", "承租人：曹美玲");
    }

    /** A stage tile lists the agents with orders in that stage; a row opens that agent on that stage. */
    @Test
    public void agentsInOneStage() {
        YcManagerActivity home = manager();
        click(home, R.id.ycmange_all_rel);
        Activity stats = next();
        click(stats, R.id.menu_bingwang_ll);
        Activity stage = next();
        assertTrue(stage instanceof YcManagerDlsCompanyActivity);
        assertEquals("并网", text(stage, R.id.titlebar_title_tv));
        assertEquals(Arrays.asList("阳光新能源代理(济南)\n李代理:13800000002\n1\n", "绿源光伏代理(青岛)\n赵代理:13800000003\n1\n"),
                rows(stage, R.id.inputlist_recy, 2));
        tapRow(stage.findViewById(R.id.inputlist_recy), "绿源光伏代理(青岛)");
        Activity agent = next();
        assertTrue(agent.findViewById(R.id.orderlist_bingwang_status).isShown());
        assertEquals(1, rows(agent, R.id.inputlist_recy, 1).size());
        waitText(agent, "承租人：程永刚", "并网信息录入");
    }

    /** One agent's orders: all of them (10 a page), a search, and a row opens the order overview. */
    @Test
    public void oneAgentsOrders() {
        Activity agent = agent("阳光新能源代理(济南)");
        assertEquals(10, rows(agent, R.id.inputlist_recy, 10).size());
        waitUntil("the counts", () -> text(agent, R.id.menu_all_tv).equals("17"));
        type(agent, R.id.ordersearch_edt, "许建华");
        assertTrue(rows(agent, R.id.inputlist_recy, 1).get(0).contains("承租人：许建华"));
        waitText(agent, "已建成");
        tapRow(agent.findViewById(R.id.inputlist_recy), "许建华");
        Activity order = next();
        assertTrue(order instanceof DaiLiShangOrderMuluActivity);
        waitText(order, "姓名及电话：许建华");
    }

    /** The finished orders with their agent; the agent picker filters; a row opens the overview. */
    @Test
    public void ordersOfAStage() {
        YcManagerActivity home = manager();
        click(home, R.id.ycmaneger_wancheng_rel);
        Activity done = next();
        String row = rows(done, R.id.inputlist_recy, 1).get(0);
        assertTrue(row, row.contains("代理商：阳光新能源代理(济南)\n承租人：许建华\n联系方式：13900000019\n"));
        assertTrue(row, row.contains("订单类型：贷款") && row.contains("已建成"));
        click(done, R.id.ordersearch_tv);
        pick("绿源光伏代理(青岛)");
        waitUntil("the empty list", () -> done.findViewById(R.id.ll_null_data).isShown());
        assertEquals("绿源光伏代理(青岛)", text(done, R.id.ordersearch_tv));
        assertEquals(0, rows(done, R.id.inputlist_recy).size());
        click(done, R.id.ordersearch_tv);
        pick("全部代理商");
        rows(done, R.id.inputlist_recy, 1);
        tapRow(done.findViewById(R.id.inputlist_recy), "许建华");
        waitText(next(), "姓名及电话：许建华");
    }

    /** Today's orders, including a customer a salesman of another agent has just added; the agent picker filters. */
    @Test
    public void todaysOrders() throws Exception {
        call("13800000007", "/front/process/huoke", "name", "江海燕", "phone", "13900000099", "sheng", "山东省", "shi", "青岛市",
                "xian", "崂山区", "address", "海尔路1号", "type", "3");
        YcManagerActivity home = manager();
        click(home, R.id.ycmaneger_todeayorder_rel);
        Activity today = next();
        String rows = String.join("", rows(today, R.id.inputlist_recy, 3));
        assertTrue(rows, rows.contains("代理商：绿源光伏代理(青岛)\n承租人：江海燕\n联系方式：13900000099\n所在区域：山东省青岛市崂山区\n"));
        assertTrue(rows, rows.contains("承租人：高秀兰") && rows.contains("承租人：马建国") && rows.contains("订单类型：租赁"));
        click(today, R.id.ordersearch_tv);
        pick("阳光新能源代理(济南)");
        waitUntil("阳光's orders only", () -> !String.join("", rows(today, R.id.inputlist_recy)).contains("江海燕"));
        assertEquals(2, rows(today, R.id.inputlist_recy).size());
        // a refused order (-100) has no stage label: its row keeps none from the row it showed before
        assertTrue(String.join("", rows(today, R.id.inputlist_recy)).contains("踏勘"));
        call("13800000005", "/front/process/takanCommit", "id", "1002");
        call("13800000014", "/front/KefuShenhe/kftakanCheck", "id", "1002", "status", "-100", "checkRemark", "不符");
        pullDown(today.findViewById(R.id.inputlist_smartrefresh));
        waitUntil("the refused row", () -> !String.join("", rows(today, R.id.inputlist_recy)).contains("踏勘"));
    }

    /** The pie chart, opened from the host, draws its three slices in their shares and its centre text on the page. */
    @Test
    public void pieChartDrawsItsSlices() {
        Activity charts = open(new Intent(app, YcManageTongJiChartsActivity.class));
        assertEquals("统计信息", text(charts, R.id.titlebar_title_tv));
        idleFor(1500);
        View page = charts.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        int[] colors = {0xFFF15D87, 0xFF5B8DFF, 0xFF7FDDFB, Color.WHITE};
        int[] count = new int[4];
        View pie = charts.findViewById(R.id.pc_hours);
        int[] at = new int[2];
        pie.getLocationInWindow(at);
        int cx = at[0] + pie.getWidth() / 2;
        int cy = at[1] + pie.getHeight() / 2;
        for (int x = at[0]; x < at[0] + pie.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + pie.getHeight(); y++) {
                for (int i = 0; i < 4; i++) {
                    if (bitmap.getPixel(x, y) == colors[i] && (i < 3 || Math.abs(x - cx) < 60 && Math.abs(y - cy) < 30)) {
                        count[i]++;
                    }
                }
            }
        }
        int total = count[0] + count[1] + count[2];
        assertTrue(total > 1000);
        assertEquals(10 / 39f, count[0] / (float) total, 0.02);
        assertEquals(12 / 39f, count[1] / (float) total, 0.02);
        assertTrue("centre text", count[3] > 20 && count[3] < 60 * 30 * 2);
    }

    /** Each stage tab of an agent lists the orders of its stage group (expired ones only under 失效), as many as its badge says. */
    @Test
    public void stageTabsListTheirStages() {
        Activity agent = agent("阳光新能源代理(济南)");
        waitUntil("the counts", () -> text(agent, R.id.menu_all_tv).equals("17"));
        Object[][] tabs = {
                {R.id.menu_huoke_ll, R.id.menu_huoke_tv, "获客"},
                {R.id.menu_kance_ll, R.id.menu_kance_tv, "踏勘录入", "踏勘初审", "踏勘审核"},
                {R.id.menu_sheji_ll, R.id.menu_sheji_tv, "待出设计"},
                {R.id.menu_zhengxin_ll, R.id.menu_zhengxin_tv, "银行信息录入", "银行审核", "银行信息审核"},
                {R.id.menu_qianyue_ll, R.id.menu_qianyue_tv, "签约审核"},
                {R.id.menu_shigong_ll, R.id.menu_shigong_tv, "施工待认领", "施工中", "施工审核"},
                {R.id.menu_bingwang_ll, R.id.menu_bingwang_tv, "并网审核"},
                {R.id.menu_wuliu_ll, R.id.menu_wuliu_tv, "验收"},
                {R.id.menu_jiesuan_ll, R.id.menu_jiesuan_tv, "结算"},
                {R.id.menu_yjc_ll, R.id.menu_yjc_tv, "已建成"},
                {R.id.menu_shixiao_ll, R.id.menu_shixiao_tv, "已失效"}};
        for (Object[] tab : tabs) {
            click(agent, (Integer) tab[0]);
            TreeSet<String> expected = new TreeSet<>();
            for (int i = 2; i < tab.length; i++) {
                expected.add((String) tab[i]);
            }
            waitUntil(expected + " rows", () -> !loading() && stages(agent).equals(expected));
            assertEquals(expected.toString(), text(agent, (Integer) tab[1]), String.valueOf(rows(agent, R.id.inputlist_recy).size()));
        }
    }

    /** The order-type and grid-connection pickers and the search box narrow the list together; a search of blanks is no search. */
    @Test
    public void filtersNarrowTheList() {
        Activity agent = agent("阳光新能源代理(济南)");
        rows(agent, R.id.inputlist_recy, 10);
        click(agent, R.id.menu_bingwang_ll);
        click(agent, R.id.orderlist_bingwang_status);
        pick("待并网");
        waitUntil("no rows", () -> agent.findViewById(R.id.ll_null_data).isShown());
        click(agent, R.id.orderlist_bingwang_status);
        pick("已并网");
        assertTrue(rows(agent, R.id.inputlist_recy, 1).get(0).contains("承租人：曹美玲"));
        click(agent, R.id.menu_all_ll);
        assertFalse(agent.findViewById(R.id.orderlist_bingwang_status).isShown());
        click(agent, R.id.orderlist_ddlx_status);
        pick("全款");
        waitUntil("the 全款 counts", () -> text(agent, R.id.menu_all_tv).equals("3"));
        rows(agent, R.id.inputlist_recy, 3);
        type(agent, R.id.ordersearch_edt, "解放路");
        String found = String.join("", rows(agent, R.id.inputlist_recy, 2));
        assertTrue(found, found.contains("承租人：冯立新") && found.contains("承租人：曹美玲"));
        type(agent, R.id.ordersearch_edt, "   ");
        waitText(agent, "承租人：冯立新", "承租人：高秀兰", "承租人：曹美玲");
    }

    /** An agent's list comes 10 orders a page: pulling up at the end loads the rest, and nothing after the last. */
    @Test
    public void agentOrdersPageByTen() {
        Activity agent = agent("阳光新能源代理(济南)");
        rows(agent, R.id.inputlist_recy, 10);
        RecyclerView.Adapter<?> orders = ((RecyclerView) agent.findViewById(R.id.inputlist_recy)).getAdapter();
        pullUp(agent.findViewById(R.id.inputlist_smartrefresh));
        waitUntil("17 orders", () -> orders.getItemCount() == 17);
        pullUp(agent.findViewById(R.id.inputlist_smartrefresh));
        waitText(agent, "承租人：傅玉兰", "已失效");
        idleFor(1000);
        assertEquals(17, orders.getItemCount());
    }
}

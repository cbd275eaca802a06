package com.bravalor.xtbx.ycxny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravalor.xtbx.ycxny.activitys.LoginActivity;
import com.bravalor.xtbx.ycxny.activitys.MapActivity;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.adapters.FilePhotoAdapter;
import com.bravalor.xtbx.ycxny.bankperson.BankMainActivity;
import com.bravalor.xtbx.ycxny.bankperson.activitys.BankOrderDetailActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.DaiLiShangMainActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLiShangOrderMuluActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLiShangYwyListActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLishangAddPersonActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLishangOpenPiaoActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsBankShowMsgActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsBingWangActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsQianYueActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsUserMsgActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.ZhengGaiListActivity;
import com.bravalor.xtbx.ycxny.services.PhoneService;
import com.bravalor.xtbx.ycxny.ywypart.YwyMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Store;

/** Area D: the dealer's orders, read-only views and staff; the bank's face-signing list and detail. */
@Config(qualifiers = "w411dp-h2400dp")
public class DealerBankTest extends AppTest {

    static final String DEALER = "13800000002", BANK = "13800000010", PWD = "123456";

    // ---------- helpers ----------

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static boolean allRows(View root, int rows, int... listIds) {
        for (int id : listIds) if (count(root, id) != rows) return false;
        return true;
    }

    /** The dealer opens the overview of the customer's order: search by name, tap the row. */
    Activity overview(String name) {
        Activity home = login(DEALER, PWD);
        type(home, R.id.ordersearch_edt, name);
        tapRow(root(home).findViewById(R.id.inputlist_recy), name);
        Activity mulu = next();
        waitUntil("the order", () -> text(mulu, R.id.hk_namephone_tv).contains(name));
        return mulu;
    }

    /** From the dealer's 我的 tab to the staff list of the entry. */
    Activity staffList(Activity home, int entry) {
        click(home, R.id.main_mine_ll);
        click(home, entry);
        return next();
    }

    /** Sets (or with null drops) a field of a record the stand-in holds; it lives outside the sandbox, so by reflection. */
    static void setRecord(String table, String id, String key, String value) throws Exception {
        Object row = Store.class.getMethod("byId", String.class, String.class).invoke(Store.db, table, id);
        if (value == null) row.getClass().getMethod("remove", String.class).invoke(row, key);
        else row.getClass().getMethod("addProperty", String.class, String.class).invoke(row, key, value);
    }

    // ---------- dealer ----------

    @Test
    public void dealerHomeShowsOrdersMessagesArticlesAndMine() {
        Activity home = login(DEALER, PWD);
        assertTrue(home instanceof DaiLiShangMainActivity);
        waitUntil("the counters", () -> text(home, R.id.menu_all_tv).equals("17"));
        waitUntil("the rows", () -> count(root(home), R.id.inputlist_recy) == 10);
        assertEquals("1", text(home, R.id.menu_shixiao_tv));
        click(home, R.id.main_zixun_ll);
        waitText(home, "踏勘审核提醒");
        click(home, R.id.main_mine_ll);
        waitText(home, "代理商");
        assertTrue(screenText(root(home)).contains("李代理"));
        click(home, R.id.main_find_ll);
        waitText(home, "分布式光伏补贴政策解读");
        backTwice(home);
    }

    @Test
    public void dealerBrowsesOrdersByStageAndSearchAndOpensOne() {
        Activity home = login(DEALER, PWD);
        waitUntil("the counters", () -> text(home, R.id.menu_zhengxin_tv).equals("3"));
        click(home, R.id.menu_zhengxin_tv); // the count itself selects 征信
        waitUntil("the 征信 rows", () -> count(root(home), R.id.inputlist_recy) == 3);
        String list = screenText(root(home).findViewById(R.id.inputlist_recy));
        assertTrue(list, list.contains("银行信息录入") && list.contains("银行审核") && list.contains("银行信息审核"));
        type(home, R.id.ordersearch_edt, "唐国平");
        waitUntil("one row", () -> count(root(home), R.id.inputlist_recy) == 1);
        tapRow(root(home).findViewById(R.id.inputlist_recy), "唐国平");
        Activity mulu = next();
        assertTrue(mulu instanceof DaiLiShangOrderMuluActivity);
        assertEquals("1009", mulu.getIntent().getStringExtra("orderId"));
        waitUntil("the order", () -> text(mulu, R.id.hk_namephone_tv).contains("唐国平"));
    }

    @Test
    public void dealerOverviewShowsStagesAndOpensAcceptanceAndMap() {
        Activity mulu = overview("袁德明"); // status 26
        assertTrue(mulu.findViewById(R.id.jungongyanshou_rel).isEnabled());
        assertFalse(mulu.findViewById(R.id.ysjs_rel).isEnabled());
        String s = screenText(root(mulu));
        assertTrue(s, s.contains("设备总造价：68000元") && s.contains("装机容量：12.96千瓦") && s.contains("施工队：孙师傅施工队"));
        click(mulu, R.id.wuliu_rel);
        waitText(mulu, "出库时间：2024-05-16 11:40:00\n发货方式：物流专车\n司机：周明辉\n司机电话：13700000017\n",
                "签收人电话：13900000117");
        click(mulu, R.id.jungongyanshou_seeorlr_tv);
        Intent zg = started();
        assertEquals(ZhengGaiListActivity.class.getName(), zg.getComponent().getClassName());
        assertEquals("1017", zg.getStringExtra("orderId"));
        click(mulu, R.id.RIGHT_btn);
        Intent map = started();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("36.6512", map.getStringExtra("lat"));
        assertEquals("山东省济南市市中区经七路", map.getStringExtra("adress"));
    }

    @Test
    public void dealerViewsCustomerInfo() {
        Activity mulu = overview("曹美玲"); // type 1 全款
        click(mulu, R.id.hk_luryorsee_tv);
        Activity info = next();
        assertTrue(info instanceof DlsUserMsgActivity);
        String s = screenText(root(info));
        assertTrue(s, s.contains("曹美玲") && s.contains("13900000016") && s.contains("37010219800416115X")
                && s.contains("山东省济南市历下区") && s.contains("解放路108号") && s.contains("全款")
                && s.contains("6228480000000016") && s.contains("农业银行历下区支行"));
        click(info, R.id.sfzs_q_img);
        Intent big = started();
        assertEquals(List.of("https://app-server.example/files/idcard.jpg"), big.getSerializableExtra("imgUrls"));
    }

    @Test
    public void dealerViewsBankMaterial() {
        Activity mulu = overview("袁德明"); // type 2 贷款, own roof
        assertEquals("点击查看", text(mulu, R.id.banksh_edtsee_tv));
        click(mulu, R.id.banksh_edtsee_tv);
        Activity bank = next();
        assertTrue(bank instanceof DlsBankShowMsgActivity);
        waitUntil("the photos", () -> allRows(root(bank), 1, R.id.dsjcxsqsimg_recy, R.id.zhengxinimg_recy, R.id.zhengxinsqcxsimg_recy));
        assertEquals("6228480000000017", text(bank, R.id.input_YHKH_tv));
        assertEquals("自有", text(bank, R.id.wdxz_gybzh_tv));
        assertEquals(0, count(root(bank), R.id.fangchanzhengmingimg_recy));
        assertEquals(View.GONE, bank.findViewById(R.id.bankms_zlxy_part).getVisibility());
    }

    @Test
    public void dealerViewsContract() {
        Activity mulu = overview("袁德明");
        click(mulu, R.id.qiangyue_edtsee_tv);
        Activity qy = next();
        assertTrue(qy instanceof DlsQianYueActivity);
        assertEquals("QY20240017", text(qy, R.id.qyd_HTBH_tv));
        RecyclerView grid = qy.findViewById(R.id.htzpimg_recy);
        waitUntil("the contract photo", () -> ((FilePhotoAdapter) grid.getAdapter()).getImageUrls().size() == 1);
        grid.getChildAt(0).findViewById(R.id.fileimg).performClick();
        assertEquals(List.of("https://app-server.example/files/doc.png"), started().getSerializableExtra("imgUrls"));
    }

    @Test
    public void dealerViewsGridConnection() {
        Activity mulu = overview("袁德明");
        click(mulu, R.id.bingwang_seeorlr_tv);
        Activity bw = next();
        assertTrue(bw instanceof DlsBingWangActivity);
        waitUntil("the photos", () -> allRows(root(bw), 1, R.id.bwsqb_recy, R.id.goudianhetong_recy, R.id.dybqyht_recy, R.id.yuxinzhengchang_recy));
        assertEquals("GY00000017", text(bw, R.id.input_gybzh_EDT));
        assertFalse(bw.findViewById(R.id.input_gybzh_EDT).isEnabled());
        assertEquals(View.GONE, bw.findViewById(R.id.bingwang_save_EDT).getVisibility());
    }

    @Test
    public void dealerViewsInvoice() {
        Activity mulu = overview("许建华"); // 已建成, with the invoice picture
        assertEquals(View.VISIBLE, mulu.findViewById(R.id.ysjs_js_rel).getVisibility());
        assertEquals("已完成", text(mulu, R.id.ysjs_jsstatus_tv));
        // the 开票 link is hidden on every status: its starter is run as the link would
        mulu.findViewById(R.id.ysjs_kpxxseeedt_tv).performClick();
        Activity piao = next();
        assertTrue(piao instanceof DaiLishangOpenPiaoActivity);
        assertTrue(screenText(root(piao)).contains("开票信息"));
        click(piao, R.id.openpiao_img);
        Intent big = started();
        assertEquals(ShowBigImgeActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(List.of("https://api.example/files/doc.png"), big.getSerializableExtra("imgUrls"));
    }

    @Test
    public void dealerListsStaffByKind() {
        Activity home = login(DEALER, PWD);
        Activity sales = staffList(home, R.id.add_ywy_tv);
        assertTrue(sales instanceof DaiLiShangYwyListActivity);
        assertEquals("业务员", text(sales, R.id.titlebar_title_tv));
        waitUntil("two salesmen", () -> count(root(sales), R.id.inputlist_recy) == 2);
        String s = screenText(root(sales));
        assertTrue(s, s.contains("张业务") && s.contains("13800000005") && s.contains("刘业务"));
        Activity crew = staffList(home, R.id.add_sg_tv);
        waitUntil("the crew", () -> row(root(crew).findViewById(R.id.inputlist_recy), "孙师傅") != null);
        assertEquals(1, count(root(crew), R.id.inputlist_recy));
        Activity kf = staffList(home, R.id.add_kf_tv);
        waitUntil("the service staff", () -> row(root(kf).findViewById(R.id.inputlist_recy), "蒋客服") != null);
    }

    @Test
    public void dealerAddsSalesmanWhoThenLogsIn() {
        Activity home = login(DEALER, PWD);
        Activity list = staffList(home, R.id.add_ywy_tv);
        waitUntil("the list", () -> count(root(list), R.id.inputlist_recy) == 2);
        click(list, R.id.RIGHT_btn);
        Activity add = next();
        assertTrue(add instanceof DaiLishangAddPersonActivity);
        type(add, R.id.ps_xm_edt, "钱新人");
        type(add, R.id.ps_phone_edt, "13800000099");
        click(add, R.id.psadd_btn);
        waitUntil("the screen to close", add::isFinishing);
        assertEquals("添加成功", toast());
        returnResult(add, list);
        waitUntil("the new row", () -> row(root(list).findViewById(R.id.inputlist_recy), "钱新人") != null);
        assertTrue(screenText(root(list)).contains("13800000099"));
        // the new salesman logs in with the role the dealer gave him
        click(home, R.id.main_mine_ll);
        click(home, R.id.exit_tv);
        confirm();
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.login_user_edt, "13800000099");
        type(login, R.id.login_passwrod_edt, PWD);
        click(login, R.id.login_btn);
        assertTrue(next() instanceof YwyMainActivity);
    }

    @Test
    public void dealerEditsStaffPhoneAndTheListShowsIt() throws Exception {
        Activity home = login(DEALER, PWD);
        Activity list = staffList(home, R.id.add_sg_tv);
        tapRow(root(list).findViewById(R.id.inputlist_recy), "孙师傅");
        Activity edit = next();
        assertFalse(edit.findViewById(R.id.ps_xm_edt).isEnabled());
        assertEquals("13800000008", text(edit, R.id.ps_phone_edt));
        type(edit, R.id.ps_phone_edt, "13800000088");
        click(edit, R.id.psadd_btn);
        waitUntil("the screen to close", edit::isFinishing);
        assertEquals("修改成功", toast());
        returnResult(edit, list);
        waitUntil("the new phone", () -> screenText(root(list)).contains("13800000088"));
        assertEquals("04", call(null, "/front/user/login", "loginname", "13800000088", "password", PWD).getAsJsonObject().get("userType").getAsString());
    }

    // ---------- bank ----------

    static ViewPager pager(Activity a) {
        return a.findViewById(R.id.bank_viewpager);
    }

    /** The list page of the bank tab. */
    static View tab(Activity a, int i) {
        return ((FragmentPagerAdapter) pager(a).getAdapter()).getItem(i).getView();
    }

    /** The bank selects the tab, taps the customer's row and the detail opens. */
    Activity bankDetail(Activity bank, int tabIndex, String name) {
        ((com.google.android.material.tabs.TabLayout) bank.findViewById(R.id.bank_tablayout)).getTabAt(tabIndex).select();
        settle();
        tapRow(tab(bank, tabIndex).findViewById(R.id.bankmain_recy), name);
        Activity detail = next();
        waitUntil("the detail", () -> text(detail, R.id.bankxq_SQR_tv).contains(name));
        return detail;
    }

    @Test
    public void bankHomeHostsThreeTabsAndStartsThePhoneService() {
        Activity bank = login(BANK, PWD);
        assertTrue(bank instanceof BankMainActivity);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PhoneService.class.getName(), service.getComponent().getClassName());
        ViewPager pager = pager(bank);
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("待面签", pager.getAdapter().getPageTitle(1));
        assertEquals("面签完成", pager.getAdapter().getPageTitle(2));
        waitUntil("the rows", () -> count(tab(bank, 0), R.id.bankmain_recy) == 10);
        backTwice(bank);
    }

    @Test
    public void bankListsFaceSigningsByTabAndPages() {
        Activity bank = login(BANK, PWD);
        waitUntil("page 1", () -> count(tab(bank, 0), R.id.bankmain_recy) == 10);
        pullUp(tab(bank, 0).findViewById(R.id.bank_smartrefresh));
        waitUntil("page 2", () -> count(tab(bank, 0), R.id.bankmain_recy) == 11);
        pager(bank).setCurrentItem(1);
        waitUntil("the waiting one", () -> count(tab(bank, 1), R.id.bankmain_recy) == 1);
        String row = screenText(tab(bank, 1).findViewById(R.id.bankmain_recy));
        assertTrue(row, row.contains("唐国平|HT20240009") && row.contains("待面签") && row.contains("贷款金额：68000元"));
        pager(bank).setCurrentItem(2);
        waitUntil("the done ones", () -> count(tab(bank, 2), R.id.bankmain_recy) == 10);
        assertFalse(screenText(tab(bank, 2)).contains("待面签"));
    }

    @Test
    public void bankOpensOrderDetailWithPhotos() {
        Activity bank = login(BANK, PWD);
        Activity detail = bankDetail(bank, 1, "唐国平");
        assertTrue(detail instanceof BankOrderDetailActivity);
        assertEquals("7001", detail.getIntent().getStringExtra("id"));
        waitUntil("the photos", () -> allRows(root(detail), 1, R.id.yhorderxq_DSJSQCXS_recy, R.id.yhorderxq_zx_recy, R.id.yhorderxq_ZXSQCXS_recy));
        String s = screenText(root(detail));
        assertTrue(s, s.contains("订单号：HT20240009") && s.contains("待面签") && s.contains("身份证号：37010219800909108X")
                && s.contains("安装地址：山东省潍坊市寿光市农圣街59号") && s.contains("银行卡号：6228480000000009")
                && s.contains("屋顶尺寸：12*8") && s.contains("装机容量：12.96kw") && s.contains("贷款金额：68000元")
                && s.contains("屋顶性质：自有"));
        assertEquals(0, count(root(detail), R.id.yhorderxq_room_recy));
    }

    @Test
    public void bankNotifiesThenCompletesFaceSigning() throws Exception {
        Activity bank = login(BANK, PWD);
        Activity detail = bankDetail(bank, 1, "唐国平");
        assertEquals("通知面签", text(detail, R.id.bankxq_jujue_btn));
        click(detail, R.id.bankxq_jujue_btn);
        confirm();
        waitUntil("the notice", () -> "已通知客户，请在当前界面等待客户呼叫!".equals(toast()));
        JsonArray msgs = call(DEALER, "/front/process/msgList", "page", "1", "pageSize", "10", "deptId", "101").getAsJsonArray();
        assertEquals("面签通知", msgs.get(0).getAsJsonObject().get("title").getAsString());
        click(detail, R.id.bankxq_agree_btn);
        confirm();
        returnResult(detail, bank);
        waitUntil("the emptied tab", () -> count(tab(bank, 1), R.id.bankmain_recy) == 0);
        JsonObject record = call(BANK, "/front/bank/bankdetail", "id", "7001").getAsJsonObject();
        assertEquals("7", record.get("status").getAsString());
        assertEquals("10", record.getAsJsonObject("apply").get("status").getAsString());
    }

    // ---------- the rules the jobs rest on ----------

    @Test
    public void dealerListFiltersByOrderTypeExpiryAndGridState() {
        Activity home = login(DEALER, PWD);
        waitUntil("the counters", () -> text(home, R.id.menu_all_tv).equals("17"));
        click(home, R.id.orderlist_ddlx_status);
        pick("租赁");
        waitUntil("the leased orders", () -> text(home, R.id.menu_all_tv).equals("2") && count(root(home), R.id.inputlist_recy) == 2);
        click(home, R.id.orderlist_ddlx_status);
        pick("全部");
        assertEquals("订单类型", text(home, R.id.orderlist_ddlx_status));
        waitUntil("all orders", () -> text(home, R.id.menu_all_tv).equals("17") && count(root(home), R.id.inputlist_recy) == 10);
        click(home, R.id.menu_shixiao_ll);
        waitUntil("the expired order", () -> count(root(home), R.id.inputlist_recy) == 1);
        assertTrue(screenText(root(home)).contains("已失效"));
        click(home, R.id.menu_bingwang_ll);
        assertEquals(View.VISIBLE, home.findViewById(R.id.orderlist_bingwang_status).getVisibility());
        waitUntil("the grid stage", () -> row(root(home).findViewById(R.id.inputlist_recy), "曹美玲") != null);
        click(home, R.id.orderlist_bingwang_status);
        pick("待并网");
        waitUntil("no order", () -> count(root(home), R.id.inputlist_recy) == 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_null_data).getVisibility());
        click(home, R.id.orderlist_bingwang_status);
        pick("已并网");
        waitUntil("the connected order", () -> count(root(home), R.id.inputlist_recy) == 1 && row(root(home).findViewById(R.id.inputlist_recy), "曹美玲") != null);
    }

    /** The overview lights the stage headers by status: only lit ones open. */
    @Test
    public void overviewLightsStagesByStatus() {
        login(DEALER, PWD);
        int[] headers = {R.id.huoke_rel, R.id.kance_rel, R.id.sheji_rel, R.id.banksh_rel, R.id.qianyue_rel, R.id.wuliu_rel,
                R.id.shigong_rel, R.id.bingwang_rel, R.id.jungongyanshou_rel, R.id.ysjs_rel};
        String[][] cases = {{"1002", "高秀兰", "2"}, {"1005", "何文斌", "3"}, {"1008", "宋丽娟", "4"}, {"1011", "冯立新", "5"},
                {"1013", "董卫东", "7"}, {"1016", "曹美玲", "8"}, {"1017", "袁德明", "9"}, {"1019", "许建华", "10"}};
        for (String[] c : cases) {
            Activity mulu = open(new Intent(app, DaiLiShangOrderMuluActivity.class).putExtra("orderId", c[0]));
            waitUntil("order " + c[0], () -> text(mulu, R.id.hk_namephone_tv).contains(c[1]));
            int lit = 0;
            for (int h : headers) if (mulu.findViewById(h).isEnabled()) lit++;
            assertEquals("order " + c[0], Integer.parseInt(c[2]), lit);
        }
    }

    @Test
    public void staffFormRequiresNameAndPhoneAndRefusesATakenPhone() {
        Activity home = login(DEALER, PWD);
        Activity list = staffList(home, R.id.add_ywy_tv);
        click(list, R.id.RIGHT_btn);
        Activity add = next();
        click(add, R.id.psadd_btn);
        assertEquals("姓名不可为空！", toast());
        type(add, R.id.ps_xm_edt, "钱新人");
        click(add, R.id.psadd_btn);
        assertEquals("手机号不可为空！", toast());
        type(add, R.id.ps_phone_edt, "13800000005");
        click(add, R.id.psadd_btn);
        waitUntil("the refusal", () -> "该手机号已存在".equals(toast()));
        assertFalse(add.isFinishing());
    }

    /** A finished face-signing has no buttons; a leased roof shows its lease photos and the roof size "l*w". */
    @Test
    public void bankDetailOfAFinishedLeasedOrder() throws Exception {
        setRecord("orders", "1010", "wudingxingzhi", "1");
        setRecord("photos", "2009", "type", "10");
        Activity bank = login(BANK, PWD);
        Activity detail = bankDetail(bank, 2, "韩雪梅");
        waitUntil("the lease photo", () -> count(root(detail), R.id.yhorderxq_ZLXY_recy) == 1);
        assertEquals("已完成", text(detail, R.id.bankxq_status_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.bankorderbottome).getVisibility());
        assertEquals("屋顶性质：租赁", text(detail, R.id.bankxq_WDXZ_tv));
        assertEquals("屋顶尺寸：12*8", text(detail, R.id.bankxq_WDMJ_tv));
    }
}

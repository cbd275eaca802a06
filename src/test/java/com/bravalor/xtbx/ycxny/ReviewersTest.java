package com.bravalor.xtbx.ycxny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLiShangOrderMuluActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.ShiGonFkMainCheckActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.TaKanCheckActivity;
import com.bravalor.xtbx.ycxny.utils.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Area R: the technical ("06") and customer-service ("08") reviewers. */
public class ReviewersTest extends AppTest {

    static final String TECH = "13800000012", CS = "13800000014", DEALER = "13800000002", BOSS = "13800000001";

    @Test
    public void techReviewerHome() {
        Activity home = login(TECH, "123456");
        String tabs = screenText(home.findViewById(R.id.news_tablayout));
        assertEquals("历史订单\n踏勘审核\n设计审核\n施工审核\n并网审核\n竣工验收\n", tabs);
        waitUntil("the history", () -> rows(home).contains("订单号："));
        View firstTab = ((TabLayout) home.findViewById(R.id.news_tablayout)).getTabAt(0).view;
        assertEquals("tabs as wide as their text, 10dp apart", ScreenUtils.dip2px(home, 10),
                ((ViewGroup.MarginLayoutParams) firstTab.getLayoutParams()).leftMargin);
        click(home, R.id.main_mine_ll);
        String mine = screen(home);
        assertTrue(mine, mine.contains("冯工") && mine.contains("设计审核"));
    }

    @Test
    public void techReviewQueues() {
        Activity home = login(TECH, "123456");
        tab(home, "设计审核");
        waitUntil("the design queue", () -> rows(home).contains("HT20240006"));
        assertTrue(rows(home).contains("待审核"));
        assertFalse(rows(home).contains("HT20240004"));
        tab(home, "历史订单");
        waitUntil("the history", () -> rows(home).contains("订单号："));
        type(page(home), R.id.ordersearch_edt, "萧红霞");
        waitUntil("the search", () -> rows(home).contains("HT20240014") && !rows(home).contains("HT20240002"));
        assertTrue(rows(home).contains("施工审核"));
    }

    @Test
    public void openOrderForTechReview() {
        Activity home = login(TECH, "123456");
        tab(home, "施工审核");
        tapRow(queue(home), "HT20240014");
        Activity check = next();
        assertTrue(check instanceof ShiGonFkMainCheckActivity);
        assertEquals("施工审核信息", text(check, R.id.titlebar_title_tv));
        click(check, R.id.check_kehu_rel);
        Activity customer = next();
        assertTrue(screen(customer).contains("萧红霞"));
        tab(home, "历史订单");
        tapRow(queue(home), "HT20240002");
        Activity overview = next();
        assertTrue(overview instanceof DaiLiShangOrderMuluActivity);
        assertEquals("1002", overview.getIntent().getStringExtra("orderId"));
    }

    @Test
    public void decideTechReview() {
        Activity home = login(TECH, "123456");
        tab(home, "踏勘审核");
        tapRow(queue(home), "HT20240004");
        Activity check = next();
        assertTrue(check instanceof TaKanCheckActivity);
        type(check, R.id.checkmsg_edt, "踏勘资料齐全");
        click(check, R.id.check_agress_btn);
        returnResult(check, home);
        assertEquals("审核成功", toast());
        waitUntil("the queue to reload", () -> !rows(home).contains("HT20240004"));
        assertEquals("5", status("1004"));
        assertTrue(list(DEALER, "/front/process/applyList", "status", "5", "isEnd", "0").contains("HT20240004"));
    }

    @Test
    public void rectificationsAtAcceptance() {
        Activity check = openCheck(TECH, "竣工验收", "HT20240017");
        waitUntil("the items", () -> screenText(check.findViewById(R.id.fwditem_recy)).contains("问题整改2"));
        assertEquals("问题整改1\n(未整改)\n问题整改2\n(已整改待审核)\n", screenText(check.findViewById(R.id.fwditem_recy)));
        RecyclerView items = check.findViewById(R.id.fwditem_recy);
        items.getChildAt(0).findViewById(R.id.fwd_delete).performClick();
        waitUntil("the item to go", () -> !list(TECH, "/front/process/rectitySee", "applyId", "1017").contains("5001"));
        idleFor(0);
        tapRow(items, "问题整改1");
        assertEquals("已整改待审核", text(next(), R.id.zg_zgstatus_tv));
        click(check, R.id.furoomtop_add_tv);
        Activity send = next();
        assertEquals("整改", text(send, R.id.titlebar_title_tv));
    }

    @Test
    public void raiseRectification() throws Exception {
        putPicture("problem.jpg");
        Activity check = openCheck(TECH, "竣工验收", "HT20240017");
        click(check, R.id.furoomtop_add_tv);
        Activity send = next();
        click(send, R.id.zg_wttype_tv);
        pick("批次不合格");
        assertEquals("批次不合格", text(send, R.id.zg_wttype_tv));
        click(send, R.id.wt_photo_img);
        returnResult(next(), send);
        waitUntil("the upload", () -> "操作成功".equals(toast()));
        type(send, R.id.zg_wtms_edt, "逆变器未接地");
        type(send, R.id.zg_beizhu_edt, "三日内整改");
        click(send, R.id.zhenggai_send_btn);
        waitUntil("the screen to close", send::isFinishing);
        assertEquals("添加成功", toast());
        resume(check);
        waitUntil("the new item", () -> screenText(check.findViewById(R.id.fwditem_recy)).contains("问题整改3"));
        JsonObject added = call(TECH, "/front/process/rectitySee", "applyId", "1017").getAsJsonArray().get(2).getAsJsonObject();
        assertEquals("批次不合格|逆变器未接地|三日内整改|0", added.get("problemType").getAsString() + "|"
                + added.get("problemDesc").getAsString() + "|" + added.get("remark").getAsString() + "|" + added.get("status").getAsString());
        assertTrue(get("http://api.example" + added.get("problemImg").getAsString()).length > 1000);
    }

    @Test
    public void judgeRectification() {
        Activity check = openCheck(TECH, "竣工验收", "HT20240017");
        waitUntil("the items", () -> screenText(check.findViewById(R.id.fwditem_recy)).contains("问题整改2"));
        tapRow(check.findViewById(R.id.fwditem_recy), "问题整改2");
        Activity detail = next();
        assertEquals("整改详情", text(detail, R.id.titlebar_title_tv));
        assertTrue(screen(detail).contains("线槽盖板缺失"));
        click(detail, R.id.zg_agress_btn);
        waitUntil("the screen to close", detail::isFinishing);
        assertEquals("审核通过", toast());
        resume(check);
        waitUntil("the passed item", () -> screenText(check.findViewById(R.id.fwditem_recy)).contains("(已通过)"));
    }

    @Test
    public void rectificationsOfAnOrder() {
        Activity home = login(TECH, "123456");
        type(page(home), R.id.ordersearch_edt, "HT20240017");
        tapRow(queue(home), "HT20240017");
        Activity overview = next();
        waitUntil("the order", () -> screen(overview).contains("袁德明"));
        click(overview, R.id.jungongyanshou_rel);
        click(overview, R.id.jungongyanshou_seeorlr_tv);
        Activity items = next();
        waitUntil("the items", () -> screenText(items.findViewById(R.id.zhanggai_recy)).contains("问题整改2"));
        tapRow(items.findViewById(R.id.zhanggai_recy), "问题整改1");
        Activity detail = next();
        String shown = screen(detail);
        assertTrue(shown, shown.contains("组件压块松动") && shown.contains("冯工") && shown.contains("13800000012"));
        click(detail, R.id.ysr_dh_tv);
        assertEquals("tel:13800000012", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void csReviewerHome() {
        Activity home = login(CS, "123456");
        assertEquals("历史订单\n踏勘审核\n银行资料审核\n签约审核\n财务结算\n", screenText(home.findViewById(R.id.news_tablayout)));
        waitUntil("the history", () -> rows(home).contains("订单号："));
        click(home, R.id.main_mine_ll);
        String mine = screen(home);
        assertTrue(mine, mine.contains("褚客服") && mine.contains("客服审核"));
    }

    @Test
    public void csReviewQueues() {
        Activity home = login(CS, "123456");
        waitUntil("the history", () -> rows(home).contains("订单号："));
        RecyclerView list = page(home).findViewById(R.id.inputlist_recy);
        assertEquals(10, list.getAdapter().getItemCount());
        click(home, R.id.select_dls_tv);
        pick("绿源光伏代理(青岛)");
        waitUntil("the agent's orders", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("绿源光伏代理(青岛)", text(home, R.id.select_dls_tv));
        click(home, R.id.select_ordertype_tv);
        pick("托管");
        waitUntil("the agent's trusteeship orders", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(rows(home).contains("HT20240006"));
        assertTrue(rows(home).contains("订单类型：托管"));
    }

    @Test
    public void openOrderForCsReview() {
        Activity home = login(CS, "123456");
        type(page(home), R.id.ordersearch_edt, "HT20240019");
        tapRow(queue(home), "HT20240019");
        assertEquals("1019", next().getIntent().getStringExtra("orderId"));
        tab(home, "银行资料审核");
        tapRow(queue(home), "HT20240008");
        Activity check = next();
        assertEquals("银行资料审核信息", text(check, R.id.titlebar_title_tv));
        click(check, R.id.check_bankzl_rel);
        Activity bank = next();
        waitUntil("the bank data", () -> screen(bank).contains("6228480000000008"));
    }

    @Test
    public void decideCsReview() {
        Activity check = openCheck(CS, "签约审核", "HT20240011");
        type(check, R.id.checkmsg_edt, "设计与合同不符");
        click(check, R.id.check_reback_btn);
        pick("设计");
        waitUntil("the screen to close", check::isFinishing);
        assertEquals("审核成功", toast());
        assertEquals("5", status("1011"));
        assertTrue(list(DEALER, "/front/process/applyList", "status", "5", "isEnd", "0").contains("HT20240011"));
        assertFalse(list(CS, "/front/process/zbApplyList", "status", "16").contains("HT20240011"));
    }

    @Test
    public void settleOrder() {
        Activity home = login(CS, "123456");
        tab(home, "财务结算");
        tapRow(queue(home), "HT20240018");
        Activity settle = next();
        assertEquals("财务结算", text(settle, R.id.titlebar_title_tv));
        click(settle, R.id.check_jgys_rel);
        Activity items = next();
        waitUntil("the items", () -> screenText(items.findViewById(R.id.zhanggai_recy)).contains("(已通过)"));
        click(items, R.id.reback_btn);
        click(settle, R.id.jiesuan_agress_btn);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(screenText(dialog).contains("您确定要结算此订单吗？"));
        dialog.findViewById(R.id.sybook_send_tv).performClick();
        returnResult(settle, home);
        assertEquals("结算成功", toast());
        waitUntil("the empty queue", () -> page(home).findViewById(R.id.ll_null_data).isShown());
        assertEquals("33", status("1018"));
        assertTrue(list(BOSS, "/front/process/applyList", "status", "33", "isEnd", "0", "deptId", "").contains("HT20240018"));
    }

    @Test
    public void loanFigures() {
        Activity check = openCheck(CS, "银行资料审核", "HT20240008");
        click(check, R.id.check_daikuan_rel);
        Activity loan = next();
        assertEquals("贷款金额|12.96|68000元", text(loan, R.id.dkxx_title_tv) + "|" + text(loan, R.id.zjrl_tv) + "|" + text(loan, R.id.dkje_tv));
    }

    // ---- the rules the jobs rest on ----

    /** Each tech button moves the order to its next stage, and the next role's queue shows it. */
    @Test
    public void techDecisionsMoveTheOrder() {
        Activity home = login(TECH, "123456");
        decide(home, "踏勘审核", "HT20240004", R.id.check_jujue_btn, null);
        decide(home, "设计审核", "HT20240006", R.id.check_reback_btn, "踏勘");
        decide(home, "施工审核", "HT20240014", R.id.check_agress_btn, null);
        decide(home, "并网审核", "HT20240016", R.id.check_reback_btn, null);
        decide(home, "竣工验收", "HT20240017", R.id.check_agress_btn, null);
        assertEquals("-100 1 23 23 27", status("1004", "1006", "1014", "1016", "1017"));
        assertTrue(list("13800000005", "/front/process/applyList", "status", "23", "isEnd", "0").contains("HT20240014"));
        assertTrue(list(CS, "/front/process/zbApplyList", "status", "27").contains("HT20240017"));
    }

    /** 拒绝 refuses the construction (-100) instead of sending it back to the crew as 回退 does (19). */
    @Test
    public void techRejectsConstruction() {
        Activity check = openCheck(TECH, "施工审核", "HT20240014");
        type(check, R.id.checkmsg_edt, "施工不合格");
        click(check, R.id.check_jujue_btn);
        waitUntil("the screen to close", check::isFinishing);
        assertEquals("-100", status("1014"));
    }

    @Test
    public void csDecisionsMoveTheOrder() {
        Activity home = login(CS, "123456");
        decide(home, "踏勘审核", "HT20240003", R.id.check_agress_btn, null);
        decide(home, "银行资料审核", "HT20240008", R.id.check_agress_btn, null);
        decide(home, "签约审核", "HT20240011", R.id.check_jujue_btn, null);
        assertEquals("3 9 -100", status("1003", "1008", "1011"));
        assertTrue(list(TECH, "/front/process/zbApplyList", "status", "3").contains("HT20240003"));
        assertTrue(list("13800000010", "/front/bank/bankList", "type", "yh", "status", "5").contains("HT20240008"));
    }

    /** The opinion, the problem type, photo and description are required; a rejected item shows as 整改未通过. */
    @Test
    public void requiredFields() {
        Activity check = openCheck(TECH, "竣工验收", "HT20240017");
        click(check, R.id.check_agress_btn);
        assertEquals("审核意见不可为空！", toast());
        click(check, R.id.furoomtop_add_tv);
        Activity send = next();
        click(send, R.id.zhenggai_send_btn);
        assertEquals("请选择问题类型！", toast());
        click(send, R.id.zg_wttype_tv);
        pick("一般不合格");
        click(send, R.id.zhenggai_send_btn);
        assertEquals("请上传问题照片！", toast());
        waitUntil("the items", () -> screenText(check.findViewById(R.id.fwditem_recy)).contains("问题整改2"));
        tapRow(check.findViewById(R.id.fwditem_recy), "问题整改2");
        Activity detail = next();
        click(detail, R.id.zg_jujue_btn);
        assertEquals("请输入审核意见", toast());
        type(detail, R.id.zg_checkmsg_edt, "盖板仍未安装");
        click(detail, R.id.zg_jujue_btn);
        waitUntil("the screen to close", detail::isFinishing);
        resume(check);
        waitUntil("the rejected item", () -> screenText(check.findViewById(R.id.fwditem_recy)).contains("(整改未通过)"));
        assertEquals("26", status("1017"));
    }

    /** The queue pages by 10 and searches name, phone and contract number. */
    @Test
    public void queuePagesAndSearches() {
        Activity home = login(TECH, "123456");
        RecyclerView list = page(home).findViewById(R.id.inputlist_recy);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 10);
        pullUp(page(home).findViewById(R.id.inputlist_smartrefresh));
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 20);
        type(page(home), R.id.ordersearch_edt, "13900000016");
        waitUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(rows(home).contains("曹美玲"));
        type(page(home), R.id.ordersearch_edt, "无此客户");
        waitUntil("no rows", () -> page(home).findViewById(R.id.ll_null_data).isShown());
    }

    /** Full payment and leasing (types 1, 3) show cost figures and the property papers instead of the loan and bank rows. */
    @Test
    public void fullPaymentOrderShowsCost() {
        Activity check = openCheck(CS, "签约审核", "HT20240011");
        assertEquals("造价信息", text(check, R.id.check_dktitle_tv));
        assertFalse(check.findViewById(R.id.check_bankzl_rel).isShown());
        assertTrue(check.findViewById(R.id.check_fczm_rel).isShown());
        click(check, R.id.check_daikuan_rel);
        assertEquals("总造价", text(next(), R.id.dkxx_title_tv));
    }

    /** A decision on an order another reviewer has moved on is refused: the screen stays and the order keeps its stage. */
    @Test
    public void staleDecisionIsRefused() {
        Activity check = openCheck(TECH, "并网审核", "HT20240016");
        call("13800000013", "/front/process/bwCheck", "userId", "13", "id", "1016", "status", "26", "checkRemark", "已核");
        type(check, R.id.checkmsg_edt, "并网资料不全");
        click(check, R.id.check_reback_btn);
        waitUntil("the refusal", () -> "该状态不可操作".equals(toast()));
        assertFalse(check.isFinishing());
        assertEquals("26", status("1016"));
    }

    // ---- helpers ----

    /** The pages of the order tab's ViewPager that the user sees. */
    static View page(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (!f.isVisible()) continue;
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment && child.getUserVisibleHint()) return child.getView();
            }
        }
        throw new AssertionError("no list page shown");
    }

    /** The list of the page shown. */
    static RecyclerView queue(Activity home) {
        return page(home).findViewById(R.id.inputlist_recy);
    }

    static String rows(Activity home) {
        return screenText(queue(home));
    }

    static void type(View root, int id, String text) {
        ((android.widget.EditText) root.findViewById(id)).setText(text);
        idleFor(0);
    }

    /** Taps the tab with that title, as the user does, and waits for its list. */
    static void tab(Activity home, String title) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (!f.isVisible()) continue;
            TabLayout tabs = f.getView().findViewById(R.id.news_tablayout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (title.contentEquals(tabs.getTabAt(i).getText())) {
                    tabs.getTabAt(i).view.performClick();
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Opens the order from the queue, gives an opinion and taps the button (and the back stage, if it asks); back to the queue. */
    void decide(Activity home, String queue, String contract, int button, String backTo) {
        tab(home, queue);
        tapRow(queue(home), contract);
        Activity check = next();
        type(check, R.id.checkmsg_edt, "意见：" + contract);
        click(check, button);
        if (backTo != null) pick(backTo);
        returnResult(check, home);
        waitUntil("the queue to reload", () -> !rows(home).contains(contract));
    }

    static String status(String... ids) {
        StringBuilder out = new StringBuilder();
        for (String id : ids) out.append(out.length() == 0 ? "" : " ").append(order(id).get("status").getAsString());
        return out.toString();
    }

    /** Logs in, taps the queue's tab and the order's row; returns the check screen that opens. */
    Activity openCheck(String phone, String queue, String contract) {
        Activity home = login(phone, "123456");
        tab(home, queue);
        tapRow(queue(home), contract);
        Activity check = next();
        return check;
    }

    static String list(String phone, String path, String... params) {
        String[] paged = java.util.Arrays.copyOf(params, params.length + 4);
        paged[params.length] = "page";
        paged[params.length + 1] = "1";
        paged[params.length + 2] = "pageSize";
        paged[params.length + 3] = "100";
        return call(phone, path, paged).toString();
    }
}

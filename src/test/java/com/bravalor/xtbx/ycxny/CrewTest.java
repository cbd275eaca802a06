package com.bravalor.xtbx.ycxny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.activitys.MapActivity;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.ShiGonLrMainActivity;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.ShiGongZhengGaiListActivity;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.ShiGongZhengGaiListDetaiActivity;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.ShiGongZhengGaiShowDetaiActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.NewsActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.SheJiMsgActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFkMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

/** The construction crew's jobs (area G), from the login on, and the rules they rest on. */
public class CrewTest extends AppTest {

    static final String CREW = "13800000008";
    static final String DONE = "已录入";

    @Before
    public void picture() throws Exception {
        putPicture("site.jpg");
    }

    // ---- the jobs ----

    @Test
    public void crewHomeTabsMineAndLeaving() {
        Activity home = login(CREW, "123456");
        waitText(home, "HT20240013");
        assertTrue(screen(home).contains("整改订单"));
        click(home, R.id.main_mine_ll);
        assertTrue(screen(home).contains("孙师傅"));
        assertTrue(screen(home).contains("施工方"));
        backTwice(home);
    }

    @Test
    public void browseSearchAndOpenCrewOrders() {
        Activity home = login(CREW, "123456");
        waitText(home, "HT20240013");
        search(home, "HT20240015");
        waitUntil("the empty view", () -> seen(home, R.id.ll_null_data) != null);
        search(home, "萧红霞");
        Activity overview = openRow(home, "HT20240014");
        assertEquals("1014", overview.getIntent().getStringExtra("orderId"));
        waitText(overview, "萧红霞");
        seen(home, R.id.reback_btn).performClick();
        started(NewsActivity.class);
    }

    @Test
    public void claimOrderByContractNumber() {
        Activity home = login(CREW, "123456");
        waitText(home, "HT20240013");
        assertFalse(screen(home).contains("HT20240012"));
        seen(home, R.id.home_newadd_tv).performClick();
        Activity claim = next();
        type(claim, R.id.ordernuber_edt, "HT20240012");
        click(claim, R.id.orderrl_save_btn);
        waitUntil("the claim", claim::isFinishing);
        assertEquals("订单认领成功！", toast());
        returnResult(claim, home);
        waitText(home, "HT20240012");
        Activity overview = openRow(home, "HT20240012");
        waitText(overview, "施工队：孙师傅施工队");
        assertEquals("19", order("1012").get("status").getAsString());
    }

    @Test
    public void rectificationOrders() {
        Activity home = login(CREW, "123456");
        click(home, R.id.main_zixun_ll);
        waitText(home, "HT20240017");
        assertTrue(screen(home).contains("待整改"));
        assertFalse(screen(home).contains("HT20240018"));
        Activity list = openRow(home, "HT20240017");
        assertTrue(list instanceof ShiGongZhengGaiListActivity);
        waitText(list, "问题整改1");
    }

    @Test
    public void orderTimeline() {
        Activity overview = overview("HT20240013");
        waitText(overview, "施工队：孙师傅施工队");
        assertTrue(screen(overview).contains("联系方式：13800000008"));
        assertTrue(screen(overview).contains("姓名及电话：董卫东     13900000013"));
        click(overview, R.id.RIGHT_btn);
        Intent map = started(MapActivity.class);
        assertEquals("36.6512", map.getStringExtra("lat"));
        assertEquals("山东省青岛市黄岛区长江路", map.getStringExtra("adress"));
        click(overview, R.id.sheji_see_tv);
        assertEquals("1013", ((OrdermlDetailEntity.OrderDetailData) started(SheJiMsgActivity.class).getSerializableExtra("orderEntity")).id);
        click(overview, R.id.shigongfk_see_tv);
        assertTrue(next() instanceof ShiGonLrMainActivity);
    }

    @Test
    public void viewSurvey() {
        Activity survey = survey("HT20240014");
        waitText(survey, "副屋顶1");
        assertEquals(DONE, text(survey, R.id.roombasemsg_status_tv));
        assertEquals(DONE, text(survey, R.id.roomYGPT_statu_tv));
        assertEquals(View.GONE, survey.findViewById(R.id.roomZDW_rel).getVisibility());
        click(survey, R.id.roomzhoubianmsg_rel);
        Activity section = next();
        assertEquals(1002, section.getIntent().getIntExtra("Flag", 0));
        assertTrue(screen(section).contains("房屋周边信息"));
    }

    @Test
    public void viewSurveySections() {
        Activity survey = survey("HT20240014");
        click(survey, R.id.roomtopmsg_rel);
        Activity roof = next();
        assertEquals("屋顶基本信息", text(roof, R.id.titlebar_title_tv));
        assertEquals("12*8平米", text(roof, R.id.showkc_wdcc_tv));
        click(survey, R.id.roombasemsg_rel);
        Activity base = next();
        assertTrue(screen(base).contains("平屋顶"));
        RecyclerView proofs = base.findViewById(R.id.fangchanzhengmingimg_recy);
        waitUntil("the 房产证明 photos", () -> proofs.getAdapter().getItemCount() == 1);
        click(base, R.id.showkc_fwqjt_img);
        started(ShowBigImgeActivity.class);
    }

    @Test
    public void viewExtraRoof() {
        Activity survey = survey("HT20240014");
        Activity roof = openRow(survey, "副屋顶1");
        waitUntil("the roof labels", () -> DONE.equals(text(roof, R.id.roomtopmsg_statu_tv)));
        assertEquals(DONE, text(roof, R.id.roomZhuwu_status_tv));
        click(roof, R.id.roomtopmsg_rel);
        Activity top = next();
        assertEquals("6*4*3平米", text(top, R.id.showkc_wdcc_tv));
        assertTrue(screen(top).contains("彩钢瓦"));
    }

    @Test
    public void constructionEntryHub() {
        Activity hub = hub();
        waitText(hub, "副屋顶1");
        waitUntil("the scan label", () -> DONE.equals(text(hub, R.id.saomajilu_statu_tv)));
        assertEquals(DONE, text(hub, R.id.sgrymsg_status_tv));
        assertEquals("", text(hub, R.id.xianchanhuanjing_status_tv));
        click(hub, R.id.querentuzhi_rel);
        started(SheJiMsgActivity.class);
    }

    @Test
    public void everyConstructionPhotoStep() throws Exception {
        Activity hub = hub();
        int[][] steps = {
                {R.id.shigongrymsg_rel, R.id.sglrry_save_btn, R.id.sgrymsg_status_tv, R.id.sgfk_ry1_img, R.id.sgfk_ry2_img},
                {R.id.xianchanhuanjing_rel, R.id.sglrxchj_save_btn, R.id.xianchanhuanjing_status_tv, R.id.sglr_dn_img, R.id.sglr_zhimg, R.id.sglr_xinan_img},
                {R.id.jichudajian_rel, R.id.sglrjcdj_save_btn, R.id.jichudajian_statu_tv, R.id.sglrjcdj_zx_img, R.id.sglrjcdj_zn_img},
                {R.id.zhijiaanzhuang_rel, R.id.sglrzjaz_save_btn, R.id.zhijiaanzhuang_status_tv, R.id.sglrzjaz_zx_img, R.id.sglrzjaz_zn_img, R.id.sglrzjaz_zd_img},
                {R.id.zujiananzhuang_rel, R.id.sglrzjaz_save_btn, R.id.zujiananzhuang_status_tv, R.id.sglrzjaz_zx_img, R.id.sglrzjaz_qanjing_img, R.id.sglrzjaz_zd_img},
                {R.id.xianlananzhuang_rel, R.id.sglrxlaz_save_btn, R.id.xianlananzhuang_statu_tv, R.id.sglrxlaz_fwzx_img, R.id.sglrxlaz_xq_img},
                {R.id.fljdx_rel, R.id.sglrfljd_save_btn, R.id.fljdx_statu_tv, R.id.sglr_fljd1_img, R.id.sglr_fljd2_img, R.id.sglr_fljd3_img, R.id.sglr_fljd4_img, R.id.sglr_zjjd1_img}};
        for (int[] s : steps) {
            click(hub, s[0]);
            Activity step = next();
            for (int i = 3; i < s.length; i++) photo(step, s[i]);
            click(step, s[1]);
            returnResult(step, hub);
            assertEquals("保存成功", toast());
            assertEquals(DONE, text(hub, s[2]));
        }
        JsonObject o = order("1013");
        for (String k : new String[]{"sgdAnquan2Url", "sgdXianchangdnUrl", "sgdJichuxiUrl", "sgdZhijiananUrl", "sgdZujianquanUrl",
                "sgdXiaqiangUrl", "sgdFanglei4Url"}) {
            assertTrue(k, o.get(k).getAsString().startsWith("/upload/"));
        }
        assertTrue(get("http://server.example" + o.get("sgdFanglei4Url").getAsString()).length > 0);
    }

    @Test
    public void moduleBarcodesScannedTypedAndDeleted() {
        Activity hub = hub();
        click(hub, R.id.saomajilu_rel);
        Activity codes = next();
        waitText(codes, "ZJ1013001");
        assertEquals("24/1", text(codes, R.id.saoma_number_tv));
        scan(codes, R.id.saoma_img, "ZJ1013002");
        assertEquals("ZJ1013002", text(codes, R.id.saoma_edt));
        click(codes, R.id.saoma_save_btn);
        waitUntil("the new count", () -> "24/2".equals(text(codes, R.id.saoma_number_tv)));
        type(codes, R.id.saoma_edt, "ZJ1013003");
        scan(codes, R.id.saoma_img, null);
        assertEquals("ZJ1013003", text(codes, R.id.saoma_edt));
        click(codes, R.id.saoma_save_btn);
        waitUntil("the third code", () -> "24/3".equals(text(codes, R.id.saoma_number_tv)));
        row(codes.getWindow().getDecorView(), "ZJ1013001").findViewById(R.id.code_delete).performClick();
        confirm();
        assertEquals("24/2", text(codes, R.id.saoma_number_tv));
        waitUntil("the stand-in to drop the code", () -> barcodes("1013").size() == 2);
        assertTrue(barcodes("1013").toString().contains("ZJ1013002"));
    }

    @Test
    public void inverterAndDistributionBox() {
        Activity hub = hub();
        click(hub, R.id.nbq_pdx_rel);
        Activity menu = next();
        int[] rows = {R.id.nbqpdx1_rel, R.id.npqpdx2_rel};
        int[] labels = {R.id.nbqpdx_status1_tv, R.id.qurentz_status_tv};
        for (int i = 0; i < 2; i++) {
            click(menu, rows[i]);
            Activity box = next();
            for (int slot : new int[]{R.id.lr_nbq1_img, R.id.lr_nbq2_img, R.id.lr_pdx1_img, R.id.lr_pdx2_img, R.id.lr_hyjx1_img, R.id.lr_hyjx2_img}) {
                photo(box, slot);
            }
            type(box, R.id.nibqqtxm_edt, "NB" + i);
            scan(box, R.id.nbqsm1_img, null);
            scan(box, R.id.nbqsm2_img, "QR" + i);
            click(box, R.id.nibqpdx_save_btn);
            returnResult(box, menu);
            assertEquals(DONE, text(menu, labels[i]));
        }
        JsonObject o = order("1013");
        assertEquals("NB0", o.get("sgdShenfenzUrl").getAsString());
        assertEquals("QR1", o.get("sgdShenfenfUrl2").getAsString());
        assertTrue(o.get("sgdJiexian2Url2").getAsString().startsWith("/upload/"));
    }

    @Test
    public void submitConstruction() {
        call(CREW, "/front/process/shigong", "id", "1013", "sgdXianchangxnUrl", "/files/site.jpg", "sgdJichunanUrl",
                "/files/site.jpg", "sgdZhijiananUrl", "/files/site.jpg", "sgdZujiandongUrl", "/files/site.jpg", "sgdWudingxianUrl",
                "/files/site.jpg", "sgdJiexian2Url", "/files/site.jpg", "sgdFanglei1Url", "/files/site.jpg");
        Activity home = login(CREW, "123456");
        search(home, "HT20240013");
        Activity overview = openRow(home, "HT20240013");
        waitText(overview, "施工队：孙师傅施工队");
        click(overview, R.id.shigongfk_see_tv);
        Activity hub = next();
        waitUntil("the scan label", () -> DONE.equals(text(hub, R.id.saomajilu_statu_tv)));
        click(hub, R.id.shigongbf_save_btn);
        waitUntil("the submit", hub::isFinishing);
        assertEquals("提交成功！", toast());
        resume(overview);
        waitUntil("the new stage", () -> "点击查看".equals(text(overview, R.id.shigongfk_see_tv)));
        click(overview, R.id.shigongfk_see_tv);
        Activity feedback = next();
        assertTrue(feedback instanceof ShiGonFkMainActivity);
        assertEquals(DONE, text(feedback, R.id.xianchanhuanjing_status_tv));
        assertEquals(DONE, text(feedback, R.id.nbq_pdx_statu_tv));
        JsonArray queue = call("13800000012", "/front/process/zbApplyList", "page", "1", "pageSize", "10",
                "status", "21", "param", "HT20240013").getAsJsonArray();
        assertEquals(1, queue.size());
    }

    @Test
    public void extraRoofConstruction() {
        Activity roof = openRow(hub(), "副屋顶1");
        waitUntil("the roof labels", () -> DONE.equals(text(roof, R.id.fljdx_statu_tv)));
        assertEquals("", text(roof, R.id.xianchanhuanjing_status_tv));
        click(roof, R.id.fljdx_rel);
        Activity fljd = next();
        click(fljd, R.id.sglrfljd_save_btn);
        waitUntil("the re-save", fljd::isFinishing);
        assertEquals("保存成功", toast());
        click(roof, R.id.xianchanhuanjing_rel);
        Activity xchj = next();
        photo(xchj, R.id.sglr_dn_img);
        photo(xchj, R.id.sglr_zhimg);
        photo(xchj, R.id.sglr_xinan_img);
        click(xchj, R.id.sglrxchj_save_btn);
        waitUntil("the save", xchj::isFinishing);
        resume(roof);
        waitUntil("the label", () -> DONE.equals(text(roof, R.id.xianchanhuanjing_status_tv)));
        JsonObject fu = call(CREW, "/front/process/fuDetail", "id", "4003").getAsJsonObject();
        assertTrue(fu.get("sgdXianchangxnUrl").getAsString().startsWith("/upload/"));
        assertEquals("/files/site.jpg", fu.get("sgdFanglei5Url").getAsString());
        assertFalse(order("1013").has("sgdXianchangxnUrl"));
    }

    @Test
    public void rectificationList() {
        Activity list = rectifications();
        waitText(list, "(未整改)");
        assertTrue(screen(list).contains("(已整改待审核)"));
        Activity open = openRow(list, "(未整改)");
        assertTrue(open instanceof ShiGongZhengGaiListDetaiActivity);
        Activity done = openRow(list, "(已整改待审核)");
        assertTrue(done instanceof ShiGongZhengGaiShowDetaiActivity);
    }

    @Test
    public void rectifyAnItem() {
        Activity home = login(CREW, "123456");
        click(home, R.id.main_zixun_ll);
        Activity list = openRow(home, "HT20240017");
        Activity item = openRow(list, "(未整改)");
        assertTrue(screen(item).contains("组件压块松动"));
        assertTrue(screen(item).contains("冯工"));
        click(item, R.id.ysr_dh_tv);
        assertEquals("tel:13800000012", shadowOf(app).getNextStartedActivity().getDataString());
        photo(item, R.id.wt_zgtp_img);
        click(item, R.id.zg_save_btn);
        waitUntil("the submit", item::isFinishing);
        assertEquals("提交成功", toast());
        resume(list);
        waitUntil("the list", () -> !screen(list).contains("(未整改)"));
        assertEquals("1", call(CREW, "/front/process/zgSeeList", "applyId", "1017").getAsJsonArray()
                .get(0).getAsJsonObject().get("status").getAsString());
        waitUntil("the order list", () -> !screen(home).contains("HT20240017"));
    }

    @Test
    public void viewARectification() {
        Activity list = rectifications();
        Activity item = openRow(list, "(已整改待审核)");
        assertTrue(screen(item).contains("线槽盖板缺失"));
        assertTrue(screen(item).contains("已整改待审核"));
        click(item, R.id.zg_agress_btn);
        waitUntil("the decision", item::isFinishing);
        assertEquals("审核通过", toast());
        resume(list);
        waitText(list, "(已通过)");
    }

    // ---- the rules ----

    @Test
    public void submitNamesTheFirstMissingStep() {
        call(CREW, "/front/process/delBar", "id", "3001");
        Activity hub = hub();
        String[][] steps = {{"sgdXianchangxnUrl", "请录入现场环境信息"}, {"sgdJichunanUrl", "请录入基础搭建信息"},
                {"sgdZhijiananUrl", "请录入支架安装信息"}, {"sgdZujiandongUrl", "请录入组件安装信息"}, {null, "请录入扫码信息"},
                {"sgdWudingxianUrl", "请录入线缆安装信息"}, {"sgdJiexian2Url", "请录入逆变器配电箱信息"}, {"sgdFanglei1Url", "请录入防雷接地信息"}};
        for (String[] s : steps) {
            click(hub, R.id.shigongbf_save_btn);
            assertEquals(s[1], toast());
            if (s[0] == null) call(CREW, "/front/process/barUpload", "applyId", "1013", "content", "Z1", "type", "1");
            else call(CREW, "/front/process/shigong", "id", "1013", s[0], "/files/site.jpg");
            resume(hub);
            if (s[0] == null) waitUntil("the scan label", () -> DONE.equals(text(hub, R.id.saomajilu_statu_tv)));
        }
        assertFalse(hub.isFinishing());
        assertEquals("19", order("1013").get("status").getAsString());
    }

    @Test
    public void stepScreensAskForTheirFirstMissingPhoto() {
        Activity hub = hub();
        int[][] steps = {{R.id.xianchanhuanjing_rel, R.id.sglrxchj_save_btn}, {R.id.jichudajian_rel, R.id.sglrjcdj_save_btn},
                {R.id.zhijiaanzhuang_rel, R.id.sglrzjaz_save_btn}, {R.id.zujiananzhuang_rel, R.id.sglrzjaz_save_btn},
                {R.id.xianlananzhuang_rel, R.id.sglrxlaz_save_btn}, {R.id.fljdx_rel, R.id.sglrfljd_save_btn}};
        String[] asks = {"请拍摄东南照片", "请上传正西照片", "请拍摄正西照片", "请拍摄正西照片", "请上传房屋走线照片", "请上传支架接地1"};
        for (int i = 0; i < steps.length; i++) {
            click(hub, steps[i][0]);
            Activity step = next();
            setLastToast("");
            click(step, steps[i][1]);
            assertEquals(asks[i], toast());
            assertFalse(step.isFinishing());
        }
        click(hub, R.id.nbq_pdx_rel);
        Activity menu = next();
        click(menu, R.id.nbqpdx1_rel);
        Activity box = next();
        photo(box, R.id.lr_nbq1_img);
        photo(box, R.id.lr_nbq2_img);
        click(box, R.id.nibqpdx_save_btn);
        assertEquals("请输入或扫码逆变器1条形码", toast());
    }

    @Test
    public void claimRefusesEmptyUnknownAndTakenNumbers() {
        Activity home = login(CREW, "123456");
        seen(home, R.id.home_newadd_tv).performClick();
        Activity claim = next();
        String[][] tries = {{"", "请输入订单号"}, {"HT29990001", "合同编号不存在"}, {"HT20240015", "该订单不可认领"}};
        for (String[] t : tries) {
            type(claim, R.id.ordernuber_edt, t[0]);
            click(claim, R.id.orderrl_save_btn);
            waitUntil(t[1], () -> t[1].equals(toast()));
        }
        assertFalse(claim.isFinishing());
        assertEquals("周师傅", order("1015").get("sgdCardId").getAsString());
    }

    @Test
    public void overviewOpensEntryOnlyWhileUnderConstruction() {
        Activity home = login(CREW, "123456");
        String[][] cases = {{"HT20240013", "点击录入", ShiGonLrMainActivity.class.getName()},
                {"HT20240014", "点击查看", ShiGonFkMainActivity.class.getName()},
                {"HT20240017", "点击查看", ShiGonFkMainActivity.class.getName()}};
        for (String[] k : cases) {
            search(home, k[0]);
            Activity overview = openRow(home, k[0]);
            waitText(overview, "施工队：孙师傅施工队");
            assertEquals(k[1], text(overview, R.id.shigongfk_see_tv));
            click(overview, R.id.shigongfk_see_tv);
            assertEquals(k[2], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---- helpers ----

    private Activity overview(String contract) {
        Activity home = login(CREW, "123456");
        search(home, contract);
        return openRow(home, contract);
    }

    private Activity survey(String contract) {
        Activity overview = overview(contract);
        waitText(overview, "施工队");
        click(overview, R.id.kance_luryorsee_tv);
        return next();
    }

    private Activity hub() {
        Activity overview = overview("HT20240013");
        waitText(overview, "施工队：孙师傅施工队");
        click(overview, R.id.shigongfk_see_tv);
        Activity hub = next();
        waitUntil("the hub", () -> DONE.equals(text(hub, R.id.sgrymsg_status_tv)));
        return hub;
    }

    private Activity rectifications() {
        Activity home = login(CREW, "123456");
        click(home, R.id.main_zixun_ll);
        return openRow(home, "HT20240017");
    }

    /** Taps the row holding the text and returns the screen it opens. */
    private Activity openRow(Activity a, String text) {
        tapRow(a.getWindow().getDecorView(), text);
        return next();
    }

    /** The view with this id that the user can see (tabs share layouts, so ids repeat). */
    private static View seen(Activity a, int id) {
        return seen(a.getWindow().getDecorView(), id);
    }

    private static View seen(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = seen(((ViewGroup) v).getChildAt(i), id);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static void search(Activity home, String q) {
        ((EditText) seen(home, R.id.ordersearch_edt)).setText(q);
    }

    /** Taps a scan icon; the scanner app answers with the code through onActivityResult (null: the scan was cancelled). */
    private void scan(Activity a, int icon, String code) {
        click(a, icon);
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                code == null ? null : new Intent().putExtra(Intents.Scan.RESULT, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app asked for, not built (it belongs to another area). */
    private Intent started(Class<? extends Activity> type) {
        Intent i = started();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void setLastToast(String s) {
        try {
            java.lang.reflect.Field last = com.bravalor.xtbx.ycxny.utils.ToastUtils.class.getDeclaredField("lastToastString");
            last.setAccessible(true);
            last.set(null, s);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonArray barcodes(String id) {
        return call(CREW, "/front/process/barSee", "applyId", id, "type", "1").getAsJsonArray();
    }
}

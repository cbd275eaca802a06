package com.bravalor.xtbx.ycxny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.KanCeShowMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.KanCeMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.KfArticleDetailActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.NewsActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.SheJiMsgActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShowWebviewImageActvity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyFuRoomTopMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The salesperson's survey hub and the read-only viewers of survey, design and construction. */
public class SurveyViewersTest extends AppTest {

    static final String SALES = "13800000005";

    /** Taps the picker's 确定, taking the first option. */
    static void pickFirst() {
        Dialog d = ShadowDialog.getLatestDialog();
        withText(d.getWindow().getDecorView(), "确定").performClick();
        settle();
    }

    /** The salesman's overview of one order: the customer's name in the search box, then its row. */
    Activity overview(Activity main, String name) {
        type(main, R.id.ordersearch_edt, name);
        tapRow(main.findViewById(R.id.inputlist_recy), name);
        Activity mulu = next();
        waitText(mulu, name);
        return mulu;
    }

    /** The survey hub of 高秀兰's order 1002 (status 1, only 房屋基本信息 entered). */
    Activity hub(Activity main) {
        Activity mulu = overview(main, "高秀兰");
        click(mulu, R.id.kance_luryorsee_tv);
        Activity hub = next();
        assertTrue(hub instanceof KanCeMainActivity);
        waitUntil("the order's survey", () -> text(hub, R.id.roombasemsg_status_tv).equals("已录入"));
        return hub;
    }

    /** 萧红霞's order 1014, built and awaiting review (status 21): the construction feedback hub. */
    Activity feedback(Activity main) {
        Activity mulu = overview(main, "萧红霞");
        click(mulu, R.id.shigongfk_see_tv);
        Activity fk = next();
        waitUntil("the scan records", () -> text(fk, R.id.saomajilu_statu_tv).equals("已录入"));
        return fk;
    }

    /** Taps a photo; the big-image viewer opens on an address the stand-in serves; returns its path. */
    String bigImage(Activity a, int id) {
        click(a, id);
        Activity big = next();
        assertTrue(big instanceof ShowBigImgeActivity);
        String url = ((List<?>) big.getIntent().getSerializableExtra("imgUrls")).get(0).toString();
        get(url);
        return url.substring(url.indexOf("/files/"));
    }

    /** What the survey sections save: the fields the submit needs, and 檐沟&平台 when asked. */
    static void surveySaved(String phone, String id, boolean gutter) {
        call(phone, "/front/process/takan", "id", id, "wudingleixing", "平屋顶", "fwzbDianbiao", "单相", "fwzbJinhuxian", "铜线",
                "fwzbChangdu", "20", "tksjQuanjingUrl", "/files/site.jpg", "zwjbxxQuanjingUrl", "/files/site.jpg",
                "wdjbxxCeliangUrl", "/files/doc.png", "ygDuixiangleixing", gutter ? "檐沟" : "");
    }

    /** Opens the survey hub again from the overview and waits for the order's latest survey. */
    Activity reopenHub(Activity mulu) {
        click(mulu, R.id.kance_luryorsee_tv);
        Activity hub = next();
        waitUntil("the saved survey", () -> text(hub, R.id.roomtopmsg_statu_tv).equals("已录入"));
        return hub;
    }

    // ---- one test a job ----

    /** The hub shows which sections the order has, and the 有/无 toggles show or hide their rows. */
    @Test
    public void surveyHub() {
        Activity main = login(SALES, "123456");
        call(SALES, "/front/process/fuInsert", "applyId", "1002");
        Activity hub = hub(main);
        waitRow(hub.findViewById(R.id.fwditem_recy), "副屋顶1");
        assertEquals("踏勘信息", text(hub, R.id.titlebar_title_tv));
        assertEquals("", text(hub, R.id.roomzhoubianmsg_status_tv));
        assertEquals(View.GONE, hub.findViewById(R.id.roomYGPT_rel).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.roomZDW_rel).getVisibility());
        click(hub, R.id.ygpt_you_tv);
        click(hub, R.id.wdzd_you_tv);
        assertTrue(screen(hub).contains("檐沟&平台信息"));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.roomZDW_rel).getVisibility());
        click(hub, R.id.ygpt_wu_tv);
        assertEquals(View.GONE, hub.findViewById(R.id.roomYGPT_rel).getVisibility());
    }

    /** A section opened from the hub saves, and its row then reads 已录入. */
    @Test
    public void openSurveySection() {
        Activity hub = hub(login(SALES, "123456"));
        click(hub, R.id.roomzhoubianmsg_rel);
        Activity section = next();
        click(section, R.id.dianbiancs_tv);
        pickFirst();
        click(section, R.id.jinhuxian_tv);
        pickFirst();
        type(section, R.id.changdu_edt, "18");
        click(section, R.id.fwzb_save_btn);
        returnResult(section, hub);
        assertEquals("已录入", text(hub, R.id.roomzhoubianmsg_status_tv));
        assertEquals("18", order("1002").get("fwzbChangdu").getAsString());
    }

    /** 添加副屋顶 adds a row the stand-in keeps; the delete icon removes it at once; a row opens that roof. */
    @Test
    public void addOrRemoveExtraRoof() {
        Activity hub = hub(login(SALES, "123456"));
        click(hub, R.id.furoomtop_add_tv);
        waitRow(hub.findViewById(R.id.fwditem_recy), "副屋顶1");
        click(hub, R.id.furoomtop_add_tv);
        waitRow(hub.findViewById(R.id.fwditem_recy), "副屋顶2");
        JsonArray roofs = call(SALES, "/front/process/fuList", "applyId", "1002").getAsJsonArray();
        assertEquals(2, roofs.size());

        waitRow(hub.findViewById(R.id.fwditem_recy), "副屋顶1").findViewById(R.id.fwd_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = hub.findViewById(R.id.fwditem_recy);
        assertEquals(1, list.getAdapter().getItemCount());
        waitUntil("the roof removed", () -> call(SALES, "/front/process/fuList", "applyId", "1002").getAsJsonArray().size() == 1);

        tapRow(hub.findViewById(R.id.fwditem_recy), "副屋顶1");
        Activity roof = next();
        assertTrue(roof instanceof YwyFuRoomTopMainActivity);
        assertEquals(roofs.get(1).getAsJsonObject().get("id").getAsString(), roof.getIntent().getStringExtra("fId"));
    }

    /** With the sections saved, 保存 submits the survey with its 有/无 flags and the order moves on to 踏勘初审. */
    @Test
    public void submitSurvey() {
        Activity main = login(SALES, "123456");
        surveySaved(SALES, "1002", true);
        Activity hub = hub(main);
        click(hub, R.id.ygpt_you_tv);
        click(hub, R.id.kance_save_btn);
        waitUntil("the hub to close", hub::isFinishing);
        assertEquals("保存成功", toast());
        JsonObject o = order("1002");
        assertEquals("2", o.get("status").getAsString());
        assertEquals("1", o.get("danbaoName").getAsString());
        assertEquals("0", o.get("danbaoPhone").getAsString());

        Activity mulu = overview(main, "高秀兰");
        click(mulu, R.id.kance_luryorsee_tv);
        Activity show = next();
        assertTrue(show instanceof KanCeShowMainActivity);
        waitUntil("the survey", () -> text(show, R.id.roomYGPT_statu_tv).equals("已录入"));
        assertEquals(View.VISIBLE, show.findViewById(R.id.roomYGPT_rel).getVisibility());
        assertEquals(View.GONE, show.findViewById(R.id.roomZDW_rel).getVisibility());
        assertEquals("已录入", text(show, R.id.roomtopmsg_statu_tv));
    }

    /** The design of an order past that stage: material list, designer, and the phone dials. */
    @Test
    public void readDesign() {
        Activity mulu = overview(login(SALES, "123456"), "梁海涛");
        click(mulu, R.id.sheji_see_tv);
        Activity design = next();
        assertTrue(design instanceof SheJiMsgActivity);
        waitUntil("the material list", () -> screen(design).contains("铝合金支架"));
        String shown = screen(design);
        assertTrue(shown, shown.contains("设计员 周明") && shown.contains("13900009999") && shown.contains("数量：24块"));
        assertEquals(View.GONE, design.findViewById(R.id.jinliaoold_part).getVisibility());
        assertEquals(2, ((RecyclerView) design.findViewById(R.id.shejitupian_recy)).getAdapter().getItemCount());
        assertEquals("/files/doc.png", bigImage(design, R.id.wudingbanlx_tv));
        click(design, R.id.shejiry_phone_tv);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900009999", dial.getDataString());
    }

    /** A design drawing opens alone in a WebView, from the stand-in's address. */
    @Test
    public void viewDesignImage() {
        Activity mulu = overview(login(SALES, "123456"), "梁海涛");
        click(mulu, R.id.sheji_see_tv);
        Activity design = next();
        tapRow(design.findViewById(R.id.shejitupian_recy), "");
        Activity image = next();
        assertTrue(image instanceof ShowWebviewImageActvity);
        assertEquals("设计图片", text(image, R.id.titlebar_title_tv));
        String html = shadowOf((WebView) image.findViewById(R.id.news_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<img src='https://app-server.example/files/doc.png'"));
    }

    /** The construction feedback hub marks what the crew entered, lists the extra roof and opens the design. */
    @Test
    public void constructionFeedbackHub() {
        Activity fk = feedback(login(SALES, "123456"));
        assertEquals("施工反馈信息", text(fk, R.id.titlebar_title_tv));
        for (int id : new int[]{R.id.sgrymsg_status_tv, R.id.xianchanhuanjing_status_tv, R.id.jichudajian_statu_tv,
                R.id.zhijiaanzhuang_status_tv, R.id.zujiananzhuang_status_tv, R.id.xianlananzhuang_statu_tv,
                R.id.fljdx_statu_tv, R.id.nbq_pdx_statu_tv}) {
            assertEquals("已录入", text(fk, id));
        }
        waitRow(fk.findViewById(R.id.fwditem_recy), "副屋顶1");
        assertEquals(View.GONE, fk.findViewById(R.id.shigongbf_save_btn).getVisibility());
        click(fk, R.id.querentuzhi_rel);
        assertTrue(next() instanceof SheJiMsgActivity);
    }

    /** The photo viewers of the order and of an extra roof show the crew's photos. */
    @Test
    public void viewConstructionPhotos() {
        Activity fk = feedback(login(SALES, "123456"));
        click(fk, R.id.shigongrymsg_rel);
        Activity person = next();
        assertEquals("山东省潍坊市寿光市农圣街", text(person, R.id.sgfk_rywz_tv));
        assertEquals("/files/site.jpg", bigImage(person, R.id.sgfk_ry2_img));
        Object[][] viewers = {{R.id.xianchanhuanjing_rel, R.id.sgfk_dongnan_img, "/files/site.jpg"},
                {R.id.jichudajian_rel, R.id.jcdj_zhengnan_img, "/files/roof.png"},
                {R.id.zhijiaanzhuang_rel, R.id.zjaz_nan_img, "/files/roof.png"},
                {R.id.zujiananzhuang_rel, R.id.zjaz_nan_img, "/files/site.jpg"},
                {R.id.xianlananzhuang_rel, R.id.xlaz_xl_img, "/files/site.jpg"},
                {R.id.fljdx_rel, R.id.sgfk_fljd4_img, "/files/site.jpg"}};
        for (Object[] v : viewers) {
            click(fk, (int) v[0]);
            assertEquals(v[2], bigImage(next(), (int) v[1]));
        }

        tapRow(fk.findViewById(R.id.fwditem_recy), "副屋顶1");
        Activity roof = next();
        waitUntil("the roof's steps", () -> screen(roof).contains("已录入"));
        click(roof, R.id.fljdx_rel);
        Activity fljd = next();
        assertEquals("防雷接地信息", text(fljd, R.id.titlebar_title_tv));
        assertEquals(View.GONE, fljd.findViewById(R.id.fljd_twoimg_ll).getVisibility());
        assertEquals("/files/site.jpg", bigImage(fljd, R.id.sgfk_zjjd1_img));
    }

    /** The two inverter / box viewers show the photos and barcodes the crew saved for each. */
    @Test
    public void viewInverterPhotos() {
        Activity main = login(SALES, "123456");
        call(SALES, "/front/process/shigong", "id", "1014", "sgdNibianqi1Url2", "/files/roof.png", "sgdJiexian2Url2", "/files/site.jpg",
                "sgdShenfenzUrl2", "NBQ101402", "sgdShenfenfUrl2", "SJB101402");
        Activity fk = feedback(main);
        click(fk, R.id.nbq_pdx_rel);
        Activity menu = next();
        assertEquals("已录入", text(menu, R.id.nbqpdx_status1_tv));
        click(menu, R.id.nbqpdx1_rel);
        Activity first = next();
        assertEquals("逆变器条码：NBQ101401", text(first, R.id.sgfk_nbq1_txm));
        assertEquals("数据棒条码：SJB101401", text(first, R.id.sgfk_nbq2_txm));
        assertEquals("/files/doc.png", bigImage(first, R.id.sgfk_nbq1_img));
        click(menu, R.id.npqpdx2_rel);
        Activity second = next();
        assertEquals("逆变器条码：NBQ101402", text(second, R.id.sgfk_nbq1_txm));
        assertEquals("数据棒条码：SJB101402", text(second, R.id.sgfk_nbq2_txm));
        assertEquals("/files/roof.png", bigImage(second, R.id.sgfk_nbq1_img));
    }

    /** The scan records list the order's module barcodes, without a delete icon. */
    @Test
    public void viewScanRecords() {
        Activity fk = feedback(login(SALES, "123456"));
        click(fk, R.id.saomajilu_rel);
        Activity scans = next();
        View first = waitRow(scans.findViewById(R.id.saojl_recy), "ZJ1014001");
        waitRow(scans.findViewById(R.id.saojl_recy), "ZJ1014003");
        assertEquals(3, ((RecyclerView) scans.findViewById(R.id.saojl_recy)).getAdapter().getItemCount());
        assertEquals(View.GONE, first.findViewById(R.id.code_delete).getVisibility());
    }

    /** 消息 lists the notifications of the salesman's agency, newest first. */
    @Test
    public void readNotifications() {
        Activity main = login(SALES, "123456");
        click(main, R.id.reback_btn);
        Activity news = next();
        assertTrue(news instanceof NewsActivity);
        waitRow(news.findViewById(R.id.inputlist_recy), "验收整改通知");
        String shown = screen(news);
        assertTrue(shown, shown.indexOf("踏勘审核提醒") < shown.indexOf("银行资料待上传") && shown.contains("订单号：HT20240017"));
        assertFalse(shown.contains("签约提醒"));
    }

    /** An article opens from 发现 with its title, date, source and text. */
    @Test
    public void readArticle() {
        Activity main = login(SALES, "123456");
        click(main, R.id.main_find_ll);
        tapRow(main.findViewById(R.id.commonlist_recy), "分布式光伏补贴政策解读");
        Activity article = next();
        assertTrue(article instanceof KfArticleDetailActivity);
        assertEquals("资讯详情", text(article, R.id.titlebar_title_tv));
        assertEquals("分布式光伏补贴政策解读", text(article, R.id.artcle_khtitle_tv));
        assertEquals("热点政策频道", text(article, R.id.artclexq_kh_type));
        assertTrue(text(article, R.id.artclexq_kh_time).matches("\\d{4}-\\d{2}-\\d{2}"));
        String html = shadowOf((WebView) article.findViewById(R.id.article_kh_contnet)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>热点政策：分布式光伏补贴政策解读。详情请咨询当地代理商。</p>"));
    }

    // ---- the rules these jobs rest on ----

    /** 保存 checks the five required sections in order, then the optional ones switched on; 明白纸 is not required. */
    @Test
    public void surveySubmitChecks() {
        Activity mulu = overview(login("13800000006", "123456"), "傅玉兰");
        click(mulu, R.id.kance_luryorsee_tv);
        click(next(), R.id.kance_save_btn);
        assertEquals("请录入房屋基本信息", toast());

        surveySaved("13800000006", "1020", false);
        Activity hub = reopenHub(mulu);
        click(hub, R.id.ygpt_you_tv);
        click(hub, R.id.kance_save_btn);
        assertEquals("请录入檐沟&平台信息", toast());
        click(hub, R.id.ygpt_wu_tv);
        click(hub, R.id.wdzd_you_tv);
        click(hub, R.id.kance_save_btn);
        assertEquals("请录入屋顶遮挡物信息", toast());
        assertEquals("1", order("1020").get("status").getAsString());

        click(hub, R.id.wdzd_wu_tv);
        click(hub, R.id.kance_save_btn);
        waitUntil("the hub to close", hub::isFinishing);
        assertEquals("2", order("1020").get("status").getAsString());
    }

    /** The submit moves the order from 踏勘录入 (1) only: a second hub left open on it is refused and stays open. */
    @Test
    public void surveySubmittedOnce() {
        Activity main = login(SALES, "123456");
        surveySaved(SALES, "1002", true);
        Activity mulu = overview(main, "高秀兰");
        Activity first = reopenHub(mulu);
        Activity second = reopenHub(mulu);
        click(first, R.id.kance_save_btn);
        waitUntil("the first hub to close", first::isFinishing);
        click(second, R.id.kance_save_btn);
        waitUntil("the refusal", () -> "该状态不可操作".equals(toast()));
        assertFalse(second.isFinishing());
        assertEquals("2", order("1002").get("status").getAsString());
    }

    /** Before the design is made, 设计信息 has no drawing to open and no designer to call: it says so. */
    @Test
    public void designNotYetMade() {
        Activity mulu = overview(login(SALES, "123456"), "高秀兰");
        click(mulu, R.id.sheji_see_tv);
        Activity design = next();
        waitUntil("the design", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, design.findViewById(R.id.jinliaoold_part).getVisibility());
        click(design, R.id.wudingbanlx_tv);
        assertNull(shadowOf(app).getNextStartedActivity());
        click(design, R.id.shejiry_phone_tv);
        assertEquals("暂未获取设计人员手机号！", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

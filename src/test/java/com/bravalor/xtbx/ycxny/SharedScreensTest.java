package com.bravalor.xtbx.ycxny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapView;
import com.bravalor.xtbx.ycxny.activitys.CustomerDetailActivity;
import com.bravalor.xtbx.ycxny.activitys.CustomerListActivity;
import com.bravalor.xtbx.ycxny.activitys.InputAplayListActivity;
import com.bravalor.xtbx.ycxny.activitys.OrderDetailActivity;
import com.bravalor.xtbx.ycxny.activitys.SettingActivity;
import com.bravalor.xtbx.ycxny.adapters.PhotoAdapter;
import com.bravalor.xtbx.ycxny.bankperson.BankMainActivity;
import com.bravalor.xtbx.ycxny.qiniu.RoomActivity;
import com.bravalor.xtbx.ycxny.services.PhoneService;
import com.bravalor.xtbx.ycxny.utils.MapUtil;
import com.bravalor.xtbx.ycxny.utils.ScreenUtils;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.websocket.ChartMessEntity;
import com.bravalor.xtbx.ycxny.websocket.MyWebSocketBankClient;
import com.bravalor.xtbx.ycxny.websocket.MyWebSocketClient;
import com.bravalor.xtbx.ycxny.ywypart.activitys.UserNewAddActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyQianYueActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/** The shared screens: the old salesperson home and what it opens, the map, large images, video calls. */
@Config(qualifiers = "w411dp-h891dp")
public class SharedScreensTest extends AppTest {

    /** Sockets a failed test left open would answer in the next one. */
    @After
    public void closeSockets() {
        MyWebSocketBankClient.getInstance(app).closeConnect();
        MyWebSocketClient.getInstance(app).closeConnect();
    }

    /** MainActivity, which nothing in the code starts, opened by the host for the salesperson 张业务. */
    private MainActivity home() {
        login("13800000005", "123456");
        MainActivity home = (MainActivity) open(new Intent(app, MainActivity.class));
        waitUntil("the home list", () -> list(home, R.id.mian_recy).getChildCount() > 0);
        return home;
    }

    /** Taps row i of a list, as the user does. */
    private static void tapRow(Activity activity, int id, int i) {
        RecyclerView list = list(activity, id);
        waitUntil("row " + i, () -> settled() && list.findViewHolderForAdapterPosition(i) != null);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        settle();
    }

    /** Draws frames, as the screen does, until the condition holds (animations advance only while drawn). */
    private static void frames(Activity activity, String what, BooleanSupplier done) {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        waitUntil(what, () -> {
            try {
                Field attachInfo = View.class.getDeclaredField("mAttachInfo");
                attachInfo.setAccessible(true);
                Object info = attachInfo.get(window);
                Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
                drawingTime.setAccessible(true);
                drawingTime.setLong(info, SystemClock.uptimeMillis());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            window.draw(canvas);
            idleFor(100);
            return done.getAsBoolean();
        });
    }

    // ---- one test a job ----

    @Test
    public void homeListsOpenApplicationsAndTheUser() throws Exception {
        MainActivity home = home();
        assertEquals("3", text(home, R.id.main_dcl_tv));
        assertTrue(screen(home).contains("孔凤英|JJ20240002\n待面签\n"));
        waitUntil("the user's name", () -> text(home, R.id.username_tv).equals("张业务"));
        click(home, R.id.home_person_img);
        DrawerLayout drawer = home.findViewById(R.id.driver_drawer);
        frames(home, "the drawer to open", () -> drawer.isDrawerOpen(GravityCompat.START));

        call("13800000005", "/front/apply/tijiaoZiliao", "id", "923");
        pullDown(home.findViewById(R.id.swipeRefreshLayout));
        frames(home, "the reload", () -> text(home, R.id.main_dcl_tv).equals("2"));
        assertFalse(screen(home).contains("石志明"));
    }

    @Test
    public void homeOpensEachScreen() {
        MainActivity home = home();
        click(home, R.id.main_newadd_rel);
        assertEquals("新增客户", text(next(), R.id.titlebar_title_tv));
        click(home, R.id.main_jjlr_rel);
        Activity qianyue = next();
        assertTrue(qianyue instanceof YwyQianYueActivity);
        assertEquals("签约信息", text(qianyue, R.id.titlebar_title_tv));
        click(home, R.id.main_KHLB_TV);
        assertTrue(next() instanceof CustomerListActivity);
        click(home, R.id.main_JJLB_TV);
        assertTrue(next() instanceof InputAplayListActivity);
        click(home, R.id.main_SET_TV);
        assertTrue(next() instanceof SettingActivity);
        tapRow(home, R.id.mian_recy, 1);
        Activity detail = next();
        assertEquals("922", detail.getIntent().getStringExtra("id"));
        waitUntil("the detail", () -> text(detail, R.id.orderdetail_ddh_tv).equals("订单号：JJ20240002"));
    }

    @Test
    public void customerListShowsTheDealersCustomers() {
        MainActivity home = home();
        click(home, R.id.main_KHLB_TV);
        Activity customers = next();
        waitUntil("the customers", () -> list(customers, R.id.customer_recy).getAdapter().getItemCount() == 3);
        assertTrue(screen(customers).contains("杜大勇\n13700000001\n"));
        tapRow(customers, R.id.customer_recy, 1);
        Activity detail = next();
        assertTrue(detail instanceof CustomerDetailActivity);
        waitUntil("the detail", () -> text(detail, R.id.khxq_phone_tv).equals("13700000002"));
    }

    @Test
    public void customerDetailEditedThenReloadedAndDialled() {
        MainActivity home = home();
        click(home, R.id.main_KHLB_TV);
        Activity customers = next();
        tapRow(customers, R.id.customer_recy, 0);
        Activity detail = next();
        waitUntil("the detail", () -> text(detail, R.id.khxq_name_tv).equals("杜大勇"));
        assertEquals("37010219750101123X", text(detail, R.id.khxq_sfzh_tv));
        assertEquals("山东省济南市历下区历下区和平路5号", text(detail, R.id.khxq_lxdz_tv));

        click(detail, R.id.RIGHT_Text_btn);
        Activity edit = next();
        assertTrue(edit instanceof UserNewAddActivity);
        type(edit, R.id.usernew_phone_edt, "13700000099");
        click(edit, R.id.usernew_save_btn);
        returnResult(edit, detail);
        waitUntil("the new phone", () -> text(detail, R.id.khxq_phone_tv).equals("13700000099"));

        click(detail, R.id.khxq_call_img);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000099", dial.getDataString());
    }

    @Test
    public void applicationListFiltersByStatus() {
        MainActivity home = home();
        click(home, R.id.main_JJLB_TV);
        Activity applies = next();
        waitUntil("the applications", () -> list(applies, R.id.inputlist_recy).getAdapter().getItemCount() == 3);
        click(applies, R.id.applaystatus_tv);
        pick("待面签");
        waitUntil("the filtered list", () -> list(applies, R.id.inputlist_recy).getAdapter().getItemCount() == 1);
        assertEquals("待面签", text(applies, R.id.applaystatus_tv));
        assertTrue(screen(applies).contains("孔凤英|JJ20240002"));
        tapRow(applies, R.id.inputlist_recy, 0);
        Activity detail = next();
        assertTrue(detail instanceof OrderDetailActivity);
        assertEquals("922", detail.getIntent().getStringExtra("id"));
    }

    @Test
    public void applicationDetail() {
        MainActivity home = home();
        tapRow(home, R.id.mian_recy, 1);
        Activity detail = next();
        waitUntil("the detail", () -> text(detail, R.id.ddxq_status_tv).equals("待面签"));
        String shown = screen(detail);
        for (String s : new String[]{"订单号：JJ20240002", "申请人：孔凤英", "手机号：13700000002", "身份证号：37010219750201123X",
                "安装地址：山东省济南市市中区市中区英雄山路18号", "开户支行：建设银行济南分行", "屋顶面积：120㎡", "装机容量：15kw",
                "贷款金额：60000元", "首付金额：10000元", "屋顶性质：自有", "订单进度", "资料图片"}) {
            assertTrue(s, shown.contains(s));
        }
        View tab = ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.order_tablayout)).getChildAt(0)).getChildAt(1);
        assertEquals(ScreenUtils.dip2px(detail, 40), ((ViewGroup.MarginLayoutParams) tab.getLayoutParams()).leftMargin);
    }

    /** The timeline of an application, by its row on the home list (0 石志明 at 12, 1 孔凤英 at 8, 2 杜大勇 at 2). */
    private Activity timeline(MainActivity home, int row) {
        tapRow(home, R.id.mian_recy, row);
        Activity detail = next();
        waitUntil("the timeline", () -> list(detail, R.id.orderproces_recy).getChildCount() > 0);
        return detail;
    }

    /** The row's link (点此上传 / 点此面签), or null when it shows none. */
    private static TextView link(Activity detail, int row) {
        TextView t = list(detail, R.id.orderproces_recy).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.process_title3_tv);
        return t.getVisibility() == View.VISIBLE ? t : null;
    }

    @Test
    public void timelineOfAnApplicationMissingFiles() {
        Activity detail = timeline(home(), 0);
        RecyclerView steps = list(detail, R.id.orderproces_recy);
        assertEquals(8, steps.getAdapter().getItemCount());
        View now = steps.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("补录资料", ((TextView) now.findViewById(R.id.process_title_tv)).getText().toString());
        assertEquals(R.mipmap.jd_jxz_icon, shadowOf(((ImageView) now.findViewById(R.id.jindu_img)).getDrawable()).getCreatedFromResId());
        View past = steps.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("待放款", ((TextView) past.findViewById(R.id.process_title_tv)).getText().toString());
        assertEquals(R.mipmap.jd_ywc_icon, shadowOf(((ImageView) past.findViewById(R.id.jindu_img)).getDrawable()).getCreatedFromResId());
        link(detail, 0).performClick();
        Activity upload = next();
        assertEquals("资料上传", text(upload, R.id.titlebar_title_tv));
        assertEquals("923", upload.getIntent().getStringExtra("id"));
    }

    /** A peer on the signalling socket, as another device. */
    private static class Peer extends WebSocketClient {
        final BlockingQueue<String> frames = new LinkedBlockingQueue<>();

        Peer() throws Exception {
            super(URI.create("ws://socket.example:88"));
            connectBlocking();
        }

        JsonObject frame() {
            waitUntil("a frame", () -> !frames.isEmpty());
            return JsonParser.parseString(frames.poll()).getAsJsonObject();
        }

        void invite(String fileId, String bankId) {
            send("{\"fileId\":\"" + fileId + "\",\"msgType\":\"1\",\"personName\":\"陈业务\",\"bankID\":\"" + bankId
                    + "\",\"roomName\":\"mianqian" + fileId + "\"}");
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            frames.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** The salesperson starts face-signing for 孔凤英 (application 922, at 8): confirm, then the room opens. */
    private Intent startFaceSigning(MainActivity home) {
        Activity detail = timeline(home, 1);
        assertEquals("点此面签", link(detail, 0).getText().toString());
        link(detail, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("您确定要开始面签吗？"));
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        settle();
        Intent[] intent = new Intent[1];
        waitUntil("the room", () -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void salespersonCallsTheBankFromTheTimeline() throws Exception {
        Peer bank = new Peer();
        Intent call = startFaceSigning(home());
        assertEquals(RoomActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("mianqian922", call.getStringExtra("ROOM_ID"));
        assertEquals("5", call.getStringExtra("USER_ID"));
        assertFalse(call.getStringExtra("ROOM_TOKEN").isEmpty());
        ActivityController<? extends Activity> room = build(call);
        JsonObject invite = bank.frame();
        assertEquals("{\"fileId\":\"922\",\"msgType\":\"1\",\"personName\":\"张业务\",\"bankID\":\"10\",\"roomName\":\"mianqian922\"}",
                invite.toString());
        assertEquals("等待对方接听...", text(room.get(), R.id.room_state_tv));
        room.pause().stop().destroy();
        bank.closeBlocking();
    }

    @Test
    public void applicationPhotos() {
        MainActivity home = home();
        tapRow(home, R.id.mian_recy, 1);
        Activity detail = next();
        ((TabLayout) detail.findViewById(R.id.order_tablayout)).getTabAt(1).select();
        waitUntil("the photos", () -> count(detail, R.id.orderfile_FWFB_recy) == 1);
        assertEquals(1, count(detail, R.id.orderfile_zx_recy));
        assertEquals(1, count(detail, R.id.orderfile_ZXSQCX_recy));
        assertEquals(1, count(detail, R.id.orderfile_DSJSQCX_recy));
        assertEquals(0, count(detail, R.id.fanzhuangimg_recy) + count(detail, R.id.fbingwangimg_recy)
                + count(detail, R.id.fpingzhengimg_recy) + count(detail, R.id.orderfile_ZLXY_recy));
        waitUntil("the house photo", () -> list(detail, R.id.orderfile_FWFB_recy).findViewHolderForAdapterPosition(0) != null);
        list(detail, R.id.orderfile_FWFB_recy).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fileimg).performClick();
        Activity big = next();
        assertEquals("[https://server.example/files/roof.png]", big.getIntent().getSerializableExtra("imgUrls").toString());
        click(detail, R.id.ywsfz_h_img);
        big = next();
        assertEquals("[https://api.example/files/idcard.jpg, https://api.example/files/idcard.jpg]", big.getIntent().getSerializableExtra("imgUrls").toString());
        assertEquals("图片(2/2)", text(big, R.id.tv_image_count));
    }

    private Activity uploadScreen() {
        Activity detail = timeline(home(), 0);
        link(detail, 0).performClick();
        return next();
    }

    @Test
    public void supplementaryFilesUploadedAndSubmitted() throws Exception {
        Activity upload = uploadScreen();
        putPicture("site.jpg");
        gridPhoto(upload, R.id.anzhuangimg_recy);
        gridPhoto(upload, R.id.bingwangimg_recy);
        gridPhoto(upload, R.id.pingzhengimg_recy);
        assertEquals(2, count(upload, R.id.anzhuangimg_recy));
        JsonObject photos = call("13800000005", "/front/apply/photoList", "id", "923").getAsJsonObject();
        assertEquals(1, photos.getAsJsonArray("anzhuanglist").size());
        assertEquals(1, photos.getAsJsonArray("pingzhenglist").size());
        click(upload, R.id.filebottome_uplode_btn);
        waitUntil("the submission", upload::isFinishing);
        assertEquals("提交成功!", toast());
        assertEquals("15", call("13800000005", "/front/apply/applyDetail", "id", "923").getAsJsonObject().getAsJsonObject("ywApply").get("status").getAsString());
    }

    @Test
    public void siteOnTheMapAndNavigation() throws Exception {
        Activity main = login("13800000005", "123456");
        tapRow(main, R.id.inputlist_recy, 0);
        Activity overview = next();
        waitUntil("the map button", () -> overview.findViewById(R.id.RIGHT_btn).getVisibility() == View.VISIBLE);
        click(overview, R.id.RIGHT_btn);
        Activity map = next();
        assertEquals("位置", text(map, R.id.titlebar_title_tv));
        assertTrue(map.findViewById(R.id.map) instanceof MapView);

        click(map, R.id.RIGHT_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.gdmap_tv).performClick();
        assertEquals("尚未安装高德地图", toast());
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = MapUtil.PN_BAIDU_MAP;
        shadowOf(app.getPackageManager()).installPackage(baidu);
        click(map, R.id.RIGHT_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.bdmap_tv).performClick();
        Intent navigate = shadowOf(app).getNextStartedActivity();
        assertEquals(MapUtil.PN_BAIDU_MAP, navigate.getPackage());
        assertEquals("latlng:36.6601,117.0502|name:山东省济南市市中区经七路", navigate.getData().getQueryParameter("destination"));
    }

    @Test
    public void largeImagesPagedAndSaved() throws Exception {
        MainActivity home = home();
        click(home, R.id.main_KHLB_TV);
        Activity customers = next();
        tapRow(customers, R.id.customer_recy, 0);
        Activity detail = next();
        waitUntil("the detail", () -> text(detail, R.id.khxq_name_tv).equals("杜大勇"));
        click(detail, R.id.khxq_q_img);
        Activity big = next();
        assertEquals("图片(1/2)", text(big, R.id.tv_image_count));
        ((ViewPager) big.findViewById(R.id.view_pager_photo)).setCurrentItem(1);
        assertEquals("图片(2/2)", text(big, R.id.tv_image_count));
        click(big, R.id.tv_image_save);
        File saved = new File(Environment.getExternalStorageDirectory(), "YCNY/idcard.jpg");
        long served = new File("stubs/server/files/idcard.jpg").length();
        waitUntil("the saved image", () -> saved.length() == served);
    }

    /** The bank 吴经理 logs in; BankMainActivity starts PhoneService, which the host then runs. */
    private ServiceController<PhoneService> bankListening(Activity login) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        type(login, R.id.login_user_edt, "13800000010");
        type(login, R.id.login_passwrod_edt, "123456");
        click(login, R.id.login_btn);
        assertTrue(next() instanceof BankMainActivity);
        Intent service = shadowOf(app).getNextStartedService();
        ServiceController<PhoneService> phone = Robolectric.buildService(PhoneService.class, service).create();
        waitUntil("the bank's socket", () -> MyWebSocketBankClient.getInstance(app).isOpen());
        return phone;
    }

    @Test
    public void bankRingsForItsOwnCallsRejectsAndReconnects() throws Exception {
        grantPermissions();
        ServiceController<PhoneService> phone = bankListening(launchApp());
        Peer caller = new Peer();
        caller.invite("7002", "11");
        caller.invite("7001", "10");
        ActivityController<? extends Activity> ring = nextScreen();
        assertEquals("7001", ((ChartMessEntity) ring.getIntent().getSerializableExtra("entity")).getFileId());
        assertTrue(screen(ring.get()).contains("陈业务正在邀请你视频通话...."));
        click(ring.get(), R.id.pcall_jujie_img);
        assertEquals("{\"fileId\":\"7001\",\"msgType\":\"3\",\"roomName\":\"mianqian7001\"}", caller.frame().toString());
        assertTrue(ring.get().isFinishing());
        ring.pause().stop().destroy();

        MyWebSocketBankClient.getInstance(app).closeBlocking();
        idleFor(15000);
        waitUntil("the heartbeat to reconnect", () -> MyWebSocketBankClient.getInstance(app).isOpen());
        caller.invite("7001", "10");
        assertEquals("7001", ((ChartMessEntity) nextScreen().getIntent().getSerializableExtra("entity")).getFileId());
        phone.destroy();
        caller.closeBlocking();
    }

    @Test
    public void bankAnswersTheSalespersonsCallThenIsBusyUntilItHangsUp() throws Exception {
        MainActivity home = home();
        Intent call = startFaceSigning(home);
        click(home, R.id.main_SET_TV);
        Activity settings = next();
        click(settings, R.id.exit_tv);
        confirm();
        ServiceController<PhoneService> phone = bankListening(next());

        ActivityController<? extends Activity> caller = build(call);
        ActivityController<? extends Activity> ring = nextScreen();
        assertTrue(screen(ring.get()).contains("张业务正在邀请你视频通话...."));
        click(ring.get(), R.id.pcall_agree_img);
        waitUntil("the answer", () -> text(caller.get(), R.id.room_state_tv).equals("对方已接听"));
        ActivityController<? extends Activity> bankRoom = nextScreen();
        assertEquals("mianqian922", bankRoom.getIntent().getStringExtra("ROOM_ID"));
        assertEquals("10", bankRoom.getIntent().getStringExtra("USER_ID"));
        assertTrue(new ShareUtils(app).getIsCallIng());

        Peer other = new Peer();
        other.invite("7002", "11");
        other.invite("7001", "10");
        assertEquals("{\"fileId\":\"7001\",\"msgType\":\"4\",\"roomName\":\"mianqian7001\"}", other.frame().toString());

        click(bankRoom.get(), R.id.room_hangup_btn);
        bankRoom.pause().stop().destroy();
        assertFalse(new ShareUtils(app).getIsCallIng());
        other.invite("7001", "10");
        assertEquals("7001", ((ChartMessEntity) nextScreen().getIntent().getSerializableExtra("entity")).getFileId());
        caller.pause().stop().destroy();
        phone.destroy();
        other.closeBlocking();
    }

    @Test
    public void callerActsOnlyOnRepliesToItsOwnCall() throws Exception {
        Peer bank = new Peer();
        ActivityController<? extends Activity> room = build(startFaceSigning(home()));
        bank.frame();
        bank.send("{\"fileId\":\"921\",\"msgType\":\"3\",\"roomName\":\"mianqian921\"}");
        bank.send("{\"fileId\":\"922\",\"msgType\":\"2\",\"roomName\":\"mianqian922\"}");
        waitUntil("the answer", () -> text(room.get(), R.id.room_state_tv).equals("对方已接听"));
        assertFalse(room.get().isFinishing());
        bank.send("{\"fileId\":\"922\",\"msgType\":\"4\",\"roomName\":\"mianqian922\"}");
        waitUntil("the room to close", () -> room.get().isFinishing());
        assertEquals("对方忙线中", toast());
        room.pause().stop().destroy();
        bank.closeBlocking();
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void timelineLinksFollowTheCurrentStage() {
        MainActivity home = home();
        Activity missingFiles = timeline(home, 0);
        assertEquals("点此上传", link(missingFiles, 0).getText().toString());
        assertEquals(null, link(missingFiles, 2));
        assertEquals("待面签", ((TextView) list(missingFiles, R.id.orderproces_recy).findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.process_title_tv)).getText().toString());
        assertEquals("点此面签", link(timeline(home, 1), 0).getText().toString());
        Activity waiting = timeline(home, 2);
        assertEquals(null, link(waiting, 0));
        assertEquals(null, link(waiting, 1));
    }

    @Test
    public void uploadNeedsEachKindOfPhotoAndKeepsAtMostEight() throws Exception {
        Activity upload = uploadScreen();
        putPicture("site.jpg");
        click(upload, R.id.filebottome_uplode_btn);
        assertEquals("请上传安装照片！", toast());
        gridPhoto(upload, R.id.anzhuangimg_recy);
        click(upload, R.id.filebottome_uplode_btn);
        assertEquals("请上传并网照片！", toast());
        gridPhoto(upload, R.id.bingwangimg_recy);
        click(upload, R.id.filebottome_uplode_btn);
        assertEquals("请上传凭证照片！", toast());
        assertFalse(upload.isFinishing());

        for (int i = 1; i < 8; i++) gridPhoto(upload, R.id.anzhuangimg_recy);
        assertEquals(8, count(upload, R.id.anzhuangimg_recy));
        assertEquals(8, ((PhotoAdapter) list(upload, R.id.anzhuangimg_recy).getAdapter()).getImageUrls().size());
        RecyclerView grid = list(upload, R.id.anzhuangimg_recy);
        waitUntil("the last photo", () -> grid.findViewHolderForAdapterPosition(7) != null);
        grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.delete).performClick();
        waitUntil("the delete", () -> call("13800000005", "/front/apply/photoList", "id", "923").getAsJsonObject().getAsJsonArray("anzhuanglist").size() == 7);
        gridPhoto(upload, R.id.anzhuangimg_recy);
        assertEquals(8, count(upload, R.id.anzhuangimg_recy));
        assertEquals(8, call("13800000005", "/front/apply/photoList", "id", "923").getAsJsonObject().getAsJsonArray("anzhuanglist").size());
    }

    @Test
    public void listsShowOnlyTheUsersOwn() {
        login("13800000007", "123456");
        MainActivity home = (MainActivity) open(new Intent(app, MainActivity.class));
        waitUntil("the home count", () -> text(home, R.id.main_dcl_tv).equals("0"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_null_data).getVisibility());
        click(home, R.id.main_KHLB_TV);
        Activity customers = next();
        waitUntil("the empty list", () -> customers.findViewById(R.id.ll_null_data).getVisibility() == View.VISIBLE);
        assertEquals(0, count(customers, R.id.customer_recy));
    }
}

/*
 * Shows a read-only summary of a site survey for one order, and opens a detail screen for
 * whichever section is tapped. initViews reads the order object from the launching intent and
 * binds the views. initDatas then uses that object, so it must run after initViews: it marks each
 * section as entered from one field per section, and shows or hides the two optional sections. It
 * also starts a network request whose answer fills a rooftop list inside a block that stays hidden
 * unless the list has items. Every section row routes through onClick, which passes the same order
 * object and an int "Flag" to KanCeShowDetailActivity.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.adapters.FuRoomTopAdapter;
import com.bravalor.xtbx.ycxny.ywypart.beans.FuRoomTopListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*
 * 功    能：查看勘测信息主页
 */
public class KanCeShowMainActivity extends BaseActivity implements View.OnClickListener {

    //房屋信息
    public final static int FWJBXINXI = 1001;
    //房屋周边信息
    public final static int FWZBXINXI = 1002;
    //天空视界测图信息
    public final static int TKSJCTXINXI = 1003;
    //明白纸信息
    public final static int MBZXINXI = 1004;
    //住务信息
    public final static int ZHUWUJBXINXI = 1005;
    //屋顶信息
    public final static int WUDINGJBXINXI = 1006;
    //预购拍图
    public final static int GYPTJBXINXI = 1007;

    //危单户
    public final static int WDZDWJBXINXI = 1008;

    /**
     * Set only in initViews from the "orderEntity" intent extra. initDatas, the rooftop request
     * and every row click all read this same object.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;

    //预购拍图 1 有业务 0 没有
    private String ywYGPT = "0";
    //危单户 1 有业务 0 没有
    private String ywZDW = "0";


    private RelativeLayout roombasemsg_rel;
    private TextView roombasemsg_status_tv;

    private RelativeLayout roomzhoubianmsg_rel;
    private TextView roomzhoubianmsg_status_tv;

    private RelativeLayout roomtksjct_rel;
    private TextView roomtksjct_status_tv;

    private RelativeLayout roomnhmbz_rel;
    private TextView roomnhmbz_statu_tv;

    private RelativeLayout roomZhuwu_rel;
    private TextView roomZhuwu_status_tv;

    private RelativeLayout roomtopmsg_rel;
    private TextView roomtopmsg_statu_tv;

    private RelativeLayout roomYGPT_rel;
    private TextView roomYGPT_statu_tv;

    private RelativeLayout roomZDW_rel;
    private TextView roomZDW_statu_tv;


    //预购拍图有无
    private TextView ygpt_wu_tv;
    private TextView ygpt_you_tv;
    //危单户有无
    private TextView wdzd_wu_tv;
    private TextView wdzd_you_tv;


    /**
     * Hidden in initViews and never shown, since nothing on this screen is saved.
     */
    private Button kance_save_btn;

    //勘测屋顶信息 业务相关标签和内容块
    private ShadowLayout furoomtop_part;
    //勘测屋顶信息 添加屋顶信息标签
    private TextView furoomtop_add_tv;
    //勘测屋顶信息 recy
    private RecyclerView fwditem_recy;

    /**
     * Built with show type "1" in initViews and fed from fuRoomTopLists each time the rooftop
     * request succeeds with items.
     */
    private FuRoomTopAdapter roomTopAdapter;
    /**
     * Owned by the activity and reused across responses: it is cleared and refilled, never
     * replaced.
     */
    private List<FuRoomTopListEntity.FuRoomTopListData> fuRoomTopLists;


    /**
     * The base activity inflates the layout id returned here.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_kancemain;
    }

    @Override
    protected void initDatas() {
        // The request is asynchronous, so the status labels below are set at once while the
        // rooftop block is filled later by the callback.
        getFuRoomTopList();
        // Each section counts as entered when one chosen field is non-empty. For a null or empty
        // field the label is left with whatever text the layout gives it.
        if (!TextUtils.isEmpty(orderEntity.wudingleixing))
            roombasemsg_status_tv.setText("已录入");

        if (!TextUtils.isEmpty(orderEntity.fwzbDianbiao))
            roomzhoubianmsg_status_tv.setText("已录入");

        if (!TextUtils.isEmpty(orderEntity.tksjQuanjingUrl))
            roomtksjct_status_tv.setText("已录入");

        if (!TextUtils.isEmpty(orderEntity.mingbaizhiUrl))
            roomnhmbz_statu_tv.setText("已录入");

        if (!TextUtils.isEmpty(orderEntity.zwjbxxQuanjingUrl))
            roomZhuwu_status_tv.setText("已录入");

        if (!TextUtils.isEmpty(orderEntity.wdjbxxCeliangUrl))
            roomtopmsg_statu_tv.setText("已录入");

        if (!TextUtils.isEmpty(orderEntity.ygDuixiangleixing))
            roomYGPT_statu_tv.setText("已录入");

        if (!TextUtils.isEmpty(orderEntity.zdwLeixing))
            roomZDW_statu_tv.setText("已录入");

        // The two optional-section flags are taken from orderEntity.danbaoName and
        // orderEntity.danbaoPhone, and are then normalized to "0" or "1" below.
        ywYGPT = orderEntity.danbaoName;
        ywZDW = orderEntity.danbaoPhone;

        // Any non-empty value other than "0" counts as present. For example, "abc" becomes "1",
        // highlights the first label and shows the row. Null, "" or "0" become "0", highlight the
        // other label and hide the row, so it cannot be tapped.
        if (!TextUtils.isEmpty(ywYGPT) && !"0".equals(ywYGPT)) {
            ywYGPT = "1";
            setygptSelect(ywYGPT);
            roomYGPT_rel.setVisibility(View.VISIBLE);
        } else {
            ywYGPT = "0";
            setygptSelect(ywYGPT);
            roomYGPT_rel.setVisibility(View.GONE);
        }

        // The same rule as above, applied to the second optional section and its pair of labels.
        if (!TextUtils.isEmpty(ywZDW) && !"0".equals(ywZDW)) {
            ywZDW = "1";
            setwdzdSelect(ywZDW);
            roomZDW_rel.setVisibility(View.VISIBLE);
        } else {
            ywZDW = "0";
            setwdzdSelect(ywZDW);
            roomZDW_rel.setVisibility(View.GONE);

        }

    }

    /**
     * The intent extra is read first, because initDatas and the rooftop request both dereference
     * orderEntity.
     */
    @Override
    protected void initViews() {
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        //返回按钮
        reback_btn = findViewById(R.id.reback_btn);
        //titlebar的整个布局
        titlebarview = findViewById(R.id.titlebarview);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("踏勘信息");
        // Fits the title bar below the status bar, with dark status-bar icons and keyboard
        // handling turned on.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        roombasemsg_rel = findViewById(R.id.roombasemsg_rel);
        roombasemsg_status_tv = findViewById(R.id.roombasemsg_status_tv);

        roomzhoubianmsg_rel = findViewById(R.id.roomzhoubianmsg_rel);
        roomzhoubianmsg_status_tv = findViewById(R.id.roomzhoubianmsg_status_tv);

        roomtksjct_rel = findViewById(R.id.roomtksjct_rel);
        roomtksjct_status_tv = findViewById(R.id.roomtksjct_status_tv);

        roomnhmbz_rel = findViewById(R.id.roomnhmbz_rel);
        roomnhmbz_statu_tv = findViewById(R.id.roomnhmbz_statu_tv);

        roomZhuwu_rel = findViewById(R.id.roomZhuwu_rel);
        roomZhuwu_status_tv = findViewById(R.id.roomZhuwu_status_tv);

        roomtopmsg_rel = findViewById(R.id.roomtopmsg_rel);
        roomtopmsg_statu_tv = findViewById(R.id.roomtopmsg_statu_tv);

        roomYGPT_rel = findViewById(R.id.roomYGPT_rel);
        roomYGPT_statu_tv = findViewById(R.id.roomYGPT_statu_tv);

        roomZDW_rel = findViewById(R.id.roomZDW_rel);
        roomZDW_statu_tv = findViewById(R.id.roomZDW_statu_tv);

        ygpt_wu_tv = findViewById(R.id.ygpt_wu_tv);
        ygpt_you_tv = findViewById(R.id.ygpt_you_tv);

        wdzd_wu_tv = findViewById(R.id.wdzd_wu_tv);
        wdzd_you_tv = findViewById(R.id.wdzd_you_tv);
        kance_save_btn = findViewById(R.id.kance_save_btn);
        kance_save_btn.setVisibility(View.GONE);

        furoomtop_part = findViewById(R.id.furoomtop_part);
        // Starts hidden. Only a successful response with at least one rooftop item makes it
        // visible.
        furoomtop_part.setVisibility(View.GONE);

        furoomtop_add_tv = findViewById(R.id.furoomtop_add_tv);
        // The add label stays hidden because this screen only displays data.
        furoomtop_add_tv.setVisibility(View.GONE);

        fwditem_recy = findViewById(R.id.fwditem_recy);
        // A vertical linear list. The adapter is attached right after the shared list is created.
        fwditem_recy.setLayoutManager(new LinearLayoutManager(this));

        roomTopAdapter = new FuRoomTopAdapter(this);
        roomTopAdapter.setIsShowType("1");

        fuRoomTopLists = new ArrayList<>();
        fwditem_recy.setAdapter(roomTopAdapter);

    }

    /**
     * Every row and the back button share this activity as listener, so onClick tells them apart
     * by view id.
     */
    @Override
    protected void setLisener() {
        //返回按钮点击事件
        reback_btn.setOnClickListener(this);
        //房屋信息
        roombasemsg_rel.setOnClickListener(this);
        //房屋周边信息
        roomzhoubianmsg_rel.setOnClickListener(this);
        //天空视界测图信息
        roomtksjct_rel.setOnClickListener(this);
        //明白纸信息
        roomnhmbz_rel.setOnClickListener(this);
        //住务信息
        roomZhuwu_rel.setOnClickListener(this);
        //屋顶信息
        roomtopmsg_rel.setOnClickListener(this);
        //预购拍图
        roomYGPT_rel.setOnClickListener(this);
        //危单户
        roomZDW_rel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each section row starts the same detail screen, and only the "Flag" constant differs
        // (1001 to 1008). Rows hidden by initDatas never reach this switch.
        switch (v.getId()) {
            //返回
            case R.id.reback_btn:
                // Back closes this screen without passing any result.
                finish();
                break;

            //预购拍图 有
            case R.id.roomYGPT_rel:
                // Sends GYPTJBXINXI (1007) so the detail screen shows this optional section.
                startActivity(new Intent(KanCeShowMainActivity.this, KanCeShowDetailActivity.class)
                        .putExtra("orderEntity", orderEntity)
                        .putExtra("Flag", GYPTJBXINXI));
                break;
            //危单户
            case R.id.roomZDW_rel:
                // Sends WDZDWJBXINXI (1008) for the second optional section.
                startActivity(new Intent(KanCeShowMainActivity.this, KanCeShowDetailActivity.class)
                        .putExtra("orderEntity", orderEntity)
                        .putExtra("Flag", WDZDWJBXINXI));
                break;
            //住务信息
            case R.id.roomZhuwu_rel:
                startActivity(new Intent(KanCeShowMainActivity.this, KanCeShowDetailActivity.class)
                        .putExtra("orderEntity", orderEntity)
                        .putExtra("Flag", ZHUWUJBXINXI));
                break;
            //房屋信息
            case R.id.roombasemsg_rel:
                // Sends FWJBXINXI (1001). The constants are sent by value, so the detail screen
                // must compare against the same numbers.
                startActivity(new Intent(KanCeShowMainActivity.this, KanCeShowDetailActivity.class)
                        .putExtra("orderEntity", orderEntity)
                        .putExtra("Flag", FWJBXINXI));
                break;
            //明白纸信息
            case R.id.roomnhmbz_rel:
                startActivity(new Intent(KanCeShowMainActivity.this, KanCeShowDetailActivity.class)
                        .putExtra("orderEntity", orderEntity)
                        .putExtra("Flag", MBZXINXI));
                break;
            //天空视界测图信息
            case R.id.roomtksjct_rel:
                startActivity(new Intent(KanCeShowMainActivity.this, KanCeShowDetailActivity.class)
                        .putExtra("orderEntity", orderEntity)
                        .putExtra("Flag", TKSJCTXINXI));
                break;
            //屋顶信息
            case R.id.roomtopmsg_rel:
                startActivity(new Intent(KanCeShowMainActivity.this, KanCeShowDetailActivity.class)
                        .putExtra("orderEntity", orderEntity)
                        .putExtra("Flag", WUDINGJBXINXI));
                break;

            //房屋周边信息
            case R.id.roomzhoubianmsg_rel:
                startActivity(new Intent(KanCeShowMainActivity.this, KanCeShowDetailActivity.class)
                        .putExtra("orderEntity", orderEntity)
                        .putExtra("Flag", FWZBXINXI));
                break;
        }

    }

    /**
     * 获取踏勘屋顶信息
     */
    public void getFuRoomTopList() {
        // Posts the session token and the order id as form parameters. Tagging with this activity
        // groups the call under that tag so it can be cancelled as a group.
        OkHttpUtils.post().url("https://app.example/front/process/fuList")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every failure, whatever the exception, shows the same timeout toast and
                        // leaves the rooftop block as it was.
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // When the helper returns null the response is dropped with no change to
                        // the view. Its non-null result is used only as a gate.
                        String result = ReqestUrl.rebacRequestJson(response, KanCeShowMainActivity.this);
                        if (result != null) {
                            // Parses the raw response string, not the helper's result, into the
                            // list entity.
                            FuRoomTopListEntity entity = JsonUtils.getObject(response, FuRoomTopListEntity.class);

                            // Code 0 means success. A non-empty data list shows the block and
                            // replaces the list contents. An empty or null list hides the block.
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null && entity.data.size() > 0) {
                                    furoomtop_part.setVisibility(View.VISIBLE);

                                    fuRoomTopLists.clear();
                                    fuRoomTopLists.addAll(entity.data);
                                    // The same list instance is handed to the adapter on every
                                    // refresh.
                                    roomTopAdapter.setAdapterDatas(fuRoomTopLists);
                                } else {
                                    furoomtop_part.setVisibility(View.GONE);
                                }


                            } else {
                                // For a non-zero code the server's msg is toasted, but an
                                // unparsable response hides the block silently.
                                if (entity != null)
                                    ToastUtils.popUpToast(entity.msg);
                                furoomtop_part.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }


    //有无选择
    public void setygptSelect(String ygHasStatus) {
        // Both labels are reset to gray first, so exactly one is highlighted for "0" or "1" and
        // neither is highlighted for any other value.
        setYgptNalmar();
        if ("0".equals(ygHasStatus)) {
            ygpt_wu_tv.setTextColor(getResources().getColor(R.color.common_color));
            ygpt_wu_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));
        } else if ("1".equals(ygHasStatus)) {
            ygpt_you_tv.setTextColor(getResources().getColor(R.color.common_color));
            ygpt_you_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));
        }
    }


    /**
     * Puts both labels of the first optional pair back to the unselected gray text and background.
     */
    public void setYgptNalmar() {
        ygpt_wu_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        ygpt_wu_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));
        ygpt_you_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        ygpt_you_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));
    }


    public void setwdzdSelect(String wdHasStatus) {
        // The same reset-then-highlight rule as setygptSelect, applied to the second pair of
        // labels.
        setWDZDNalmar();
        if ("0".equals(wdHasStatus)) {
            wdzd_wu_tv.setTextColor(getResources().getColor(R.color.common_color));
            wdzd_wu_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));
        } else if ("1".equals(wdHasStatus)) {
            wdzd_you_tv.setTextColor(getResources().getColor(R.color.common_color));
            wdzd_you_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));
        }
    }

    /**
     * Clears the highlight from both labels of the second pair before one is chosen.
     */
    public void setWDZDNalmar() {
        wdzd_wu_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        wdzd_wu_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));
        wdzd_you_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        wdzd_you_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));
    }


}

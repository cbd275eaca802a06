/*
 * Draws a donut pie chart from three fixed entries, with a two-line caption in its centre.
 * `initDatas` styles, fills and animates the chart, so it needs the chart view that `initViews`
 * binds. `getordernum` posts the saved token to the statistics endpoint, checks the reply through
 * `ReqestUrl.rebacRequestJson` and parses it into `OrdermlDetailEntity`. The request is tagged
 * with the activity so `onDestroy` can cancel it. The title-bar back button finishes the activity.
 */
package com.bravalor.xtbx.ycxny.ycmanager.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ycmanager.bingzhuangtu.MyPercentFormatter;
import com.bravalor.xtbx.ycxny.ycmanager.bingzhuangtu.MyPieChart;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class YcManageTongJiChartsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in `initViews`; `initDatas` uses it directly, so it must run after `initViews`.
     */
    private MyPieChart pcCharts;
    private ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

    @Override
    protected void initDatas() {
       // Cleared first so that calling `initDatas` again rebuilds the same three slices instead of
       // adding duplicates.
       entries.clear();
        entries.add(new PieEntry(10, "全部"));

        entries.add(new PieEntry(12, "完成"));

        entries.add(new PieEntry(17, "今日"));
        // With percent values on, each slice shows its share of the sum: 10, 12 and 17 total 39,
        // which gives about 25.6%, 30.8% and 43.6%.
        pcCharts.setUsePercentValues(true);
        pcCharts.getDescription().setEnabled(false);
        pcCharts.setExtraOffsets(10, 10, 10, 10);

        pcCharts.setDragDecelerationFrictionCoef(0.95f);

        // The caption is fixed text split over two lines by the newline; it does not come from the
        // entries.
        pcCharts.setCenterText("722\n业务总数量");
        pcCharts.setCenterTextColor(Color.WHITE);
        pcCharts.setCenterTextSize(16f);

        pcCharts.setDrawHoleEnabled(true);
        // A transparent hole lets the background show through the 80% hole set below, so the
        // slices form only a thin ring.
        pcCharts.setHoleColor(Color.TRANSPARENT);

        pcCharts.setTransparentCircleColor(Color.WHITE);
        // Alpha 0 makes the translucent circle around the hole invisible, whatever its radius.
        pcCharts.setTransparentCircleAlpha(0);

        pcCharts.setHoleRadius(80f);
        pcCharts.setTransparentCircleRadius(31f);

        pcCharts.setDrawCenterText(true);

        // Rotating by 180 degrees puts the start of the first slice on the left of the ring.
        pcCharts.setRotationAngle(180);
        // enable rotation of the chart by touch
        pcCharts.setRotationEnabled(true);
        pcCharts.setHighlightPerTapEnabled(true);

        // The slices grow in over 1400 ms with an ease-in-out curve.
        pcCharts.animateY(1400, Easing.EaseInOutQuad);

        Legend l = pcCharts.getLegend();
        // The legend is hidden, so the white entry labels on the slices are what identify them.
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.LINE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        pcCharts.setEntryLabelColor(Color.WHITE);
        pcCharts.setEntryLabelTextSize(10f);

        // The dataset wraps the shared `entries` list; its label would appear only in the legend.
        PieDataSet dataSet = new PieDataSet(entries, "数据说明");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
       dataSet.setIconsOffset(new MPPointF(0, 20));
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.3f);
        dataSet.setValueLineColor(Color.parseColor("#7FDDFB"));

        // Colours are applied in entry order: the first slice is pink, the second blue and the
        // third light blue.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(ColorTemplate.rgb("#F15D87"));
        colors.add(ColorTemplate.rgb("#5B8DFF"));
        colors.add(ColorTemplate.rgb("#7FDDFB"));

        dataSet.setColors(colors);
        // Values are drawn outside the slices, joined to them by two-part lines of 0.2 and 0.3
        // lengths in the same light blue as the value text.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);

        data.setDrawValues(true);
        data.setValueTextColor(Color.parseColor("#7FDDFB"));
        data.setValueTextSize(10f);
        // The formatter gets the chart so it can format the percentages produced by
        // `setUsePercentValues`.
        data.setValueFormatter(new MyPercentFormatter(pcCharts));

        pcCharts.setData(data);
        // Passing null clears any highlighted slice before the redraw.
        pcCharts.highlightValues(null);
        pcCharts.setDrawEntryLabels(true);
        pcCharts.invalidate();
    }

    @Override
    protected void initViews() {
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        titlebarview.setBackgroundColor(getResources().getColor(R.color.transparent));
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("统计信息");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        pcCharts=findViewById(R.id.pc_hours);


    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ycmanagetongjicharts;
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
        }
    }

    /**
     * 获取业务统计数据
     */
    public void getordernum() {
        // Sends the saved token with an empty `deptId`; the tag ties the call to this activity for
        // cancellation.
        OkHttpUtils.post().url("https://server.example/front/process/applyCount")
                .addParams("token", shareUtils.getToken())
                .addParams("deptId", "")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is parsed only when `rebacRequestJson` accepts it; otherwise
                        // this callback shows nothing.
                        if (ReqestUrl.rebacRequestJson(response, YcManageTongJiChartsActivity.this) != null) {
                            OrdermlDetailEntity ltr = JsonUtils.getObject(
                                    response, OrdermlDetailEntity.class);
                            // Code 0 means success; a failed parse or any other code shows a data
                            // format error toast.
                            if (ltr != null && ltr.code == 0) {
                                OrdermlDetailEntity.OrderDetailData datas = ltr.data;
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity, so their callbacks do not run against a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



}

/*
 * A full-screen viewer that pages through the image URLs passed in the "imgUrls" extra, starting
 * at the "currentPosition" extra, with a counter built as type + "(" + index + "/" + count + ")".
 * The save button downloads the image on the current page into the YCNY folder on external
 * storage, named after the last path segment of its URL. The currentPosition field is shared: the
 * page listener keeps it in step so that the save button acts on the visible image.
 */
package com.bravalor.xtbx.ycxny.activitys;

import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.adapters.MyImageAdapter;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.widget.PhotoViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 查看大图
 */

public class ShowBigImgeActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = ShowBigImgeActivity.class.getSimpleName();
    private PhotoViewPager mViewPager;
    /**
     * A copy of the passed list; it backs both the adapter and the counter's total.
     */
    private List<String> Urls = new ArrayList<>();
    private int currentPosition;
    private TextView mTvImageCount;
    private MyImageAdapter adapter;
    private RelativeLayout title_rel;
    private String type ="图片";
    private TextView tv_image_save;

    /**
     * Built once, when the activity is created, from the external storage root plus /YCNY.
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/YCNY";
    private String filename = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_showbigimge;
    }

    @Override
    protected void initViews() {
        title_rel = (RelativeLayout) findViewById(R.id.title_rel);
        mViewPager = (PhotoViewPager) findViewById(R.id.view_pager_photo);
        mTvImageCount = (TextView) findViewById(R.id.tv_image_count);
        ImmersionBar.with(this).keyboardEnable(true).titleBar(title_rel).statusBarDarkFont(true, 0.1f).init();
        tv_image_save = (TextView) findViewById(R.id.tv_image_save);
    }

    @Override
    protected void setLisener() {
        tv_image_save.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // Defaults to 0 when no position extra is given; the counter shows it plus one, so
        // position 1 of 5 images reads (2/5).
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        // The extra is cast to a list of strings without a check and copied entry by entry into
        // Urls.
        List<String> list = (List<String>) (getIntent().getSerializableExtra("imgUrls"));
        for (String url : list) {
            Urls.add(url);
        }
        adapter = new MyImageAdapter(Urls, this);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the start page with no scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);
        mTvImageCount.setText( type+"(" + (currentPosition + 1) + "/" + Urls.size() + ")");

        // Keeps currentPosition and the counter in step with swipes, which the save button relies
        // on.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                mTvImageCount.setText(type+"(" + (currentPosition + 1) + "/" +Urls.size() + ")");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_image_save:
                // The file name is everything after the last slash, so .../img/a.jpg gives a.jpg.
                // A URL with no slash gives the whole string, because lastIndexOf returns -1 and
                // adding 1 makes the start index 0.
                filename = Urls.get(currentPosition).substring(Urls.get(currentPosition).lastIndexOf("/") + 1);
                downLoadImag(Urls.get(currentPosition), filePath, filename);
                break;
        }
    }

    /**
     * 下载图片
     *
     * @param url
     */
    public void downLoadImag(String url, String destFileDir, String destFileName) {
        // Streams the image to destFileDir/destFileName through FileCallBack. The progress and
        // success callbacks have empty bodies, so only a failure shows anything, as a toast.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(destFileDir, destFileName)
                {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ShowBigImgeActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                    }
                });
    }
}

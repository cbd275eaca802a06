/*
 * Loads the photo documents attached to one application from the server and shows them in eight
 * four-column grids, plus two ID card images supplied from outside. The id passed to newInstance
 * is stored in the arguments, read into type in onCreate, and posted to the photo list endpoint on
 * every onResume. The response's categories become PImageItem lists, and each list reaches its
 * grid through the shared photoType field and setImageShowView. Tapping any photo opens
 * ShowBigImgeActivity with the whole list of that group and the tapped index. initViews must run
 * before setLisener and before any response arrives, because both use the adapters and views it
 * creates.
 */
package com.bravalor.xtbx.ycxny.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.adapters.FilePhotoAdapter;
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.entitys.FilePhotoListEntity;
import com.bravalor.xtbx.ycxny.entitys.PImageItem;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrderFileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Each grid has a matching adapter on the next line, paired by name in initViews and
     * setImageShowView.
     */
    private RecyclerView fanzhuangimg_recy, fbingwangimg_recy, fpingzhengimg_recy, orderfile_zx_recy, orderfile_FWFB_recy; // 安装 并网 凭证 征信 房屋
    private FilePhotoAdapter anzhuangAdapter, bingwangAdapter, pingzhengAdapter, zhengxinAdapter, fangwuAdapter;
    // 租赁协议 征信授权 大数据授权
    private RecyclerView orderfile_ZLXY_recy, orderfile_ZXSQCX_recy, orderfile_DSJSQCX_recy;
    /**
     * These three adapters are filled by photoType "8", "6" and "7" in setImageShowView.
     */
    private FilePhotoAdapter zlxyAdapter, zxsqcxAdapter, dsjsqcxAdapter;
    /**
     * These show the front (index 0) and back (index 1) of sfzPhotos, and onClick passes those
     * same indexes to the viewer.
     */
    private ImageView ywsfz_q_img, ywsfz_h_img;
    /**
     * Holds the application id sent as the "id" parameter. It stays empty if no arguments were
     * set, and it is null if the arguments lack the "value" key.
     */
    private String type = "";
    /**
     * Tells setImageShowView which grid receives the list it is given. getPhotoLists writes it
     * just before each call, so it only holds meaning for that call.
     */
    private String photoType = "";
    /**
     * Starts empty and is replaced wholesale by reshSfZPhoto. The viewer receives this list for
     * both ID images.
     */
    private List<String> sfzPhotos = new ArrayList<>();// 身份证

    /**
     * Stores the application id under "value", the key that onCreate reads back. Use this instead
     * of the bare constructor so that type gets set.
     */
    public static OrderFileFragment newInstance(String s) {
        Bundle args = new Bundle();
        args.putString("value", s);
        OrderFileFragment fragment = new OrderFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the id here rather than in onResume, so it is already set by the first fetch that
     * onResume starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("value");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_orderfile;
    }

    /**
     * Sets the inherited isFirst flag each time the fragment becomes visible. Hiding the fragment
     * leaves the flag unchanged.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            isFirst = true;
        }
    }


    /**
     * Fetches again on every resume, for example after returning from ShowBigImgeActivity, so the
     * grids reflect the server's current photos.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPhotoLists(type);
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Builds all eight grids the same way: four columns, with a new FilePhotoAdapter on the
     * inherited activity field. getView() is dereferenced directly, so this must run only after
     * the fragment's view exists.
     */
    @Override
    protected void initViews() {
        // 身份证
        ywsfz_q_img = (ImageView) getView().findViewById(R.id.ywsfz_q_img);
        ywsfz_h_img = (ImageView) getView().findViewById(R.id.ywsfz_h_img);
        // 房屋照片
        orderfile_FWFB_recy = (RecyclerView) getView().findViewById(R.id.orderfile_FWFB_recy);
        // Four columns means a list of 6 photos lays out as a row of 4 and a row of 2.
        orderfile_FWFB_recy.setLayoutManager(new GridLayoutManager(activity, 4));//创建布局管理
        fangwuAdapter = new FilePhotoAdapter(activity);
        orderfile_FWFB_recy.setAdapter(fangwuAdapter);// 房屋照片
        // 安装照片
        fanzhuangimg_recy = (RecyclerView) getView().findViewById(R.id.fanzhuangimg_recy);
        fanzhuangimg_recy.setLayoutManager(new GridLayoutManager(activity, 4));//创建布局管理
        anzhuangAdapter = new FilePhotoAdapter(activity);
        fanzhuangimg_recy.setAdapter(anzhuangAdapter);//  安装
        // 并网照片
        fbingwangimg_recy = (RecyclerView) getView().findViewById(R.id.fbingwangimg_recy);
        fbingwangimg_recy.setLayoutManager(new GridLayoutManager(activity, 4));//创建布局管理
        bingwangAdapter = new FilePhotoAdapter(activity);
        fbingwangimg_recy.setAdapter(bingwangAdapter);//  并网
        // 凭证照片
        fpingzhengimg_recy = (RecyclerView) getView().findViewById(R.id.fpingzhengimg_recy);
        fpingzhengimg_recy.setLayoutManager(new GridLayoutManager(activity, 4));//创建布局管理
        pingzhengAdapter = new FilePhotoAdapter(activity);
        fpingzhengimg_recy.setAdapter(pingzhengAdapter);// 凭证
        // 征信照片
        orderfile_zx_recy = (RecyclerView) getView().findViewById(R.id.orderfile_zx_recy);
        orderfile_zx_recy.setLayoutManager(new GridLayoutManager(activity, 4));//创建布局管理
        zhengxinAdapter = new FilePhotoAdapter(activity);
        orderfile_zx_recy.setAdapter(zhengxinAdapter);// 征信
        // 租赁协议
        orderfile_ZLXY_recy = (RecyclerView) getView().findViewById(R.id.orderfile_ZLXY_recy);
        orderfile_ZLXY_recy.setLayoutManager(new GridLayoutManager(activity, 4));//创建布局管理
        zlxyAdapter = new FilePhotoAdapter(activity);
        orderfile_ZLXY_recy.setAdapter(zlxyAdapter);//租赁协议
        // 征信授权查询
        orderfile_ZXSQCX_recy = (RecyclerView) getView().findViewById(R.id.orderfile_ZXSQCX_recy);
        orderfile_ZXSQCX_recy.setLayoutManager(new GridLayoutManager(activity, 4));//创建布局管理
        zxsqcxAdapter = new FilePhotoAdapter(activity);
        orderfile_ZXSQCX_recy.setAdapter(zxsqcxAdapter);//征信授权查询
        // 大数据授权查询
        orderfile_DSJSQCX_recy = (RecyclerView) getView().findViewById(R.id.orderfile_DSJSQCX_recy);
        orderfile_DSJSQCX_recy.setLayoutManager(new GridLayoutManager(activity, 4));//创建布局管理
        dsjsqcxAdapter = new FilePhotoAdapter(activity);
        orderfile_DSJSQCX_recy.setAdapter(dsjsqcxAdapter);//大数据授权查询
    }

    // 刷新身份证照片
    public void reshSfZPhoto(List<String> sfzList) {
        this.sfzPhotos = sfzList;
        PicUtils.showImg(activity, ywsfz_q_img, sfzPhotos.get(0));
        PicUtils.showImg(activity, ywsfz_h_img, sfzPhotos.get(1));
    }

    /**
     * Dereferences every adapter and both ID views, so it must run after initViews or it throws
     * NullPointerException. All eight handlers do the same thing. Each sends the list the adapter
     * hands back and the tapped position, and the cast to Serializable needs that runtime list to
     * be serializable, or it throws ClassCastException.
     */
    @Override
    protected void setLisener() {
        anzhuangAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> list) {
                startActivity(new Intent(activity, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) list).putExtra("currentPosition", position));
            }
        });
        bingwangAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> list) {
                startActivity(new Intent(activity, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) list).putExtra("currentPosition", position));
            }
        });
        pingzhengAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> list) {
                startActivity(new Intent(activity, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) list).putExtra("currentPosition", position));
            }
        });
        zhengxinAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> list) {
                startActivity(new Intent(activity, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) list).putExtra("currentPosition", position));
            }
        });
        fangwuAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> list) {
                startActivity(new Intent(activity, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) list).putExtra("currentPosition", position));
            }
        });
        zlxyAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> list) {
                startActivity(new Intent(activity, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) list).putExtra("currentPosition", position));
            }
        });
        zxsqcxAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> list) {
                startActivity(new Intent(activity, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) list).putExtra("currentPosition", position));
            }
        });
        dsjsqcxAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> list) {
                startActivity(new Intent(activity, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) list).putExtra("currentPosition", position));
            }
        });
        // Both ID images share this fragment's onClick, which tells them apart by view id.
        ywsfz_q_img.setOnClickListener(this);
        ywsfz_h_img.setOnClickListener(this);
    }

    /**
     * Views other than the two ID images fall through the switch and do nothing. Both branches
     * send the full sfzPhotos list, so the viewer can page to the other side after opening.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ywsfz_h_img:
                // Position 1 matches reshSfZPhoto, which loads sfzPhotos.get(1) into the back
                // image.
                startActivity(new Intent(activity, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) sfzPhotos).putExtra("currentPosition", 1));
                break;
            case R.id.ywsfz_q_img:
                startActivity(new Intent(activity, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) sfzPhotos).putExtra("currentPosition", 0));
                break;
        }
    }

    // 获取各种照片展示
    public void getPhotoLists(String applyid) {
        // Posts the session token and the application id, and tags the request with this fragment.
        // The callback then runs through a validity check, JSON parsing and a code check before
        // any grid is touched.
        OkHttpUtils.post().url("https://server.example/front/apply/photoList")
                .addParams("token", shareUtils.getToken())
                .addParams("id", applyid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a toast is shown on a network failure, so every grid keeps whatever
                        // it showed before.
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Continues only when ReqestUrl.rebacRequestJson returns non-null.
                        // Otherwise the response is dropped here with no further handling in this
                        // method.
                        if (ReqestUrl.rebacRequestJson(response, activity) != null) {
                            FilePhotoListEntity entity = JsonUtils.getObject(response, FilePhotoListEntity.class);
                            if (entity != null) {
                                // A code of 0 is the only success path. Any other code shows the
                                // server's msg as a toast and leaves the grids unchanged.
                                if (entity.code == 0) {
                                    // photoType 决定 setImageShowView 填充哪个列表
                                    if (entity.data.fangwulist != null && entity.data.fangwulist.size() > 0) {
                                        photoType = "5";
                                        List<PImageItem> filephotos = new ArrayList<>();
                                        for (FilePhotoListEntity.FilePhotoListData.Fangwulistlist l : entity.data.fangwulist) {
                                            // Every item is built with constructor argument 1, in
                                            // the same way as the other seven categories.
                                            PImageItem imageItem = new PImageItem(1);
                                            // The server sends a relative path, and the host
                                            // prefix is prepended here. For example, a url of
                                            // "/a.jpg" becomes the prefix followed by "/a.jpg".
                                            imageItem.setFilePath("https://server.example" + l.url);
                                            imageItem.setPicid(l.id);
                                            filephotos.add(imageItem);
                                        }
                                        // photoType is "5" at this point, so this list replaces
                                        // the house photos grid.
                                        setImageShowView(filephotos);
                                    }
                                    if (entity.data.zhengxinlist != null && entity.data.zhengxinlist.size() > 0) {
                                        // Routes to zhengxinAdapter, the credit grid.
                                        photoType = "4";
                                        List<PImageItem> filephotos = new ArrayList<>();
                                        for (FilePhotoListEntity.FilePhotoListData.Zhengxinlist l : entity.data.zhengxinlist) {
                                            PImageItem imageItem = new PImageItem(1);
                                            imageItem.setFilePath("https://server.example" + l.url);
                                            imageItem.setPicid(l.id);
                                            filephotos.add(imageItem);
                                        }
                                        setImageShowView(filephotos);
                                    }
                                    if (entity.data.anzhuanglist != null && entity.data.anzhuanglist.size() > 0) {
                                        // Routes to anzhuangAdapter, the installation grid.
                                        photoType = "1";
                                        List<PImageItem> filephotos = new ArrayList<>();
                                        for (FilePhotoListEntity.FilePhotoListData.Anzhuanglist picEntity : entity.data.anzhuanglist) {
                                            PImageItem imageItem = new PImageItem(1);
                                            imageItem.setFilePath("https://server.example" + picEntity.url);
                                            imageItem.setPicid(picEntity.id);
                                            filephotos.add(imageItem);
                                        }
                                        // Replaces only the installation grid, so grids filled by
                                        // earlier blocks in this response stay as they are.
                                        setImageShowView(filephotos);

                                    }
                                    if (entity.data.bingwanglist != null && entity.data.bingwanglist.size() > 0) {
                                        // Routes to bingwangAdapter, the grid connection grid.
                                        photoType = "2";
                                        List<PImageItem> filephotos = new ArrayList<>();
                                        for (FilePhotoListEntity.FilePhotoListData.Bingwanglist picEntity : entity.data.bingwanglist) {
                                            PImageItem imageItem = new PImageItem(1);
                                            imageItem.setFilePath("https://server.example" + picEntity.url);
                                            imageItem.setPicid(picEntity.id);
                                            filephotos.add(imageItem);
                                        }
                                        setImageShowView(filephotos);
                                    }
                                    if (entity.data.pingzhenglist != null && entity.data.pingzhenglist.size() > 0) {
                                        // Routes to pingzhengAdapter, the voucher grid.
                                        photoType = "3";
                                        List<PImageItem> filephotos = new ArrayList<>();
                                        for (FilePhotoListEntity.FilePhotoListData.Pingzhenglist picEntity : entity.data.pingzhenglist) {
                                            PImageItem imageItem = new PImageItem(1);
                                            imageItem.setFilePath("https://server.example" + picEntity.url);
                                            imageItem.setPicid(picEntity.id);
                                            filephotos.add(imageItem);
                                        }
                                        setImageShowView(filephotos);
                                    }
                                    if (entity.data.zulinxieyilist != null && entity.data.zulinxieyilist.size() > 0) {
                                        // The lease agreement uses code "8" even though its block
                                        // runs before "6" and "7". The code only has to match the
                                        // branch in setImageShowView.
                                        photoType = "8";
                                        List<PImageItem> filephotos = new ArrayList<>();
                                        for (FilePhotoListEntity.FilePhotoListData.Zulinxieyilist picEntity : entity.data.zulinxieyilist) {
                                            PImageItem imageItem = new PImageItem(1);
                                            imageItem.setFilePath("https://server.example" + picEntity.url);
                                            imageItem.setPicid(picEntity.id);
                                            filephotos.add(imageItem);
                                        }
                                        setImageShowView(filephotos);
                                    }
                                    if (entity.data.zhengxinshouquanlist != null && entity.data.zhengxinshouquanlist.size() > 0) {
                                        // Routes to zxsqcxAdapter, the credit authorization grid.
                                        photoType = "6";
                                        List<PImageItem> filephotos = new ArrayList<>();
                                        for (FilePhotoListEntity.FilePhotoListData.Zhengxinshouquanlist picEntity : entity.data.zhengxinshouquanlist) {
                                            PImageItem imageItem = new PImageItem(1);
                                            imageItem.setFilePath("https://server.example" + picEntity.url);
                                            imageItem.setPicid(picEntity.id);
                                            filephotos.add(imageItem);
                                        }
                                        setImageShowView(filephotos);
                                    }
                                    if (entity.data.dashujushouquanlist != null && entity.data.dashujushouquanlist.size() > 0) {
                                        // Routes to dsjsqcxAdapter, the big data authorization
                                        // grid, as the last block.
                                        photoType = "7";
                                        List<PImageItem> filephotos = new ArrayList<>();
                                        for (FilePhotoListEntity.FilePhotoListData.Dashujushouquanlist picEntity : entity.data.dashujushouquanlist) {
                                            PImageItem imageItem = new PImageItem(1);
                                            imageItem.setFilePath("https://server.example" + picEntity.url);
                                            imageItem.setPicid(picEntity.id);
                                            filephotos.add(imageItem);
                                        }
                                        setImageShowView(filephotos);
                                    }
                                } else {
                                    ToastUtils.popUpToast(entity.msg);
                                }
                            } else {
                                // A null result from JsonUtils.getObject, such as a body that does
                                // not parse, shows a format error toast instead of touching the
                                // grids.
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * Picks the target adapter from photoType, not from the list, so callers must set photoType
     * first. A value outside "1" to "8" matches no branch and the list is dropped. The adapter's
     * own list is emptied and refilled in place, then handed back through setPhotoPaths. For
     * example, with photoType "3", an old voucher list of 5 items and a new list of 2, the voucher
     * grid ends with exactly those 2.
     */
    public void setImageShowView(List<PImageItem> piclist) {
        if ("1".equals(photoType)) { // 安装照片
            // Clearing an empty list has the same result, so the size check does not change the
            // outcome.
            if (anzhuangAdapter.getPhotoPaths().size() > 0) {
                anzhuangAdapter.getPhotoPaths().clear();
            }
            anzhuangAdapter.getPhotoPaths().addAll(piclist);
            // Passes back the same list object it just refilled. The adapter therefore keeps its
            // existing list and is told of the new contents.
            anzhuangAdapter.setPhotoPaths(anzhuangAdapter.getPhotoPaths());
        } else if ("2".equals(photoType)) { //并网照片
            if (bingwangAdapter.getPhotoPaths().size() > 0) {
                bingwangAdapter.getPhotoPaths().clear();
            }
            bingwangAdapter.getPhotoPaths().addAll(piclist);
            bingwangAdapter.setPhotoPaths(bingwangAdapter.getPhotoPaths());
        } else if ("3".equals(photoType)) { // 凭证照片
            if (pingzhengAdapter.getPhotoPaths().size() > 0) {
                pingzhengAdapter.getPhotoPaths().clear();
            }
            pingzhengAdapter.getPhotoPaths().addAll(piclist);
            pingzhengAdapter.setPhotoPaths(pingzhengAdapter.getPhotoPaths());
        } else if ("4".equals(photoType)) { // 征信照片
            if (zhengxinAdapter.getPhotoPaths().size() > 0) {
                zhengxinAdapter.getPhotoPaths().clear();
            }
            zhengxinAdapter.getPhotoPaths().addAll(piclist);
            zhengxinAdapter.setPhotoPaths(zhengxinAdapter.getPhotoPaths());
        } else if ("5".equals(photoType)) { // 房屋照片
            if (fangwuAdapter.getPhotoPaths().size() > 0) {
                fangwuAdapter.getPhotoPaths().clear();
            }
            fangwuAdapter.getPhotoPaths().addAll(piclist);
            fangwuAdapter.setPhotoPaths(fangwuAdapter.getPhotoPaths());
        } else if ("6".equals(photoType)) { // 征信授权查询
            if (zxsqcxAdapter.getPhotoPaths().size() > 0) {
                zxsqcxAdapter.getPhotoPaths().clear();
            }
            zxsqcxAdapter.getPhotoPaths().addAll(piclist);
            zxsqcxAdapter.setPhotoPaths(zxsqcxAdapter.getPhotoPaths());
        } else if ("7".equals(photoType)) { // 大数据授权查询
            if (dsjsqcxAdapter.getPhotoPaths().size() > 0) {
                dsjsqcxAdapter.getPhotoPaths().clear();
            }
            dsjsqcxAdapter.getPhotoPaths().addAll(piclist);
            dsjsqcxAdapter.setPhotoPaths(dsjsqcxAdapter.getPhotoPaths());
        } else if ("8".equals(photoType)) { // 租赁协议
            if (zlxyAdapter.getPhotoPaths().size() > 0) {
                zlxyAdapter.getPhotoPaths().clear();
            }
            zlxyAdapter.getPhotoPaths().addAll(piclist);
            zlxyAdapter.setPhotoPaths(zlxyAdapter.getPhotoPaths());
        }
    }
}

/*
 * Shows an incoming video-call screen for the ChartMessEntity passed in the "entity" extra, and
 * rings with the device's default ringtone until the screen is destroyed. Declining sends a
 * message of type "3" over the shared MyWebSocketBankClient and closes the screen. Accepting sends
 * type "2", asks for network, camera and audio permissions, and then posts to the face-sign
 * endpoint. A successful reply supplies the room name, room token and user name that
 * startConference hands to RoomActivity before this screen finishes. The MediaPlayer field is
 * shared across lifecycle callbacks: onPause pauses it, onResume restarts it and onDestroy
 * releases it.
 */
package com.bravalor.xtbx.ycxny.activitys;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.FaceSignEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.qiniu.RoomActivity;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.websocket.ChartMessEntity;
import com.bravalor.xtbx.ycxny.websocket.MyWebSocketBankClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;

import org.java_websocket.enums.ReadyState;

public class PhoneCallActivity extends BaseActivity implements View.OnClickListener {
    private ImageView pcall_agree_img;
    private TextView phone_username_tv;
    private ImageView pcall_jujie_img;
    private TextView phone_notices_tv;


    /**
     * Created in playPhoneSound and set back to null in onDestroy after release, so the null
     * checks in onPause and onResume skip a player that has been freed.
     */
    private MediaPlayer mMediaPlayer = null;

    /**
     * The incoming call's data from the launching intent; onClick reads its file id and room name
     * for both replies, and initDatas fills in the caller name only when it is present.
     */
    private ChartMessEntity entity = null;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_phonecall;
    }

    @Override
    protected void initViews() {
        entity = (ChartMessEntity) getIntent().getSerializableExtra("entity");
         phone_notices_tv = (TextView) findViewById(R.id.phone_notices_tv);
         phone_username_tv = (TextView) findViewById(R.id.phone_username_tv);
        pcall_jujie_img = (ImageView) findViewById(R.id.pcall_jujie_img);
        pcall_agree_img = (ImageView) findViewById(R.id.pcall_agree_img);

    }

    @Override
    protected void setLisener() {
        pcall_jujie_img.setOnClickListener(this);
        pcall_agree_img.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // Ringing starts before the null check, so it plays even when no entity extra was passed.
        playPhoneSound();
        if (entity!=null) {
            phone_username_tv.setText(entity.getPersonName());
            phone_notices_tv.setText(entity.getPersonName() + "正在邀请你视频通话....");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pcall_jujie_img:
                // Decline: copies the file id and room name into a new message of type "3", sends
                // it as JSON and closes without waiting for any reply.
                ChartMessEntity entityOne = new ChartMessEntity();
                entityOne.setFileId(entity.getFileId());
                entityOne.setRoomName(entity.getRoomName());
                entityOne.setMsgType("3");
                sendChartMessage(JsonUtils.createJsonString(entityOne));
                finish();
                break;

            case R.id.pcall_agree_img:
                // Accept: the type "2" message is sent before the permission request, so it goes
                // out even if the permissions are then refused.
                ChartMessEntity entityTwo = new ChartMessEntity();
                entityTwo.setFileId(entity.getFileId());
                entityTwo.setMsgType("2");
                entityTwo.setRoomName(entity.getRoomName());
                sendChartMessage(JsonUtils.createJsonString(entityTwo));
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        // Runs only after all four requested permissions are granted, and passes
                        // the call's file id as the id parameter.
                        faceSign(entity.getFileId());
                    }

                    @Override
                    public void permissionDenied(String[] permissions) {
                        ToastUtils.popUpToast("拒绝权限，不可进入面签操作！");
                    }
                }, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO);
                break;
        }
    }

    /**
     * Sends only when the shared client reports that it is open; otherwise the message is dropped
     * with no error. While it is open, the method loops on the calling thread until the ready
     * state reads OPEN and then sends.
     */
    public void sendChartMessage(String msg) {
        if (MyWebSocketBankClient.getInstance(this).isOpen()) {
            while (!MyWebSocketBankClient.getInstance(this).getReadyState().equals(ReadyState.OPEN)) {
                System.out.println("连接中···请稍后");
            }
            MyWebSocketBankClient.getInstance(this).send(msg);
        }
    }

    /**
     * Loads the default ringtone on the ring stream and loops it. Failures from setDataSource and
     * prepare are only printed, and start is still called afterwards.
     */
    public void playPhoneSound() {
        Uri musicUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
         mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(this, musicUri);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stream type and looping are set before prepare so that they apply to the prepared
        // playback.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        mMediaPlayer.setLooping(true);
        try {
            // 初始化播放器
            mMediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 开始播放
        mMediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and restarting in onResume keeps the ring silent while the screen is
        // hidden.
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop and release free the native player; clearing the field keeps later callbacks from
        // touching a released instance.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 面签接口
     */
    public void faceSign(String fileID) {
        // Posts the stored token and the call's file id as the id parameter; the loading dialog is
        // hidden on both the error path and the response path.
        showLoadingDialog("正在初始化...");
        OkHttpUtils.post().url("https://api.example/front/mianqian/mianqian").addParams("token", shareUtils.getToken()).addParams("id", fileID).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // rebacRequestJson screens the raw response first, and a null result ends handling
                // here with no toast from this method. The full response, not the returned string,
                // is then parsed into FaceSignEntity.
                String json = ReqestUrl.rebacRequestJson(response, PhoneCallActivity.this);
                if (json != null) {
                    FaceSignEntity entity = JsonUtils.getObject(response, FaceSignEntity.class);
                    if (entity != null) {
                        // Only code 0 together with a data block starts the conference; any other
                        // outcome shows the server's msg.
                        if (entity.code == 0 && entity.data != null) {
                            startConference(entity.data.fangjian, entity.data.roomToken, entity.data.xingming);
                        } else {
                            ToastUtils.popUpToast(entity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    /**
     * Starts a new thread only to post straight back to the UI thread, so the token check and the
     * RoomActivity launch run on the main thread.
     */
    private void startConference(final String roomName, final String token, final String userName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null room token stops the launch with a toast, leaves this screen open
                        // and does not set the in-call flag.
                        if (token == null) {
                            ToastUtils.popUpToast(getString(R.string.null_room_token_toast));
                            return;
                        }
                        // The in-call flag is set before RoomActivity starts, and the room name,
                        // token and user name go as the ROOM_ID, ROOM_TOKEN and USER_ID extras.
                        shareUtils.setIsCallIng(true);//正在进行视频通话
                        Intent intent = new Intent(PhoneCallActivity.this, RoomActivity.class);
                        intent.putExtra("ROOM_ID", roomName);
                        intent.putExtra("ROOM_TOKEN", token);
                        intent.putExtra("USER_ID", userName);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }).start();
    }
}

/*
 * Collects the request constants: a content-type header value, two count limits, and endpoint URLs
 * that each append a path to BASE, grouped by comment headers per user role. rebacRequestJson
 * screens each raw response before callers parse it. It returns the body unchanged, or null when
 * the body is empty, is not a JSON object, or carries code "201", in which case it also logs the
 * user out and opens the login screen. Because every URL is a static final concatenation of
 * constants, each is a compile-time constant that the compiler copies into calling classes, so a
 * change to BASE or a path needs those callers rebuilt too.
 */
package com.bravalor.xtbx.ycxny.internet;

import android.content.Context;
import android.content.Intent;

import com.bravalor.xtbx.ycxny.activitys.LoginActivity;
import com.bravalor.xtbx.ycxny.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqestUrl {


    public static final String HEADER_CONTENT_TYPE = "application/json;charset=utf-8";
    /**
     * 通用
     */

    public static final int PAGESIZE = 10;
    public static final int PHOTO_NUM = 20;
    /**
     * Every path below begins with "/", so BASE must not end with a slash or each URL would
     * contain a double slash.
     */
    public static final String BASE = "https://app.example";

    /**
     * 升级
     */

    public static final String UPDATEVERSION_URL = BASE + "/apkupload/androidupdate.json";

    /**
     * 首页
     */
    public static final String CITY_JSON = BASE + "/front/user/getCitys";


    /**
     * 图片上传
     */
    public static final String UPLOAD_FILLE = BASE + "/tool/upload";

    /**
     * 批量图片上传
     */
    public static final String UPLOAD_MORE_FILLE = BASE + "/front/process/batchUpload";

    //查看多图
    public static final String SEE_MORE_FILLE = BASE + "/front/process/photoSee";

    /**
     * 校验返回结果：code 为 "201" 时清除登录信息并跳转登录页，返回 null；否则原样返回
     */
    public static String rebacRequestJson(String json, Context context) {
        // Null and "" return null at once, before the context is used.
        if (json == null || "".equals(json)) {
            return null;
        } else {
            try {
                // Any body that is not a JSON object, including a JSON array or plain text, throws
                // here and ends at the final return null.
                JSONObject object = new JSONObject(json);
                // optString gives "" for a missing code and turns a numeric value into its text,
                // so {"code":201} and {"code":"201"} both log out, while {"code":0} returns the
                // body.
                if (object.optString("code").equals("201")) {
                    // Stored login data is cleared and open activities are closed before the login
                    // screen starts, so the user cannot go back into a logged-in screen.
                    BaseApplication.clearShareUtils();
                    BaseApplication.getInstance().exitAllActivity();
                    Intent intent = new Intent(context, LoginActivity.class);
                    // Without FLAG_ACTIVITY_NEW_TASK, the context passed in needs to be an
                    // Activity, since the platform requires that flag when starting from any other
                    // context. CLEAR_TOP finishes anything above an existing login screen in the
                    // task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else {
                    // Returns the same string, so callers parse the body a second time into their
                    // own entity class.
                    return json;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached after the "201" logout and after a parse failure.
        return null;
    }

    /**
     * 注册登录模块
     */
    //登录接口
    public static final String Login = BASE + "/front/user/login";

    //条件列表接口
    public static final String NEWS_LIST_URL = BASE + "/front/process/msgList";


    /**
     * 个人模块
     */
    //获取个人信息
    public static final String GETUsermsg = BASE + "/front/user/getUser";

    /**
     * Posted under the personal-module header; the three entries just below add, edit and list
     * users.
     */
    public static final String ALTERPWD_URL = BASE + "/front/user/password";
    public static final String ARTICEL_LIST_URL = BASE + "/front/news/list";

    public static final String PERSON_LIST_URL = BASE + "/front/user/userList";//人员列表接口
    public static final String ADDPERSON_URL = BASE + "/front/user/addUser";//添加人员列表接口
    public static final String EDTPERSON_URL = BASE + "/front/user/editUser";//编辑人员列表接口


    public static final String JJLR_LIST_URL = BASE + "/front/apply/list";//借据列表接口
    /**
     * One endpoint serves two roles, which the trailing comment separates as adding and saving.
     */
    public static final String JJLR_ADD_URL = BASE + "/front/apply/addApply";//借据录入 yw添加 jl保存 接口
    public static final String JJLR_DETAIL_URL = BASE + "/front/apply/applyDetail";//借据详情查看 接口
    public static final String JJLR_ALTER_URL = BASE + "/front/apply/tijiaoApply";//借据录入 yw修改  接口
    /**
     * OrderProcessFragment posts token and id here and reads a code, msg and data list from the
     * reply.
     */
    public static final String JJLR_PROCESS_URL = BASE + "/front/apply/checkLiucheng";//查看流程 接口

    public static final String JJLR_ZL_UPLOAD_LIST_URL = BASE + "/front/apply/tijiaoZiliao";//提交材料 接口
    public static final String JJLR_ZLUPLOAD_URL = BASE + "/front/apply/upload";//材料上传 接口
    public static final String JJLR_ZLUPLOAD_DELETE_URL = BASE + "/front/apply/removePhoto";//材料删除 接口
    //计算录入上传资料文件列表
    public static final String JJLR_ZLIMAGEUPLOAD_LIST_URL = BASE + "/front/apply/photoList";//材料详情/上传 接口
    public static final String CUSTOMER_LIST_URL = BASE + "/front/user/frontUserList";//客户列表接口
    public static final String CUSTOMER_DETAIL_URL = BASE + "/front/user/frontUser";//客户查看/修改 详情接口
    public static final String CUSTOMER_ALTER_URL = BASE + "/front/user/updateFrontUser";//客户/修改接口
    /**
     * Resolves to the same "/front/user/getUser" URL as GETUsermsg, so both names reach one
     * endpoint.
     */
    public static final String UserINfo = BASE + "/front/user/getUser";//信息接口

    /**
     * yw工地管理接口
     */

    public static final String SHIGONG_Save_URL = BASE + "/front/process/shigong";//施工保存接口
    public static final String SHIGONG_UPLOAD_URL = BASE + "/front/process/shigongCommit";//施工提交接口

    public static final String SHIGONGFANG_RENLING_URL = BASE + "/front/process/renling";//施工方认领接口


    /**
     * Uses zgSeeList, while SHIGONG_ZHENGGAI_LIST_URL below uses zgList, although both carry the
     * same comment.
     */
    public static final String SHIGONG_ZHENGGAI_URL = BASE + "/front/process/zgSeeList";//施工整改接口查询
    public static final String SHIGONG_SAOMA_URL = BASE + "/front/process/barUpload";//施工扫码上传

    public static final String SHIGONG_SAOMASEE_URL = BASE + "/front/process/barSee";//扫码查询
    public static final String BANK_SH_LIST = BASE + "/front/bank/bankList";//银行审核List
    public static final String BANK_DETAIL = BASE + "/front/bank/bankdetail";//银行审核详情
    public static final String BANK_REMARK = BASE + "/front/apply/bankCheck";//备注银行补件
    public static final String SHIGONG_ZHENGGAI_LIST_URL = BASE + "/front/process/zgList";//施工整改接口查询
    public static final String SHIGONG_ZHENGGAI_UPLOAD_URL = BASE + "/front/process/zgSubmit";//施工整改接口提交
    public static final String SHIGONG_DELETE_SAOMASEE_URL = BASE + "/front/process/delBar";//删除扫码查询


    /**
     * Same "/front/process/applyCount" path as YCM_ORDER_ALL_TONGJI in the management group.
     */
    public static final String YWY_ORDERNUM_URL = BASE + "/front/process/applyCount";//业务员申请数量
    public static final String YWY_MAIN_URL = BASE + "/front/apply/index";//业务员首页


    /**
     * YW 业务员接口
     */

    public static final String YWY_ORDERLIST_URL = BASE + "/front/process/applyList";//业务员申请列表
    public static final String YWY_ORDERDETAIL_URL = BASE + "/front/process/applyOne";//业务员申请单个详情
    public static final String YWY_BINGWANGMSG_URL = BASE + "/front/process/bingwang";//业务员评估材料信息详情
    public static final String YWY_QIANYUEMSG_URL = BASE + "/front/process/qianyue";//业务员确认签约信息情
    public static final String YWY_SHEJIMSG_URL = BASE + "/front/process/shejiSee";//业务员设计提暗完 查看信息详情
    /**
     * OrderProcessFragment posts token and record id here; a code 0 reply supplies username,
     * bankId, fangjian, roomToken and xingming for the room screen.
     */
    public static final String FACE_SIGN = BASE + "/front/mianqian/mianqian";//面签接口
    public static final String YWY_WULIUMSG_URL = BASE + "/front/process/wuliuSee";//业务员物流提暗完 查看信息详情
    public static final String YWY_ZHENGXINMSG_URL = BASE + "/front/process/zxCommit";//业务员征信提暗完 查看信息详情
    public static final String YWY_GETFUWUDING_URL = BASE + "/front/process/fuList";//获取业务员服务定
    public static final String YWY_ADDFUWUDING_URL = BASE + "/front/process/fuInsert";//业务员添加服务定
    public static final String YWY_deleteFUWUDING_URL = BASE + "/front/process/fuRemove";//业务员删除服务定
    public static final String YWY_getFUWUDINGDETIL_URL = BASE + "/front/process/fuDetail";//获取业务员服务定详情


    /**
     * 客服
     */
    public static final String KEFU_QIANYUECHECK_URL = BASE + "/front/KefuShenhe/kfqianyueCheck";//客服签约查看
    public static final String KEFU_CWJS_URL = BASE + "/front/KefuShenhe/kfjiesuanCheck";//客服财务结算查看
    public static final String KEFU_TKCHECK_URL = BASE + "/front/KefuShenhe/kftakanCheck";//客服提暗查看
    public static final String KEFU_BANKECK_URL = BASE + "/front/KefuShenhe/kfzhengxinCheck";//客服银行征信查看

    public static final String FACE_SIGN_TONGGUO = BASE + "/front/bank/mianQianCheck";//客服面签通过接口
    public static final String FACE_SIGN_TZ_SIGN = BASE + "/front/bank/tongZhi";//面签通知

    /**
     * 监理接口
     */

    public static final String JSSH_LIST_URL = BASE + "/front/process/zbApplyList";
    public static final String JSSH_CHECK_URL = BASE + "/front/process/sgdCheck";
    public static final String JSSH_SJCHECK_URL = BASE + "/front/process/zbShejiCheck";
    public static final String JSSH_TKCHECK_URL = BASE + "/front/process/takanCheck";
    public static final String JSSH_BINGWANGcHEK_URL = BASE + "/front/process/bwCheck";
    public static final String JSSH_JGYSCHECK_URL = BASE + "/front/process/zbSgdCheck";
    //监理整改
    public static final String JSSH_ZHENGGAI_LIST_URL = BASE + "/front/process/rectitySee";
    public static final String JSSH_ZHENGGAI_PASS_URL = BASE + "/front/process/rectityPass";
    public static final String JSSH_ZHENGGAI_DELETE_URL = BASE + "/front/process/rectityRemove";
    public static final String JSSH_ZHENGGAI_JUJUE_URL = BASE + "/front/process/rectityReject";
    public static final String JSSH_ZHENGGAIADD_URL = BASE + "/front/process/rectityAdd";

    /**
     * 堪测接口
     */
    public static final String KANCE_UPLOAD_URL = BASE + "/front/process/takanCommit";//堪测保存上传接口
    public static final String KANCE_Save_URL = BASE + "/front/process/takan";//堪测保存上传接口

    public static final String KANCE_FUROOMSave_URL = BASE + "/front/process/fuSave";//副房间保存接口


    //施工清单
    public static final String SHEJIMSG_WL = BASE + "/front/process/wuliaoSee"; // 设计-物料填写信息


    /**
     * Under "/front/process", unlike JJLR_ZLUPLOAD_DELETE_URL, which uses the "/front/apply"
     * prefix, so the two delete endpoints are not interchangeable.
     */
    public static final String DELETE_MORE_FILLE = BASE + "/front/process/removePhoto";//批量图片删除


    /**
     * 管理接口
     */
    public static final String YCM_ORDER_ALL_TONGJI = BASE + "/front/process/applyCount";//ycm 统计申请单数量
    /**
     * YCM_DLSSHAIXUAN carries the same trailing comment, but this one calls dailiList and that one
     * calls dailiListOnly.
     */
    public static final String YCM_DLS_LIST = BASE + "/front/process/dailiList";//ycm 代理商列表
    public static final String YCM_DLS_tongji = BASE + "/front/process/dailiListByStatus";//ycm 代理商统计
    public static final String YCM_DLSSHAIXUAN = BASE + "/front/process/dailiListOnly";//ycm 代理商列表
    public static final String YCM_TODAY_ORDERS = BASE + "/front/process/getTodayOrders";//ycm 获取今日成交单
    public static final String YCM_ORDERNUM_TONGJI = BASE + "/front/process/zongCount";//ycm 统计流程工单数量
    public static final String YCM_GLZSEE_TONGJI = BASE + "/front/process/dailiAllList";//ycm 管理者查看 代理商详情


    //选择客户接口
    public static final String XZKH_ADD_URL = BASE + "/front/process/huoke";//选择客户接口 保存
    /**
     * Pairs with XZKH_ADD_URL as commit versus save (huokeCommit against huoke), despite its
     * trailing comment matching the survey constants.
     */
    public static final String XGKH_ALTER_URL = BASE + "/front/process/huokeCommit";//堪测保存上传接口 提交
}

package com.bravalor.xtbx.ycxny.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.bravalor.xtbx.ycxny.R;

public class DialogHelper {

    /**
     * 加载框，创建时就设置好布局，可在 show() 之前修改 tv_load_dialog 的文字
     */
    public static Dialog getLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_loading);
        return dialog;
    }
}

/*
 * A centred yes/no confirmation dialog whose message is set by the caller. onCreate inflates the
 * layout, fixes the confirm label as "确定" and makes the dialog impossible to cancel by back press
 * or outside touch. Only the two buttons close it. Each button reports to an optional listener,
 * then dismisses. Callers must call show() before setNoticeTv, since the message view only exists
 * after onCreate.
 */
package com.bravalor.xtbx.ycxny.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravalor.xtbx.ycxny.R;

public class NoticeMessgeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView sybook_cancle_tv;
    private TextView sybook_send_tv;
    private TextView mustapplycar_tv;

    public NoticeMessgeDialog(Context context) {
        super(context, R.style.dialog2);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailog_mustapplycar);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        // Blocks the back key and outside touches, so the dialog ends only through confirm or
        // cancel and a listener always hears the choice.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mustapplycar_tv = findViewById(R.id.mustapplycar_tv);
        sybook_send_tv = findViewById(R.id.sybook_send_tv);
        // The confirm label is set in code, replacing whatever text the layout holds.
        sybook_send_tv.setText("确定");
        sybook_cancle_tv = findViewById(R.id.sybook_cancle_tv);
        sybook_send_tv.setOnClickListener(this);
        sybook_cancle_tv.setOnClickListener(this);
    }

    /**
     * mustapplycar_tv is null until onCreate runs during show(), so calling this before show()
     * throws a NullPointerException.
     */
    public void setNoticeTv(String str) {
        mustapplycar_tv.setText(str);
    }

    @Override
    public void onClick(View view) {

        // Both buttons call the listener only when one is set, then dismiss, so with no listener
        // the dialog just closes.
        switch (view.getId()) {
            case R.id.sybook_send_tv:
                if (onItemClickLicener != null) {
                    onItemClickLicener.isSure();
                }
                dismiss();
                break;
            case R.id.sybook_cancle_tv:
                if (onItemClickLicener != null) {
                    onItemClickLicener.cancle();
                }
                dismiss();
                break;
        }
    }

    private OnItemClickLicener onItemClickLicener;

    public void setOnItemClickLicener(OnItemClickLicener onItemClickLicener) {
        this.onItemClickLicener = onItemClickLicener;
    }

    public interface OnItemClickLicener {
        void isSure();

        void cancle();
    }
}

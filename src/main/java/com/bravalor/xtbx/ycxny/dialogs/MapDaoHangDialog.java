/*
 * A bottom-sheet dialog that lets the user pick one of three map apps for navigation. onCreate
 * stretches the window to full width, pins it to the bottom and sets its animation. It then wires
 * a cancel icon, a blank area and three map entries. Choosing a map calls the matching method on
 * the listener given to setOnItemClickLicener, then closes the dialog. Cancelling, or touching the
 * blank area, only closes it.
 */
package com.bravalor.xtbx.ycxny.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravalor.xtbx.ycxny.R;

public class MapDaoHangDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout null_partll;
    private TextView bdmap_tv;
    private TextView gdmap_tv;
    private TextView txmap_tv;

    public MapDaoHangDialog(Context context) {
        // The dialog2 style sets the window look; the context is only stored, not used in the code
        // shown.
        super(context, R.style.dialog2);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_view);
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width lets the sheet reach both screen edges. The
        // default dialog insets would leave gaps at the sides.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.send_photo_anim_style);
        ImageView cancle_iv = findViewById(R.id.bt_cancel);
        null_partll = findViewById(R.id.null_partll);
        cancle_iv.setOnClickListener(this);
        // Any touch event on the blank area, even the first ACTION_DOWN, closes the dialog.
        // Returning true consumes the event so nothing under it reacts.
        null_partll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        gdmap_tv = findViewById(R.id.gdmap_tv);
        bdmap_tv = findViewById(R.id.bdmap_tv);
        txmap_tv = findViewById(R.id.txmap_tv);
        gdmap_tv.setOnClickListener(this);
        bdmap_tv.setOnClickListener(this);
        txmap_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each map entry calls back only if a listener was set and closes the dialog either way,
        // so with no listener a tap just dismisses.
        switch (view.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.gdmap_tv:
                if (onItemClickLicener != null) {
                    onItemClickLicener.toGaoDe();
                }
                dismiss();
                break;
            case R.id.bdmap_tv:
                if (onItemClickLicener != null) {
                    onItemClickLicener.toBaiDu();
                }
                dismiss();
                break;
            case R.id.txmap_tv:
                if (onItemClickLicener != null) {
                    onItemClickLicener.toTengXun();
                }
                dismiss();
                break;
        }
    }

    /**
     * Stays null until setOnItemClickLicener is called; onClick checks for null before each
     * callback.
     */
    private OnItemClickLicener onItemClickLicener;

    public void setOnItemClickLicener(OnItemClickLicener onItemClickLicener) {
        this.onItemClickLicener = onItemClickLicener;
    }

    /**
     * One callback per map option, matching the ids gdmap_tv, bdmap_tv and txmap_tv in order.
     */
    public interface OnItemClickLicener{
        void toGaoDe();
        void toBaiDu();
        void toTengXun();
    }
}

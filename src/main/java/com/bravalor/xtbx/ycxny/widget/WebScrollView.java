package com.bravalor.xtbx.ycxny.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 描述：只在纵向滑动时拦截事件，避免与内部横向滑动冲突
 */
public class WebScrollView extends ScrollView {

    public int mDownX = 0;
    public int mDownY = 0;

    public WebScrollView(Context context) {
        super(context);
    }

    public WebScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev) {
        boolean isEvent = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录下 x，y坐标
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                isEvent = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // 纵向位移大于横向位移
                if (Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX)) {
                    // 拦截
                    isEvent = true;
                } else {
                    // 不拦截
                    isEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownX = 0;
                mDownY = 0;
                break;
            case MotionEvent.ACTION_UP:
                mDownX = 0;
                mDownY = 0;
                isEvent = true;
                break;
        }
        return super.onInterceptTouchEvent(ev) && isEvent;
    }
}

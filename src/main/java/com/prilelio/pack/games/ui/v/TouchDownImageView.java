/*
 * An image view that scales up to 1.1 about its pivot when a touch goes down and back to 1.0 when
 * it ends. Every event is still passed to super.onTouchEvent, so taps still reach the click
 * listener. Scaling happens only when the view is enabled, clickable and has a click listener.
 */
package com.prilelio.pack.games.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class TouchDownImageView extends AppCompatImageView {


    /**
     * This two-argument constructor is the only one, so the view is built by layout inflation or
     * with an explicit attribute set.
     */
    public TouchDownImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() is not masked, so a second finger's down or up event carries pointer index
        // bits and falls to default, leaving the scale unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressScale(1.1f);
                break;
            // Moving, even outside the view's bounds, keeps the enlarged scale until an up or
            // cancel arrives.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                setPressScale(1.0f);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void setPressScale(float scale) {
        if (isEnabled() && isClickable() && hasOnClickListeners()) {
            setScaleX(scale);
            setScaleY(scale);
        }
    }

}

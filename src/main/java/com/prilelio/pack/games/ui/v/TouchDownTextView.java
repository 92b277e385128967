/*
 * A text view with the same press feedback as the image view: it scales to 1.1 on touch down and
 * back to 1.0 on up, cancel or outside, and every event still reaches super.onTouchEvent so clicks
 * fire as usual.
 */
package com.prilelio.pack.games.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class TouchDownTextView extends AppCompatTextView {

    public TouchDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() { return super.performClick(); }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressScale(1.1f);
                break;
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

    /**
     * Scaling is skipped when the view is disabled, not clickable or has no click listener, so
     * text that takes no clicks never changes size.
     */
    private void setPressScale(float scale) {
        if (isEnabled() && isClickable() && hasOnClickListeners()) {
            setScaleX(scale);
            setScaleY(scale);
        }
    }

}

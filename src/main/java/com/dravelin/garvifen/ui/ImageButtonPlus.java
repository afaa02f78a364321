package com.dravelin.garvifen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import garvifen.OnImageButtonToggleListener;

/**
 * Image button that reports press and release to a listener and fades when its enabled state
 * changes.
 */
public class ImageButtonPlus extends ImageButton {

    /**
     * Alpha of a disabled button after the fade.
     */
    private static final float DISABLED_ALPHA = 0.3f;

    private OnImageButtonToggleListener pressListener;
    /**
     * Stays 0 until it is set, so the fade then completes at once.
     */
    private int enabledAnimationDuration;
    private boolean pressed;

    public ImageButtonPlus(Context context) {
        super(context);
    }

    public ImageButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageButtonPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is told true when the button is pressed down and false when it is released.
     */
    public void setOnPressListener(OnImageButtonToggleListener listener) {
        pressListener = listener;
    }

    public void setEnabledAnimationDuration(int duration) {
        enabledAnimationDuration = duration;
    }

    /**
     * Enables or disables the button at once and fades it to full or dimmed alpha.
     */
    public void setEnabledWithAnimation(boolean enabled) {
        setEnabled(enabled);
        // The enabled state changes at once. Only the alpha is animated.
        animate().alpha(enabled ? 1f : DISABLED_ALPHA).setDuration(enabledAnimationDuration);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The framework handles the touch first, so its own press and click behaviour is
        // unchanged.
        boolean handled = super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A disabled button reports no press, but a release always ends one.
                setPressedState(isEnabled());
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture also ends the press, so the listener is never left with a press
            // that has no release.
            case MotionEvent.ACTION_CANCEL:
                setPressedState(false);
                break;
            default:
                break;
        }
        return handled;
    }

    private void setPressedState(boolean pressed) {
        // Repeated downs or ups are reported only once per change.
        if (this.pressed != pressed) {
            this.pressed = pressed;
            if (pressListener != null) {
                pressListener.onButtonToggled(this, pressed);
            }
        }
    }
}

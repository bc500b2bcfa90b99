/*
 * A bottom panel with a wheel of delays that slides in and out. The labels and seconds arrays are
 * paired by index and fill the picker. ShowWheelTimer runs the slide and keeps active and
 * animInProgress up to date, and Set and Cancel do nothing while a slide runs. Set slides the
 * panel out and then passes the picked seconds and label to the callback.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.dalridex.classes.R;

/**
 * Slides in from the bottom with a wheel of delays (R.array.timer_labels / timer_seconds); Set
 * hands the picked delay to the callback, Set and Cancel slide it out.
 */
public class TimerWheel extends RelativeLayout {
    public interface ClickCallbackTimerWheel {
        void TimerWheelSetCommandClicked(int timerValueInSeconds, String labelAcceptableToUser);
    }

    private static final int ANIM_DURATION = 250;
    private final NumberPicker picker;
    private final String[] labels;
    private final int[] seconds;
    private ClickCallbackTimerWheel clickCallback;
    /**
     * active changes as soon as a slide starts; animInProgress stays true until the slide ends.
     */
    private boolean active = false, animInProgress = false;

    public TimerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.timer_wheel, this);
        setClickable(true);
        labels = getResources().getStringArray(R.array.timer_labels);
        // timer_seconds needs at least as many entries as timer_labels, since the picker's index
        // reads both arrays.
        seconds = getResources().getIntArray(R.array.timer_seconds);
        picker = findViewById(R.id.timer_picker);
        picker.setMinValue(0);
        // The picker's values are indexes into labels, from 0 to labels.length - 1.
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // Without wrapping, the first and last delays are the ends of the wheel.
        picker.setWrapSelectorWheel(false);

        findViewById(R.id.timer_set).setOnClickListener(v -> {
            if (animInProgress)
                return;
            ShowWheelTimer(false);
            if (clickCallback != null)
                clickCallback.TimerWheelSetCommandClicked(seconds[picker.getValue()], labels[picker.getValue()]);
        });
        findViewById(R.id.timer_cancel).setOnClickListener(v -> {
            if (!animInProgress)
                ShowWheelTimer(false);
        });
    }

    public void setClickCallback(ClickCallbackTimerWheel clickCallback) {
        this.clickCallback = clickCallback;
    }

    public boolean isActive() {
        return active;
    }

    public boolean animInProgress() {
        return animInProgress;
    }

    public void ShowWheelTimer(final boolean show) {
        active = show;
        animInProgress = true;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, show ? 1f : 0f, Animation.RELATIVE_TO_SELF, show ? 0f : 1f);
        animation.setDuration(ANIM_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is hidden with INVISIBLE, so it keeps its layout space.
                if (!show)
                    setVisibility(INVISIBLE);
                animInProgress = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The view must be visible for the slide-in to be seen; clearAnimation stops a slide that
        // is still attached before the new one starts.
        setVisibility(VISIBLE);
        clearAnimation();
        startAnimation(animation);
    }
}

package com.custom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalridex.classes.R;

/**
 * The start screen: a spinner for LOADER_TIME ms while the ads load, then the Continue button,
 * which hides the loader and tells the listener.
 */
public class LoaderView extends RelativeLayout {
    public interface OnContinueClickListener {
        void ContinueButtonClicked();
    }

    /**
     * Milliseconds of spinner before Continue appears.
     */
    private static final int LOADER_TIME = 3000;
    private final View progress, continueBtn;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks can find the posted task.
     */
    private final Runnable showContinueRunnable = this::ShowContinueButton;
    private OnContinueClickListener onContinueClickListener;

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.loader_view, this);
        setBackgroundResource(R.color.background);
        // Touches stop here, so nothing under the loader is tapped.
        setClickable(true);
        progress = findViewById(R.id.loader_progress);
        continueBtn = findViewById(R.id.loader_continue);
        continueBtn.setOnClickListener(v -> {
            // The loader hides itself before the listener runs.
            setVisibility(GONE);
            if (onContinueClickListener != null)
                onContinueClickListener.ContinueButtonClicked();
        });
    }

    public void setOnContinueClickListener(OnContinueClickListener onContinueClickListener) {
        this.onContinueClickListener = onContinueClickListener;
    }

    public void ShowLoader() {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        continueBtn.setVisibility(GONE);
        handler.postDelayed(showContinueRunnable, LOADER_TIME);
    }

    // A pause ends the wait, so the Continue button is there when the user comes back.
    public void onPause() {
        if (getVisibility() == VISIBLE) {
            // The pending post is removed so it does not fire later over a loader that is already
            // showing Continue.
            handler.removeCallbacks(showContinueRunnable);
            ShowContinueButton();
        }
    }

    private void ShowContinueButton() {
        progress.setVisibility(GONE);
        continueBtn.setVisibility(VISIBLE);
    }
}

/*
 * Compound button that inflates a layout of stacked images and a label, fills it from XML
 * attributes, and on a tap plays an overlay animation and then calls a registered listener. The
 * constructor that reads attributes stores the label and four drawables in fields. init() then
 * applies those fields to the inflated views, so the fields must be set before init() runs. A tap
 * on the main image calls playAnimOnClick(), which builds a new widen-then-fade animation on the
 * overlay image each time, and then calls the callback.
 */
package com.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalridex.classes.AppClass;
import com.dalridex.classes.R;

public class UseSoundButton extends RelativeLayout {
    private String buttonLabel = "";
    /**
     * Each drawable stays null when its attribute is absent; init() skips any null one and leaves
     * that view as the layout inflated it.
     */
    private Drawable buttonImageRID = null, buttonShadowRID = null, buttonIconBackgroundRID = null, buttonIconRID = null;
    private ClickButtonCallback clickCallBack = null;
    private boolean animEnabled = true;
    Context context;
    ImageView btn,btnAnim, btnIcon;
    /**
     * Kept in fields so the next tap can detach their listeners before building new ones.
     */
    Animation animationScale = null, alphaAnim = null;
    /**
     * Durations are in milliseconds. The fade is offset by the scale time, so with 200 and 500 the
     * overlay is gone 700 ms after the tap.
     */
    int scaleAnimdurration = 200, alphaAnimDurration = 500;

    public UseSoundButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Passes attrs only to the superclass, so the label stays empty and the drawables stay null.
     */
    public UseSoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public UseSoundButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Indices follow the attribute order of R.styleable.UseSoundButton
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UseSoundButton);

        // Each read has its own try, so one failure leaves only that field at its default and the
        // other reads still run. An absent label makes getText return null, and the exception from
        // toString leaves buttonLabel as an empty string.
        try
        {
            buttonLabel = array.getText(3).toString();
        } catch (Exception e) {
        }

        try
        {
            buttonIconBackgroundRID = array.getDrawable(1);
        } catch (Exception e) {
        }

        try
        {
            buttonImageRID = array.getDrawable(2);
        } catch (Exception e) {
        }

        try
        {
            buttonShadowRID = array.getDrawable(4);
        } catch (Exception e) {
        }

        try
        {
            buttonIconRID = array.getDrawable(0);
        } catch (Exception e) {
        }

        // Recycled after every read and before init(), which uses only the values copied into
        // fields.
        array.recycle();

        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children to this view before they are
        // looked up.
        View view = inflate(context, R.layout.use_sound_button, this);
        TextView btnLabel = view.findViewById(R.id.button_label);
        btn = view.findViewById(R.id.button_image);
        btnAnim = view.findViewById(R.id.button_image_anim);
        ImageView btnShadow = view.findViewById(R.id.button_shadow);
        btnIcon = view.findViewById(R.id.button_icon);
        ImageView btnIconBackground = view.findViewById(R.id.button_icon_background);

        btnLabel.setText(buttonLabel);
        btnAnim.setVisibility(INVISIBLE);

        if (buttonImageRID != null) {
            btn.setImageDrawable(buttonImageRID);

            // The overlay image is set only when a main image exists. mutate() gives this drawable
            // its own state, so the color filter does not tint other uses of the same resource.
            Drawable d = ContextCompat.getDrawable(AppClass.appContext, R.drawable.bra_options_btn_white);
            d = d.mutate();
            d.setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.buttonTap), PorterDuff.Mode.MULTIPLY);
            btnAnim.setImageDrawable(d);
        }

        if (buttonShadowRID != null)
            btnShadow.setImageDrawable(buttonShadowRID);
        if (buttonIconBackgroundRID != null)
            btnIconBackground.setImageDrawable(buttonIconBackgroundRID);

        if (buttonIconRID != null) {
            btnIcon.setImageDrawable(buttonIconRID);
            btnIcon.getDrawable().setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.white), PorterDuff.Mode.MULTIPLY);
        }

        // Only the main image listens for taps. With no callback set, a tap does nothing, not even
        // the animation. When a callback is set, the animation is queued before the callback runs,
        // and setAnimEnabled(false) skips only the animation.
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    if (animEnabled)
                        playAnimOnClick();
                    clickCallBack.ButtonClicked();
                }
            }
        });
    }

    /**
     * Listeners from the previous run are removed first. Without this, a fast second tap could let
     * the old fade's end handler hide the overlay partway through the new run.
     */
    void playAnimOnClick() {
        if (animationScale != null)
            animationScale.setAnimationListener(null);
        if (alphaAnim != null)
            alphaAnim.setAnimationListener(null);

        btnAnim.setVisibility(INVISIBLE);
        btnAnim.clearAnimation();
        btnAnim.invalidate();

        // Scales the width from 0 to full around the center while the height stays full, so the
        // overlay widens outward from the middle. fillAfter keeps it at full width while it fades.
        animationScale = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animationScale.setInterpolator(new DecelerateInterpolator(1));
        animationScale.setDuration(scaleAnimdurration);
        animationScale.setFillAfter(true);
        animationScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The overlay becomes visible only when the scale actually starts, so it never
                // flashes before the widening begins.
                btnAnim.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(alphaAnimDurration);
        alphaAnim.setStartOffset(scaleAnimdurration);
        alphaAnim.setInterpolator(new DecelerateInterpolator(1.5f));
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // Hides and detaches the finished set so the next tap starts from a hidden
                    // overlay.
                    btnAnim.setVisibility(INVISIBLE);
                    btnAnim.clearAnimation();
                    btnAnim.invalidate();
                } catch (Exception e) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animationScale);
        animationSet.addAnimation(alphaAnim);
        // Drops any set still attached before the new one is set and started.
        btnAnim.clearAnimation();
        btnAnim.setAnimation(animationSet);
        animationSet.start();
    }

    public void setAnimEnabled(boolean animEnabled) {
        this.animEnabled = animEnabled;
    }

    public void setButtonClickCallBack(ClickButtonCallback clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Implemented by the owner of the button. ButtonClicked runs once per tap, on the thread that
     * dispatches the click.
     */
    public interface ClickButtonCallback {
        void ButtonClicked();
    }
}

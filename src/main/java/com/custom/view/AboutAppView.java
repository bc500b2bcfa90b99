/*
 * An about panel that shows credits parsed from HTML with tappable links, plus a manage consent
 * button. The button opens the consent service's privacy options form for the activity given to
 * setActivityInstance. SetManageConsentBtnVisibility shows the button only when the consent
 * information reports privacy options as required.
 */
package com.custom.view;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.dalridex.classes.R;
import com.fenredex.EntryData;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The about section: the credits with working links, and the "manage consent" button where the
 * consent service says privacy options are required.
 */
public class AboutAppView extends RelativeLayout {
    private Activity activityInstance;
    private final View manageConsentBtn;

    public AboutAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.about_app_view, this);
        TextView credits = findViewById(R.id.credits_text);
        credits.setText(HtmlCompat.fromHtml(EntryData.CREDITS_TEXT, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Without LinkMovementMethod the links from the HTML would show but not respond to taps.
        credits.setMovementMethod(LinkMovementMethod.getInstance());

        manageConsentBtn = findViewById(R.id.manage_consent_btn);
        // setActivityInstance must be called before the button is tapped; when the form closes,
        // with or without an error, the button's visibility is checked again.
        manageConsentBtn.setOnClickListener(v -> UserMessagingPlatform.showPrivacyOptionsForm(activityInstance,
                formError -> SetManageConsentBtnVisibility()));
    }

    public void setActivityInstance(Activity activityInstance) {
        this.activityInstance = activityInstance;
    }

    public void SetManageConsentBtnVisibility() {
        // Any status other than REQUIRED hides the button.
        boolean required = UserMessagingPlatform.getConsentInformation(getContext()).getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        manageConsentBtn.setVisibility(required ? VISIBLE : GONE);
    }
}

/*
 * Robolectric tests of three screens reached from the sound list. They cover the about page with
 * its credits links and the consent button that follows the privacy-options status. They also
 * cover the flash page, whose torch state is read from the shadow CameraManager.
 */
package com.dalridex.classes;

import android.app.AlertDialog;
import android.hardware.camera2.CameraManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutFlashTest extends AppTestBase {

    @Test
    public void aboutShowsTheCreditsWithTheirLinks() {
        startToList();
        click(R.id.about_app_mode_btn);
        TextView credits = activity.findViewById(R.id.credits_text);
        assertTrue(credits.getText().toString().startsWith("- Police Whistle Sound by Paul Verner (Attribution 3.0)"));
        // Spans come back in text order, so the first two belong to the first credit: its source
        // and its license.
        URLSpan[] links = ((Spanned) credits.getText()).getSpans(0, credits.getText().length(), URLSpan.class);
        assertEquals("http://soundbible.com", links[0].getURL());
        assertEquals("https://creativecommons.org/licenses/by/3.0/", links[1].getURL());
        // The total count of links across all credits.
        assertEquals(62, links.length);
        assertTrue(credits.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void manageConsentShowsOnlyWherePrivacyOptionsAreRequiredAndOpensTheForm() {
        startToList();
        // Looked up once and reused, so the checks see the same view across visits to the about
        // page.
        View manageConsent = activity.findViewById(R.id.manage_consent_btn);
        click(R.id.about_app_mode_btn);
        assertEquals(View.GONE, manageConsent.getVisibility());

        activity.onBackPressed();
        // Visibility follows the status that is read each time the about page opens.
        UserMessagingPlatform.getConsentInformation(app).setPrivacyOptionsRequirementStatus(ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
        click(R.id.about_app_mode_btn);
        assertEquals(View.VISIBLE, manageConsent.getVisibility());

        manageConsent.performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // Changed while the form is open, so the button must refresh after the form closes. idle
        // lets the posted work run.
        UserMessagingPlatform.getConsentInformation(app).setPrivacyOptionsRequirementStatus(ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED);
        form.dismiss();
        idle(1);
        assertEquals(View.GONE, manageConsent.getVisibility());
    }

    @Test
    public void flashButtonSwitchesTheTorchAndBackOrStopTurnsItOff() {
        startToList();
        ShadowCameraManager camera = shadowOf(app.getSystemService(CameraManager.class));
        click(R.id.flash_mode_btn);
        click(R.id.flash_btn);
        // The torch of camera 0 follows each tap of the flash button.
        assertTrue(camera.getTorchMode("0"));
        click(R.id.flash_btn);
        assertFalse(camera.getTorchMode("0"));

        click(R.id.flash_btn);
        // Back with the torch on turns it off but stays on the flash page.
        activity.onBackPressed();
        assertFalse(camera.getTorchMode("0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flash_content).getVisibility());

        click(R.id.flash_btn);
        // Pausing and stopping the activity also turns the torch off.
        controller.pause().stop();
        assertFalse(camera.getTorchMode("0"));
    }
}

/*
 * A panel with one button that turns the camera flashlight on and off. onStart finds the flash
 * camera and must run before the button can do anything. SetFlash switches the torch and then sets
 * the button's state and text from flashOn. onStop and onBackPressed both turn a lit flash off
 * through SetFlash.
 */
package com.custom.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dalridex.classes.R;

/**
 * The flash section: a button that turns the camera's flashlight on and off.
 */
public class FlashView extends RelativeLayout {
    private final Button flashBtn;
    private CameraManager cameraManager;
    private String flashCameraId = null;
    private boolean flashOn = false;

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.flash_view, this);
        flashBtn = findViewById(R.id.flash_btn);
        flashBtn.setOnClickListener(v -> SetFlash(!flashOn));
    }

    // Finds the camera that has a flash.
    public void onStart(Activity activity) {
        cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // Cleared first so a camera found on an earlier start does not remain after a failed
        // search.
        flashCameraId = null;
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                // The characteristic can be null, and Boolean.TRUE.equals counts that as no flash;
                // the first camera with a flash is used.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    flashCameraId = cameraId;
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    public void onStop(Activity activity) {
        SetFlash(false);
    }

    // Back turns a lit flash off and is consumed.
    public boolean onBackPressed() {
        if (!flashOn)
            return false;
        SetFlash(false);
        return true;
    }

    private void SetFlash(boolean on) {
        // With no flash camera found, the button does nothing.
        if (flashCameraId == null)
            return;
        try {
            cameraManager.setTorchMode(flashCameraId, on);
            // flashOn changes only when setTorchMode returns without an exception, so the button
            // shows the last state that took effect.
            flashOn = on;
        } catch (Exception e) {
        }
        flashBtn.setActivated(flashOn);
        flashBtn.setText(flashOn ? R.string.flash_off : R.string.flash_on);
    }
}

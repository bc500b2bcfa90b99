/*
 * A dialog fragment that shows a fixed explanation of the home screen widget under a title given
 * at creation, with one OK button.
 */
package com.custom.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dalridex.classes.R;

/**
 * Tells the user how to put the app's widget on the home screen.
 */
public class DialogUseWidget extends DialogFragment {
    private static final String TITLE_KEY = "title";

    /**
     * The title goes into the fragment arguments, which Android restores when it recreates the
     * fragment, so this factory is the way to build one.
     */
    public static DialogUseWidget newInstance(String title) {
        DialogUseWidget dialog = new DialogUseWidget();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With a null listener, OK only dismisses the dialog.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString(TITLE_KEY))
                .setMessage(R.string.widget_explanation)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}

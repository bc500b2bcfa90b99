/*
 * A section header bar with a back button, a title and a share button, on the app's official
 * color.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridex.classes.R;

/**
 * The header of a section: a back button, the title and a share button.
 */
public class HeaderView extends RelativeLayout {
    TextView title;
    /**
     * These fields are package-private, so code in this package can reach the buttons directly.
     */
    View backBtn, shareBtn;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.header_view, this);
        setBackgroundResource(R.color.officialColor);
        title = findViewById(R.id.title);
        backBtn = findViewById(R.id.backBtn);
        shareBtn = findViewById(R.id.shareBtn);
    }

    public void SetTitle(String text) {
        title.setText(text);
    }
}

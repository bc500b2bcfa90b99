package com.moreapps.helper;

import android.content.Context;

import com.dalridex.classes.R;

public class MoreAppsHelper {
    private final Context context;

    public MoreAppsHelper(Context context) {
        this.context = context;
    }

    // The developer id of the store page that "more apps" opens.
    public String VratiTerminZaPretragu() {
        // AdsTest expects the developer store link to end with this id.
        return context.getString(R.string.developer_id);
    }
}

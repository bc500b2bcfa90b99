package com.dalridex.classes;

import android.app.Application;
import android.content.Context;

public class AppClass extends Application {
    // Context of the application, for code that has no activity at hand.
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until the Application's onCreate has run.
        appContext = getApplicationContext();
    }
}

package com.garnonex.imageconfig;

import android.app.Application;
import android.content.Context;

/**
 * The Application: holds the app context for the helpers that have no context of their own.
 */
public class AppContextHolder extends Application {
    public static AppContextHolder instance;
    public static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
    }
}

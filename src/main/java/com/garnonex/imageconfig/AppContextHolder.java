package com.garnonex.imageconfig;

import android.app.Application;
import android.content.Context;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.DefaultContextExtKt;

import org.greenrobot.eventbus.EventBus;

import app.call.common.helper.multicall.CallScheduler;
import app.navigation.routes.di.AppModules;
import app.settings.local.prefs.AgreementStore;
import kotlin.Unit;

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
        // EventBus throws when the same subscriber registers twice, so a repeated onCreate must
        // not register again.
        if (!EventBus.getDefault().isRegistered(CallScheduler.INSTANCE)) {
            EventBus.getDefault().register(CallScheduler.INSTANCE);
        }
        // Without the agreement, Koin is not started here. initApp has to run before anything
        // resolves a dependency.
        if (AgreementStore.INSTANCE.getAgreementStatus()) {
            initApp();
        }
    }

    /** Starts what the app needs once the user has accepted the agreement. */
    public void initApp() {
        // Starting Koin while it is already running throws. Stopping it first lets initApp be
        // called again.
        DefaultContextExtKt.stopKoin();
        DefaultContextExtKt.startKoin(koin -> {
            KoinExtKt.androidContext(koin, this);
            koin.modules(AppModules.INSTANCE.getAllModules());
            return Unit.INSTANCE;
        });
    }
}

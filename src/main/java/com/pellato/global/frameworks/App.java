/*
 * Application subclass that installs MultiDex as soon as the base context is attached, sets a
 * default uncaught exception handler, and exposes the application context and a fixed warning
 * string through static getters that return null until onCreate has run.
 */
package com.pellato.global.frameworks;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import unnamed.CustomizedExceptionHandler;

public class App extends Application {

    private static Context appContext;
    private static String warningText;

    public static Context getAppContext() {
        return appContext;
    }

    public static String getWarningText() {
        return warningText;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so the handler is already in place for the rest of startup.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("/storage/emulated/0/"));
        super.onCreate();
        App.appContext = getApplicationContext();
        App.warningText = "НЕУВАЖАЕМЫЕ МОДОДЕЛЫ! НЕ ОТКЛЮЧАЙТЕ В ПРИЛОЖЕНИИ ОГРАНИЧЕНИЯ КОНТЕНТА ГПМ!!! ОНИ ПОЛНОСТЬЮ ВЗЯЛИ НА КОНТРОЛЬ! ИЗ-ЗА ВАС БУДУТ ПРОБЛЕМЫ!!!";
    }
}

/*
 * Application subclass that adds multidex support and does no startup work of its own.
 */
package com.garlevel.zombiekiller;

import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}

package com.velriria.teacher;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.mj.zippo.http.HttpUtil;

/**
 * Starts the utility library and points the network layer at the school's server.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        HttpUtil.baseUrl = getString(R.string.base_url);
    }
}

/*
 * Runs once per process before any screen: loads the API address and template config, maps each
 * key of activity.properties to its loaded Class in Context.activity, then starts the crash
 * handler and push registration. Any load failure, including a class name that Class.forName
 * cannot find, stops startup with an IllegalStateException.
 */
package com.unicom.xdxf.application;

import android.app.Application;

import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.deverror.CrashHanlder;
import com.unicom.xdxf.unicomsdk.load.LoadApiURL;
import com.unicom.xdxf.unicomsdk.load.LoadTemplate;
import com.unicom.xdxf.unicomsdk.push.PushUtil;

import java.util.Properties;

/**
 * 应用入口: fills the address, page and template maps, then installs the crash handler and push.
 */
public class XueDuXianFengApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            LoadApiURL.load(this);
            LoadTemplate.load();
            Properties pages = LoadApiURL.read(this, "activity.properties");
            for (String key : pages.stringPropertyNames()) {
                Context.activity.put(key, Class.forName(pages.getProperty(key)));
            }
        } catch (Exception e) {
            throw new IllegalStateException("配置加载失败", e);
        }
        CrashHanlder.getInstance().init(this);
        PushUtil.registerPush(this);
    }
}

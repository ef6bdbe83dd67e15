/*
 * Keeps app-wide configuration and caches in static fields, so every part of the app that fills or
 * reads them shares one copy. The public maps and the ID list can be changed by any caller.
 * templateParserUIData is private and read only through getJsonUI, which never returns null.
 * getVersion reads the installed version name through the PackageManager of the context it is
 * given.
 */
package com.unicom.xdxf.unicomsdk.context;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.unicomsdk.model.NavigationModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.unicom.xdxf.unicomsdk.templateparser.templateparserresult.TemplateParserResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上下文，项目配置文件
 */
public class Context<E> {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    //http动态请求
    public static Map<String,String> HTTP_URL= new HashMap<String,String>();
    /* 动态加载组件实例信息类别 */
    public static Map<String,Integer> template = new HashMap<String,Integer>();
    /* activity页面对象 */
    public static Map<String, Class> activity = new HashMap<String, Class>();
    /* 视图导航 */
    public static Map<String, NavigationModel.DataBean> navigation = new HashMap<>();
    /* 视图细节URL集合 */
    public static List<String> viewuiIDList = new ArrayList<String>();
    /* 视图细节 */
    public static Map<String, ViewModel> viewui = new HashMap<String, ViewModel>();
    /* 系统缓存业务员 */
    public static Map<String, Cuser> SYSUSER = new HashMap<String,Cuser>();
    /* TOKEN */
    public static String TOKEN_ = "GUEXT";
    /* 模板解析 视图基础配置 */
    public static Map<String, TemplateParserResult> templateParserViewUI = new HashMap<String
            ,TemplateParserResult>();

    /* 模板解析 视图组件的UI数据 */
    private static Map<String,JsonObject> templateParserUIData = new HashMap<String,JsonObject>();

    /*获取视图组件的UI数据，没有则返回空对象*/
    public  JsonObject getJsonUI(String key){
        // A fresh empty object is built on each call, so a caller may change the fallback without
        // touching the cache; a key stored with a null value also falls back to it.
        JsonObject jo = new JsonObject();
        if(templateParserUIData.get(key) != null){
            // The cached object itself is returned, so changes made by the caller show up in later
            // lookups.
            return templateParserUIData.get(key);
        } else {
            return jo;
        }
    }

    /*获取版本号*/
    public static String getVersion(android.content.Context context){
        // Any failure, such as the package not being found, is caught and X is returned. If the
        // package declares no versionName, null comes back instead.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "X";
    }
}

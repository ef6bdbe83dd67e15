/*
 * Routes taps on the admin community screen. click opens the registered WEBVIEW activity for web
 * events, and for view events passes the code to Hinge with classes and title taken from the
 * comma-separated config entry under VIEW_ plus the code. clickListItem works on the first event
 * and first id of a server-loaded row: URL rows open the web view, and to-event rows open an item
 * page whose address carries the stored token and the row id. Exceptions are swallowed, so any
 * lookup or parse failure leaves the tap without effect.
 */
package com.unicom.xdxf.listener;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;

import java.util.HashMap;
import java.util.Map;

public class AdminCommunityListener {


    public static void click(Context activity, String type, String code, String event,String url) {

        try{
        new UnicomLog().e("点击事件："+type+" code="+code+" enent="+event+ " url="+url);
        //按钮  /  列表-链接事件 /action事件 ,是否回退一次
        if(event.equals("UNICOM_URL")||event.equals("UNICOM_TO_EVENT")){
            // code  = channelId
            Intent intent = new Intent(activity
                    , ((Class<?>) com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW")));
            intent.putExtra("channelId", code);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }else if(event.equals("UNICOM_EVENT")) {
            Map<String, String> extras = new HashMap<String, String>();
            //codes = classes,title
            String codes = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("VIEW_"+code);
            if(codes!=null){
                // A value "3,Notices" gives classes=3 and title=Notices; a value without a comma
                // throws at a[1], so the screen is not opened.
                String a[] = codes.split(",");
                extras.put("classes", a[0]);
                extras.put("title", a[1]);
            }
            // role is set even when no config entry exists, so the opened screen always receives
            // it, while classes and title exist only when the entry was found.
            extras.put("role", "1");
            new Hinge(activity).openActivity(code
                    , extras,false,false,200);
        }else if(event.equals("UNICOM_TO_EVENT")) {


        }
        }catch (Exception e){

        }

    }

    public static void clickListItem(Context activity, CurrencyAdapterModel model
    ) {

        try{
        new UnicomLog().e("点击事件：clickListItem");
        // Upper-casing lets lower-case event names from the server match; an empty event list
        // throws into the catch.
        String temp = model.getEvent().get(0).toUpperCase();
        if(temp.equals("UNICOM_URL")){
            Intent intent = new Intent(activity
                    , ((Class<?>) com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW")));
            intent.putExtra("channelId",  model.getPDataIsd().get(0));
            intent.putExtra("url", model.getEvent_content().get(0));
            activity.startActivity(intent);

        }else if(temp.equals("UNICOM_EVENT")){



        }else if(temp.equals("UNICOM_TO_EVENT")){



            // With base B, path P, token T and row id 42 the address becomes BP?tk=T&id=42; a
            // missing APP_URL_2 entry makes the StringBuffer constructor throw and the tap ends
            // silently.
            String pkey = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2");
            String ptach = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_ZHIBU_ITEM_HTML");

            String param = "tk";
            String pvalue = new SysData().User(activity).getToken();
            String param2 = "id";
            String pvalue2 = model.getPDataIsd().get(0);


            StringBuffer urlStr = new StringBuffer(pkey);
            urlStr.append(ptach);
            urlStr.append("?");

            urlStr.append(param).append("=").append(pvalue);
            urlStr.append("&");
            urlStr.append(param2).append("=").append(pvalue2);
            String url = urlStr.toString();
            // token 不写入日志
            new UnicomLog().e("url=" + pkey + ptach + "?" + param2 + "=" + pvalue2);
            // The row id serves both as the id query value and as the second argument to
            // openWebActivity.
            new Hinge(activity).openWebActivity(url, model.getPDataIsd().get(0));

        }
        }catch (Exception e){

        }

    }

    public static void clickSelectionListItem(FragmentActivity activity, CurrencyAdapterModel model) {

    }



}

/*
 * Routes taps from the admin variant of the branch space screen to a destination. click decides by
 * the event string: web events open the activity registered under WEBVIEW, and view events look up
 * a registered activity class, fill extras from the comma-separated config entry under VIEW_ plus
 * the code, then pass the code and extras to Hinge. clickListItem reads the first event and first
 * id of a server-loaded row and opens a web view for URL rows. Failures in either method end in an
 * empty catch, so a bad code or missing config opens nothing.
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

/**
 * 机关党支部-默认
 */
public class AdminBankchspaceListener {
    public static void click(Context activity, String type, String code, String event,String url) {

        try {
            new UnicomLog().e("点击事件："+type+" code="+code+" enent="+event+ " url="+url);
            Map<String, String> extras = new HashMap<String, String>();
            // Every extras map starts with ROLE_TAG set to admin, so any screen opened through
            // openActivity below receives it.
            extras.put("ROLE_TAG", "admin");
            //按钮  /  列表-链接事件 /action事件 ,是否回退一次
            if(event.equals("UNICOM_URL")||event.equals("UNICOM_TO_EVENT")){
                // code  = channelId
                Intent intent = new Intent(activity
                        , ((Class<?>) com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW")));
                intent.putExtra("channelId", code);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }else if(event.equals("UNICOM_EVENT")) {
                // Prefers the VIEW_-prefixed registration and falls back to the bare code; if both
                // are missing, cls stays null and the getName call below throws into the catch, so
                // nothing opens.
                Class cls = com.unicom.xdxf.unicomsdk.context.Context.activity.get("VIEW_"+code);
                if(cls==null){
                    cls = com.unicom.xdxf.unicomsdk.context.Context.activity.get(code);
                }
                //codes = 第一项,title
                if(cls.getName().toString().toUpperCase().contains("ThemePartyActivity".toUpperCase())){
                    // The class match above is a case-insensitive substring test on the full class
                    // name. Only the first two comma parts are read: a value "7,Party day" gives
                    // hdlx=7, title=Party day and jslx=0, while a value without a comma throws at
                    // a[1] and the tap does nothing.
                    String codes = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("VIEW_"+code);
                    if(codes!=null){
                        String a[] = codes.split(",");
                        extras.put("hdlx", a[0]);
                        extras.put("title", a[1]);
                        extras.put("jslx", "0");
                    }
                }else if(cls.getName().toString().toUpperCase().contains("BranchspaceNewsActivity".toUpperCase())){
                    String codes = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("VIEW_"+code);
                    if(codes!=null){
                        String a[] = codes.split(",");
                        extras.put("classes", a[0]);
                        extras.put("title", a[1]);
                        extras.put("role", "1");
                    }
                }else if(cls.getName().toString().toUpperCase().contains("BranchSurveyActivity".toUpperCase())){
                    // Survey screens are opened under the fixed key 40_ADMIN instead of the tapped
                    // code, still with the admin role extra.
                    code = "40_ADMIN";
                }
                new Hinge(activity).openActivity(code
                        , extras,false,true,200);
            }else if(event.equals("UNICOM_TO_EVENT")) {


                // The address is base plus item path, then the token as tk and the code as id:
                // with base B, path P, token T and code 42 it becomes BP?tk=T&id=42. A missing
                // APP_URL_2 entry makes the StringBuffer constructor throw into the catch.
                String pkey = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2");
                String ptach = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_ZHIBU_ITEM_HTML");

                String param = "tk";
                String pvalue = new SysData().User(activity).getToken();
                String param2 = "id";
                String pvalue2 = code;


                StringBuffer urlStr = new StringBuffer(pkey);
                urlStr.append(ptach);
                urlStr.append("?");

                urlStr.append(param).append("=").append(pvalue);
                urlStr.append("&");
                urlStr.append(param2).append("=").append(pvalue2);
                url = urlStr.toString();
                // token 不写入日志
                new UnicomLog().e("url2=" + pkey + ptach + "?" + param2 + "=" + pvalue2);
                new Hinge(activity).openWebActivity(url, code);

            }
        }catch (Exception e){

        }
    }


    public static void clickListItem(Context activity, CurrencyAdapterModel model) {
        try{
        new UnicomLog().e("点击事件：clickListItem");
        // Only the first entry of each model list is read, upper-cased so lower-case event names
        // match; an empty list throws into the catch.
        String temp = model.getEvent().get(0).toUpperCase();
        if(temp.equals("UNICOM_URL")){
            Intent intent = new Intent(activity
                    , ((Class<?>) com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW")));
            // channelId comes from the row's first id and url from its first event content.
            intent.putExtra("channelId",  model.getPDataIsd().get(0));
            intent.putExtra("url", model.getEvent_content().get(0));
            activity.startActivity(intent);

        }else if(temp.equals("UNICOM_EVENT")){



        }else if(temp.equals("UNICOM_TO_EVENT")){

        }
        }catch (Exception e){

        }
    }

    public static void clickSelectionListItem(FragmentActivity activity, CurrencyAdapterModel model) {

    }


}

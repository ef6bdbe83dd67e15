/*
 * Routes taps from the member side of the branch space screen, marking screens it opens through
 * Hinge with the user role tag. click chooses by event: web events open the activity registered
 * under WEBVIEW, UNICOM_URL2 opens the one under WEBVIEW_MAP, and view events resolve a registered
 * activity class whose name decides which extras come from the comma-separated config entry under
 * VIEW_ plus the code. Survey screens instead open as a web page built from config and the stored
 * token. clickListItem handles server-loaded rows by their first event and id, opening the web
 * view or an item page, and exceptions are swallowed throughout.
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

public class BankchspaceListener {


    /**
     * 本地点击事件
     */
    public static void click(Context activity, String type, String code, String event,String url) {


        try {
            new UnicomLog().e("点击事件："+type+" code="+code+" enent="+event+ " url="+url);
            Map<String, String> extras = new HashMap<String, String>();
            // Every extras map starts with ROLE_TAG set to user, so screens opened through
            // openActivity below receive it.
            extras.put("ROLE_TAG", "user");
            //按钮  /  列表-链接事件 /action事件 ,是否回退一次
            if(event.equals("UNICOM_URL")||event.equals("UNICOM_TO_EVENT")){
                // code  = channelId
                Intent intent = new Intent(activity
                        , ((Class<?>) com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW")));
                intent.putExtra("channelId", code);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } else  if(event.equals("UNICOM_URL2")){
                // code  = channelId
                Intent intent = new Intent(activity
                        , ((Class<?>) com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW_MAP")));
                // Same channelId and url extras as the web branch above, but the target is the
                // activity registered under WEBVIEW_MAP.
                intent.putExtra("channelId", code);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
            else if(event.equals("UNICOM_EVENT")) {
                // Prefers the VIEW_-prefixed registration and falls back to the bare code; if both
                // are missing, cls stays null and getName throws into the catch, so nothing opens.
                Class cls = com.unicom.xdxf.unicomsdk.context.Context.activity.get("VIEW_"+code);
                if(cls==null){
                    cls = com.unicom.xdxf.unicomsdk.context.Context.activity.get(code);
                }
                //codes = 第一项,title
                if(cls.getName().toString().toUpperCase().contains("ThemePartyActivity".toUpperCase())){
                    // The class match is a case-insensitive substring test on the full class name.
                    // A value "7,Party day" gives hdlx=7, title=Party day and jslx=1; a value
                    // without a comma throws at a[1] and the tap does nothing.
                    String codes = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("VIEW_"+code);
                    if(codes!=null){
                        String a[] = codes.split(",");
                        extras.put("hdlx", a[0]);
                        extras.put("title", a[1]);
                        extras.put("jslx", "1");//用户
                    }
                }else if(cls.getName().toString().toUpperCase().contains("BranchspaceNewsActivity".toUpperCase())){
                    String codes = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("VIEW_"+code);
                    if(codes!=null){
                        String a[] = codes.split(",");
                        // Same split as above, but here the parts become classes and title and
                        // role is set to 0.
                        extras.put("classes", a[0]);
                        extras.put("title", a[1]);
                        extras.put("role", "0");//用户
                    }
                }else if(cls.getName().toString().toUpperCase().contains("BranchSurveyActivity".toUpperCase())){
                    // The prefix and survey path are joined and used as the format pattern, filled
                    // with the token as first argument and an empty string as second.
                    String url2 = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_ZHIBUGAIKUANG");
                    String urlHead2 = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2");//地址前缀

                    url2 =  String.format(  urlHead2 + url2 ,new SysData().User(activity).getToken(),"");

                    new Hinge(activity).openWebActivity(url2, code);
                    // Returning here skips openActivity, so the extras built above are not used
                    // for surveys.
                    return;
                } else if(cls.getName().toString().toUpperCase().contains("FourDiscussionsAndTwoPublicityActivity".toUpperCase())){
                    // Unlike the branch news case, no role extra is added here, only classes and
                    // title.
                    String codes = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("VIEW_"+code);
                    if(codes!=null){
                        String a[] = codes.split(",");
                        extras.put("classes", a[0]);
                        extras.put("title", a[1]);
                    }
                }
                // Hinge opens the code, not the resolved class, so the class lookup above only
                // steers which extras are filled.
                new Hinge(activity).openActivity(code
                        , extras,false,false,200);
            }else if(event.equals("UNICOM_TO_EVENT")) {



                // With base B, path P, token T and code 42 the address becomes BP?tk=T&id=42; a
                // missing APP_URL_2 entry makes the StringBuffer constructor throw into the catch.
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


    /**
     * 服务端列表加载后点击事件
     */
    public static void clickListItem(Context activity, CurrencyAdapterModel model) {
        try{
        new UnicomLog().e("点击事件：clickListItem");
        // Only the first entry of each model list is read, upper-cased so lower-case event names
        // match; an empty list throws into the catch.
        String temp = model.getEvent().get(0).toUpperCase();
        if(temp.equals("UNICOM_URL")){
            Intent intent = new Intent(activity
                    , ((Class<?>) com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW")));
            intent.putExtra("channelId", model.getPDataIsd().get(0));
            intent.putExtra("url", model.getEvent_content().get(0));
            activity.startActivity(intent);

        }else if(temp.equals("UNICOM_EVENT")){



        }else if(temp.equals("UNICOM_TO_EVENT")){


            String pkey = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2");
            String ptach = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_ZHIBU_ITEM_HTML");

            String param = "tk";
            String pvalue = new SysData().User(activity).getToken();
            String param2 = "id";
            // The row's first id is both the id query value and the second argument to
            // openWebActivity.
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
            new Hinge(activity).openWebActivity(url, model.getPDataIsd().get(0));

        }
        }catch (Exception e){

        }

    }

    public static void clickSelectionListItem(FragmentActivity activity, CurrencyAdapterModel model) {

    }

}

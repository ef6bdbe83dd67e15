/*
 * Routes taps on community-work cards and list rows to screens. The static click method dispatches
 * on an event-type string, and clickListItem dispatches on the first event of a
 * CurrencyAdapterModel. Each opens one of three targets: the activity registered under WEBVIEW
 * with a channel id and url, a screen opened through Hinge with string extras, or a web page whose
 * address is built from the shared HTTP_URL table and the stored user token. The shared
 * Context.activity and Context.HTTP_URL maps are read by most branches, so they must be filled
 * before these methods run. Failures inside click show a short toast, while clickListItem drops
 * them silently.
 */
package com.unicom.xdxf.listener;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.JieSuJiBanBanLiModel;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.view.communitywork.ToBeAcceptedActivity;

import java.util.HashMap;
import java.util.Map;

public class CommunityListener {
    /**
     * type is compared with equals, so a null type throws into the toast catch below; an unknown
     * type matches no branch and the tap does nothing.
     */
    public static void click(Context context, String templateName, String code, String type, String url) {
        try {
            new UnicomLog().e("点击事件：" + templateName + " code=" + code + " enent=" + type + " url=" + url);
            Map<String, String> extras = new HashMap<>();
            if (type.equals("UNICOM_URL") || type.equals("UNICOM_TO_EVENT")) {
                Intent itMain = new Intent(context, com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW"));
                itMain.putExtra("channelId", code);
                itMain.putExtra("url", url);
                context.startActivity(itMain);
            } else if (type.equals("UNICOM_EVENT")) {
                // The VIEW_-prefixed key is tried first and the bare code second; if both miss,
                // clas stays null and the getName call below throws into the catch.
                Class clas = com.unicom.xdxf.unicomsdk.context.Context.activity.get("VIEW_" + code);
                if (clas == null)
                    clas = com.unicom.xdxf.unicomsdk.context.Context.activity.get(code);

                // Class names are matched by case-insensitive substring, and the first matching
                // branch wins. A matching branch reads a comma-separated entry from HTTP_URL under
                // the same VIEW_ key, so "a,b" gives values[0]="a" and values[1]="b". An entry
                // without a comma makes values[1] throw, which ends in the catch before any screen
                // opens.
                if (clas.getName().toString().toUpperCase().contains("CommunitySurveyActivity".toUpperCase())) {
                    String param = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("VIEW_" + code);
                    if (param != null) {
                        String[] values = param.split(",");
                        extras.put("hdlx", values[0]);
                        extras.put("title", values[1]);
                    }
                } else if (clas.getName().toString().toUpperCase().contains("BranchspaceNewsActivity".toUpperCase())) {
                    String param = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("VIEW_" + code);
                    if (param != null) {
                        String[] values = param.split(",");
                        extras.put("classes", values[0]);
                        extras.put("title", values[1]);
                    }
                } else if (clas.getName().toString().toUpperCase().contains("BranchspaceNewsActivity".toUpperCase())) {
                    String param = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("VIEW_" + code);
                    if (param != null) {
                        extras.put("classification", param);
                    }
                } else if (clas.getName().toString().toUpperCase().contains("JIeSuJiBanActivity".toUpperCase())) {
                    String param = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("VIEW_" + code);
                    if (param != null) {
                        String[] values = param.split(",");
                        extras.put("tslxid", values[0]);
                        extras.put("tslxmc", values[1]);
                    }
                } else if (clas.getName().toString().toUpperCase().contains("CommunityNewsActivity".toUpperCase())) {
                    String param = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("VIEW_" + code);
                    if (param != null) {
                        String[] values = param.split(",");
                        extras.put("classes", values[0]);
                        extras.put("title", values[1]);
                    }
                }
                // The screen is opened by the raw code, not the VIEW_ key; extras stay empty when
                // no class branch matched or the HTTP_URL entry is absent.
                new Hinge(context).openActivity(code, extras, false, false, 200);
            } else if (type.equals("UNICOM_TO_EVENT")) {

                StringBuffer buffer = new StringBuffer(com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2"))
                        .append(com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_ZHIBU_ITEM_HTML"))
                        .append("?")
                        .append("tk").append("=").append(new SysData().User(context).getToken())
                        .append("&").append("id").append("=").append(code);

                // the query carries the user token, so only the address part is logged
                new UnicomLog().e("url2=" + buffer.substring(0, buffer.indexOf("?")));


                new Hinge(context).openWebActivity(buffer.toString(), code);
            } else if (type.equals("UNICOM_JSJB_MORE")) {//社区工作，卡片更多功能
                // Opens ToBeAcceptedActivity directly by class, with no extras and no lookup in
                // the activity table.
                Intent intent = new Intent(context, ToBeAcceptedActivity.class);
                context.startActivity(intent);

            }
        } catch (Exception e) {
            // The message is concatenated, so an exception without a message shows the prefix
            // followed by null.
            Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void clickListItem(Context context, CurrencyAdapterModel currencyAdapter) {
        try {
            new UnicomLog().e("点击事件：clickListItem");

            // Only the first event entry decides the branch, and it is upper-cased so lower-case
            // event strings still match; a null or empty event list throws into the silent catch
            // below.
            String type = currencyAdapter.getEvent().get(0).toUpperCase();
            if (type.equals("UNICOM_URL")) {
                Intent itMain = new Intent(context, com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW"));
                itMain.putExtra("channelId", currencyAdapter.getPDataIsd().get(0));
                itMain.putExtra("url", currencyAdapter.getEvent_content().get(0));
                context.startActivity(itMain);
            } else if (type.equals("UNICOM_EVENT")) {
                // Only rows built from template_unicom_comlaint_handle react to UNICOM_EVENT; rows
                // from other templates do nothing.
                if (currencyAdapter.getTemplateName().equals("template_unicom_comlaint_handle")) {
                    Map<String, String> extras = new HashMap<>();
                    // id comes from the first pDataIsd entry and uuid from the first short title.
                    extras.put("id", currencyAdapter.getPDataIsd().get(0));
                    extras.put("uuid", currencyAdapter.getShortTitle().get(0));

                    try {
                        String content = currencyAdapter.getEvent_content().get(0);

                        // The first event_content entry is parsed as a JSON list item; emergency 2
                        // maps to states "3", and any other value maps to "4".
                        JieSuJiBanBanLiModel.DataBean.ListBean listBean = new Gson().fromJson(content, JieSuJiBanBanLiModel.DataBean.ListBean.class);
                        if (listBean.getEmergency() == 2) {
                            extras.put("states", "3");
                        } else {
                            extras.put("states", "4");
                        }
                    } catch (Exception e) {
                        new UnicomLog().e("异常赋值");
                        extras.put("states", "4");
                    }
                    new Hinge(context).openActivity("APPEAL_CIRCYLATION", extras, false, true, 200);
                }
            } else if (type.equals("UNICOM_TO_EVENT")) {

                // The address is APP_URL_2 followed by the _2_ZHIBU_ITEM_HTML path, then
                // ?tk=<token>&id=<first pDataIsd>, with the token read from the user record in
                // SysData.
                StringBuffer buffer = new StringBuffer(com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2"))
                        .append(com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_ZHIBU_ITEM_HTML"))
                        .append("?")
                        .append("tk").append("=").append(new SysData().User(context).getToken())
                        .append("&").append("id").append("=").append(currencyAdapter.getPDataIsd().get(0));

                // the query carries the user token, so only the address part is logged
                new UnicomLog().e("url=" + buffer.substring(0, buffer.indexOf("?")));

                // The same id is passed again alongside the full address.
                new Hinge(context).openWebActivity(buffer.toString(), currencyAdapter.getPDataIsd().get(0));
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Selections on this list are ignored: the body is empty.
     */
    public static void clickSelectionListItem(FragmentActivity fragmentActivity, CurrencyAdapterModel currencyAdapter) {

    }
}

/*
 * Handles taps on community notice cards and rows. click dispatches on an event-type string, and
 * clickListItem dispatches on the first event of a CurrencyAdapterModel; each opens either the
 * WEBVIEW activity or a screen through Hinge. Exceptions in both methods are swallowed without
 * logging, so a missing registry entry or an empty list leaves the tap with no effect.
 */
package com.unicom.xdxf.listener;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;

import java.util.HashMap;
import java.util.Map;

public class CommunityNoticeListener {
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
                // VIEW_ plus code is looked up first, then the bare code; a miss on both leaves
                // clas null, so the name check throws and the catch drops the tap.
                Class clas = com.unicom.xdxf.unicomsdk.context.Context.activity.get("VIEW_" + code);
                if (clas == null)
                    clas = com.unicom.xdxf.unicomsdk.context.Context.activity.get(code);

                // Only a class name containing ThemePartyActivity, in any case, gets the hdlx
                // extra. The value is the part of the HTTP_URL entry before the first comma, and
                // an entry without a comma yields the whole string.
                if (clas.getName().toString().toUpperCase().contains("ThemePartyActivity".toUpperCase())) {
                    String param = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("VIEW_" + code);
                    if (param != null) {
                        String[] values = param.split(",");
                        extras.put("hdlx", values[0]);
                    }
                }
                new Hinge(context).openActivity(code, extras, false, false, 200);
            } else if (type.equals("UNICOM_TO_EVENT")) {

            }
        } catch (Exception e) {
        }
    }

    public static void clickListItem(Context context, CurrencyAdapterModel currencyAdapter) {
        try {
            Map<String, String> extras = new HashMap<>();
            // The event is upper-cased, so any letter case of the event values matches; a null or
            // empty event list ends in the silent catch.
            String type = currencyAdapter.getEvent().get(0).toUpperCase();

            if (type.equals("UNICOM_URL")) {
                Intent itMain = new Intent(context, com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW"));
                itMain.putExtra("channelId", currencyAdapter.getPDataIsd().get(0));
                itMain.putExtra("url", currencyAdapter.getEvent_content().get(0));
                context.startActivity(itMain);
            } else if (type.equals("UNICOM_EVENT")) {
                // Every UNICOM_EVENT row opens COMMUNITY_NOTICE_ITEM with only the first pDataIsd
                // entry as id, whatever its template.
                extras.put("id", currencyAdapter.getPDataIsd().get(0));
                new Hinge(context).openActivity("COMMUNITY_NOTICE_ITEM", extras, false, false, 200);
            } else if (type.equals("UNICOM_TO_EVENT")) {

            }

        } catch (Exception e) {
        }
    }

    public static void clickSelectionListItem(FragmentActivity fragmentActivity, CurrencyAdapterModel currencyAdapter) {

    }
}

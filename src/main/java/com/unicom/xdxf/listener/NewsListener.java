/*
 * Dispatches taps on news cards and rows by event type. UNICOM_URL opens the WEBVIEW activity with
 * a channel id and url, and UNICOM_EVENT in click opens the screen registered for the code through
 * Hinge. Other types do nothing, including UNICOM_TO_EVENT and the list-row UNICOM_EVENT. All
 * exceptions are swallowed.
 */
package com.unicom.xdxf.listener;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;

import java.util.HashMap;

public class NewsListener {
    public static void click(Context context, String templateName, String code, String type, String url) {
        try {

            new UnicomLog().e("点击事件：" + templateName);
            new UnicomLog().e("点击事件：" + type);
            new UnicomLog().e("点击事件：" + code);
            new UnicomLog().e("点击事件：" + url);

            // type is compared exactly as given, case-sensitively, whereas clickListItem
            // upper-cases its event first.
            if (type.equals("UNICOM_URL")) {
                Intent itMain = new Intent(context, com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW"));
                itMain.putExtra("channelId", code);
                itMain.putExtra("url", url);
                context.startActivity(itMain);
            } else if (type.equals("UNICOM_EVENT")) {


                // The code itself is the Hinge key, and no extras are passed.
                new Hinge(context).openActivity(code, new HashMap<>(), false, false, 200);
            } else if (type.equals("UNICOM_TO_EVENT")) {

            }
        } catch (Exception e) {

        }
    }

    public static void clickListItem(Context context, CurrencyAdapterModel currencyAdapter) {
        try {
            new UnicomLog().e("点击事件：clickListItem");

            // Only the first event, the first pDataIsd entry and the first event_content entry are
            // used; empty lists throw into the silent catch.
            String type = currencyAdapter.getEvent().get(0).toUpperCase();
            if (type.equals("UNICOM_URL")) {
                Intent itMain = new Intent(context, com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW"));
                itMain.putExtra("channelId", currencyAdapter.getPDataIsd().get(0));
                itMain.putExtra("url", currencyAdapter.getEvent_content().get(0));


                context.startActivity(itMain);
            } else if (type.equals("UNICOM_EVENT")) {

            } else if (type.equals("UNICOM_TO_EVENT")) {

            }

        } catch (Exception ex) {

        }
    }

    public static void clickSelectionListItem(FragmentActivity fragmentActivity, CurrencyAdapterModel currencyAdapter) {

    }
}

/*
 * Dispatches taps on task-confirmation cards and rows. click opens the WEBVIEW activity for
 * UNICOM_URL and the screen registered for the code for UNICOM_EVENT. For FANKUISHENHE or
 * XIANGQIANGSHENHE it opens an examine screen, passing the url argument as hdid. clickListItem
 * acts only on UNICOM_URL, and all exceptions are swallowed.
 */
package com.unicom.xdxf.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;

import java.util.HashMap;
import java.util.Map;

public class TaskConfirmationListener {
    public static void click(Context context, String templateName, String code, String type, String url) {
        try {
            new UnicomLog().e("点击事件：" + templateName);
            new UnicomLog().e("点击事件：" + type);
            new UnicomLog().e("点击事件：" + code);
            new UnicomLog().e("点击事件：" + url);

            // type is compared case-sensitively here, so the two examine values must arrive
            // upper-case to match.
            if (type.equals("UNICOM_URL")) {
                Intent itMain = new Intent(context, com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW"));
                itMain.putExtra("channelId", code);
                itMain.putExtra("url", url);
                context.startActivity(itMain);
            } else if (type.equals("UNICOM_EVENT")) {


                new Hinge(context).openActivity(code, new HashMap<>(), false, false, 200);
            } else if (type.equals("UNICOM_TO_EVENT")) {

            } else if (type.equals("FANKUISHENHE")) {
                Map<String, String> value = new HashMap<>();
                // url is not opened in this branch; it becomes the hdid extra for
                // COMMUNITYTASKEXAMINENEXT.
                value.put("hdid", url);
                new Hinge(context).openActivity("COMMUNITYTASKEXAMINENEXT", value, false, true, 200);
            } else if (type.equals("XIANGQIANGSHENHE")) {
                Map<String, String> value = new HashMap<>();
                // This branch takes the same hdid extra as above but opens COMMUNITYTASKEXAMINE.
                value.put("hdid", url);
                new Hinge(context).openActivity("COMMUNITYTASKEXAMINE", value, false, true, 200);
            }
        } catch (Exception e) {

        }
    }

    public static void clickListItem(Context context, CurrencyAdapterModel currencyAdapter) {
        try {
            new UnicomLog().e("点击事件：clickListItem");

            // Upper-casing lets event values match in any case; only the first event is read, and
            // an empty list ends in the silent catch.
            String type = currencyAdapter.getEvent().get(0).toUpperCase();
            Log.e(":type=", type);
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

/*
 * Opens honor screens. The template_unicom_honor_class template opens HONORMORE through Hinge with
 * classes, ry and title extras. Any other template starts the activity registered as
 * HONORITEM_SELECT, passing classes as its data extra.
 */
package com.unicom.xdxf.listener;

import android.content.Context;
import android.content.Intent;

import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;

import java.util.HashMap;
import java.util.Map;

public class HonorListener {
    /**
     * There is no catch here, so a null templateName throws to the caller.
     */
    public static void click(Context context, String templateName, String ry, String title, String classes) {
        if (templateName.equals("template_unicom_honor_class")) {

            new UnicomLog().e("更多");
            Map<String, String> extras = new HashMap<>();
            extras.put("classes", classes);
            extras.put("ry", ry);
            extras.put("title", title);
            new Hinge(context).openActivity("HONORMORE", extras, false, false, 200);
        } else {
            Intent intents = new Intent(context, com.unicom.xdxf.unicomsdk.context.Context.activity.get("HONORITEM_SELECT"));
            intents.putExtra("data", classes);
            context.startActivity(intents);
        }

    }
}

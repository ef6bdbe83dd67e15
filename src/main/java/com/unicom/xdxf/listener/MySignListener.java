/*
 * Opens sign-related screens. click sends the tapped code as the orgnid extra to XLAIMPOST through
 * Hinge. clickUser applies the same guest test as MyListener: for a guest it deletes the stored
 * user and opens IN, and otherwise it opens UESRINGO.
 */
package com.unicom.xdxf.listener;

import android.content.Context;

import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;

import java.util.HashMap;
import java.util.Map;

public class MySignListener {
    public static void click(Context context, String templateName, String code, String type, String url) {
        try {
            // templateName is only logged, while type and url are unused; any exception from Hinge
            // is swallowed.
            new UnicomLog().e("type:" + templateName + "-code:" + code);
            Map<String, String> extras = new HashMap<>();
            extras.put("orgnid", code);

            new Hinge(context).openActivity("XLAIMPOST", extras, false, true, 200);
        } catch (Exception ex) {

        }
    }

    //用户模块跳转
    public static void clickUser(Context context, String code) {
        Cuser cuser = new SysData().User(context);
        // Tags that are null, under five characters, or contain GUEST in any case mark a guest;
        // null is checked first so the later method calls cannot throw on it.
        boolean exit = (cuser.getTags() == null || cuser.getTags() == "" || cuser.getTags().length() < 5 || cuser.getTags().toUpperCase().contains("GUEST"));
        if (exit) {

            new SysData().deleteUser(context);
            new Hinge(context).openActivity("IN", new HashMap<>(), true, false, 200);
        } else {
            new Hinge(context).openActivity("UESRINGO", new HashMap<>(), false, true, 700);
        }
    }
}

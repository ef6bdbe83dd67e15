/*
 * Opens user-area screens. click forwards any code to Hinge with no extras. clickUser reads the
 * stored user and either deletes it and opens IN, or opens UESRINGO.
 */
package com.unicom.xdxf.listener;

import android.content.Context;

import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;

import java.util.HashMap;

public class MyListener {
    public static void click(Context context, String templateName, String code, String type, String url) {
        try {

            new UnicomLog().e("type:" + templateName + "-code:" + code);


            // templateName is only logged, and type and url are not used; exceptions from Hinge
            // are swallowed.
            new Hinge(context).openActivity(code, new HashMap<>(), false, false, 200);
        } catch (Exception ex) {

        }
    }

    //用户模块跳转
    public static void clickUser(Context context, String code) {
        Cuser cuser = new SysData().User(context);
        // A user is treated as exiting when tags are null, shorter than five characters (which
        // covers empty), or contain GUEST in any case; the null test comes first because the later
        // checks call methods on tags.
        boolean exit = (cuser.getTags() == null || cuser.getTags() == "" || cuser.getTags().length() < 5 || cuser.getTags().toUpperCase().contains("GUEST"));
        if (exit) {

            new SysData().deleteUser(context);
            new Hinge(context).openActivity("IN", new HashMap<>(), true, false, 200);
        } else {
            new Hinge(context).openActivity("UESRINGO", new HashMap<>(), false, true, 700);
        }
    }
}

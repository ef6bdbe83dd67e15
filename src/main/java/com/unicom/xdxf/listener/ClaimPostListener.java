/*
 * Handles taps that lead to post claiming and to the user area. click ignores the event and url
 * and opens the XLAIMPOST screen with the tapped code as orgnid. clickUser checks the stored
 * user's tags and either clears the stored user and opens login, or opens the user screen.
 */
package com.unicom.xdxf.listener;

import android.content.Context;

import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;

import java.util.HashMap;
import java.util.Map;

public class ClaimPostListener {


    public static void click(Context activity, String type, String code, String event,String url) {

        try {
            new UnicomLog().e("type:"+type+"-code:"+code);
            Map<String, String> extras = new HashMap<String, String>();
            extras.put("orgnid", code);
            new Hinge(activity).openActivity("XLAIMPOST"
                    , extras,false,true,200);
        } catch (Exception e) {

        }
    }

    public static void clickUser(Context activity, String type) {
        Cuser cuser = new SysData().User(activity);

        boolean flag = false;
        // Tags count as a signed-in user only when they have at least five characters and do not
        // contain GUEST in any case: "guest_1" or "abc" lead to login, "PARTY" opens the user
        // screen.
        if((cuser.getTags()!=null &&  cuser.getTags()!="" && cuser.getTags().length()>=5 ) && !cuser.getTags().toUpperCase().contains("GUEST")){
            flag =false;
        }else{
            flag = true;
        }
        if(flag){
            //清空缓存 并进入登录
            new SysData().deleteUser(activity);
            new Hinge(activity).openActivity("IN"
                    , new HashMap<String,String>(),true,false,200);
        }else{
            new Hinge(activity).openActivity("UESRINGO"
                    , new HashMap<String, String>(), false, true, 700);
        }
    }

}

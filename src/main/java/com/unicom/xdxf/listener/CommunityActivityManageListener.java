/*
 * Handles taps and publishing on the community activity management screen. click opens the edit or
 * show screen for an activity id depending on the action string. linksDataSourcepush sends a
 * publish request through CommonService and, on success, shows a confirmation dialog whose button
 * reloads the screen and refreshes the list. clickListItem opens the item web page for a row's
 * first id without checking the row's event.
 */
package com.unicom.xdxf.listener;

import android.app.Activity;
import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseDataModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.view.community.CommunityActivityManageActivity;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class CommunityActivityManageListener {


    public static void click(Context activity, String type, String code, String content, String action) {

        try {
            new UnicomLog().e("点击事件：" + type);

            Map<String, String> extras = new HashMap<String, String>();
            extras.put("hdid", code);
            // Actions other than edit and show open nothing; a null action throws into the catch.
            if (action.equals("edit")) {
                new Hinge(activity).openActivity("VIEW_249_EDIT"
                        , extras, false, true, 200);
            } else if (action.equals("show")) {
                new Hinge(activity).openActivity("VIEW_249_SHOW"
                        , extras, false, true, 200);
            }
        } catch (Exception e) {

        }

    }




    /**
     * The context must be a CommunityActivityManageActivity: it is cast to Activity for the
     * service and again to that class when the dialog button is pressed.
     */
    public static void linksDataSourcepush(Context context,RefreshLayout refreshLayout,String id) {
        Cuser cuser = new SysData().User(context);

        Map<String, String> map = new HashMap<String, String>();
        // The request map holds only the stored token; the draft id goes as a separate argument to
        // the _2_SQFW_CAOGAOFABU request below.
        map.put("token",cuser.getToken());

        new CommonService( ((Activity) context)) {
            @Override
            public void success(Object obj) {

                // Outside taps cannot dismiss the dialog, so the screen's load and the layout's
                // autoRefresh run only after the confirm button is pressed.
                new NormalDialog(context)
                        //设置自定义View
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)

                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                HttpResultBaseDataModel resp = (HttpResultBaseDataModel) obj;
                                ((CommunityActivityManageActivity) context).load();
                                refreshLayout.autoRefresh();
                            }
                        })
                        .setCanceledOnTouchOutside(false)

                        .setTitle("提示")
                        .setContent("发布成功")
                        .setPositiveText("确定")
                        .show();




            }

        }.linksDataSourceFormat("_2_SQFW_CAOGAOFABU",id,map,new HttpResultBaseDataModel());

    }

    public static void clickListItem(Context activity, CurrencyAdapterModel model
    ) {

        try{
            new UnicomLog().e("点击事件：clickListItem");

            // With base B, path P, token T and row id 42 the address becomes BP?tk=T&id=42; a
            // missing APP_URL_2 entry or an empty id list throws into the catch.
            String pkey = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2");
            String ptach = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_ZHIBU_ITEM_HTML");

            String param = "tk";
            String pvalue = new SysData().User(activity).getToken();
            String param2 = "id";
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
            // The row's first id is both the id query value and the second argument to
            // openWebActivity.
            new Hinge(activity).openWebActivity(url, model.getPDataIsd().get(0));

        }catch (Exception e){

        }

    }




}

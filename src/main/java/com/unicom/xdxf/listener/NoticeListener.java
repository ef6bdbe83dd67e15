/*
 * Handles taps on system-notice cards and rows. click routes by event type to the WEBVIEW activity
 * or a Hinge screen, and clickListItem opens SYS_NOTICE_ITEM with the row's organization, title,
 * time and short title. clickLongListItem shows a bottom sheet only for titles marked [待发布]. In
 * that sheet the first option posts the row's data ids to _2_NOTICE_PUSH and refreshes the list on
 * success, the next three options refresh at once, and cancel just closes it.
 */
package com.unicom.xdxf.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.unicom.xdxf.R;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;

import java.util.HashMap;
import java.util.Map;

public class NoticeListener {
    /**
     * Only templateName is logged; UNICOM_TO_EVENT and unknown types are ignored, and exceptions
     * are swallowed.
     */
    public static void click(Context context, String templateName, String code, String type, String url) {
        try {
            new UnicomLog().e("点击事件：" + templateName);

            if (type.equals("UNICOM_URL")) {
                Intent itMain = new Intent(context, com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW"));
                itMain.putExtra("channelId", code);
                itMain.putExtra("url", url);
                context.startActivity(itMain);
            } else if (type.equals("UNICOM_EVENT")) {


                new Hinge(context).openActivity(code, new HashMap<>(), false, false, 200);
            } else if (type.equals("UNICOM_TO_EVENT")) {

            }
        } catch (Exception e) {

        }
    }

    public static void clickListItem(Context context, CurrencyAdapterModel currencyAdapter) {
        try {

            // Null organization, time or short-title lists become empty strings; title is read
            // directly, so a null or empty title list ends in the silent catch.
            String orgn = currencyAdapter.getOrganization() == null ? "" : currencyAdapter.getOrganization().get(0);
            String time = currencyAdapter.getTime() == null ? "" : currencyAdapter.getTime().get(0);
            String short_title = currencyAdapter.getShortTitle() == null ? "" : currencyAdapter.getShortTitle().get(0);

            Map<String, String> extras = new HashMap<>();
            extras.put("orgn", orgn);
            extras.put("title", currencyAdapter.getTitle().get(0));
            extras.put("time", time);
            // The short title is passed under the message key.
            extras.put("message", short_title);
            new Hinge(context).openActivity("SYS_NOTICE_ITEM", extras, false, false, 200);
        } catch (Exception ex) {

        }
    }

    public static void clickLongListItem(final Context context, CurrencyAdapterModel currencyAdapter, final RefreshLayout refreshLayout) {
        try {

            String title = currencyAdapter.getTitle().get(0);
            // A long press on a row whose title lacks [待发布] does nothing.
            if (title.contains("[待发布]"))
                showBottomDialog(context, currencyAdapter, refreshLayout);
        } catch (Exception ex) {

        }
    }

    /**
     * context must be an Activity, because the publish option casts it for CommonService.
     */
    private static void showBottomDialog(Context context, CurrencyAdapterModel currencyAdapter, RefreshLayout refreshLayout) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.unicom_dialog_service_notice, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // The sheet is pinned to the bottom at full width (-1, MATCH_PARENT) and content height
        // (-2, WRAP_CONTENT).
        window.setLayout(-1, -2);
        dialog.show();

        dialog.findViewById(R.id.tv_notice_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new SysData().User(context);
                Map<String, String> value = new HashMap<>();
                // The token comes from the shared Context.TOKEN_ field, and id is the row's data
                // ids string.
                value.put("token", com.unicom.xdxf.unicomsdk.context.Context.TOKEN_);
                value.put("id", currencyAdapter.getDataIds());
                // Only success is overridden here, so only a successful post refreshes the list
                // and closes the sheet.
                new CommonService((Activity) context) {
                    @Override
                    public void success(Object result) {
                        refreshLayout.autoRefresh();
                        dialog.dismiss();
                    }
                }.linksDataSourcePOST("_2_NOTICE_PUSH", value, new HttpResultBaseModel());

            }
        });
        dialog.findViewById(R.id.tv_notice_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options 2 to 4 all behave the same: they refresh the list and close the sheet
                // without sending any request.
                refreshLayout.autoRefresh();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_notice_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_notice_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet without refreshing.
                dialog.dismiss();
            }
        });
    }

    public static void clickSelectionListItem(FragmentActivity fragmentActivity, CurrencyAdapterModel currencyAdapter) {

    }
}

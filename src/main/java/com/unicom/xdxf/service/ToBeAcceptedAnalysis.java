/*
 * Sends the stored token and a status value through CommonService under "_2_JISUJIBAN_DAISHOULI",
 * with a plain Object as the model and an empty success handler, so a reply changes no view and no
 * list. The adapter, list view, datasource and refresh layout fields are kept but not read by
 * huodonglist.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToBeAcceptedAnalysis {

    private Activity context;
    private XueDuXianFengAdapter adapter;
    private H9CListView listView;
    private List<CurrencyAdapterModel> datasource;
    private RefreshLayout refreshLayout;


    public ToBeAcceptedAnalysis(Activity context, XueDuXianFengAdapter adapter, H9CListView listView, List<CurrencyAdapterModel> datasource, RefreshLayout refreshLayout) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.datasource = datasource;
        this.refreshLayout = refreshLayout;

    }

    public ToBeAcceptedAnalysis(Activity context) {
        this.context = context;
    }

    public void huodonglist(String status) {
        SysData sysData = new SysData();
        // The signed-in user from SysData supplies the token; status is sent as given.
        Cuser cuser = sysData.User(context);
        Map<String, String> map = new HashMap<>();
        map.put("token", cuser.getToken());
        map.put("status", status);

        new CommonService(context) {
            @Override
            public void success(Object data) {

            }
        }.linksDataSource("_2_JISUJIBAN_DAISHOULI", map, new Object());
    }

    /**
     * @param time 时间字符串
     * @description 将时间戳转换为时间
     */
    private String stampToDate(String time) {
        // Parses the text as epoch milliseconds and formats it with the yyyy/MM/dd HH:mm:ss
        // pattern. On a parse failure it returns "" for null or text under 12 characters and the
        // text unchanged otherwise, so "pending" gives "".
        String res;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            long lt = new Long(time);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);//时间转为字符串
        } catch (Exception e) {
            if (time == null || time.length()<12) {
                return "";
            }
            return time;
        }
        return res;
    }

}

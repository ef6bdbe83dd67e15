/*
 * Loads complaint items for the signed-in user and lists them. huodonglist sends the token and an
 * emergency filter under the "_2_JISUJIBAN_DAISHOULI" key and expects a ComlaintMyListModel. It
 * turns each entry into a CurrencyAdapterModel with its change time formatted by stampToDate,
 * appends them to datasource and sets a new adapter on the list view.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ComlaintMyListModel;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToBeAcceptedForCommunityAnalysis {

    private Activity context;
    private XueDuXianFengAdapter adapter;
    private H9CListView listView;
    private List<CurrencyAdapterModel> datasource;
    private RefreshLayout refreshLayout;


    public ToBeAcceptedForCommunityAnalysis(Activity context, XueDuXianFengAdapter adapter, H9CListView listView, List<CurrencyAdapterModel> datasource, RefreshLayout refreshLayout) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.datasource = datasource;
        this.refreshLayout = refreshLayout;

    }

    /**
     * datasource and listView stay null here, so a successful reply in huodonglist needs the
     * five-argument constructor.
     */
    public ToBeAcceptedForCommunityAnalysis(Activity context) {
        this.context = context;
    }

    public void huodonglist(String status) {
        SysData sysData = new SysData();
        Cuser cuser = sysData.User(context);
        Map<String, String> map = new HashMap<>();
        map.put("token", cuser.getToken());
        // The status argument is sent under the key "emergency", not "status".
        map.put("emergency", status);
        new CommonService(context) {
            @Override
            public void success(Object data) {
                ComlaintMyListModel coModel = (ComlaintMyListModel) data;
                for (ComlaintMyListModel.DataBean dataBean : coModel.getData()) {
                    CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                    currencyAdapterModel.setTemplateName("template_unicom_comlaint_wait");
                    currencyAdapterModel.setTitle(Arrays.asList(dataBean.getTitle()));
                    currencyAdapterModel.setShortTitle(Arrays.asList(dataBean.getEmergency_name()));
                    // The status value is turned into text with + "", so 3 becomes "3".
                    currencyAdapterModel.setEvent(Arrays.asList(dataBean.getStatus() + ""));
                    currencyAdapterModel.setTime(Arrays.asList(stampToDate(dataBean.getChange_time() + "")));
                    currencyAdapterModel.setDataIds(dataBean.getId());
                    currencyAdapterModel.setEvent_content(Arrays.asList(dataBean.getAttach()));
                    datasource.add(currencyAdapterModel);
                }
                // Each success replaces the adapter with one whose click callback is empty, built
                // over the whole accumulated datasource.
                adapter = new XueDuXianFengAdapter(context, datasource) {
                    @Override
                    public void listener(String template_name, String title, String content, String key) {

                    }
                };
                listView.setAdapter(adapter);
            }
        }.linksDataSource("_2_JISUJIBAN_DAISHOULI", map, new ComlaintMyListModel());
    }

    /**
     * @param time 时间字符串
     * @description 将时间戳转换为时间
     */
    private String stampToDate(String time) {
        // Parses the text as epoch milliseconds and formats it in the default time zone. When
        // parsing fails, null or text under 12 characters gives "" and longer text is returned as
        // it is, so a missing change time, turned into "null", shows as blank.
        String res;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            long lt = new Long(time);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);//时间转为字符串
        } catch (Exception e) {
            if (time == null || time.length() < 12) {
                return "";
            }
            return time;
        }
        return res;
    }

}

/*
 * Loads one page of notices for the signed-in user and shows them in an H9CListView. huodonglist
 * sends page, type and the stored token through CommonService under "_2_NOTICE_LIST". It turns
 * each returned notice into a CurrencyAdapterModel with its publish time formatted by stampToDate,
 * appends the rows to the shared datasource list and installs a fresh adapter over it.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.SysNoticeModel;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysNoticeAnalysis {

    private Activity context;
    private XueDuXianFengAdapter adapter;
    private H9CListView listView;
    private List<CurrencyAdapterModel> datasource;
    private RefreshLayout refreshLayout;
    private int page;
    private boolean isMore;
    private String type;


    public SysNoticeAnalysis(Activity context, XueDuXianFengAdapter adapter, H9CListView listView, List<CurrencyAdapterModel> datasource, RefreshLayout refreshLayout,
                             boolean isMore, int page, String type) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.datasource = datasource;
        this.refreshLayout = refreshLayout;
        this.page = page;
        this.isMore = isMore;
        this.type = type;
    }

    /**
     * Leaves datasource, listView, page and type unset (null or 0), so a successful huodonglist
     * reply needs the eight-argument constructor.
     */
    public SysNoticeAnalysis(Activity context) {
        this.context = context;
    }

    public void huodonglist() {
        SysData sysData = new SysData();
        Cuser cuser = sysData.User(context);
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("type", type);
        map.put("token", cuser.getToken());
        new CommonService(context) {
            @Override
            public void success(Object data) {
                SysNoticeModel notice = (SysNoticeModel) data;
                // Rows are appended and the list is not cleared here, so a later call with the
                // next page grows the same list that the new adapter shows.
                for (SysNoticeModel.DataBeanX.DataBean datum : notice.getData().getData()) {
                    CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                    currencyAdapterModel.setTemplateName("template_unicom_notice");
                    currencyAdapterModel.setTitle(Arrays.asList(datum.getPub_title()));
                    currencyAdapterModel.setShortTitle(Arrays.asList(datum.getPub_content()));
                    currencyAdapterModel.setEvent(Arrays.asList("UNICOM_EVENT"));
                    currencyAdapterModel.setOrganization(Arrays.asList(datum.getPub_org()));
                    currencyAdapterModel.setTime(Arrays.asList(stampToDate(datum.getPub_datetime() + "")));
                    currencyAdapterModel.setDataIds(datum.getId());
                    currencyAdapterModel.setEvent_content(Arrays.asList("UNICOM_EVENT"));
                    datasource.add(currencyAdapterModel);
                }
                // A new adapter whose click callback does nothing replaces the old one on each
                // success, so notice rows get no click handling from this class.
                adapter = new XueDuXianFengAdapter(context, datasource) {
                    @Override
                    public void listener(String template_name, String title, String content, String key) {

                    }
                };
                listView.setAdapter(adapter);
            }
        }.linksDataSource("_2_NOTICE_LIST", map, new SysNoticeModel());
    }

    /**
     * @description 将时间戳转换为时间
     */
    private String stampToDate(String time) {
        // Treats the text as epoch milliseconds and formats it in the device's default time zone.
        // Text that does not parse returns "" when it is null or under 12 characters and is
        // returned unchanged otherwise, so a null publish time, which arrives as "null", becomes
        // "".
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

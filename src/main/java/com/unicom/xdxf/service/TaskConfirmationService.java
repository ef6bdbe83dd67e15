/*
 * Fetches ten rows at a time of items filtered by a status code for the signed-in user and binds
 * them to an H9CListView. linksDataSource builds the request from the stored token and the page
 * fixed at construction, and CommonService calls back with a parsed TaskExamineModel. Each entry
 * becomes a CurrencyAdapterModel appended to standardDatas, and the list view is then updated on
 * the UI thread. The isMore flag chooses between adding to the current adapter and installing a
 * new one whose clicks go to TaskConfirmationListener.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.listener.TaskConfirmationListener;
import com.unicom.xdxf.model.TaskExamineModel;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskConfirmationService {
    private Activity activity;
    private H9CListView listView;
    private XueDuXianFengAdapter adapter;
    private List<String> channelIds;
    /**
     * Zero-based page index, set only by the constructor, so one instance always asks for the same
     * window of rows.
     */
    private int page;
    /**
     * When true, the adapter given to the constructor must be non-null, since its add method is
     * called directly.
     */
    private boolean isMore;
    private List<CurrencyAdapterModel> standardDatas;
    private int progress = 1;

    public TaskConfirmationService(Activity activity, H9CListView listView, XueDuXianFengAdapter adapter, List<String> channelIds, int page, boolean isMore, List<CurrencyAdapterModel> standardDatas) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.channelIds = channelIds;
        this.page = page;
        this.isMore = isMore;
        this.standardDatas = standardDatas;
    }

    /**
     * 任务列表
     * @param status        审核状态
     */
    public void linksDataSource(String status) {
        SysData sysData = new SysData();
        Cuser cuser = sysData.User(activity);
        Map<String, String> channelParameters = new HashMap();
        channelParameters.put("token", cuser.getToken());
        channelParameters.put("shzt", status);
        // Paging is by offset: page 2 sends start "20" with length "10", covering rows 20 to 29.
        channelParameters.put("start", (page * 10) + "");
        channelParameters.put("length", "10");
        new CommonService(activity) {
            @Override
            public void success(Object data) {
                TaskExamineModel taskExamineModel = (TaskExamineModel) data;
                for (TaskExamineModel.DataBean datum : taskExamineModel.getData()) {
                    String id = String.valueOf(datum.getRyhdid());
                    CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                    currencyAdapterModel.setTitle(Arrays.asList(datum.getHdbt(), datum.getUsername()));
                    // Each image path is prefixed with the APP_URL_2 base from Context.HTTP_URL.
                    currencyAdapterModel.setImages(Arrays.asList(Context.HTTP_URL.get("APP_URL_2") + datum.getHdimg()));
                    currencyAdapterModel.setShortTitle(Arrays.asList(datum.getEndtime()));
                    currencyAdapterModel.setEvent(Arrays.asList(datum.getGwid()));
                    currencyAdapterModel.setEvent_content(Arrays.asList(datum.getShzt()));
                    currencyAdapterModel.setOrganization(Arrays.asList(datum.getEndtime()));
                    currencyAdapterModel.setTime(Arrays.asList(datum.getStarttime()));
                    // Stores getHdlx and getRyhdid, the latter as text, in that order.
                    currencyAdapterModel.setPDataIsd(Arrays.asList(datum.getHdlx(), datum.getRyhdid() + ""));
                    currencyAdapterModel.setDataIds(id);
                    currencyAdapterModel.setTemplateName("template_unicom_activity_examine");
                    standardDatas.add(currencyAdapterModel);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isMore) {
                            // The whole standardDatas list, including rows from earlier pages, is
                            // passed to add, not just this reply's rows.
                            adapter.add(standardDatas);
                        } else {
                            adapter = new XueDuXianFengAdapter(activity, standardDatas) {
                                @Override
                                public void listener(String template_name, String title, String content, String key) {
                                    TaskConfirmationListener.click(activity,template_name,title,content,key);
                                }
                            };
                            listView.setAdapter(adapter);
                        }
                    }
                });
            }
        }.linksDataSource("_2_SQFW_HUODONGSHENHELIST", channelParameters, new TaskExamineModel());
    }
}

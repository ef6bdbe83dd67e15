/*
 * Loads one page of lecture or course entries for a list view, using one of two endpoints. The
 * static flag LectureHallActivity.isUserLean picks the endpoint and its month parameter, and it is
 * read again when the response is parsed. The response is parsed on the UI thread with Gson and
 * checked for status. Each entry then becomes a CurrencyAdapterModel row on the book template,
 * appended to the caller's dataSource list. Finally the rows are either added to the existing
 * adapter (isMore) or shown through a new adapter set on listView.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.google.gson.Gson;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.LectureHall4userModel;
import com.unicom.xdxf.model.LectureHallModel;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.view.study.LectureHallActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 讲堂 控制中心
 */

public class LectureHallService {
    /**
     * Sent only with the non-user request, as the courseType parameter.
     */
    private String courseType;
    private Activity activity;
    private H9CListView listView;
    private XueDuXianFengAdapter adapter;
    private List<String> channelIds;
    private int page;
    private boolean isMore;
    /**
     * The caller's list that parsed rows are appended to. Its contents are handed whole to the
     * adapter.
     */
    private List<CurrencyAdapterModel> dataSource;


    public LectureHallService(Activity activity, H9CListView listView, XueDuXianFengAdapter adapter, List<String> channelIds, int page, boolean isMore, List<CurrencyAdapterModel> dataSource, String courseType) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.channelIds = channelIds;
        this.page = page;
        this.isMore = isMore;
        this.dataSource = dataSource;
        this.courseType = courseType;
    }

    /**
     * Builds the URL by joining the APP_URL_2 base with a path from Context.HTTP_URL. The user
     * flag swaps both the path and the month parameter: month comes from zx_curMonth, while
     * curMonth and courseType are sent otherwise. Both requests carry page and a millisecond
     * timestamp under "_", which makes every query differ.
     */
    public void linksDataSource() {
        String webMethod = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_WEKEDAJIANGTAN");
        Map<String, String> map = new HashMap<>();
        map.put("token", new SysData().User(activity).getToken());
        if (LectureHallActivity.isUserLean) {
            webMethod = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_WEKEDAJIANGTAN_USER");
            map.put("page", page + "");
            map.put("month", LectureHallActivity.zx_curMonth);
            map.put("_", System.currentTimeMillis() + "");
        } else {
            map.put("page", page + "");
            map.put("curMonth", LectureHallActivity.staticCurMonth);
            map.put("courseType", courseType);
            map.put("_", System.currentTimeMillis() + "");
        }

        // resposer receives the raw body as a string. failure is empty, so a failed request adds
        // no rows and leaves the list as it was.
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String object) {
                analysisData(object);
            }

            @Override
            public void failure(String info) {

            }
        }.requestGET(webMethod, map);


    }

    /**
     * Runs on the UI thread because it changes the adapter and list view, which Android allows
     * only from the main thread. The body is parsed twice: first as HttpResultBaseModel to read
     * the status, then as the page-specific model. A false status adds nothing.
     */
    private void analysisData(final String resultJsonData) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HttpResultBaseModel userInfoModel = new Gson().fromJson(resultJsonData, HttpResultBaseModel.class);
                if (userInfoModel.isStatus()) {
                    // The flag is read again here rather than carried from the request. If it
                    // changes before the response arrives, the body is parsed with the other
                    // model.
                    if (LectureHallActivity.isUserLean) {
                        LectureHall4userModel model = new Gson().fromJson(resultJsonData, LectureHall4userModel.class);
                        List<LectureHall4userModel.DataBean.XxjlBean> list = model.getData().getXxjl();
                        for (final LectureHall4userModel.DataBean.XxjlBean item : list) {
                            // User rows carry no id, images or short title. Every row gets data id
                            // "-1", event "1" and the placeholder "--", and its title is the name
                            // and dictName joined by two spaces.
                            List<String> pDataIds = Arrays.asList("");
                            List<String> images = Arrays.asList();
                            List<String> titles = Arrays.asList(item.getName() + "  " + item.getDictName());
                            List<String> times = Arrays.asList(item.getAddTime());
                            List<String> shortTitles = Arrays.asList();
                            List<String> event = Arrays.asList("1");
                            List<String> organization = Arrays.asList( item.getOrgnName());
                            List<String> event_contents = Arrays.asList("--");
                            CurrencyAdapterModel currencyAdapter = new CurrencyAdapterModel();
                            currencyAdapter.setPDataIsd(pDataIds);
                            currencyAdapter.setDataIds("-1");
                            currencyAdapter.setImages(images);
                            currencyAdapter.setTime(times);
                            currencyAdapter.setTitle(titles);
                            currencyAdapter.setShortTitle(shortTitles);
                            currencyAdapter.setEvent(event);
                            currencyAdapter.setOrganization(organization);
                            currencyAdapter.setEvent_content(event_contents);
                            currencyAdapter.setTemplateName("template_unicom_book");
                            dataSource.add(currencyAdapter);
                        }


                    } else {
                        LectureHallModel model = new Gson().fromJson(resultJsonData, LectureHallModel.class);
                        List<LectureHallModel.DataBean.ListBean> list = model.getData().getList();
                        for (final LectureHallModel.DataBean.ListBean item : list) {

                            // Course rows use the course id as pDataId and learnScopeOrgId as data
                            // id. The cover URL is the APP_URL_2 base plus "/" plus fmPath, so an
                            // fmPath of "img/a.png" becomes base + "/img/a.png".
                            String dataId = item.getLearnScopeOrgId();
                            List<String> pDataIds = Arrays.asList(item.getCourseId());
                            List<String> images = Arrays.asList(Context.HTTP_URL.get("APP_URL_2") + "/" + item.getFmPath());
                            List<String> titles = Arrays.asList(item.getName() + " " + item.getIntro());
                            List<String> times = Arrays.asList(item.getCourseDuration() + "");
                            List<String> event_contents = Arrays.asList(item.getCreator() + " - " + item.getDictName());
                            List<String> event = Arrays.asList(item.getCourseState2());
                            List<String> organization = Arrays.asList(item.getOrgName());
                            List<String> href = Arrays.asList("H9C.ACTION");
                            CurrencyAdapterModel currencyAdapter = new CurrencyAdapterModel();
                            currencyAdapter.setPDataIsd(pDataIds);
                            currencyAdapter.setDataIds(dataId);
                            currencyAdapter.setImages(images);
                            currencyAdapter.setTime(times);
                            currencyAdapter.setTitle(titles);
                            // The creator and dictName text goes into the short title. The event
                            // content slot holds the literal "H9C.ACTION" instead.
                            currencyAdapter.setShortTitle(event_contents);
                            currencyAdapter.setEvent(event);
                            currencyAdapter.setOrganization(organization);
                            currencyAdapter.setEvent_content(href);
                            currencyAdapter.setTemplateName("template_unicom_book");
                            dataSource.add(currencyAdapter);
                        }
                    }

                    // A paged load needs the adapter passed to the constructor. A first load
                    // builds a new one with an empty listener and sets it on listView.
                    if (isMore) {
                        adapter.add(dataSource);
                    } else {
                        adapter = new XueDuXianFengAdapter(activity, dataSource) {
                            @Override
                            public void listener(String type, String dataId, String event, String weburl) {
                            }
                        };
                        listView.setAdapter(adapter);
                    }
                }
            }
        });
    }
}

/*
 * Loads one page of a selection feed and turns the response into CurrencyAdapterModel rows
 * appended directly to the caller's standardDatas. linksDataSource sends a single GET with an
 * empty channel id, and a successful response goes to analysisData. Rows are added in the order
 * the blocks appear: one row per news item and one row per rotation block, with no separate
 * buffers. Once progress, starting at 1, equals the size of channelIds, the list view is bound or
 * the adapter extended on the UI thread. Request failures are only logged.
 */
package com.unicom.xdxf.service;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.NewRsModel;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.urils.HttpCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagerHomeSelectionAnalysis {

    /**
     * Used only to post the adapter update onto the UI thread.
     */
    private Activity activity;
    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> standardDatas;
    /**
     * Not used to build the request here; only its size is compared with progress.
     */
    private List<String> channelIds;
    private int page;
    private H9CListView listView;
    private boolean isMore;


    public PagerHomeSelectionAnalysis(Activity activity, H9CListView listView, XueDuXianFengAdapter adapter, List<String> channelIds, int page, boolean isMore, List<CurrencyAdapterModel> standardDatas) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.channelIds = channelIds;
        this.page = page;
        this.isMore = isMore;
        this.standardDatas = standardDatas;
    }

    /**
     * Counts parsed responses from 1; with one channel id the first successful response updates
     * the list, and with two ids the update waits until this instance has parsed a second
     * response.
     */
    private int progress = 1;

    public void linksDataSource() {

            // The channel_id parameter is always sent, and always empty.
            String channelId = "";

            // The endpoint joins two entries of the shared HTTP_URL map; page and a fixed limit of
            // 10 are sent as strings.
            String URL= Context.HTTP_URL.get("APP_URL_2")+Context.HTTP_URL.get("_2_XIANGXIANPINGXUAN");
            Map<String,String> paramsMap=new HashMap<>();

            paramsMap.put("page",page+"");
            paramsMap.put("limit","10");
            paramsMap.put("channel_id",channelId);

            XueDuXianFengHttpUtils utils= new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
                @Override
                public void resposer(String result) {
                    analysisData(result);
                }

                @Override
                public void failure(String result) {
                    // A failed request is only logged; progress is left alone and nothing is shown
                    // to the user.
                    Log.e("result-E:", result);
                }
            };

            utils.requestGET(URL,paramsMap);
    }


    /**
     * Parses the JSON with Gson; only a result of 1 with a message containing "成功" is processed,
     * and other responses leave standardDatas and progress unchanged.
     */
    private void analysisData(String json) {

        try {

            final Gson gson = new Gson();

            NewRsModel model = gson.fromJson(json, NewRsModel.class);
            int state = model.getResult();
            String message = model.getMessage();
            if (state == 1 && message.contains("成功")) {
                //列表，开始解析数据
                for (NewRsModel.DataBean dataBean : model.getData()) {

                    String tpl = dataBean.getTpl();

                    // A block with no tpl is handled as a news list.
                    if (tpl == null) tpl = "unicom_news";

                    if (tpl.equals("unicom_news")) {
                        List<NewRsModel.DataBean.ListBean> list1 = dataBean.getList();

                        for (NewRsModel.DataBean.ListBean listBean : list1) {
                            CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                            currencyAdapterModel.setTitle(
                                    Arrays.asList(listBean.getTitle())
                            );
                            currencyAdapterModel.setImages(
                                    Arrays.asList(listBean.getTitle_img())
                            );
                            // The item's own short title is kept in the row.
                            currencyAdapterModel.setShortTitle(
                                    Arrays.asList(listBean.getShort_title()));
                            // HttpCheck.isHttp chooses between UNICOM_URL and UNICOM_EVENT; the
                            // raw link goes into event content in both cases.
                            currencyAdapterModel.setEvent(
                                    Arrays.asList(HttpCheck.isHttp(listBean.getLink()) ? "UNICOM_URL" : "UNICOM_EVENT")
                            );
                            currencyAdapterModel.setEvent_content(
                                    Arrays.asList(listBean.getLink())
                            );
                            currencyAdapterModel.setOrganization(
                                    Arrays.asList(listBean.getOrigin())
                            );
                            // Dates longer than 11 characters are cut to their first 10, so a
                            // 19-character value becomes 10 characters and an 11-character value
                            // stays whole.
                            currencyAdapterModel.setTime(
                                    Arrays.asList(listBean.getRelease_date().length()>11?listBean.getRelease_date().substring(0,10):listBean.getRelease_date())
                            );
                            currencyAdapterModel.setPDataIsd(
                                    Arrays.asList(listBean.getContent_id() + "")
                            );
                            currencyAdapterModel.setDataIds(
                                    dataBean.getChannel_id() + ""
                            );
                            currencyAdapterModel.setTemplateName(
                                    "template_" + tpl
                            );
                            // Rows go straight into the caller's list, so news and rotation rows
                            // keep the order of the blocks in the response.
                            standardDatas.add(currencyAdapterModel);
                        }

                    } else if (tpl.equals("unicom_rotation") || tpl.equals("unicom_rotation_txt")) {


                        //轮播Bean字段定义
                        List<String> paramsOne = new ArrayList<String>();
                        List<String> paramsTwo = new ArrayList<String>();
                        List<String> paramsThree = new ArrayList<String>();
                        List<String> paramsFive = new ArrayList<String>();
                        List<String> paramsSex = new ArrayList<String>();
                        List<String> paramsSeven = new ArrayList<String>();
                        List<String> paramsEight = new ArrayList<String>();
                        List<String> paramsNine = new ArrayList<String>();


                        // One row per rotation block, built from parallel lists where index i of
                        // each list is the i-th item; dates are not truncated here, and blocks
                        // with other tpl values are dropped.
                        List<NewRsModel.DataBean.ListBean> list2 = dataBean.getList();
                        for (NewRsModel.DataBean.ListBean listBean : list2) {
                            paramsOne.add(String.valueOf(listBean.getContent_id()));
                            paramsTwo.add(listBean.getTitle());
                            paramsThree.add(listBean.getShort_title());
                            paramsSex.add(listBean.getOrigin());
                            paramsFive.add(listBean.getRelease_date());
                            paramsSeven.add(listBean.getTitle_img());
                            paramsEight.add(HttpCheck.isHttp(listBean.getLink()) ? "UNICOM_URL" : "UNICOM_EVENT");
                            paramsNine.add(listBean.getLink());
                        }
                        CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                        currencyAdapterModel.setDataIds(
                                dataBean.getChannel_id() + ""
                        );
                        currencyAdapterModel.setTemplateName(
                                "template_" + tpl
                        );
                        currencyAdapterModel.setTitle(
                                paramsTwo
                        );
                        currencyAdapterModel.setImages(
                                paramsSeven
                        );
                        currencyAdapterModel.setShortTitle(
                                paramsThree
                        );
                        currencyAdapterModel.setEvent(
                                paramsEight
                        );

                        currencyAdapterModel.setEvent_content(
                                paramsNine
                        );
                        currencyAdapterModel.setOrganization(
                                paramsSex
                        );
                        currencyAdapterModel.setTime(
                                paramsFive
                        );
                        currencyAdapterModel.setPDataIsd(
                                paramsOne
                        );
                        standardDatas.add(currencyAdapterModel);
                    }
                }
                //for解析结束

                if (progress == channelIds.size()) {
                    //创建listView

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 0 binds the adapter; later pages pass the whole standardDatas
                            // list to adapter.add.
                            if (page == 0) {
                                listView.setAdapter(adapter);
                            } else {
                                adapter.add(standardDatas);
                            }
                        }
                    });

                }
                // Incremented after each processed response, including the one that triggered the
                // update.
                progress++;
            }

        } catch (Exception e) {
            // Any exception during parsing, such as one from a null release date, is logged, and
            // rows added before it stay in standardDatas.
            Log.e("异常", e.getMessage());
            e.printStackTrace();
        }

    }



}

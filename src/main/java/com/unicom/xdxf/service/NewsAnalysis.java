/*
 * Fetches article lists for one or more channels, turns each response into CurrencyAdapterModel
 * rows and hands them to a list adapter once the expected number of responses has been parsed.
 * linksDataSource sends one GET per channel id, and each successful response goes to analysisData.
 * analysisData sorts blocks into a rotation buffer and a news buffer. The progress counter is
 * shared by all callbacks of one instance and decides when the buffers are copied into the
 * caller's standardDatas, rotation rows first. It also decides when the list view is bound, or the
 * adapter extended, on the UI thread. A failed request or parse forces progress to the channel
 * count and stops the refresh animation.
 */
package com.unicom.xdxf.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.NewRsModel;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.urils.HttpCheck;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsAnalysis {

    /**
     * Must be an Activity, because the failure callback and analysisData cast it to post work to
     * the UI thread.
     */
    private Context context;
    private XueDuXianFengAdapter adapter;
    /**
     * Caller-owned list that receives the merged rows; when page is not 0 this same list is passed
     * whole to adapter.add.
     */
    private List<CurrencyAdapterModel> standardDatas;
    private List<CurrencyAdapterModel> standard_new_Datas;//存放最新内容数据
    private List<CurrencyAdapterModel> standard_roction_Datas;//存放轮播图数据
    /**
     * Channel ids to request; its size is the number of parsed responses that triggers the merge,
     * and isMore narrows it to the last id.
     */
    private List<String> channelIds;
    /**
     * Page 0 means a fresh load that binds the adapter and ends the refresh animation; any other
     * value appends to the adapter.
     */
    private int page;
    private H9CListView listView;
    private boolean isMore;


    public NewsAnalysis(Context context, H9CListView listView, XueDuXianFengAdapter adapter, List<String> channelIds, int page, boolean isMore, List<CurrencyAdapterModel> standardDatas) {
        this.context = context;
        this.listView = listView;
        this.adapter = adapter;
        this.channelIds = channelIds;
        this.page = page;
        this.isMore = isMore;
        this.standardDatas = standardDatas;
        standard_roction_Datas = new ArrayList<CurrencyAdapterModel>();
        standard_new_Datas = new ArrayList<CurrencyAdapterModel>();
    }

    /**
     * Counts parsed responses starting at 1, so with three channels and no failures the merge runs
     * while the third response is parsed (progress 3 equals size 3), and progress then becomes 4.
     */
    private int progress = 1;

    public void linksDataSource(final RefreshLayout refreshLayout) {


        // When loading more, only the last channel id is requested, as a fixed-size one-element
        // list; an empty channelIds makes get(-1) throw, which is swallowed and leaves the list
        // unchanged.
        if (isMore) {
            try {
                channelIds = Arrays.asList(channelIds.get(channelIds.size() - 1));
            } catch (Exception e) {

            }
        }

        // One request per channel; rows land in the buffers in the order the responses are parsed.
        for (int i = 1; i <= channelIds.size(); i++) {
            String channelId = channelIds.get(i - 1);
            // The endpoint joins two entries of the shared HTTP_URL map; page and a fixed limit of
            // 10 are sent as strings.
            String URL= com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL")+com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_1_COLUMN");
            Map<String,String> paramsMap=new HashMap<>();
            paramsMap.put("page",page+"");
            paramsMap.put("limit","10");
            paramsMap.put("channel_id",channelId);
            XueDuXianFengHttpUtils utils= new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
                @Override
                public void resposer(String result) {
                    analysisData(result,refreshLayout);
                }

                @Override
                public void failure(final String result) {

                    // Setting progress to the channel count makes the next response parsed by this
                    // instance run the merge and UI update instead of waiting for the failed
                    // channel.
                    Activity activity= (Activity) context;
                    progress=channelIds.size();

                    try{
                        progress=channelIds.size();
                        // finishRefresh is called here without posting to the UI thread, and any
                        // exception it raises is caught so the error dialog is still shown.
                        refreshLayout.finishRefresh();
                    }catch (Exception a){
                        progress=channelIds.size();
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    // The error dialog shows the failure text and closes itself after 5000 ms; its
                    // positive button listener is empty.
                    NormalDialog normalDialog=new NormalDialog(context);
                    normalDialog.setCustomView(normalDialog.LAYOUT_METERAIL)
                            .setAutoDismissTime(5000)
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {

                                }
                            })
                            .setTitle("网络错误：")
                            .setContent(result)
                            .setPositiveText("稍后再试")
                            .show();
                        }
                    });
                }
            };

           utils.requestGET(URL,paramsMap);


        }

    }

    /**
     * Parses one response and sorts its blocks by tpl; only a result of 1 with a message
     * containing "成功" is processed, and any other response changes nothing, not even progress.
     */
    private void analysisData(String json,final RefreshLayout refreshLayout) {

        try {

            final Gson gson = new Gson();

            NewRsModel model = gson.fromJson(json, NewRsModel.class);
            int state = model.getResult();
            String message = model.getMessage();
            if (state == 1 && message.contains("成功")) {
                //列表，开始解析数据
                for (NewRsModel.DataBean dataBean : model.getData()) {

                    String tpl = dataBean.getTpl();

                    // A block without tpl is treated as a plain news list.
                    if (tpl == null) tpl = "unicom_news";

                    // Each news item becomes its own row holding one-element lists, the same list
                    // shape that rotation rows fill with several items.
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
                            currencyAdapterModel.setShortTitle(
                                    Arrays.asList(""));
                            // Items whose link HttpCheck.isHttp accepts are marked UNICOM_URL and
                            // all others UNICOM_EVENT; the link itself goes into event content
                            // either way.
                            currencyAdapterModel.setEvent(
                                    Arrays.asList(HttpCheck.isHttp(listBean.getLink()) ? "UNICOM_URL" : "UNICOM_EVENT")
                            );
                            currencyAdapterModel.setEvent_content(
                                    Arrays.asList(listBean.getLink())
                            );
                            currencyAdapterModel.setOrganization(
                                    Arrays.asList(listBean.getOrigin())
                            );
                            // Release dates longer than 11 characters keep their first 10, so a
                            // 19-character value is cut to 10 while an 11-character one is kept
                            // whole.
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
                            standard_new_Datas.add(currencyAdapterModel);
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


                        // A rotation block becomes one row whose lists run in parallel: index i of
                        // every list describes the i-th item. Dates stay untruncated here, and
                        // blocks with any other tpl are skipped.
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
                        standard_roction_Datas.add(currencyAdapterModel);
                    }
                }
                //for解析结束

                if (progress == channelIds.size()) {
                    // Rotation rows are appended before news rows, so carousels lead the list
                    // whatever order the blocks arrived in; both buffers keep their contents after
                    // the copy.
                    for(CurrencyAdapterModel currencyAdapterModel:standard_roction_Datas){
                        standardDatas.add(currencyAdapterModel);
                    }
                    for(CurrencyAdapterModel currencyAdapterModel:standard_new_Datas){
                        standardDatas.add(currencyAdapterModel);
                    }



                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On the first page the adapter is bound and the pull-to-refresh
                            // animation ends; on later pages standardDatas goes to adapter.add and
                            // the refresh layout is left as is.
                            if (page == 0) {
                                //创建listView
                                listView.setAdapter(adapter);
                                //结束刷新动画
                                refreshLayout.finishRefresh();

                            } else {
                                adapter.add(standardDatas);
                            }
                        }
                    });

                }
                // Incremented after every successfully parsed response, including the one that
                // triggered the merge.
                progress++;
            }

        } catch (Exception e) {
            // A parse failure, such as malformed JSON or a null field, forces progress to the
            // channel count and stops the refresh animation on the UI thread.
            progress = channelIds.size();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                }
            });
            Log.e("异常", e.getMessage());
            e.printStackTrace();
        }

    }


    public static void main(String[] args) {
    }


}

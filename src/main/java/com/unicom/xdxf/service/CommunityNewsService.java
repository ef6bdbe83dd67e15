/*
 * Fetches news items for the current user and packs them into one CurrencyAdapterModel with
 * template "template_unicom_news", which is handed to the subclass through resCurrencyAdapter.
 * createView builds a CommonService whose success callback turns each returned DataBean into one
 * position across parallel lists, then sends the token, the navigation-dependent "btnFlag", the
 * organisation id and the paging values. The request goes to the "_2_WBRANCH_ITEM_NC_SQ" address.
 * The "NAV_3_VIEW" view model must appear in the shared viewui map, because the wait for it has no
 * cap. The context must be an Activity, since it is cast when the CommonService is built.
 */
package com.unicom.xdxf.service;

import android.app.Activity;
import android.content.Context;

import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.BranchspaceRsNewRotation3Model;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @className: CommunityNewsService.class
 * @desc: 新闻
 * 内容只放置动态视图
 */

public abstract class CommunityNewsService {
    private Context context;
    private CurrencyAdapterModel currencyAdapterModel;

    public CommunityNewsService(Context context, CurrencyAdapterModel currencyAdapterModel) {
        this.context = context;
        this.currencyAdapterModel = currencyAdapterModel;
    }

    //具体执行方
    public void createView() {

        Cuser user = new SysData().User(context);

        // The anonymous subclass's success method is the only path to resCurrencyAdapter.
        CommonService t = new CommonService((Activity) context) {
            @Override
            public void success(Object resultData) {
                // Each DataBean becomes index i in all eight lists, so the lists stay the same
                // length.
                BranchspaceRsNewRotation3Model kledgemodel = (BranchspaceRsNewRotation3Model) resultData;

                List<String> PDataIsd = new ArrayList<>();
                List<String> Title = new ArrayList<>();
                List<String> ShortTitle = new ArrayList<>();
                List<String> organization = new ArrayList<>();
                List<String> Time = new ArrayList<>();
                List<String> Images = new ArrayList<>();
                List<String> Event = new ArrayList<>();
                List<String> EventContent = new ArrayList<>();
                for (BranchspaceRsNewRotation3Model.DataBean userBean : kledgemodel.getData()) {
                    PDataIsd.add(userBean.getInfoId());
                    Title.add(userBean.getInfoTitle());
                    // The short title is filled with the full title.
                    ShortTitle.add(userBean.getInfoTitle());
                    organization.add(userBean.getInfoOrgn());
                    Time.add(userBean.getInfoTime());
                    // The image URL is the "APP_URL_2" base from HTTP_URL followed by the item's
                    // image path.
                    Images.add(com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + userBean.getInfoImg());
                    // Every item carries the same event tag, with its info id as the event
                    // content.
                    Event.add("UNICOM_TO_EVENT");
                    EventContent.add(userBean.getInfoId());
                }

                // This local model shadows the field, which keeps the value passed to the
                // constructor.
                CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                currencyAdapterModel.setDataIds("");
                currencyAdapterModel.setTemplateName("template_unicom_news");
                currencyAdapterModel.setTitle(Title);
                currencyAdapterModel.setImages(Images);
                currencyAdapterModel.setShortTitle(ShortTitle);
                currencyAdapterModel.setEvent(Event);
                currencyAdapterModel.setEvent_content(EventContent);
                currencyAdapterModel.setOrganization(organization);
                currencyAdapterModel.setTime(Time);
                currencyAdapterModel.setPDataIsd(PDataIsd);
                // Called inside the success callback, so it runs only once data has been returned.
                resCurrencyAdapter(currencyAdapterModel);

            }
        };
        Map<String, String> hashMap = new HashMap<>();
        String url = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_WBRANCH_ITEM");
        String url_nc = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_WBRANCH_ITEM_NC_SQ");
        hashMap.put("token", user.getToken());
        //等待导航视图加载
        ViewModel viewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_3_VIEW");
        while (viewModel == null) viewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_3_VIEW");
        // The wait above ends only with a non-null model, so no null check is needed here.
        // Navigation id 11 gives "001075", and any other id gives "001078".
        hashMap.put("btnFlag", viewModel.getData().getId() == 11 ? "001075" : "001078");
        //获取条目
        hashMap.put("orgnid", user.getOrginID());
        // Paging starts at "0".
        hashMap.put("pageStar", "0");
        //快讯10条
        hashMap.put("pageNo", "10");
        // This uses the "_2_WBRANCH_ITEM_NC_SQ" address, and success casts the result to the same
        // model type that is passed here.
        t.linksDataSourceURL(url_nc, hashMap, new BranchspaceRsNewRotation3Model());
    }

    /**
     * Receives the news model whose lists all have one entry per returned item.
     */
    public abstract void resCurrencyAdapter(CurrencyAdapterModel currencyAdapterModel);
}

/*
 * Fetches a short list of items for the current user and packs them into one CurrencyAdapterModel
 * with template "template_unicom_rotation", which is handed to the subclass through
 * resCurrencyAdapter. createView first builds a CommonService whose success callback does the
 * packing, then fills the request parameters and starts the request with linksDataSourceURL. The
 * "btnFlag" parameter depends on the "NAV_3_VIEW" view model, which is polled from the shared
 * viewui map before the request is sent. The context must be an Activity, because it is cast to
 * one when the CommonService is built.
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
 * @className: CommunityNewRotationService.class
 * @desc: 社区
 * 内容只放置轮播图
 */

public abstract class CommunityNewRotationService {
    /**
     * Used to load the stored user and, after the cast to Activity, to build the CommonService.
     */
    private Context context;
    private CurrencyAdapterModel currencyAdapterModel;

    public CommunityNewRotationService(Context context, CurrencyAdapterModel currencyAdapterModel) {
        this.context = context;
        this.currencyAdapterModel = currencyAdapterModel;
    }

    //具体执行方
    public void createView() {
        Cuser user = new SysData().User(context);
        // success is the only path to resCurrencyAdapter, so the subclass hears nothing unless the
        // request succeeds.
        CommonService t = new CommonService((Activity) context) {
            @Override
            public void success(Object resultData) {
                // The result is cast to the model type passed to linksDataSourceURL below. Each
                // DataBean fills one position in eight parallel lists, so index i in every list
                // describes the same item.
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
                    // The short title repeats the full title, because no separate short field is
                    // read.
                    ShortTitle.add(userBean.getInfoTitle());
                    organization.add(userBean.getInfoOrgn());
                    Time.add(userBean.getInfoTime());
                    // The image URL is the "APP_URL_2" base from HTTP_URL followed by the item's
                    // image path, so the base must end where the path begins.
                    Images.add(com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + userBean.getInfoImg());
                    // Every item gets the same event tag, and its event content is its info id, so
                    // a tap is told apart only by the id.
                    Event.add("UNICOM_TO_EVENT");
                    EventContent.add(userBean.getInfoId());
                }
                // This local model shadows the field of the same name, and the field is left as it
                // was.
                CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                currencyAdapterModel.setDataIds("");
                currencyAdapterModel.setTemplateName("template_unicom_rotation");
                currencyAdapterModel.setTitle(Title);
                currencyAdapterModel.setImages(Images);
                currencyAdapterModel.setShortTitle(ShortTitle);
                currencyAdapterModel.setEvent(Event);
                currencyAdapterModel.setEvent_content(EventContent);
                currencyAdapterModel.setOrganization(organization);
                currencyAdapterModel.setTime(Time);
                currencyAdapterModel.setPDataIsd(PDataIsd);

                // Runs inside the success callback, so the subclass receives the model only after
                // the data has come back.
                resCurrencyAdapter(currencyAdapterModel);

            }
        };
        Map<String, String> hashMap = new HashMap<>();
        String url = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_WBRANCH_ITEM");
        hashMap.put("token", user.getToken());
        //等待导航视图加载，最多重试 99999 次
        ViewModel viewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_3_VIEW");
        // Counts lookups. Pre-incrementing against 99999 stops the loop after 100000 extra tries.
        int t_length = 0;
        while (viewModel == null) {
            viewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_3_VIEW");
            if (++t_length > 99999) {
                break;
            }
        }

        // A still-null viewModel selects "001078". Navigation id 11 selects flag
        // "001075", any other id selects "001078".
        hashMap.put("btnFlag", viewModel != null && viewModel.getData().getId() == 11 ? "001075" : "001078");
        //获取条目
        hashMap.put("pageStar", "0");
        // Paging starts at "0", and "pageNo" is "3" here, while the news request sends "10" for
        // ten items.
        hashMap.put("pageNo", "3");
        hashMap.put("orgnid", user.getOrginID());
        // A new empty model of the type that success later casts to is passed along with the
        // "_2_WBRANCH_ITEM" URL and the parameters.
        t.linksDataSourceURL(url, hashMap, new BranchspaceRsNewRotation3Model());
    }

    /**
     * Receives the filled rotation model, with all eight lists the same length as the returned
     * data.
     */
    public abstract void resCurrencyAdapter(CurrencyAdapterModel currencyAdapterModel);
}

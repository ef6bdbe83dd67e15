/*
 * Fetches a page of branch news items for the logged-in user's organisation and hands them back as
 * one CurrencyAdapterModel. createView reads the stored user and sends the request through an
 * anonymous CommonService. Its success callback turns the response into parallel lists and passes
 * them to the subclass's resCurrencyAdapter. The context must be an Activity, because it is cast
 * when the CommonService is created.
 */
package com.unicom.xdxf.service;

import android.app.Activity;
import android.content.Context;

import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.BranchspaceRsNewRotation3Model;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BranchspaceNewsService {
    private Context context;
    private CurrencyAdapterModel currencyAdapterModel;

    public BranchspaceNewsService(Context context, CurrencyAdapterModel currencyAdapterModel) {
        this.context = context;
        this.currencyAdapterModel = currencyAdapterModel;
    }


    /**
     * The result is not returned here; it reaches the subclass through resCurrencyAdapter from the
     * success callback.
     */
    public void createView(){
        Cuser cuser=new SysData().User(context);
        CommonService commonService=new CommonService((Activity) this.context){
            @Override
            public void success(Object response) {
                BranchspaceRsNewRotation3Model model=(BranchspaceRsNewRotation3Model)response;

                List<String> pDataIsd = new ArrayList<>();
                List<String> title = new ArrayList<>();
                List<String> shortTitle = new ArrayList<>();
                List<String> organization = new ArrayList<>();
                List<String> time = new ArrayList<>();
                List<String> images = new ArrayList<>();
                List<String> event = new ArrayList<>();
                List<String> event_content = new ArrayList<>();

                // Every list gets exactly one entry per item, so index j refers to the same news
                // item in all of them; BranchspaceService relies on this when it splits the model
                // into one row per index. The short title reuses the full title.
                for (BranchspaceRsNewRotation3Model.DataBean ib : model.getData()){
                    pDataIsd.add(ib.getInfoId());
                    title.add(ib.getInfoTitle());
                    shortTitle.add(ib.getInfoTitle());
                    organization.add(ib.getInfoOrgn());
                    time.add(ib.getInfoTime());
                    // Image addresses are the base URL stored under APP_URL_2 joined directly with
                    // the item's relative image path.
                    images.add((String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + ib.getInfoImg());
                    // Each item carries the fixed event name, with its own info id as event
                    // content.
                    event.add("UNICOM_TO_EVENT");
                    event_content.add(ib.getInfoId());
                }

                CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                currencyAdapterModel.setDataIds("");
                currencyAdapterModel.setTemplateName("template_unicom_news");
                currencyAdapterModel.setTitle(title);
                currencyAdapterModel.setImages(images);
                currencyAdapterModel.setShortTitle(shortTitle);
                currencyAdapterModel.setEvent(event);
                currencyAdapterModel.setEvent_content(event_content);
                currencyAdapterModel.setOrganization(organization);
                currencyAdapterModel.setTime(time);
                currencyAdapterModel.setPDataIsd(pDataIsd);
                BranchspaceNewsService.this.resCurrencyAdapter(currencyAdapterModel);
            }
        };

        Map<String,String> map=new HashMap<>();
        String url= (String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_WBRANCH_ITEM");
        // Request parameters are the user's token and organisation id, a fixed button flag, and
        // the paging values pageStar 0 and pageNo 10.
        map.put("token",cuser.getToken());
        map.put("btnFlag","001063");
        map.put("orgnid", cuser.getOrginID());
        map.put("pageStar","0");
        map.put("pageNo","10");
        commonService.linksDataSourceURL(url,map,new BranchspaceRsNewRotation3Model());
    }

    public abstract void resCurrencyAdapter(CurrencyAdapterModel c);
}

/*
 * Fetches a page of branch news items for an organisation chosen by the caller and hands them back
 * as one CurrencyAdapterModel. createView sends the request through an anonymous CommonService.
 * Its success callback turns the response into parallel lists and passes them to the subclass's
 * resCurrencyAdapter. Only the token comes from the stored user, and the context must be an
 * Activity, because it is cast when the CommonService is created.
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

public abstract class BranchspaceNewsSurverService {
    private Context context;
    private CurrencyAdapterModel currencyAdapterModel;

    public BranchspaceNewsSurverService(Context context, CurrencyAdapterModel currencyAdapterModel) {
        this.context = context;
        this.currencyAdapterModel = currencyAdapterModel;
    }


    /**
     * orgnId is sent as given in the orgnid parameter; the result comes back through
     * resCurrencyAdapter, not as a return value.
     */
    public void createView(String orgnId){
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

                // One entry per item in each list keeps them index-aligned, which
                // BranchspaceService relies on when it splits the model into one row per index.
                // The short title repeats the title.
                for (BranchspaceRsNewRotation3Model.DataBean ib : model.getData()){
                    pDataIsd.add(ib.getInfoId());
                    title.add(ib.getInfoTitle());
                    shortTitle.add(ib.getInfoTitle());
                    organization.add(ib.getInfoOrgn());
                    time.add(ib.getInfoTime());
                    // The image address is the base URL under APP_URL_2 concatenated with the
                    // item's relative image path.
                    images.add((String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + ib.getInfoImg());
                    event.add("UNICOM_TO_EVENT");
                    // Event content is the info id, paired with the fixed UNICOM_TO_EVENT name.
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
                BranchspaceNewsSurverService.this.resCurrencyAdapter(currencyAdapterModel);
            }
        };


        Map<String,String> map=new HashMap<>();
        String url= (String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_WBRANCH_ITEM");
        // The fixed btnFlag and the paging values pageStar 0 and pageNo 10 match the request in
        // BranchspaceNewsService; only the source of the organisation id differs.
        map.put("token",cuser.getToken());
        map.put("btnFlag","001063");
        map.put("orgnid",orgnId);
        map.put("pageStar","0");
        map.put("pageNo","10");
        commonService.linksDataSourceURL(url,map,new BranchspaceRsNewRotation3Model());
    }

    public abstract void resCurrencyAdapter(CurrencyAdapterModel c);
}

/*
 * Fetches branch items for the logged-in user's organization and repacks them into a single
 * rotation row model. createView reads the user from SysData and sends the request through an
 * anonymous CommonService. Its success callback turns each returned item into one entry of several
 * parallel lists. The finished model reaches the subclass through resCurrencyAdapter. The context
 * must be an Activity, because it is cast for CommonService.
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

/**
 * Subclasses decide where the finished row goes by implementing resCurrencyAdapter.
 */
public abstract class AdminBranchspaceNewRotationService {

    private Context context;
    private CurrencyAdapterModel currencyAdapterModel;

    public AdminBranchspaceNewRotationService(Context context, CurrencyAdapterModel currencyAdapterModel) {
        this.context = context;
        this.currencyAdapterModel = currencyAdapterModel;
    }

    /**
     * Returns nothing; the model reaches the caller only through resCurrencyAdapter, which is
     * called from success.
     */
    public void createView() {
        Cuser user = new SysData().User(context);
        CommonService classDynamic = new CommonService((Activity) context) {
            @Override
            public void success(Object response) {
                // Each list gets one entry per item, in response order, so index i refers to the
                // same item in all of them. An empty data list still produces a model, with empty
                // lists.
                BranchspaceRsNewRotation3Model ms = (BranchspaceRsNewRotation3Model) response;
                List<String> ids = new ArrayList();
                List<String> titles = new ArrayList();
                List<String> shortTitles = new ArrayList();
                List<String> organizations = new ArrayList();
                List<String> times = new ArrayList();
                List<String> images = new ArrayList();
                List<String> events = new ArrayList();
                List<String> event_contents = new ArrayList();
                for (BranchspaceRsNewRotation3Model.DataBean dataBean : ms
                        .getData()) {
                    ids.add(dataBean.getInfoId());
                    titles.add(dataBean.getInfoTitle());
                    // The short title repeats the full title, since the response supplies only
                    // one.
                    shortTitles.add(dataBean.getInfoTitle());
                    organizations.add(dataBean.getInfoOrgn());
                    times.add(dataBean.getInfoTime());
                    // Image paths from the response are prefixed with the base URL stored under
                    // APP_URL_2.
                    images.add((String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2")
                            + dataBean.getInfoImg());
                    events.add("UNICOM_TO_EVENT");
                    event_contents.add(dataBean.getInfoId());
                }
                // A new model is built on each response; the one given to the constructor is not
                // filled.
                CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                currencyAdapterModel.setDataIds("");
                currencyAdapterModel.setTemplateName("template_unicom_rotation");
                currencyAdapterModel.setTitle(titles);
                currencyAdapterModel.setImages(images);
                currencyAdapterModel.setShortTitle(shortTitles);
                currencyAdapterModel.setEvent(events);
                currencyAdapterModel.setEvent_content(event_contents);
                currencyAdapterModel.setOrganization(organizations);
                currencyAdapterModel.setTime(times);
                currencyAdapterModel.setPDataIsd(ids);
                resCurrencyAdapter(currencyAdapterModel);
            }
        };

        Map<String, String> fxk016 = new HashMap();
        // Sends the user's token and organization id, a fixed btnFlag, pageStar 0 and pageNo 3,
        // where the news services send 10.
        String url = (String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_WBRANCH_ITEM");
        fxk016.put("token", user.getToken());
        fxk016.put("btnFlag", "001063");
        fxk016.put("pageStar", "0");
        fxk016.put("pageNo", "3");
        fxk016.put("orgnid", user.getOrginID());
        classDynamic.linksDataSourceURL(url, fxk016,
                new BranchspaceRsNewRotation3Model());

    }

    public abstract void resCurrencyAdapter(CurrencyAdapterModel adapterModel);
}

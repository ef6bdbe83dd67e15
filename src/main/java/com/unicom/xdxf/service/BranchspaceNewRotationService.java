/*
 * Loads rotation banner items for the current user's organization and hands them back as one
 * rotation row through resCurrencyAdapter. createView reads the stored user for its token and
 * organization id and sends a fixed query through CommonService. The success callback maps each
 * returned item into parallel lists and builds the row. Results arrive through the callback, so
 * the caller sees them only in its resCurrencyAdapter override.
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
 * 按当前用户所属组织获取轮播图数据
 */

public abstract class BranchspaceNewRotationService {
    /**
     * Must be an Activity, because createView casts it when building CommonService.
     */
    private Context context;
    private CurrencyAdapterModel currencyAdapterModel;

    public BranchspaceNewRotationService(Context context, CurrencyAdapterModel currencyAdapterModel) {
        this.context = context;
        this.currencyAdapterModel = currencyAdapterModel;
    }

    /**
     * 创建视图
     */
    public void createView() {
        Cuser cuser = new SysData().User(context);
        CommonService commonService = new CommonService((Activity) context) {
            @Override
            public void success(Object data) {
                //获取到数据
                BranchspaceRsNewRotation3Model branchspaceRsNewRotation3Model = (BranchspaceRsNewRotation3Model) data;
                List<String> PDataIsd = new ArrayList<>();
                List<String> title = new ArrayList<>();
                List<String> shortTitle = new ArrayList<>();
                List<String> organization = new ArrayList<>();
                List<String> time = new ArrayList<>();
                List<String> images = new ArrayList<>();
                List<String> event = new ArrayList<>();
                List<String> event_content = new ArrayList<>();
                // Every item adds one entry to each list, so the lists stay aligned by index.
                // shortTitle repeats the title, and an empty result still produces a row with
                // empty lists.
                for (BranchspaceRsNewRotation3Model.DataBean dataBean : branchspaceRsNewRotation3Model.getData()) {
                    PDataIsd.add(dataBean.getInfoId());
                    title.add(dataBean.getInfoTitle());
                    shortTitle.add(dataBean.getInfoTitle());
                    organization.add(dataBean.getInfoOrgn());
                    time.add(dataBean.getInfoTime());
                    // Image paths are made absolute by prefixing APP_URL_2, so "/img/1.png"
                    // becomes APP_URL_2 + "/img/1.png".
                    images.add(com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + dataBean.getInfoImg());
                    // Each banner gets the fixed event "UNICOM_TO_EVENT", with its item id as
                    // content.
                    event.add("UNICOM_TO_EVENT");
                    event_content.add(dataBean.getInfoId());
                }
                // A new model is built for each response; the one passed to the constructor is not
                // filled in.
                CurrencyAdapterModel currencyAdapterModel_ = new CurrencyAdapterModel();
                currencyAdapterModel_.setDataIds("");
                currencyAdapterModel_.setTemplateName("template_unicom_rotation");
                currencyAdapterModel_.setTitle(title);
                currencyAdapterModel_.setImages(images);
                currencyAdapterModel_.setShortTitle(shortTitle);
                currencyAdapterModel_.setEvent(event);
                currencyAdapterModel_.setEvent_content(event_content);
                currencyAdapterModel_.setOrganization(organization);
                currencyAdapterModel_.setTime(time);
                currencyAdapterModel_.setPDataIsd(PDataIsd);
                //回传视图数据
                resCurrencyAdapter(currencyAdapterModel_);
            }
        };

        Map<String, String> param = new HashMap<>();
        // The endpoint URL is used as stored, without the APP_URL_2 prefix that is applied to
        // image paths.
        String url = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_WBRANCH_ITEM");
        param.put("token", cuser.getToken());
        // Query values are fixed apart from the token and the organization id, which both come
        // from the stored user.
        param.put("btnFlag", "001063");
        param.put("pageStar", "0");
        param.put("pageNo", "3");
        param.put("orgnid", cuser.getOrginID());
        // This empty instance is handed to linksDataSourceURL with the request; success casts its
        // data to this same type.
        BranchspaceRsNewRotation3Model branchspaceRsNewRotation3Model = new BranchspaceRsNewRotation3Model();
        //链接数据源
        commonService.linksDataSourceURL(url, param, branchspaceRsNewRotation3Model);
    }

    /**
     * 回调视图数据
     *
     * @param currencyAdapterModel 轮播图视图数据
     */
    public abstract void resCurrencyAdapter(CurrencyAdapterModel currencyAdapterModel);
}

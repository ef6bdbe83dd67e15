/*
 * Adapts the service interface to TemplateUI. Each analysis call builds a one-off anonymous
 * TemplateUI whose click callback forwards to this class's abstract click, so subclasses only
 * supply click handling. The four-argument overload calls TemplateUI with a null FragmentManager.
 */
package com.unicom.xdxf.unicomsdk.service.impl;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.service.XueDuXianFengAdapterService;
import com.unicom.xdxf.unicomsdk.templateparser.TemplateUI;

public abstract class XueDuXianFengAdapterServiceImpl implements XueDuXianFengAdapterService {

    @Override
    public void analysis(Context context, String url, View content, CurrencyAdapterModel currencyAdapterModel, FragmentManager fragmentManager) {
        // A new TemplateUI instance is created on every call and is not kept afterwards.
        new TemplateUI() {
            @Override
            public void click(String gotoUrl, String eventId, String contentId, String contentNode) {
                XueDuXianFengAdapterServiceImpl.this.click(gotoUrl, eventId, contentId, contentNode);
            }
        }.analysis(context, url, content, currencyAdapterModel, fragmentManager);
    }

    @Override
    public void analysis(Context context, String url, View content, CurrencyAdapterModel currencyAdapterModel) {
        new TemplateUI() {
            @Override
            public void click(String gotoUrl, String eventId, String contentId, String contentNode) {
                XueDuXianFengAdapterServiceImpl.this.click(gotoUrl, eventId, contentId, contentNode);
            }
        }.analysis(context, url, content, currencyAdapterModel, null);

    }

    /**
     * Receives every click raised by templates rendered through either overload, with the four
     * strings passed through unchanged.
     */
    public abstract void click(String gotoUrl, String eventId, String contentId, String contentNode);
}

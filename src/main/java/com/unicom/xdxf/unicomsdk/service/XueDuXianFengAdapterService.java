/*
 * Contract for rendering a template page from a URL into a given view using adapter model data,
 * with an overload that also takes a FragmentManager.
 */
package com.unicom.xdxf.unicomsdk.service;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;

public interface XueDuXianFengAdapterService {
    void analysis(Context context, String url, View content, CurrencyAdapterModel currencyAdapterModel);

    void analysis(Context context, String url, View content, CurrencyAdapterModel currencyAdapterModel, FragmentManager fragmentManager);
}

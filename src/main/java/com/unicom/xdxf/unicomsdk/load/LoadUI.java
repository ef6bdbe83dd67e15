/*
 * Loads the app's navigation and its pages from a remote service into the shared static maps of
 * the SDK Context class, in two stages. A navigation request stores each returned entry under a
 * positional key. onloadUI then sends one view request per entry and stores each reply, and once
 * five views are held it calls the subclass's LoadUISuccess. onloadNavigation reuses navigation
 * already cached, while onloadNavigation2Login clears stored views and always refetches. Each
 * stage runs through a LoadUIService subclass whose success callback carries the chain forward.
 */
package com.unicom.xdxf.unicomsdk.load;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.service.LoadUIService;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.NavigationModel;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.model.ViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply LoadUISuccess, the single completion hook that both loading paths end in.
 */
public abstract class LoadUI {
    private Context context;
    private int cum = 0;

    public LoadUI(Context context) {
        this.context = context;
    }

    //加载导航栏
    public void onloadNavigation() {
        // An empty navigation map means nothing is cached yet, so the list is fetched; otherwise
        // the cached entries are reused without a request.
        if (com.unicom.xdxf.unicomsdk.context.Context.navigation.isEmpty()) {
            LoadUIService loadUIService = new LoadUIService(scanForActivity(context)) {
                @Override
                public void success(Object o) {
                    NavigationModel navigationModel = (NavigationModel) o;
                    int i = 1;
                    for (NavigationModel.DataBean bean : navigationModel.getData()) {
                        // Positional keys follow response order: a reply with ids 42 and 7 yields
                        // NAV_1 and NAV_2, while viewuiIDList records NAV_42 and NAV_7 from the
                        // ids themselves.
                        com.unicom.xdxf.unicomsdk.context.Context.viewuiIDList.add("NAV_" + bean.getId());
                        com.unicom.xdxf.unicomsdk.context.Context.navigation.put("NAV_" + (i++), bean);
                    }
                    new UnicomLog().e("加载Navigation完成");
                    onloadUI();
                }
            };
            Map<String, String> params = new HashMap<>();
            Cuser user = new SysData().User(context);
            // A missing token is sent as an empty string, so the parameter is always present.
            params.put("token", user.getToken() != null ? user.getToken() : "");
            loadUIService.linksDataSource("_2_NAVIGATION", params, new NavigationModel());
        } else {
            // Five is the expected navigation count; a partly filled map leads into the bounded
            // wait below.
            if (com.unicom.xdxf.unicomsdk.context.Context.navigation.size() != 5) {
                new UnicomLog().e("缓存读取等待");
                Map<String, NavigationModel.DataBean> navigation = null;
                int time = 0;
                // 等待缓存中的导航填满，最多轮询99999次
                while (com.unicom.xdxf.unicomsdk.context.Context.navigation.size() != 5) {
                    navigation = com.unicom.xdxf.unicomsdk.context.Context.navigation;
                    time++;
                    if (time > 99999) {
                        break;
                    }
                }
                // Runs whether the map reached five entries or the pass limit ran out.
                LoadUISuccess();
            } else {
                new UnicomLog().e("缓存读取");
                LoadUISuccess();
            }
        }
    }

    //加载1次导航，不读取缓存
    public void onloadNavigation2Login() {
        // Views cached before the login (splash) would make every reply count as the fifth.
        com.unicom.xdxf.unicomsdk.context.Context.viewui.clear();
        // Puts under NAV_1 onward replace same-key entries already in the navigation map.
        LoadUIService loadUIService = new LoadUIService(scanForActivity(context)) {
            @Override
            public void success(Object o) {
                NavigationModel navigationModel = (NavigationModel) o;
                int i = 1;
                for (NavigationModel.DataBean bean : navigationModel.getData()) {
                    com.unicom.xdxf.unicomsdk.context.Context.viewuiIDList.add("NAV_" + bean.getId());
                    com.unicom.xdxf.unicomsdk.context.Context.navigation.put("NAV_" + (i++), bean);
                }
                new UnicomLog().e("加载Navigation完成");
                onloadUI();
            }
        };
        Map<String, String> params = new HashMap<>();
        Cuser user = new SysData().User(context);
        params.put("token", user.getToken() != null ? user.getToken() : "");
        loadUIService.linksDataSource("_2_NAVIGATION", params, new NavigationModel());
    }

    /**
     * Follows getBaseContext down the ContextWrapper chain until an Activity appears; returns null
     * for a null context or a chain that ends without one.
     */
    private static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    //加载UI的数据
    private void onloadUI() {
        Map<String, NavigationModel.DataBean> navigation = com.unicom.xdxf.unicomsdk.context.Context.navigation;
        // One asynchronous view request per entry; the final copy of the key lets each callback
        // file its reply under its own entry, e.g. NAV_3 becomes NAV_3_VIEW.
        for (String id : navigation.keySet()) {
            final String mapKey = id;
            NavigationModel.DataBean dataBean = navigation.get(id);
            // A null value makes no request, so that entry never adds to the view count.
            if (dataBean == null) {
                continue;
            }
            LoadUIService loadUIService = new LoadUIService(scanForActivity(context)) {
                @Override
                public void success(Object o) {
                    final ViewModel viewModel = (ViewModel) o;
                    com.unicom.xdxf.unicomsdk.context.Context.viewui.put(mapKey + "_VIEW", viewModel);
                    new UnicomLog().e("加载View完成");
                    cum++;
                    // Completion is counted by map size, not by replies: the reply that adds the
                    // fifth distinct NAV_n_VIEW key fires LoadUISuccess, and a repeated key does
                    // not grow the map.
                    if (com.unicom.xdxf.unicomsdk.context.Context.viewui.size() == 5) {
                        LoadUISuccess();
                    }
                }
            };
            Map mapD = new HashMap<>();
            Cuser user = new SysData().User(context);
            mapD.put("token", user.getToken() != null ? user.getToken() : "");
            loadUIService.linksDataSourceFormat("_2_VIEW", dataBean.getId() + "", mapD, new ViewModel());
        }
    }

    //UI组件加载完成
    public abstract void LoadUISuccess();

    //标签加载测试数据
    public static List<PagerTab> title(String routers) {
        // Builds five fixed tabs with ids 1 to 5 in list order, each with its own event ids and
        // one shared service name; routers does not affect the result.
        List<PagerTab> title = new ArrayList<>();
        PagerTab tab0 = new PagerTab();
        PagerTab tab1 = new PagerTab();
        PagerTab tab2 = new PagerTab();
        PagerTab tab3 = new PagerTab();
        PagerTab tab4 = new PagerTab();
        tab0.setId(1L);
        tab0.setTitle("热点新闻");
        tab0.setEvent(Arrays.asList(new String[]{"4046","4048"}));
        tab0.setServiceName("servicename");

        tab1.setId(2L);
        tab1.setTitle("党建要闻");
        tab1.setEvent(Arrays.asList(new String[]{"4049"}));
        tab1.setServiceName("servicename");

        tab2.setId(3L);
        tab2.setTitle("魅力阿勒泰");
        tab2.setEvent(Arrays.asList(new String[]{"4050"}));
        tab2.setServiceName("servicename");

        tab3.setId(4L);
        tab3.setTitle("援疆风采");
        tab3.setEvent(Arrays.asList(new String[]{"4051"}));
        tab3.setServiceName("servicename");

        tab4.setId(5L);
        tab4.setTitle("惠民政策");
        tab4.setEvent(Arrays.asList(new String[]{"4083"}));
        tab4.setServiceName("servicename");

        title.add(tab0);
        title.add(tab1);
        title.add(tab2);
        title.add(tab3);
        title.add(tab4);
        return title;
    }
}

/*
 * Turns the module list of the cached "NAV_17_VIEW" view model into flat list rows appended to the
 * shared datasource, then attaches the adapter to the ListView. The constructor only stores
 * collaborators, and createView does all the work in one pass over the module list, using one
 * index that several branches advance themselves. Menu modules are skipped and data modules pull
 * in the prebuilt rotation and news models. Runs of consecutive action modules with the same type
 * are packed up to three per row, and any other module becomes a title row followed by its
 * children packed up to three per row. The datasource is never cleared here, so each call appends
 * a full new set of rows.
 */
package com.unicom.xdxf.service;

import android.content.Context;
import android.widget.ListView;

import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 管理员业务
 *
 */
public class AdminCommunityService {
    private Context context;
    /**
     * Rows appended by createView; this is the caller's own list object, so anything else holding
     * that list sees the new rows.
     */
    private List<CurrencyAdapterModel> datasource;
    private ListView listView;
    private XueDuXianFengAdapter adapter;
    /**
     * Prebuilt rotation row, added as the same instance for every rotation data module found.
     */
    private CurrencyAdapterModel currencyAdapterModel_rotation;
    /**
     * Source of the news rows. Its title, images, shortTitle, event, event_content, organization,
     * time and PDataIsd lists are read in parallel by index, so each must hold at least as many
     * entries as PDataIsd.
     */
    private CurrencyAdapterModel currencyAdapterModel_news;

    public AdminCommunityService(Context context,
                                 List<CurrencyAdapterModel> datasource,
                                 CurrencyAdapterModel currencyAdapterModel_rotation,
                                 CurrencyAdapterModel currencyAdapterModel_news,
                                 ListView listView,
                                 XueDuXianFengAdapter adapter) {
        this.context = context;
        this.listView = listView;
        this.datasource = datasource;
        this.adapter = adapter;
        this.currencyAdapterModel_news = currencyAdapterModel_news;
        this.currencyAdapterModel_rotation = currencyAdapterModel_rotation;
    }

    /**
     * 创建视图
     */
    public void createView() {
        //获取视图模型
        ViewModel homeViewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_17_VIEW");
        // Spins up to 100000 polls for the view model to appear; if it is still null after that,
        // no rows are built.
        int b = 0;
        //等待异步获取数据
        while (homeViewModel == null) {
            homeViewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_17_VIEW");
            b++;
            if (b > 99999) {
                break;
            }
        }
        // The poll above can give up without a view model; in that case the adapter is never
        // attached to the ListView either.
        if (homeViewModel == null) {
            return;
        }
        //存储模板名称，判断是否是添加一个Action的模板
        String template = "";
        // a is the shared cursor into the module list. The action branch advances it itself and
        // re-enters the loop with continue; every other branch ends with a++.
        int a = 0;
        while (a < homeViewModel.getData().getModuleList().size()) {
            //遍历获取的数据
            ViewModel.DataBean.ModuleListBean moduleListBean = homeViewModel.getData().getModuleList().get(a);
            //真实的模板名称
            String trueTemplate = "template_" + moduleListBean.getType();
            //忽略导向数据
            if (trueTemplate.toUpperCase().contains("MENU")) {
                // The check runs on the upper-cased template name, so menu types are skipped
                // whatever their case.
                a++;
                continue;
            }
            //捕获数据模板
            if (trueTemplate.toUpperCase().contains("_DATA")) {
                //轮播
                if (trueTemplate.contains("_rotation_data")) {
                    // The outer test is case-insensitive but these sub-tests are not. A type
                    // "rotation_data" matches here, while "ROTATION_DATA" passes the outer test,
                    // matches neither branch and adds nothing.
                    datasource.add(currencyAdapterModel_rotation);
                }
                //新闻列表
                else if (trueTemplate.contains("_news_data")) {
                    // A news module yields one header row (template_unicom_class, titled with the
                    // module name) followed by one row per news item.
                    CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                    //设置总标题
                    currencyAdapterModel.setTitle(Arrays.asList(moduleListBean.getName()));
                    currencyAdapterModel.setTemplateName("template_unicom_class");
                    //添加到总的数据源
                    datasource.add(currencyAdapterModel);
                    // Each news row wraps the i-th entry of every parallel list in a one-element
                    // list; with 2 ids, the first row gets entry 0 of each list and the second
                    // gets entry 1.
                    for (int i = 0; i < currencyAdapterModel_news.getPDataIsd().size(); i++) {
                        //赋值
                        CurrencyAdapterModel newsModel = new CurrencyAdapterModel();
                        newsModel.setDataIds("");
                        newsModel.setTemplateName("template_unicom_news");
                        newsModel.setTitle(Arrays.asList(currencyAdapterModel_news.getTitle().get(i)));
                        newsModel.setImages(Arrays.asList(currencyAdapterModel_news.getImages().get(i)));
                        newsModel.setShortTitle(Arrays.asList(currencyAdapterModel_news.getShortTitle().get(i)));
                        newsModel.setEvent(Arrays.asList(currencyAdapterModel_news.getEvent().get(i)));
                        newsModel.setEvent_content(Arrays.asList(currencyAdapterModel_news.getEvent_content().get(i)));
                        newsModel.setOrganization(Arrays.asList(currencyAdapterModel_news.getOrganization().get(i)));
                        newsModel.setTime(Arrays.asList(currencyAdapterModel_news.getTime().get(i)));
                        newsModel.setPDataIsd(Arrays.asList(currencyAdapterModel_news.getPDataIsd().get(i)));
                        //添加到数据源
                        datasource.add(newsModel);
                    }
                }
                // Data modules are fully handled above, so advance past this one and skip the
                // action and child-row logic.
                a++;
                continue;
            }
            //Action模板开始合并，记下它的模板名称
            if (moduleListBean.getType().toUpperCase().contains("_ACTION_")) {
                // Entry into this branch ignores case, but grouping below compares the exact,
                // case-sensitive template string.
                template = trueTemplate;
                String type = moduleListBean.getType().toUpperCase();
                if (type.contains("_ACTION_")) {
                    //开始创建Action数据
                    CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                    List<String> pDataIsd = new ArrayList<>();
                    List<String> title = new ArrayList<>();
                    List<String> shortTitle = new ArrayList<>();
                    List<String> event = new ArrayList<>();
                    List<String> event_content = new ArrayList<>();
                    List<String> images = new ArrayList<>();
                    List<String> times = new ArrayList<>();
                    List<String> organization = new ArrayList<>();
                    currencyAdapterModel.setTemplateName(template);
                    //最多添加3个数据
                    int x = 1;
                    // The first pass always matches because template was just set from this same
                    // module, so at least one module is consumed and a always advances. The loop
                    // stops at the end of the list, at the first module with a different template,
                    // or after three modules. For example, five consecutive "x_action_y" modules
                    // give a row of 3, then the outer loop comes back here at the fourth and
                    // builds a row of 2.
                    while (true) {
                        //到头了
                        if (a == homeViewModel.getData().getModuleList().size()) {
                            break;
                        }
                        //获取对象
                        ViewModel.DataBean.ModuleListBean temp = homeViewModel.getData().getModuleList().get(a);
                        //设置新的模板名称
                        trueTemplate = "template_" + temp.getType();
                        //模板不相同
                        if (!trueTemplate.equals(template)) {
                            // The differing module is not consumed; a still points at it, so the
                            // next outer iteration handles it.
                            template = trueTemplate;
                            break;
                        }
                        //到达三个了
                        if (x == 4) {
                            break;
                        }
                        //添加数据
                        pDataIsd.add(temp.getId() + "");
                        title.add(temp.getName());
                        images.add(temp.getImg());
                        a++;
                        x++;
                    }
                    currencyAdapterModel.setPDataIsd(pDataIsd);
                    currencyAdapterModel.setTitle(title);
                    currencyAdapterModel.setImages(images);
                    //添加
                    datasource.add(currencyAdapterModel);
                    // continue skips the a++ at the bottom because the inner loop has already
                    // moved a past every module it consumed.
                    continue;
                }
            }
            //整合template
            template = "template_" + moduleListBean.getType();
            //创建标题组件
            CurrencyAdapterModel currencyAdapterModelTitle = new CurrencyAdapterModel();
            // Any other module first becomes a title row under template_<type>, carrying its own
            // id and name.
            currencyAdapterModelTitle.setTemplateName(template);
            currencyAdapterModelTitle.setPDataIsd(Arrays.asList(String.valueOf(moduleListBean.getId())));
            currencyAdapterModelTitle.setTitle(Arrays.asList(moduleListBean.getName()));
            datasource.add(currencyAdapterModelTitle);
            //开始创建子项数据
            int x = 0;
            // Children are packed into rows of up to three, so 7 children give rows of 3, 3 and 1;
            // with no children only the title row is added.
            while (x < moduleListBean.getChild().size()) {
                // Each row's template comes from the type of the first child in its group, even if
                // later children in that group have other types.
                CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                List<String> pDataIsd = new ArrayList<>();
                List<String> title = new ArrayList<>();
                List<String> images = new ArrayList<>();
                List<String> event = new ArrayList<>();
                List<String> event_content = new ArrayList<>();
                //处理模板
                currencyAdapterModel.setTemplateName("template_" + moduleListBean.getChild().get(x).getType());
                //最多添加三个数据
                int b1 = 1;
                while (true) {
                    if (x == moduleListBean.getChild().size()) {
                        break;
                    }
                    //添加了三个数据
                    if (b1 == 4) {
                        break;
                    }
                    //获取对象
                    ViewModel.DataBean.ModuleListBean.ChildBean obj = moduleListBean.getChild().get(x);
                    pDataIsd.add(String.valueOf(obj.getId()));
                    title.add(obj.getName());
                    images.add(obj.getImg());
                    // Every child cell gets the fixed event "UNICOM_EVENT", with the child id as
                    // its content.
                    event.add("UNICOM_EVENT");
                    event_content.add(String.valueOf(obj.getId()));
                    x++;
                    b1++;
                }
                currencyAdapterModel.setPDataIsd(pDataIsd);
                currencyAdapterModel.setTitle(title);
                currencyAdapterModel.setImages(images);
                currencyAdapterModel.setEvent(event);
                currencyAdapterModel.setEvent_content(event_content);
                //添加
                datasource.add(currencyAdapterModel);
            }
            // The title/children branch consumes exactly one module.
            a++;
        }
        // The adapter is attached only after every row has been appended.
        listView.setAdapter(adapter);
    }
}

/*
 * Turns the module list of the shared "NAV_8_VIEW" view model into a flat list of row models for a
 * ListView, then attaches the adapter. createView waits for that view model to appear in the
 * shared viewui map. It then walks the modules in order and appends one or more
 * CurrencyAdapterModel rows per module to the caller's datasource list, picking each row's
 * template from the module type. Rotation and news rows come from the two models the caller passes
 * in, which must already hold their data when createView runs. Action modules and other modules
 * are built from the module's own fields and children.
 */
package com.unicom.xdxf.service;

import android.content.Context;
import android.widget.ListView;

import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.unicom.xdxf.unicomsdk.urils.HttpCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps no state beyond the constructor arguments. Rows are appended to the datasource list that
 * the caller owns, and nothing clears that list first, so each call to createView adds the full
 * set of rows again.
 */
public class AdminBanchspaceService {

    private Context context;
    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> datasource;
    private ListView listView;
    /**
     * The rotation model is added to the list as it is. The news model is read as parallel lists
     * holding one entry per news item, indexed by position.
     */
    private CurrencyAdapterModel currencyAdapterModel_rotation,currencyAdapterModel_news;

    public AdminBanchspaceService(Context context, List<CurrencyAdapterModel> datasource,
                                  CurrencyAdapterModel currencyAdapterModel_rotation,
                                  CurrencyAdapterModel currencyAdapterModel_news
            , ListView listView, XueDuXianFengAdapter adapter) {
        this.context = context;
        this.listView = listView;
        this.datasource = datasource;
        this.adapter = adapter;
        this.currencyAdapterModel_news = currencyAdapterModel_news;
        this.currencyAdapterModel_rotation = currencyAdapterModel_rotation;
    }

    /**
     * Rows are appended in module order, so the list shows sections in the order the view model
     * gives them.
     */
    public void createView() {

        ViewModel viewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_8_VIEW");
        int i = 0;
        // Polls the shared view map up to 100000 times with no pause, and builds no rows if the
        // view never appears.
        while (viewModel == null) {
            viewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_8_VIEW");
            i++;
            if (i > 99999)
                break;
        }
        // The loop ended on the counter rather than on finding the view, so the list and the
        // ListView are left untouched.
        if (viewModel == null) {
            return;
        }
        String before = "";
        for (int j = 0; j < viewModel.getData().getModuleList().size(); j++) {
            ViewModel.DataBean.ModuleListBean module = viewModel.getData().getModuleList().get(j);
            String template = "template_" + module.getType();
            // Menu modules never become rows here. The check runs on the upper-cased template, so
            // any casing of menu matches.
            if (template.toUpperCase().contains("MENU")) {
                continue;
            }
            // Data modules match "_DATA" in any case, but the rotation and news checks below are
            // case-sensitive. A type such as "X_ROTATION_DATA" therefore adds no row at all.
            if (template.toUpperCase().contains("_DATA")) {
                if (template.contains("_rotation_data")) {
                    datasource.add(currencyAdapterModel_rotation);
                } else if (template.contains("_news_data")) {
                    // A header row carrying this module's name sits above the news items.
                    CurrencyAdapterModel currencyAdapterModel_class = new CurrencyAdapterModel();
                    currencyAdapterModel_class.setTitle(Arrays.asList(module.getName()));
                    currencyAdapterModel_class.setTemplateName("template_unicom_class");
                    datasource.add(currencyAdapterModel_class);

                    // Adds one row per news id, and every other list of the news model is read at
                    // the same index. Each of those lists must be at least as long as getPDataIsd,
                    // or get(i1) throws IndexOutOfBoundsException. For example, three ids give
                    // three template_unicom_news rows, each holding single-element lists.
                    for (int i1 = 0; i1 < currencyAdapterModel_news.getPDataIsd().size(); i1++) {
                        CurrencyAdapterModel _currencyAdapterModel_news = new CurrencyAdapterModel();
                        _currencyAdapterModel_news.setDataIds("");
                        _currencyAdapterModel_news.setTemplateName("template_unicom_news");
                        _currencyAdapterModel_news
                                .setTitle(Arrays.asList(currencyAdapterModel_news
                                        .getTitle().get(i1)));
                        _currencyAdapterModel_news
                                .setImages(Arrays.asList(
                                        currencyAdapterModel_news
                                                .getImages().get(i1)));
                        _currencyAdapterModel_news.setShortTitle(Arrays
                                .asList(currencyAdapterModel_news
                                        .getShortTitle().get(i1)));
                        _currencyAdapterModel_news
                                .setEvent(Arrays.asList(currencyAdapterModel_news
                                        .getEvent().get(i1)));
                        _currencyAdapterModel_news
                                .setEvent_content(Arrays
                                        .asList(currencyAdapterModel_news
                                                .getEvent_content().get(i1)));
                        _currencyAdapterModel_news
                                .setOrganization(Arrays
                                        .asList(currencyAdapterModel_news
                                                .getOrganization().get(i1)));
                        _currencyAdapterModel_news.setTime(Arrays
                                .asList(currencyAdapterModel_news
                                        .getTime().get(i1)));
                        _currencyAdapterModel_news
                                .setPDataIsd(Arrays
                                        .asList(currencyAdapterModel_news
                                                .getPDataIsd().get(i1)));

                        datasource.add(_currencyAdapterModel_news);
                    }
                }
            } else {
                // Consecutive action modules of the same type are packed into rows of at most
                // three. The inner loop starts on the current module, so every row holds one to
                // three modules. For example, five same-type action modules followed by another
                // type give a row of three and a row of two, and then the outer loop handles the
                // other type.
                if (module.getType().toUpperCase().contains("_ACTION_")) {
                    before = template;
                    CurrencyAdapterModel action_CurrencyAdapter = new CurrencyAdapterModel();
                    List<String> pDataIsds = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    List<String> shortTitles = new ArrayList<>();
                    List<String> events = new ArrayList<>();
                    List<String> event_contents = new ArrayList<>();
                    List<String> images = new ArrayList<>();
                    List<String> times = new ArrayList<>();
                    List<String> dataIds = new ArrayList<>();

                    action_CurrencyAdapter.setTemplateName(before);
                    // k is one more than the number of modules added, so k == 4 means three are
                    // already in the row.
                    int k = 1;
                    for (; j != viewModel.getData().getModuleList().size(); j++) {

                        module = viewModel.getData().getModuleList().get(j);
                        template = "template_" + module.getType();
                        // A change of type ends the group before that module is added and
                        // records the new type in before.
                        if (!template.equals(before)) {
                            before = template;
                            break;
                        }

                        if (k == 4) {
                            break;

                        }

                        pDataIsds.add(module.getId() + "");
                        titles.add(module.getName());
                        images.add(module.getImg());
                        k++;

                    }
                    // Action rows carry ids, titles and images only; no event lists are set on
                    // them.
                    action_CurrencyAdapter.setPDataIsd(pDataIsds);
                    action_CurrencyAdapter.setTitle(titles);
                    action_CurrencyAdapter.setImages(images);
                    datasource.add(action_CurrencyAdapter);
                    // j already points at the next module to handle; offset the outer loop's increment
                    j--;
                    continue;
                }

                // Any other module becomes a heading row, followed by rows of its children.
                before = "template_" + module.getType();

                CurrencyAdapterModel action_CurrencyAdapter = new CurrencyAdapterModel();
                action_CurrencyAdapter.setTemplateName(before);
                action_CurrencyAdapter.setPDataIsd(Arrays.asList(String.valueOf(module.getId())));
                action_CurrencyAdapter.setTitle(Arrays.asList(module.getName()));
                String url = module.getAttr() == null ? "" : module.getAttr().getUrl();
                // An http URL in the module's attributes makes the row open that URL; otherwise
                // the event content is the module id. A missing attr is treated as an empty url.
                action_CurrencyAdapter.setEvent(Arrays.asList(HttpCheck.isHttp(url)?"UNICOM_URL":"UNICOM_EVENT"));
                action_CurrencyAdapter.setEvent_content(Arrays.asList(HttpCheck.isHttp(url)?url:String.valueOf(module.getId())));
                datasource.add(action_CurrencyAdapter);

                // l is advanced by the inner loop, up to three children per row
                for (int l = 0; l < module.getChild().size(); ) {
                    CurrencyAdapterModel _action_CurrencyAdapter = new CurrencyAdapterModel();
                    List<String> pDataIsds = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    List<String> images = new ArrayList<>();
                    List<String> events = new ArrayList<>();
                    List<String> event_contents = new ArrayList<>();

                    // The row's template comes from its first child alone, so a row that mixes
                    // child types uses the first child's type for all of them.
                    _action_CurrencyAdapter.setTemplateName("template_"
                            + module.getChild().get(l).getType());

                    int k = 1;
                    for (; l != module.getChild().size(); l++) {
                        if (k == 4) {
                            break;
                        }
                        ViewModel.DataBean.ModuleListBean.ChildBean childBean = module
                                .getChild().get(l);
                        pDataIsds.add(String.valueOf(childBean.getId()));
                        titles.add(childBean.getName());
                        images.add(childBean.getImg());
                        events.add("UNICOM_EVENT");
                        event_contents.add(String.valueOf(childBean.getId()));
                        k++;

                    }

                    _action_CurrencyAdapter.setPDataIsd(pDataIsds);
                    _action_CurrencyAdapter.setTitle(titles);
                    _action_CurrencyAdapter.setImages(images);
                    _action_CurrencyAdapter.setEvent(events);
                    _action_CurrencyAdapter.setEvent_content(event_contents);
                    datasource.add(_action_CurrencyAdapter);
                }
            }
        }

        // The adapter is attached only after every row is in datasource.
        listView.setAdapter(adapter);

    }
}

/*
 * Builds the branch space screen from the NAV_2_VIEW layout description. Menu modules become image
 * or text buttons in the given LinearLayout, and every other module becomes one or more
 * CurrencyAdapterModel rows appended to the datasource. The rotation and news models passed in by
 * the caller are only read here, and the news model is split into one row per item. The adapter is
 * attached to the list view at the end of createView, or at once when the layout description never
 * appears, so rows have to be in datasource before that point.
 */
package com.unicom.xdxf.service;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.xdxf.listener.BankchspaceListener;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;
import com.unicom.xdxf.unicomsdk.urils.HttpCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BranchspaceService {

    private Context context;
    /**
     * createView only appends to this list and never clears it, so calling it again adds the same
     * rows a second time.
     */
    private List<CurrencyAdapterModel> datasource;
    /**
     * Appended as a single row holding all its items when a rotation data module appears and its
     * title list is non-empty.
     */
    private CurrencyAdapterModel currencyAdapterModel_rotation;
    /**
     * News model with index-aligned lists, as produced by the news services; each index becomes
     * its own row.
     */
    private CurrencyAdapterModel currencyAdapterModel_news;
    private ListView listView;
    private XueDuXianFengAdapter adapter;

    public BranchspaceService(Context context, List<CurrencyAdapterModel> datasource, CurrencyAdapterModel currencyAdapterModel_rotation, CurrencyAdapterModel currencyAdapterModel_news, ListView listView, XueDuXianFengAdapter adapter) {
        this.context = context;
        this.listView = listView;
        this.datasource = datasource;
        this.adapter = adapter;
        this.currencyAdapterModel_news = currencyAdapterModel_news;
        this.currencyAdapterModel_rotation = currencyAdapterModel_rotation;
    }


    /**
     * Walks the module list in order with index i. The grouping branches advance i themselves, so
     * modules they consume are skipped. mmmm holds the template name of the row being built and
     * starts as the first module's template.
     */
    public void createView(LinearLayout layout){
        // Busy-polls up to 100000 times while NAV_2_VIEW is still absent. If it never shows up,
        // viewModel stays null and no module views are built.
        ViewModel viewModel = (ViewModel) com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_2_VIEW");
        int k=0;
        while (viewModel==null){
            viewModel = (ViewModel) com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_2_VIEW");
            k++;
            if (k>99999){
                break;
            }
        }
        // Without a layout description the adapter is still attached and shows whatever datasource
        // already held.
        if (viewModel == null){
            listView.setAdapter(adapter);
            return;
        }

        String mmmm = "";
        for (int i=0;i < viewModel.getData().getModuleList().size();i++){
            ViewModel.DataBean.ModuleListBean ib = viewModel.getData().getModuleList().get(i);
            if (i == 0){
                mmmm = "template_" + ib.getType();
            }

            // Template names are "template_" plus the module type; for example, type
            // unicom_news_data gives template_unicom_news_data. The MENU and _DATA checks ignore
            // case, but the rotation and news checks below do not.
            String templateType = "template_" + ib.getType();
            if (templateType.toUpperCase().contains("MENU")){
                if (templateType.toUpperCase().contains("_IMG")){
                    // Image menu buttons are fixed at 80 by 80 pixels and use the module image as
                    // background. Any exception while building one is swallowed, and that button
                    // is not added.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(80,80);
                    try {
                        ImageView bt_image=new ImageView(context);
                        bt_image.setLayoutParams(layoutParams);
                        bt_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An image menu click passes the module's attr URL, or an empty
                                // string when there is no attr.
                                BankchspaceListener.click(context,ib.getType() ,String.valueOf(ib.getId()), "UNICOM_URL2",ib.getAttr() == null ? "" : ib.getAttr().getUrl());
                            }
                        });
                        H9CViewBG.LoadImgToBackground(context,ib.getImg(),bt_image);
                        layout.addView(bt_image);
                    }catch (Exception ex){

                    }
                }else if (templateType.toUpperCase().contains("_TXT")){

                    TextView view = null;
                    // Text menu buttons wrap their text horizontally, fill the layout height and
                    // keep a 5 pixel right margin.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.rightMargin = 5;
                    try {
                        view = new TextView(context);
                        view.setText(ib.getName());
                        view.setGravity(Gravity.CENTER);
                        view.setTextColor(Color.WHITE);
                        view.setRight(5);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Text menu clicks send UNICOM_EVENT with the module id and no
                                // extra content.
                                BankchspaceListener.click(context,ib.getType() ,String.valueOf(ib.getId()), "UNICOM_EVENT","");
                            }
                        });
                        layout.addView(view);
                    }catch (Exception ex){

                    }
                }
            }else{

                if (templateType.toUpperCase().contains("_DATA")){
                    if (templateType.contains("_rotation_data")){
                        // The whole rotation model goes in as one row, only when it has titles;
                        // its title list must not be null here.
                        if (!currencyAdapterModel_rotation.getTitle().isEmpty()) {
                            datasource.add(currencyAdapterModel_rotation);
                        }
                    }else if (templateType.contains("_news_data")){
                        if (!currencyAdapterModel_news.getTitle().isEmpty()) {
                            // A class header row carrying the module name is placed before the
                            // news rows.
                            CurrencyAdapterModel _currencyAdapterModel_class = new CurrencyAdapterModel();
                            _currencyAdapterModel_class.setTitle( Arrays.asList(ib.getName()));

                            _currencyAdapterModel_class.setTemplateName("template_unicom_class");
                            datasource.add(_currencyAdapterModel_class);

                            // Each news index j becomes its own template_unicom_news row, so three
                            // news items give one header plus three rows. Every list must be at
                            // least as long as the id list, or get(j) throws.
                            for (int j = 0; j < currencyAdapterModel_news.getPDataIsd().size(); j++) {

                                CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                                currencyAdapterModel.setDataIds("");
                                currencyAdapterModel.setTemplateName("template_unicom_news");
                                currencyAdapterModel.setTitle(Arrays.asList(currencyAdapterModel_news.getTitle().get(j)));
                                currencyAdapterModel.setImages(Arrays.asList(currencyAdapterModel_news.getImages().get(j)));
                                currencyAdapterModel.setShortTitle(Arrays.asList(currencyAdapterModel_news.getShortTitle().get(j)));
                                currencyAdapterModel.setEvent(Arrays.asList(currencyAdapterModel_news.getEvent().get(j)));
                                currencyAdapterModel.setEvent_content(Arrays.asList(currencyAdapterModel_news.getEvent_content().get(j)));
                                currencyAdapterModel.setOrganization(Arrays.asList(currencyAdapterModel_news.getOrganization().get(j)));
                                currencyAdapterModel.setTime(Arrays.asList(currencyAdapterModel_news.getTime().get(j)));
                                currencyAdapterModel.setPDataIsd(Arrays.asList(currencyAdapterModel_news.getPDataIsd().get(j)));
                                datasource.add(currencyAdapterModel);
                            }

                        }
                    }
                }else{
                    // Action modules are packed into rows of up to three consecutive modules that
                    // share one template. With five such modules at 0 to 4, the first row takes 0,
                    // 1 and 2, and the loop stops at j == 3 with i = 3. Then i-- and the outer i++
                    // resume at 3, and the second row takes 3 and 4 before i reaches the list
                    // size.
                    if (ib.getType().toUpperCase().contains("_ACTION_")){
                        mmmm = templateType;
                        //循环四次
                        CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                        List<String> pDataIsd = new ArrayList<>();
                        List<String> title = new ArrayList<>();
                        List<String> shortTitle = new ArrayList<>();
                        List<String> organization = new ArrayList<>();
                        List<String> time = new ArrayList<>();
                        List<String> images = new ArrayList<>();
                        List<String> event = new ArrayList<>();
                        List<String> event_content = new ArrayList<>();
                        currencyAdapterModel.setTemplateName(mmmm);
                        for (int j = 0; j < 4; j++) {

                            // Stops when the previous pass has stepped past the last module.
                            if (i==viewModel.getData().getModuleList().size()){
                                break;
                            }
                            //当前条数据
                            ViewModel.DataBean.ModuleListBean ib2 = viewModel.getData().getModuleList().get(i);
                            templateType = "template_" + ib2.getType();

                            // On a template change the row is closed and mmmm takes the new
                            // template. This compares the template of the newly read item.
                            if (!templateType.equals(mmmm)){
                                mmmm = templateType;
                                break;
                            }
                            // the fourth pass only checks whether the template changed
                            if (j == 3){
                                break;
                            }

                            pDataIsd.add(ib2.getId()+"");
                            title.add(ib2.getName());
                            images.add(ib2.getImg());
                            i = i + 1;
                        }
                        // i already points at the next unprocessed item
                        i--;

                        // A row cut short by a template change or by the end of the list is still
                        // added, with fewer than three entries.
                        currencyAdapterModel.setPDataIsd(pDataIsd);
                        currencyAdapterModel.setTitle(title);
                        currencyAdapterModel.setImages(images);
                        datasource.add(currencyAdapterModel);

                    }else{
                        // Logs this module's template next to the last template recorded in mmmm.
                        new UnicomLog().e("thisTemplateName=" + templateType);
                        new UnicomLog().e("templateName=" + mmmm);
                        String templateName = "";
                        // Group modules gather every following module with the same template into
                        // one row, keeping each one's child list. i is left on the last gathered
                        // module, so the outer loop continues after it. For example, group modules
                        // at 2, 3 and 4 followed by another type at 5 give one row with three
                        // titles and i = 4.
                        if (ib.getType().toUpperCase().contains("_GROUP")){
                            templateName = "template_" + ib.getType();
                            mmmm = templateName;
                            CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                            List<String> pDataIsd = new ArrayList<>();
                            List<String> title = new ArrayList<>();
                            List<List<ViewModel.DataBean.ModuleListBean.ChildBean>> childBeanList = new ArrayList<>();
                            currencyAdapterModel.setTemplateName(templateName);

                            for (int j = i;j != viewModel.getData().getModuleList().size(); j++){
                                ViewModel.DataBean.ModuleListBean ib2 = viewModel.getData().getModuleList().get(j);
                                String thisTemplateName = "template_" + ib2.getType();
                                //判断all模版是否等于当前模版，如果不等于就结束循环
                                if (!thisTemplateName.equals(templateName)){
                                    break;
                                }
                                pDataIsd.add(ib2.getId()+"");
                                title.add(ib2.getName());
                                childBeanList.add(ib2.getChild());
                                i = j;
                            }
                            if (title.isEmpty()){
                                // A break here leaves the outer module loop, so no later module is
                                // processed, though the adapter is still attached below.
                                break;
                            }

                            currencyAdapterModel.setChildBeans(childBeanList);
                            currencyAdapterModel.setPDataIsd(pDataIsd);
                            currencyAdapterModel.setTitle(title);
                            datasource.add(currencyAdapterModel);
                        }else{

                            // Any other module becomes a single-item row; ib2 is the same module
                            // as ib.
                            ViewModel.DataBean.ModuleListBean ib2 = viewModel.getData().getModuleList().get(i);
                            templateType = "template_" + ib2.getType();
                            mmmm = templateType;
                            //当前条数据
                            CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();

                            currencyAdapterModel.setPDataIsd(Arrays.asList(ib2.getId()+""));
                            currencyAdapterModel.setDataIds(String.valueOf(ib2.getId()));
                            currencyAdapterModel.setTitle(Arrays.asList(ib2.getName()));
                            currencyAdapterModel.setTemplateName(templateType);
                            currencyAdapterModel.setImages(Arrays.asList(ib2.getImg()));
                            String url = "";
                            if (ib2.getAttr()==null){
                                url = "";
                            }else{
                                url = ib2.getAttr().getUrl();
                            }

                            // A URL that HttpCheck.isHttp accepts gives UNICOM_URL with that URL
                            // as content. Otherwise the row gets UNICOM_EVENT with its module id
                            // as content, so id 42 gives "42".
                            currencyAdapterModel.setEvent(Arrays.asList(HttpCheck.isHttp(url) ? "UNICOM_URL" : "UNICOM_EVENT"));
                            if (!HttpCheck.isHttp(url)){
                                url = String.valueOf(ib2.getId());
                            }
                            currencyAdapterModel.setEvent_content(Arrays.asList(url));

                            datasource.add(currencyAdapterModel);


                        }
                    }

                }
            }

        }


        // Attaching the adapter last lets the list view see all the rows appended above.
        listView.setAdapter(adapter);

    }



}

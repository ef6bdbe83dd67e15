/*
 * Builds the community screen from the module list of the "NAV_3_VIEW" view model. Menu modules
 * become image or text views added to the given LinearLayout. Every other module appends
 * CurrencyAdapterModel rows to the shared datasource list, and the adapter is then set on the
 * ListView. Data modules copy from the rotation, news and class-more models passed to the
 * constructor, so those must already be filled before createView runs. One module index, advanced
 * inside each branch, walks the list in order: consecutive _ACTION_ modules of the same type are
 * merged into rows of up to three, and a "template_unicom_class" module also emits its _ACTION_
 * children in rows of up to three.
 */
package com.unicom.xdxf.service;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.xdxf.listener.CommunityListener;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;
import com.unicom.xdxf.unicomsdk.urils.HttpCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @className: CommunityService.class
 * @desc: 社区
 */

public class CommunityService {
    private Context context;
    /**
     * A pre-filled model that is split into one header row plus one row per news item.
     */
    private CurrencyAdapterModel currencyAdapterModel_news;
    /**
     * A pre-filled model that is split into a "more" header row plus one complaint-handle row per
     * id.
     */
    private CurrencyAdapterModel currencyAdapterModel_jsjb;
    /**
     * A pre-filled model that is added as a single row, only when its title list is not empty.
     */
    private CurrencyAdapterModel currencyAdapterModel_rotation;
    private XueDuXianFengAdapter adapter;
    /**
     * createView only appends to this list and never clears it, so rows from an earlier call stay
     * in front of the new ones.
     */
    private List<CurrencyAdapterModel> datasource;
    private ListView listView;

    public CommunityService(Context context, List<CurrencyAdapterModel> datasource, CurrencyAdapterModel currencyAdapterModel_rotation, CurrencyAdapterModel currencyAdapterModel_news, CurrencyAdapterModel currencyAdapterModel_jsjb, ListView listView, XueDuXianFengAdapter adapter) {
        this.context = context;
        this.listView = listView;
        this.datasource = datasource;
        this.adapter = adapter;
        this.currencyAdapterModel_news = currencyAdapterModel_news;
        this.currencyAdapterModel_rotation = currencyAdapterModel_rotation;
        this.currencyAdapterModel_jsjb = currencyAdapterModel_jsjb;
    }

    //具体执行方
    public void createView(LinearLayout linearLayout) {
        //等待导航视图加载，最多重试 99999 次
        ViewModel viewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_3_VIEW");
        int t_length = 0;
        // Capped busy-wait; once the cap is exceeded viewModel may stay null, and no modules are
        // then added.
        while (viewModel == null) {
            viewModel = com.unicom.xdxf.unicomsdk.context.Context.viewui.get("NAV_3_VIEW");
            if (++t_length > 99999) {
                break;
            }
        }
        // If the wait gave up, the adapter is still attached over whatever datasource already
        // holds, and nothing is added to the layout.
        if (viewModel == null) {
            listView.setAdapter(adapter);
            return;
        }
        // Holds the template name that the current _ACTION_ run groups on.
        String start_template_name = "";
        int t_start = 0;
        // The index moves inside each branch rather than in the loop header, and every branch
        // advances it at least once, so the loop always ends.
        while (t_start < viewModel.getData().getModuleList().size()) {

            ViewModel.DataBean.ModuleListBean bean = viewModel.getData().getModuleList().get(t_start);
            //get模版name
            String templateName = "template_" + bean.getType();
            // A MENU module always uses exactly one index; if its name has neither "_IMG" nor
            // "_TXT", nothing is added for it.
            if (templateName.toUpperCase().contains("MENU")) {
                if (templateName.toUpperCase().contains("_IMG")) {
                    //图片模组
                    ImageView imageView = new ImageView(context);
                    // LayoutParams takes pixels, so the image is a fixed 80 by 80 pixels.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, 80);
                    imageView.setLayoutParams(params);
                    // The click passes the module type, its id as a string, "UNICOM_EVENT" and an
                    // empty string to CommunityListener.click.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //传入点击回调
                            CommunityListener.click(context, bean.getType(), String.valueOf(bean.getId()), "UNICOM_EVENT", "");
                        }
                    });

                    // The image is applied as the view's background rather than as its source.
                    H9CViewBG.LoadImgToBackground(context, bean.getImg(), imageView);
                    linearLayout.addView(imageView);
                } else {
                    //图文模组
                    if (templateName.toUpperCase().contains("_TXT")) {
                        TextView textView = new TextView(context);
                        textView.setText(bean.getName());
                        // The text is white, so it is readable only on a dark background.
                        textView.setTextColor(Color.WHITE);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //传入点击回调
                                CommunityListener.click(context, bean.getType(), String.valueOf(bean.getId()), "UNICOM_EVENT", "");
                            }
                        });
                        linearLayout.addView(textView);
                    }
                }
                t_start++;
            } else {
                //get动态结构
                if (templateName.toUpperCase().contains("_DATA")) {
                    //动态数据模版
                    if (templateName.contains("_rotation_data")) {
                        // The whole rotation model goes in as one row; the adapter presumably
                        // pages through its parallel lists for that template.
                        if (!currencyAdapterModel_rotation.getTitle().isEmpty()) {
                            datasource.add(currencyAdapterModel_rotation);
                        }
                    } else
                        if (templateName.contains("_class_more_data")) {
                            // Any exception, such as a null list or a list shorter than
                            // getPDataIsd, is caught and ignored, and rows added before it stay in
                            // datasource.
                            try {
                                if (!currencyAdapterModel_jsjb.getPDataIsd().isEmpty()) {

                                    //手动添加首行标题
                                    CurrencyAdapterModel class_data = new CurrencyAdapterModel();
                                    // The header row shows the module's name, and its event
                                    // "UNICOM_JSJB_MORE" carries "JISUJIBAN" as content.
                                    class_data.setTitle(Arrays.asList(bean.getName()));
                                    class_data.setTemplateName("template_unicom_class_more");
                                    class_data.setEvent(Arrays.asList("UNICOM_JSJB_MORE"));
                                    class_data.setEvent_content(Arrays.asList("JISUJIBAN"));
                                    datasource.add(class_data);
                                    // Each index becomes a row of one-element lists. The title,
                                    // short title, time, event and event-content lists must be at
                                    // least as long as the id list.
                                    for (int t_news_start = 0; t_news_start < currencyAdapterModel_jsjb.getPDataIsd().size(); t_news_start++) {
                                        CurrencyAdapterModel model = new CurrencyAdapterModel();
                                        model.setTemplateName("template_unicom_comlaint_handle");
                                        // Complaint-handle rows carry "0" as their data id, while
                                        // news rows carry an empty string.
                                        model.setDataIds("0");
                                        model.setPDataIsd(Arrays.asList(currencyAdapterModel_jsjb.getPDataIsd().get(t_news_start)));
                                        model.setTitle(Arrays.asList(currencyAdapterModel_jsjb.getTitle().get(t_news_start)));
                                        model.setShortTitle(Arrays.asList(currencyAdapterModel_jsjb.getShortTitle().get(t_news_start)));
                                        model.setTime(Arrays.asList(currencyAdapterModel_jsjb.getTime().get(t_news_start)));
                                        model.setEvent(Arrays.asList(currencyAdapterModel_jsjb.getEvent().get(t_news_start)));
                                        model.setEvent_content(Arrays.asList(currencyAdapterModel_jsjb.getEvent_content().get(t_news_start)));
                                        datasource.add(model);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else
                            //新闻闭包begin
                            if (templateName.contains("_news_data")) {
                                try {
                                    // The check is on titles but the loop below runs over ids, so
                                    // the two lists are expected to match in length.
                                    if (!currencyAdapterModel_news.getTitle().isEmpty()) {

                                        //新闻需要手动同步首行标题
                                        CurrencyAdapterModel class_data = new CurrencyAdapterModel();
                                        class_data.setTitle(Arrays.asList(bean.getName()));
                                        // The header is a title-only row with the class template
                                        // and no events.
                                        class_data.setTemplateName("template_unicom_class");
                                        datasource.add(class_data);

                                        //新闻渲染开始
                                        for (int t_news_start = 0; t_news_start < currencyAdapterModel_news.getPDataIsd().size(); t_news_start++) {
                                            CurrencyAdapterModel model = new CurrencyAdapterModel();
                                            model.setDataIds("");
                                            model.setTemplateName("template_unicom_news");
                                            model.setTitle(Arrays.asList(currencyAdapterModel_news.getTitle().get(t_news_start)));
                                            model.setImages(Arrays.asList(currencyAdapterModel_news.getImages().get(t_news_start)));
                                            model.setShortTitle(Arrays.asList(currencyAdapterModel_news.getShortTitle().get(t_news_start)));
                                            model.setEvent(Arrays.asList(currencyAdapterModel_news.getEvent().get(t_news_start)));
                                            model.setEvent_content(Arrays.asList(currencyAdapterModel_news.getEvent_content().get(t_news_start)));
                                            model.setOrganization(Arrays.asList(currencyAdapterModel_news.getOrganization().get(t_news_start)));
                                            model.setTime(Arrays.asList(currencyAdapterModel_news.getTime().get(t_news_start)));
                                            model.setPDataIsd(Arrays.asList(currencyAdapterModel_news.getPDataIsd().get(t_news_start)));

                                            datasource.add(model);
                                        }
                                        //新闻渲染结束
                                    }
                                } catch (Exception e) {

                                }
                            }
                    //新闻闭包 end

                    t_start++;
                } else {
                    if (bean.getType().toUpperCase().contains("_ACTION_")) {
                        // The first module of the run always matches this key, so the merge loop
                        // below takes at least that one module.
                        start_template_name = templateName;
                        //开始添加数据部分
                        //get数据源
                        CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                        List<String> PDataIsd = new ArrayList<>();
                        List<String> Title = new ArrayList<>();
                        List<String> ShortTitle = new ArrayList<>();
                        List<String> organization = new ArrayList<>();
                        List<String> Time = new ArrayList<>();
                        List<String> Images = new ArrayList<>();
                        List<String> Event = new ArrayList<>();
                        List<String> EventContent = new ArrayList<>();
                        //自动获取数据源，同一模版最多合并3个条目

                        currencyAdapterModel.setTemplateName(start_template_name);
                        // Starts at 1 and grows by one per module taken, so reaching 4 means three
                        // are in the row. For example, four same-type action modules give rows of
                        // 3 and 1, because the fourth begins a new run on the next outer pass.
                        int lenth = 1;
                        for_code:
                        while (t_start != viewModel.getData().getModuleList().size()) {
                            //获取跟换后的模版名称
                            ViewModel.DataBean.ModuleListBean bean_new = viewModel.getData().getModuleList().get(t_start);
                            // The new name is compared before the module is taken; a mismatch
                            // saves it as the next grouping key and stops the merge.
                            templateName = "template_" + bean_new.getType();
                            if (templateName.equals(start_template_name)) {
                                if (lenth == 4) break for_code;
                                PDataIsd.add(bean_new.getId() + "");
                                Title.add(bean_new.getName());
                                Images.add(bean_new.getImg());

                                t_start++;
                                lenth++;
                            } else {
                                //当模版名称不一致的时候 重新执行list生成
                                start_template_name = templateName;
                                break for_code;
                            }
                        }

                        // The merged row carries only ids, names and images, under the run's
                        // template name.
                        currencyAdapterModel.setPDataIsd(PDataIsd);
                        currencyAdapterModel.setTitle(Title);
                        currencyAdapterModel.setImages(Images);
                        datasource.add(currencyAdapterModel);
                    } else {
                        // This is the same module as bean, read again at the current index.
                        ViewModel.DataBean.ModuleListBean bean_new = viewModel.getData().getModuleList().get(t_start);
                        String template_name = "template_" + bean_new.getType();
                        start_template_name = template_name;
                        //开始添加数据部分
                        //get数据源
                        CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                        currencyAdapterModel.setPDataIsd(Arrays.asList(bean_new.getId() + ""));
                        currencyAdapterModel.setTitle(Arrays.asList(bean_new.getName()));
                        currencyAdapterModel.setTemplateName(template_name);
                        currencyAdapterModel.setImages(Arrays.asList(bean_new.getImg()));
                        // A missing attr gives an empty URL, and HttpCheck.isHttp then decides
                        // which event is used.
                        String c_url = bean_new.getAttr() == null ? "" : bean_new.getAttr().getUrl();
                        // A URL accepted by HttpCheck.isHttp makes the row open that URL
                        // ("UNICOM_URL"). Otherwise the row sends "UNICOM_EVENT" with the module
                        // id.
                        currencyAdapterModel.setEvent(Arrays.asList(HttpCheck.isHttp(c_url) ? "UNICOM_URL" : "UNICOM_EVENT"));
                        currencyAdapterModel.setEvent_content(Arrays.asList(HttpCheck.isHttp(c_url) ? c_url : bean_new.getId() + ""));
                        datasource.add(currencyAdapterModel);
                        //子菜单部分
                        if (template_name.equals("template_unicom_class")) {
                            java.util.List<ViewModel.DataBean.ModuleListBean.ChildBean> child_list = bean_new.getChild();
                            // The index is advanced in the body: by 1 to 3 in the row loop, or by
                            // 1 when a child is skipped.
                            for (int t_start_class = 0; t_start_class < child_list.size(); ) {
                                ViewModel.DataBean.ModuleListBean.ChildBean child_bean = child_list.get(t_start_class);
                                // Only the first child of a row is checked for type; the next two
                                // are taken whatever their type, and the row uses the first
                                // child's template. For example, children A(action), B(other),
                                // C(action), D(action) give rows [A, B, C] and [D].
                                if (child_bean.getType().toUpperCase().contains("_ACTION_")) {
                                    //结束本次循环
                                    if (t_start_class == child_list.size()) break;

                                    List<String> PDataIsd = new ArrayList<>();
                                    List<String> Title = new ArrayList<>();
                                    List<String> ShortTitle = new ArrayList<>();
                                    List<String> organization = new ArrayList<>();
                                    List<String> Time = new ArrayList<>();
                                    List<String> Images = new ArrayList<>();
                                    List<String> Event = new ArrayList<>();
                                    List<String> EventContent = new ArrayList<>();

                                    //快速生成模版样式，每行最多3个
                                    for_code:
                                    for (int class_width = 0; class_width < 3; class_width++) {
                                        // The row ends early at the last child, so the final row
                                        // may hold one or two entries.
                                        if (t_start_class == child_list.size()) break for_code;

                                        ViewModel.DataBean.ModuleListBean.ChildBean class_child_bean = child_list.get(t_start_class);
                                        PDataIsd.add(class_child_bean.getId() + "");
                                        Title.add(class_child_bean.getName());
                                        // Adding "" turns a null image into the text "null".
                                        Images.add(class_child_bean.getImg() + "");
                                        Event.add("UNICOM_EVENT");
                                        EventContent.add(class_child_bean.getId() + "");

                                        t_start_class++;
                                    }
                                    CurrencyAdapterModel currencyAdapterModel_class = new CurrencyAdapterModel();
                                    currencyAdapterModel_class.setDataIds("");
                                    currencyAdapterModel_class.setTemplateName("template_" + child_bean.getType());
                                    currencyAdapterModel_class.setTitle(Title);
                                    currencyAdapterModel_class.setImages(Images);
                                    currencyAdapterModel_class.setShortTitle(ShortTitle);
                                    currencyAdapterModel_class.setEvent(Event);
                                    currencyAdapterModel_class.setEvent_content(EventContent);
                                    currencyAdapterModel_class.setOrganization(organization);
                                    currencyAdapterModel_class.setTime(Time);
                                    currencyAdapterModel_class.setPDataIsd(PDataIsd);
                                    datasource.add(currencyAdapterModel_class);

                                } else {
                                    //跳过非 _ACTION_ 子项
                                    t_start_class++;
                                }
                            }

                        }
                        // An unmerged module uses exactly one index after its row and any child
                        // rows are added.
                        t_start++;
                    }
                }
            }
        }
        //装载数据源

        listView.setAdapter(adapter);
    }
}

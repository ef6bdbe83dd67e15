/*
 * Shows a pull-to-refresh list of public-disclosure entries from five categories: village affairs,
 * finance, party affairs, decisions and implementation results. Each refresh calls load(), which
 * clears the five per-category lists and fetches all categories in one request. show() then turns
 * each category's results into adapter rows on the UI thread, with a "more" header row leading
 * each non-empty category. Next it calls loadui(), which fetches a layout whose module order sets
 * the order in which the category lists are joined into dataSource, and installs a new adapter. A
 * row click opens a web page for news rows or a detail screen for notice rows; header rows are
 * handled only by the adapter's listener callback.
 */
package com.unicom.xdxf.view.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.OpenSomeThingModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.view.branchspace.BranchspaceNewsActivity;
import com.unicom.xdxf.view.branchspace.FourDiscussionsAndTwoPublicityActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公开的事项 第一个界面  viewId
 */
public class OpenSomeThingActivity extends XuDuXianFengActivity {

    /**
     * Passed to the layout request in loadui, which chooses the module list that orders the
     * categories.
     */
    public static final String   viewId = "12";

    /**
     * Upper-cased here and matched against the upper-cased module type in loadui, so the match
     * ignores case on both sides.
     */
    public static final String unicom_open_village_affairs = "unicom_open_village_affairs".toUpperCase();//村务公开
    public static final String unicom_open_finance = "unicom_open_finance".toUpperCase();//财务公开
    public static final String unicom_open_party_affairs = "unicom_open_party_affairs".toUpperCase();//党务公开
    public static final String unicom_open_resolution = "unicom_open_resolution".toUpperCase();//决议、决定公告
    public static final String unicom_open_implementation_results = "unicom_open_implementation_results".toUpperCase();//实施结果公开


    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    @FindView(id = R.id.listview)
    protected H9CListView listView;

    /**
     * Read from the stored user in onCreate and placed in the web URL built for news-row clicks.
     */
    private String token;

    private XueDuXianFengAdapter adapter;

    /**
     * Combined rows in module order; it is rebuilt on each layout response from the five
     * per-category lists below, which load() resets and show() fills.
     */
    private List<CurrencyAdapterModel> dataSource;
    private List<CurrencyAdapterModel> dataSource_cunwu;
    private List<CurrencyAdapterModel> dataSource_juyi;
    private List<CurrencyAdapterModel> dataSource_shishi;
    private List<CurrencyAdapterModel> dataSource_caiwu;
    private List<CurrencyAdapterModel> dataSource_dangwu;


    private int requestCont = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_party);

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The token is kept once for click URLs; load() reads the stored user's token again on
        // each refresh.
        token = new SysData().User(this).getToken();
        title_str.setText(getResources().getText(R.string.oepnsomething_title));
        rightMenu.setVisibility(View.INVISIBLE);

        //初始化refresh
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator is ended on a 1000 ms delay no matter how the request turns out,
                // and load() runs on its own.
                refreshLayout.finishRefresh(1000);
                load();
            }
        });
        // This triggers onRefresh, so the first load needs no separate call.
        refreshLayout.autoRefresh();


        //初始化item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel model = (CurrencyAdapterModel) adapter.getItem(position);
                String template = model.getTemplateName();
                // Every row built in show() sets a one-element event-content list, so get(0) does
                // not fail for those rows.
                String event = model.getEvent_content().get(0);
                String data_id = model.getDataIds();
                // Header rows do nothing on a row click; their navigation goes through the
                // adapter's listener callback set in loadui.
                if (template.equals("template_unicom_class_more")) {//第一页更多刷新固定

                } else if (template.equals("template_unicom_news")) {//其他跳转，部分执行 固定
                    //固定跳转webview
                    String url = new StringBuffer(Context.HTTP_URL.get("APP_URL_2"))
                            .append(Context.HTTP_URL.get("_2_ZHIBU_ITEM_HTML")).append("?")
                            .append("tk").append("=").append(token).append("&")
                            .append("id").append("=").append(model.getPDataIsd().get(0))
                            .toString();

                    // The URL built above is the base URL plus the item page path plus
                    // "?tk=<token>&id=<first PDataIsd>", so token "abc" and id "42" end in
                    // "?tk=abc&id=42". Only news rows set PDataIsd, and this branch handles only
                    // news rows.
                    Hinge hinge = new Hinge(OpenSomeThingActivity.this);
                    hinge.openWebActivity(url,data_id);
                } else if (template.equals("template_unicom_notice")) {//其他跳转，部分执行   固定  跳转新界面，展示一条
                    //固定跳转
                    Map<String,String> stringStringMap = new HashMap<>();
                    // A notice row passes its data id under the key "id" to the screen registered
                    // as OPEN_THING.
                    stringStringMap.put("id",model.getDataIds());
                    Hinge hinge = new Hinge(OpenSomeThingActivity.this);
                    hinge.openActivity("OPEN_THING",stringStringMap,false,false,200);
                }
            }
        });
    }


    /**
     * Fetches the layout for viewId with Context.TOKEN_ rather than the user token. It must run
     * after show() has filled the five category lists, because the success callback reads them to
     * build dataSource.
     */
    private void loadui() {
        Map<String, String> map = new HashMap<>();
        map.put("token", Context.TOKEN_);

        new CommonService(this) {
            @Override
            public void success(Object obj) {
                ViewModel viewModel = (ViewModel) obj;
                // A fresh list on each response keeps repeated refreshes from stacking duplicate
                // rows.
                dataSource = new ArrayList<>();
                //排序直接采取转入字段排序
                for (ViewModel.DataBean.ModuleListBean moduleListBean : viewModel.getData().getModuleList()) {
                    // A module with a null type would throw here, since toUpperCase is called on
                    // it directly.
                    if (moduleListBean.getType().toUpperCase().equals(unicom_open_village_affairs)) {//村务公开
                        for (CurrencyAdapterModel model : dataSource_cunwu) {
                            dataSource.add(model);
                        }
                    } else if (moduleListBean.getType().toUpperCase().equals(unicom_open_finance)) {//财务公开
                        for (CurrencyAdapterModel model : dataSource_caiwu) {
                            dataSource.add(model);
                        }
                    } else if (moduleListBean.getType().toUpperCase().equals(unicom_open_party_affairs)) {//党务公开
                        for (CurrencyAdapterModel model : dataSource_dangwu) {
                            dataSource.add(model);
                        }
                    } else if (moduleListBean.getType().toUpperCase().equals(unicom_open_resolution)) {//决议、决定公开
                        for (CurrencyAdapterModel model : dataSource_juyi) {
                            dataSource.add(model);
                        }
                    } else if (moduleListBean.getType().toUpperCase().equals(unicom_open_implementation_results)) {//实施结果公开
                        for (CurrencyAdapterModel model : dataSource_shishi) {
                            dataSource.add(model);
                        }
                    }
                }

                // A new adapter is built on each response and replaces the previous one via
                // setAdapter below, so the list always shows the latest dataSource.
                adapter = new XueDuXianFengAdapter(OpenSomeThingActivity.this, dataSource) {
                    @Override
                    public void listener(String url, String s1, String s2, String s3) {//只响应"更多"的点击
                        // Only calls whose first argument is the header template name open
                        // anything; every other call is ignored.
                        if (url.equals("template_unicom_class_more")) {
                            //增加不同分支
                            if (s3.equals("OPEN")) {
                                // The branch tests s3 against "OPEN". show() sets "OPEN" as the
                                // event content of the decision and implementation headers, and
                                // each of the other three headers carries its category name there.
                                // How the adapter fills s1 to s3 is decided inside the adapter.
                                Intent intent = new Intent(OpenSomeThingActivity.this, FourDiscussionsAndTwoPublicityActivity.class);
                                intent.putExtra("classes", s1);
                                intent.putExtra("title", s2);
                                startActivity(intent);
                            } else {
                                // In this branch the arguments shift by one: s2 becomes the
                                // classes extra and s3 the title, where the "OPEN" branch uses s1
                                // and s2.
                                Intent intent = new Intent(OpenSomeThingActivity.this, BranchspaceNewsActivity.class);
                                intent.putExtra("classes", s2);
                                intent.putExtra("title", s3);
                                startActivity(intent);
                            }
                        }
                    }
                };
                listView.setAdapter(adapter);
            }
        }.linksDataSourceFormat("_2_VIEW", viewId, map, new ViewModel());

    }


    /**
     * Replaces the five category lists before the request goes out, so rows from an earlier
     * refresh are dropped before show() refills them.
     */
    protected void load() {

        dataSource_cunwu = new ArrayList<>();
        dataSource_juyi = new ArrayList<>();
        dataSource_shishi = new ArrayList<>();
        dataSource_caiwu = new ArrayList<>();
        dataSource_dangwu = new ArrayList<>();

        SysData sysData = new SysData();
        Cuser cuser = sysData.User(OpenSomeThingActivity.this);

        Map<String, String> map = new HashMap<>();
        map.put("token", cuser.getToken());
        new CommonService(this) {
            @Override
            public void success(Object obj) {
                OpenSomeThingModel openSomeThingModel = (OpenSomeThingModel) obj;
                // show() moves the row building onto the UI thread, and that thread then triggers
                // the layout request.
                show(openSomeThingModel);
            }
        }.linksDataSource("_2_OPEN_SOME_THING", map, new OpenSomeThingModel());
    }

    /**
     * Builds rows in a fixed order for village affairs, decisions, implementation results, finance
     * and party affairs. Each loop adds a header only when its counter is zero, so the header
     * comes before the first result and an empty result list adds no rows at all. Three village
     * results give four rows: one header and three news rows. Village, finance and party rows use
     * the news template, and decision and implementation rows use the notice template. loadui() is
     * called only after all five lists are filled.
     */
    protected void show(OpenSomeThingModel model) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //////////// 排序更多
                int temp = 0;
                for (OpenSomeThingModel.DataBean.CunwuBean.ResultBean moduleListBean : model.getData().getCunwu().getResult()) {
                    if (temp == 0) {
                        CurrencyAdapterModel m = new CurrencyAdapterModel();
                        String more = "村务公开";
                        m.setTitle(Arrays.asList(new String[]{more}));
                        m.setTemplateName("template_unicom_class_more");
                        m.setEvent(Arrays.asList(new String[]{"001072"}));
                        m.setEvent_content(Arrays.asList(new String[]{"村务公开"}));
                        dataSource_cunwu.add(m);
                    }
                    //////////// more over
                    CurrencyAdapterModel m = new CurrencyAdapterModel();
                    m.setTemplateName("template_unicom_news");
                    m.setTitle(Arrays.asList(new String[]{moduleListBean.getTitle()}));
                    m.setShortTitle(Arrays.asList(new String[]{""}));
                    // The image URL is the configured base URL with the item's relative image path
                    // appended directly.
                    m.setImages(Arrays.asList(new String[]{Context.HTTP_URL.get("APP_URL_2") + moduleListBean.getImgage_url()}));
                    m.setEvent(Arrays.asList(new String[]{"UNICOM_URL"}));//固定跳转
                    m.setEvent_content(Arrays.asList(new String[]{"UNICOM_URL"}));//固定跳转
                    // Keeps at most the first 10 characters of the timestamp; a 19-character value
                    // is cut to 10 and a shorter one is kept whole. A null value would throw on
                    // length().
                    m.setTime(Arrays.asList(new String[]{moduleListBean.getLg_datetime().length() > 10 ? moduleListBean.getLg_datetime().substring(0, 10) : moduleListBean.getLg_datetime()}));
                    // The one-element PDataIsd list supplies the id parameter of the web URL built
                    // in the click handler.
                    m.setPDataIsd(Arrays.asList(new String[]{moduleListBean.getId()}));
                    m.setDataIds(moduleListBean.getId());
                    dataSource_cunwu.add(m);
                    temp++;
                }
                int jueyinum = 0;
                for (OpenSomeThingModel.DataBean.JueyiBean.ResultBeanX moduleListBean : model.getData().getJueyi().getResult()) {
                    if (jueyinum == 0) {
                        //////////// 排序更多
                        CurrencyAdapterModel m = new CurrencyAdapterModel();
                        String more = "决议公开";
                        m.setTitle(Arrays.asList(new String[]{more}));
                        m.setTemplateName("template_unicom_class_more");
                        m.setEvent(Arrays.asList(new String[]{"决议公开"}));
                        // The data id "5" on this header and "6" on the implementation header tell
                        // the two "OPEN" headers apart.
                        m.setDataIds("5");//用于更多跳转计算  决议
                        m.setEvent_content(Arrays.asList(new String[]{"OPEN"}));
                        dataSource_juyi.add(m);
                    }
                    //////////// more over
                    CurrencyAdapterModel m = new CurrencyAdapterModel();
                    // Notice rows carry reason as the title, matter as the short title, status as
                    // the organization and "start~end" as the time. On a click their data id is
                    // passed to the detail screen.
                    m.setTemplateName("template_unicom_notice");
                    m.setTitle(Arrays.asList(new String[]{moduleListBean.getReason()}));
                    m.setShortTitle(Arrays.asList(new String[]{moduleListBean.getMatter()}));
                    m.setEvent(Arrays.asList(new String[]{"UNICOM_EVENT"}));//固定跳转
                    // String concatenation turns status of any type into text, and a null status
                    // becomes "null".
                    m.setOrganization(Arrays.asList(new String[]{"" + moduleListBean.getStatus()}));
                    m.setTime(Arrays.asList(new String[]{moduleListBean.getStartTime() + "~" + moduleListBean.getEndTime()}));
                    m.setDataIds(moduleListBean.getId());
                    // Event content is set to the reason so the click handler's get(0) finds one
                    // element.
                    m.setEvent_content(Arrays.asList(new String[]{moduleListBean.getReason()}));//决议公开 内容 重新赋值
                    dataSource_juyi.add(m);
                    jueyinum++;
                }
                int shishinum = 0;
                for (OpenSomeThingModel.DataBean.ShishiBean.ResultBeanXX moduleListBean : model.getData().getShishi().getResult()) {
                    if (shishinum == 0) {
                        //////////// 排序更多
                        CurrencyAdapterModel m = new CurrencyAdapterModel();
                        String more = "实施结果公开";
                        m.setTitle(Arrays.asList(new String[]{more}));
                        m.setTemplateName("template_unicom_class_more");
                        m.setEvent(Arrays.asList(new String[]{"实施结果公开"}));
                        // The implementation header's counterpart to the decision header's "5".
                        m.setDataIds("6");//用于更多跳转计算  实施结果
                        m.setEvent_content(Arrays.asList(new String[]{"OPEN"}));
                        dataSource_shishi.add(m);
                    }
                    //////////// more over
                    CurrencyAdapterModel m = new CurrencyAdapterModel();
                    m.setTemplateName("template_unicom_notice");
                    m.setTitle(Arrays.asList(new String[]{moduleListBean.getReason()}));
                    m.setShortTitle(Arrays.asList(new String[]{moduleListBean.getMatter()}));
                    m.setEvent(Arrays.asList(new String[]{"UNICOM_EVENT"}));//固定跳转
                    m.setOrganization(Arrays.asList(new String[]{"" + moduleListBean.getStatus()}));
                    m.setTime(Arrays.asList(new String[]{moduleListBean.getStartTime() + "~" + moduleListBean.getEndTime()}));
                    m.setDataIds(moduleListBean.getId());
                    m.setEvent_content(Arrays.asList(new String[]{moduleListBean.getReason()}));//实施结果公开 内容 重新赋值
                    dataSource_shishi.add(m);
                    shishinum++;
                }
                int caiwunum = 0;
                // Finance rows have the same news-row shape as village rows, with their own
                // header.
                for (OpenSomeThingModel.DataBean.CaiwuBean.ResultBeanXXX moduleListBean : model.getData().getCaiwu().getResult()) {
                    if (caiwunum == 0) {
                        //////////// 排序更多
                        CurrencyAdapterModel m = new CurrencyAdapterModel();
                        String more = "财务公开";
                        m.setTitle(Arrays.asList(new String[]{more}));
                        m.setTemplateName("template_unicom_class_more");
                        m.setEvent(Arrays.asList(new String[]{"001073"}));
                        m.setEvent_content(Arrays.asList(new String[]{"财务公开"}));
                        dataSource_caiwu.add(m);
                    }
                    //////////// more over
                    CurrencyAdapterModel m = new CurrencyAdapterModel();
                    m.setTemplateName("template_unicom_news");
                    m.setTitle(Arrays.asList(new String[]{moduleListBean.getTitle()}));
                    m.setShortTitle(Arrays.asList(new String[]{""}));
                    m.setImages(Arrays.asList(new String[]{Context.HTTP_URL.get("APP_URL_2") + moduleListBean.getImgage_url()}));
                    m.setEvent(Arrays.asList(new String[]{"UNICOM_URL"}));//固定跳转
                    m.setEvent_content(Arrays.asList(new String[]{"UNICOM_URL"}));//固定跳转
                    m.setTime(Arrays.asList(new String[]{moduleListBean.getLg_datetime().length() > 10 ? moduleListBean.getLg_datetime().substring(0, 10) : moduleListBean.getLg_datetime()}));
                    m.setPDataIsd(Arrays.asList(new String[]{moduleListBean.getId()}));
                    m.setDataIds(moduleListBean.getId());
                    dataSource_caiwu.add(m);
                    caiwunum++;
                }
                int dangwunum = 0;
                // Party-affairs rows have the same news-row shape, and their header is added
                // before the first result only.
                for (OpenSomeThingModel.DataBean.DangwuBean.ResultBeanXXXX moduleListBean : model.getData().getDangwu().getResult()) {
                    if (dangwunum == 0) {
                        //////////// 排序更多
                        CurrencyAdapterModel m = new CurrencyAdapterModel();
                        String more = "党务公开";
                        m.setTitle(Arrays.asList(new String[]{more}));
                        m.setTemplateName("template_unicom_class_more");
                        m.setEvent(Arrays.asList(new String[]{"001067"}));
                        m.setEvent_content(Arrays.asList(new String[]{"党务公开"}));
                        dataSource_dangwu.add(m);
                    }
                    //////////// more over
                    CurrencyAdapterModel m = new CurrencyAdapterModel();
                    m.setTemplateName("template_unicom_news");
                    m.setTitle(Arrays.asList(new String[]{moduleListBean.getTitle()}));
                    m.setShortTitle(Arrays.asList(new String[]{""}));
                    m.setImages(Arrays.asList(new String[]{Context.HTTP_URL.get("APP_URL_2") + moduleListBean.getImgage_url()}));
                    m.setEvent(Arrays.asList(new String[]{"UNICOM_URL"}));//固定跳转
                    m.setEvent_content(Arrays.asList(new String[]{"UNICOM_URL"}));//固定跳转
                    m.setTime(Arrays.asList(new String[]{moduleListBean.getLg_datetime().length() > 10 ? moduleListBean.getLg_datetime().substring(0, 10) : moduleListBean.getLg_datetime()}));
                    m.setPDataIsd(Arrays.asList(new String[]{moduleListBean.getId()}));
                    m.setDataIds(moduleListBean.getId());
                    dataSource_dangwu.add(m);
                    dangwunum++;
                }
                //////////// 排序界面
                loadui();
            }
        });
    }

}

/*
 * Builds a branch overview page from three loads that run one after another. The carousel service
 * returns its model first, then its callback starts the news service, and the news callback
 * requests the summary through CommonService. When the summary arrives, the list is built in this
 * order: the carousel row (with placeholder "-1" values when it has no titles), the summary row,
 * and then, if there is news, a "支部新闻" header and the news row. loadUI attaches the adapter, which
 * ignores button clicks whose second value is "-1" and passes row taps to BankchspaceListener.
 */
package com.unicom.xdxf.view.branchspace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.listener.BankchspaceListener;
import com.unicom.xdxf.model.BranchSurveyModel;
import com.unicom.xdxf.service.BranchspaceNewRotationSurverService;
import com.unicom.xdxf.service.BranchspaceNewsSurverService;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BranchSurveyActivity extends XuDuXianFengActivity {
    private XueDuXianFengAdapter adapter;
    @FindView(id = R.id.listview)
    protected ListView listView;
    @FindView(id = R.id.title_str)
    protected TextView title;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightmenu;
    private List<CurrencyAdapterModel> datasource;
    /**
     * The carousel and news models are replaced by the service callbacks. Later steps must read
     * these fields, not the values passed when the services were created.
     */
    private CurrencyAdapterModel currencyAdapterModel_rotation, currencyAdapterModel_news, currencyAdapterModelbranch_survey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_survey);
        Intent intent = getIntent();
        // The id may be null. createView receives it as is, and the summary request then has no
        // "orgnid" field.
        final String orgId = intent.getStringExtra("orgid");
        final String Stringtitle = intent.getStringExtra("title");
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        currencyAdapterModel_rotation = new CurrencyAdapterModel();
        BranchspaceNewRotationSurverService rotation = new BranchspaceNewRotationSurverService(this, currencyAdapterModel_rotation) {
            @Override
            public void resCurrencyAdapter(CurrencyAdapterModel _currencyAdapterModel) {
                currencyAdapterModel_rotation = _currencyAdapterModel;
                CurrencyAdapterModel news = currencyAdapterModel_news;
                BranchspaceNewsSurverService news_ = new BranchspaceNewsSurverService(BranchSurveyActivity.this, news) {
                    @Override
                    public void resCurrencyAdapter(CurrencyAdapterModel currencyAdapterModel_news_) {
                        currencyAdapterModel_news = currencyAdapterModel_news_;
                        Map<String, String> data = new HashMap<>();
                        SysData sysData = new SysData();
                        String token = sysData.User(BranchSurveyActivity.this).getToken();
                        data.put("token", token);
                        if (orgId != null) {
                            data.put("orgnid", orgId);
                            title.setText(Stringtitle);
                        }
                        new CommonService(BranchSurveyActivity.this) {
                            @Override
                            public void success(Object success) {
                                BranchSurveyModel branchSurveyModel = (BranchSurveyModel) success;
                                datasource = new ArrayList<>();
                                // A carousel with no titles gets one placeholder slide. Its id,
                                // image, parent id and event fields are "-1" so the adapter
                                // listener in loadUI can recognise the slide and skip the click.
                                if (currencyAdapterModel_rotation.getTitle().isEmpty()) {
                                    //如果为空则构造占位内容
                                    currencyAdapterModel_rotation.setTitle(Arrays.asList("携手共进每一天"));
                                    currencyAdapterModel_rotation.setDataIds("-1");
                                    currencyAdapterModel_rotation.setImages(Arrays.asList("-1"));
                                    currencyAdapterModel_rotation.setPDataIsd(Arrays.asList("-1"));
                                    currencyAdapterModel_rotation.setEvent_content(Arrays.asList("-1"));
                                    currencyAdapterModel_rotation.setEvent(Arrays.asList("-1"));
                                }
                                datasource.add(currencyAdapterModel_rotation);
                                CurrencyAdapterModel currencyAdapterModel_now = new CurrencyAdapterModel();
                                currencyAdapterModel_now.setOrganization(Arrays.asList(branchSurveyModel.getData().getOrgnid()));
                                // Any exception while reading the first summary entry, such as an
                                // empty zbgklist, falls back to "暂无简介" and keeps the current
                                // title. The catch covers both lines, so if the first throws, the
                                // title is not set.
                                try {
                                    currencyAdapterModel_now.setTitle(Arrays.asList(branchSurveyModel.getData().getZbgklist().get(0).getNews_htmlcontent()));
                                    title.setText(branchSurveyModel.getData().getZbgklist().get(0).getOrgnname());
                                } catch (Exception e) {
                                    currencyAdapterModel_now.setTitle(Arrays.asList("暂无简介"));
                                }
                                currencyAdapterModel_now.setTemplateName("template_unicom_class_branch_survey");
                                datasource.add(currencyAdapterModel_now);
                                // The news header and news row are added only when the news model
                                // has titles. Otherwise the list has just two rows.
                                if (!currencyAdapterModel_news.getTitle().isEmpty()) {
                                    CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                                    currencyAdapterModel.setTemplateName("template_unicom_class");
                                    currencyAdapterModel.setTitle(Arrays.asList("支部新闻"));
                                    datasource.add(currencyAdapterModel);
                                    datasource.add(currencyAdapterModel_news);
                                }
                                loadUI();
                            }
                        }.linksDataSource("_2_ZHIBUGAIKUANG_SUOLUE", data, new BranchSurveyModel());
                    }
                };
                // The news load starts only after the carousel result is stored. The summary
                // request starts only after the news result is stored, so all three models are set
                // when the success callback builds the list.
                news_.createView(orgId);

            }
        };
        rotation.createView(orgId);

        // This replaces the view injected for R.id.listview with R.id.mylist. loadUI uses
        // whichever view the field holds when the summary arrives.
        listView = (ListView) findViewById(R.id.mylist);
    }

    private void loadUI() {
        adapter = new XueDuXianFengAdapter(this, datasource) {
            @Override
            public void listener(String s, String s1, String s2, String s3) {
                // A second value of "-1" marks the placeholder carousel slide built above. Every
                // other click is passed to BankchspaceListener.click with all four values.
                if (!s1.equals("-1")) {
                    BankchspaceListener.click(BranchSurveyActivity.this, s, s1, s2, s3);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel click_adapterModel = (CurrencyAdapterModel) adapter.getItem(position);
                BankchspaceListener.clickListItem(BranchSurveyActivity.this, click_adapterModel);
            }
        });
    }
}

/*
 * Lists questionnaires as a pull-to-refresh list, ten per page, and opens a chosen one the user
 * has not yet taken. A refresh resets to page 0 and a load-more advances the page; each gives load
 * a new row list. load fetches _2_QUEST_INVEST_LIST with the shared token. The response becomes
 * rows whose titles carry a taken or not-taken marker. Page 0 creates and attaches the adapter,
 * and later pages append to it. Tapping a row either alerts that it was already taken or starts
 * the detail screen for a result, after which the list refreshes.
 */
package com.unicom.xdxf.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.model.QuestionnaireInvestigationModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//问卷调查
public class QuestionnaireInvestigationActivity extends XuDuXianFengActivity {



    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;



    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    private List<CurrencyAdapterModel> dataSource;
    private boolean isMore;
    private int page;
    /**
     * Null until the first page's response arrives, and load-more waits on it.
     */
    private XueDuXianFengAdapter adapter;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Any result, including one from the detail screen started with code 20000, reloads from
        // page 0 so the taken markers are current.
        refreshLayout.autoRefresh();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionnaireInvestigationActivity.this.finish();
            }
        });
        title_str.setText(getResources().getText(R.string.questionnaireInvestigation_title));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
                page=0;
                isMore=false;
                dataSource = new ArrayList<>();
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Before the first page has arrived there is nothing to append to, so the page is
                // not advanced.
                if (adapter == null) {
                    return;
                }
                page++;
                isMore=true;
                dataSource = new ArrayList<>();
                load();
            }
        });
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CurrencyAdapterModel currencyAdapterModel =(CurrencyAdapterModel) adapter.getItem(position);
                // The participation state is read back from the title marker added in load; for
                // example, a title ending in [已参加] only shows an alert.
                if(currencyAdapterModel.getTitle().get(0).contains("[已参加]")){
                        new UnicomAlert(QuestionnaireInvestigationActivity.this).show("您已参加过！");
                }else {
                    Intent intent = new Intent(QuestionnaireInvestigationActivity.this, QuestionnaireInvestigationIteamActivity.class);
                    // The title passed on still has its marker suffix, and activityid is the
                    // questionnaire id stored as the row's data ids.
                    intent.putExtra("title", currencyAdapterModel.getTitle().get(0));
                    intent.putExtra("activityid", currencyAdapterModel.getDataIds());
                    startActivityForResult(intent, 20000);
                }
            }
        });
    }


    private void load() {
        Map<String,String> params = new HashMap<>();
        params.put("token",Context.TOKEN_);
        // pageStart is the page index itself, not a row offset; for example, the third page sends
        // "2".
        params.put("pageStart",page+"");
        params.put("pageSize","10");
        // Page and list are captured now so a response applies to the request that asked for it,
        // even if a refresh changes the fields before it arrives.
        final int requestPage = page;
        final List<CurrencyAdapterModel> rows = dataSource;

        new CommonService(this) {
            @Override
            public void success(Object result) {
                QuestionnaireInvestigationModel model = (QuestionnaireInvestigationModel) result;
                for(QuestionnaireInvestigationModel.DataBean dataBean : model.getData()){
                    CurrencyAdapterModel tb = new CurrencyAdapterModel();
                    tb.setDataIds(dataBean.getId());
                    tb.setPDataIsd(Arrays.asList(dataBean.getId()));
                    // A flag of "0" appends [未参加], and any other flag appends [已参加], which the
                    // item click later treats as taken.
                    tb.setTitle(Arrays.asList(dataBean.getFlag().equals("0") == true ?dataBean.getTitle()+"[未参加]":dataBean.getTitle()+"[已参加]"));
                    tb.setShortTitle(Arrays.asList(dataBean.getWelcome()));
                    tb.setOrganization(Arrays.asList(dataBean.getDcrange()));
                    tb.setTemplateName("template_unicom_questionnaire_investigation");
                    // The time shows the start and end joined by a hyphen.
                    tb.setTime(Arrays.asList(dataBean.getStarttime()+"-"+dataBean.getEndtime()));
                    tb.setEvent(Arrays.asList("UNICOM_EVENT"));
                    tb.setEvent_content(Arrays.asList("问卷调查"));
                    rows.add(tb);
                }

                // Later pages append to the adapter created on page 0.
                if(requestPage>0){
                    adapter.add(rows);
                }else{
                    // Row clicks are handled by the list's item click listener, so this adapter
                    // callback does nothing.
                    adapter = new XueDuXianFengAdapter(QuestionnaireInvestigationActivity.this,rows) {
                        @Override
                        public void listener(String view_id,String title,String content,String data_ids) {
                        }
                    };
                    listView.setAdapter(adapter);
                }

            }
        }.linksDataSource("_2_QUEST_INVEST_LIST",params,new QuestionnaireInvestigationModel());
    }




}

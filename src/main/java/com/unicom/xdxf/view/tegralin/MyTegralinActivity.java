/*
 * Shows the logged-in user's points page: a header with name, branch, total score and avatar, plus
 * a paged list of point records in one of three categories (SQ, ZB, XX), with a total per
 * category. onCreate wires the views and listeners, then calls linksDataSourceDyInfo, whose
 * success handler starts a pull-to-refresh; the refresh listener resets the active category's page
 * and calls linksDataSource, which fills the list. Shared state drives every request: serviceType
 * picks the category, nianfen filters by year-month, page1/page2/page3 count pages, and isMore
 * decides between appending to the list and replacing it. cuser and refreshLayout must be assigned
 * before the first fetch, because both callbacks use them.
 */
package com.unicom.xdxf.view.tegralin;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.PartyTegralinDetailModel;
import com.unicom.xdxf.model.PartyTegralinInfoModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTegralinActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.title_str)
    protected TextView title;
    protected LoadingDialog dialog;
    private RefreshLayout refreshLayout;

    private LinearLayout rightMenu;
    private LinearLayout leftMemu;
    private LinearLayout contenMenu;
    /**
     * Year-month filter sent as "ym", in the yyyy-MM form the picker produces, or "" when no month
     * is chosen; both requests read it.
     */
    private String nianfen;
    private TextView rightMenuText;
    private Cuser cuser;

    private TextView hdjftop;
    private TextView xxjftop;
    private TextView zhibujifentop;

    private ImageView touxiang;
    private TextView name;
    private TextView orginName;
    private TextView fenshu;

    private TextView sqhdBtn_H;//社区活动积分按钮
    private TextView xxjfBtn_H;//线下学习积分按钮
    private TextView zhibujifenBrn_H;//指部积分按钮

    private TextView sqhdBtn;//社区活动积分按钮
    private TextView xxjfBtn;//线下学习积分按钮
    private TextView zhibujifenBtn;//指部积分按钮

    private ListView listView;
    private XueDuXianFengAdapter adapter;
    /**
     * Holds only the batch being fetched: each refresh or load-more replaces it with a new list
     * before the request, and the success handler fills it.
     */
    private List<CurrencyAdapterModel> dataSource;
    /**
     * "SQ", "ZB", or anything else; every branch that tests it treats a value other than SQ or ZB
     * as the XX list.
     */
    private String serviceType;

    /**
     * Page counters per category: page1 is SQ, page2 is XX, page3 is ZB; each is reset to 0 when
     * its tab is chosen or on refresh.
     */
    private int page1 = 0;
    private int page2 = 0;
    private int page3 = 0;

    /**
     * True only for a load-more request; the list success handler then appends the batch to the
     * existing adapter instead of building a new one.
     */
    private boolean isMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tegralin);

        dialog = new LoadingDialog(this);
        dialog.setLoadingText("加载积分应用...");

        title.setText(getResources().getText(R.string.mytegralin_title));

        nianfen = "";
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());

        // The picker shows only year and month, and setRangDate caps the range at the current
        // moment, so later months cannot be chosen; a selection is stored as yyyy-MM and the
        // header is reloaded, which in turn refreshes the list.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                nianfen = sdf.format(date);
                rightMenuText.setText(sdf.format(date));
                linksDataSourceDyInfo();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .setContentTextSize(16)
                .setDate(Calendar.getInstance())
                .setRangDate(null, date)
                .setTitleText("选择积分年份")
                .build();


        contenMenu = findViewById(R.id.contenMenu);
        // Clears the month filter: label and nianfen go back to their defaults, then the header
        // and list reload without "ym" limiting them.
        contenMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightMenuText.setText("选择年月");
                nianfen = "";

                linksDataSourceDyInfo();
            }
        });

        leftMemu = (LinearLayout) findViewById(R.id.leftmenu);
        leftMemu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTegralinActivity.this.finish();
            }
        });

        rightMenu = findViewById(R.id.rightmenu);
        rightMenuText = findViewById(R.id.textView37);
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });

        // The user loaded here supplies the token for both requests, so this must run before the
        // call at the end of onCreate.
        SysData db = new SysData();
        cuser = db.User(this);

        hdjftop = findViewById(R.id.textView163);
        xxjftop = findViewById(R.id.textView164);

        touxiang = findViewById(R.id.imageView59);
        name = findViewById(R.id.textView149);
        orginName = findViewById(R.id.textView150);
        fenshu = findViewById(R.id.textView151);

        //活动积分
        sqhdBtn_H = findViewById(R.id.textView155);
        xxjfBtn_H = findViewById(R.id.textView156);
        sqhdBtn = findViewById(R.id.textView152);
        // Initial tab state: SQ and XX are drawn inactive (black text, grey bar) and ZB active in
        // red, matching serviceType "ZB" set below.
        sqhdBtn.setTextColor(Color.BLACK);
        sqhdBtn_H.setBackgroundColor(Color.parseColor("#F2F2F2"));
        xxjfBtn = findViewById(R.id.textView153);
        xxjfBtn.setTextColor(Color.BLACK);
        xxjfBtn_H.setBackgroundColor(Color.parseColor("#F2F2F2"));

        //指部积分
        zhibujifenBrn_H = findViewById(R.id.textView62);
        zhibujifenBtn = findViewById(R.id.textView158);
        zhibujifentop = findViewById(R.id.textView166);

        zhibujifenBtn.setTextColor(Color.RED);
        zhibujifenBrn_H.setBackgroundColor(Color.RED);
        serviceType = "ZB";
        // Each tab handler follows the same steps: highlight itself, grey out the other two, reset
        // its own page counter, clear isMore, switch serviceType, then end any running refresh and
        // start a new one so the refresh listener performs the fetch.
        zhibujifenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhibujifenBtn.setTextColor(Color.RED);
                zhibujifenBrn_H.setBackgroundColor(Color.RED);

                sqhdBtn.setTextColor(Color.BLACK);
                sqhdBtn_H.setBackgroundColor(Color.parseColor("#F2F2F2"));
                xxjfBtn.setTextColor(Color.BLACK);
                xxjfBtn_H.setBackgroundColor(Color.parseColor("#F2F2F2"));

                page3 = 0;
                isMore = false;
                serviceType = "ZB";
                refreshLayout.finishRefresh();
                refreshLayout.autoRefresh();
            }
        });

        sqhdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqhdBtn.setTextColor(Color.RED);
                sqhdBtn_H.setBackgroundColor(Color.RED);
                zhibujifenBtn.setTextColor(Color.BLACK);
                zhibujifenBrn_H.setBackgroundColor(Color.parseColor("#F2F2F2"));
                xxjfBtn.setTextColor(Color.BLACK);
                xxjfBtn_H.setBackgroundColor(Color.parseColor("#F2F2F2"));

                page1 = 0;
                isMore = false;
                serviceType = "SQ";
                refreshLayout.finishRefresh();
                refreshLayout.autoRefresh();
            }
        });
        xxjfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xxjfBtn.setTextColor(Color.RED);
                xxjfBtn_H.setBackgroundColor(Color.RED);
                zhibujifenBtn.setTextColor(Color.BLACK);
                zhibujifenBrn_H.setBackgroundColor(Color.parseColor("#F2F2F2"));
                sqhdBtn.setTextColor(Color.BLACK);
                sqhdBtn_H.setBackgroundColor(Color.parseColor("#F2F2F2"));

                page2 = 0;
                isMore = false;
                serviceType = "XX";
                refreshLayout.finishRefresh();
                refreshLayout.autoRefresh();
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed after a fixed one-second delay, independent of when or
                // whether the network call returns.
                refreshLayout.finishRefresh(1000);
                if (serviceType.equals("SQ")) {
                    page1 = 0;
                } else if (serviceType.equals("ZB")) {
                    page3 = 0;
                } else {
                    page2 = 0;
                }
                // A new empty batch with isMore false makes the success handler build a fresh
                // adapter, so the list is replaced rather than extended.
                dataSource = new ArrayList<CurrencyAdapterModel>();
                isMore = false;
                linksDataSource();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no adapter yet, no first page has been shown, so the counter is left
                // unchanged; otherwise the active category advances one page, e.g. ZB page3 from 0
                // to 1 requests start 10.
                refreshLayout.finishLoadMore();
                if (adapter == null) {
                    return;
                }
                if (serviceType.equals("SQ")) {
                    page1++;
                } else if (serviceType.equals("ZB")) {
                    page3++;
                } else {
                    page2++;
                }

                dataSource = new ArrayList<CurrencyAdapterModel>();
                isMore = true;
                linksDataSource();
            }
        });

        listView = findViewById(R.id.listview);


        linksDataSourceDyInfo();
    }

    //获取详情
    public void linksDataSourceDyInfo() {
        //加载
        dialog.show();
        // Header request parameters: the user's token and the month filter, where an empty "ym"
        // means no month was selected.
        Map map = new HashMap<String, String>();
        map.put("token", cuser.getToken());
        map.put("ym", nianfen);

        new CommonService(this) {
            @Override
            public void success(Object modelClass) {
                // The loading dialog is dismissed only in this success path.
                dialog.dismiss();
                PartyTegralinInfoModel model = (PartyTegralinInfoModel) modelClass;

                name.setText("姓名：" + model.getData().getUserName());
                orginName.setText("所在支部：" + model.getData().getOrgnName());
                fenshu.setText(model.getData().getZf() + " 分");

                // The avatar URL is the configured "APP_URL_2" base, then "/file/", then the image
                // path returned for the user.
                H9CViewBG.LoadImgToBackground(MyTegralinActivity.this, (String) Context.HTTP_URL.get("APP_URL_2") + "/file/" +
                        model.getData().getImgurl(), touxiang);

                //开始下拉刷新
                refreshLayout.autoRefresh();
            }
        }.linksDataSource("_2_WODEJIFEN_XINXI", map, new PartyTegralinInfoModel());
    }

    /**
     * 获取数据源
     */
    public void linksDataSource() {
        Map map = new HashMap<String, String>();

        map.put("token", cuser.getToken());
        map.put("ym", nianfen);
        // A value that changes on every call, so no two list requests carry the same parameters.
        map.put("_", "" + System.currentTimeMillis());

        // SQ and ZB send an item offset, page times 10 (page 2 gives start 20, length 10); XX
        // instead sends the page number itself as xxstart (page 2 gives "2") with xxlength 10.
        if (serviceType.equals("SQ")) {
            //社区活动积分
            map.put("start", String.valueOf(page1 * 10));
            map.put("length", "10");
        } else if (serviceType.equals("ZB")) {
            //指部积分
            map.put("start", String.valueOf(page3 * 10));
            map.put("length", "10");
        } else {

            map.put("xxstart", "" + page2);
            map.put("xxlength", "10");
        }


        new CommonService(this) {
            @Override
            public void success(Object modelClass) {
                // Each record becomes one adapter row whose fields are single-element lists;
                // fields a category lacks get " ", and every category uses the same row template.
                PartyTegralinDetailModel model = (PartyTegralinDetailModel) modelClass;

                if (serviceType.equals("SQ")) {

                    //社区活动积分
                    for (PartyTegralinDetailModel.DataBean.SqjflistBean item : model.getData().getSqjflist()) {
                        // SQ rows take their id and their points column from jf, the title from
                        // hdmc, the time from jfsj and the subtitle from fbzz.
                        String id = item.getJf() + "";
                        CurrencyAdapterModel t = new CurrencyAdapterModel();
                        t.setPDataIsd(Arrays.asList(id));
                        t.setDataIds(id);
                        t.setImages(Arrays.asList(" "));
                        t.setTitle(Arrays.asList(item.getHdmc()));
                        t.setTime(Arrays.asList(item.getJfsj()));
                        t.setShortTitle(Arrays.asList(item.getFbzz()));
                        t.setEvent(Arrays.asList(item.getJf() + ""));
                        t.setEvent_content(Arrays.asList(" "));
                        t.setTemplateName("template_unicom_community_activity_tegralin");
                        dataSource.add(t);
                    }
                } else if (serviceType.equals("ZB")) {
                    //指部积分
                    for (PartyTegralinDetailModel.DataBean.ZbjflistBean item : model.getData().getZbjflist()) {

                        // ZB rows take their id from the record id, show score as points, and
                        // format the kssj timestamp through stampToDate.
                        String id = item.getId() + "";
                        CurrencyAdapterModel t = new CurrencyAdapterModel();
                        t.setPDataIsd(Arrays.asList(id));
                        t.setDataIds(id);
                        t.setImages(Arrays.asList(" "));
                        t.setTitle(Arrays.asList(item.getHdmc()));
                        t.setTime(Arrays.asList(stampToDate(String.valueOf(item.getKssj()))));
                        t.setShortTitle(Arrays.asList(" "));
                        t.setEvent(Arrays.asList(item.getScore() + ""));
                        t.setEvent_content(Arrays.asList(" "));
                        t.setTemplateName("template_unicom_community_activity_tegralin");
                        dataSource.add(t);
                    }

                } else {
                    //线下积分
                    for (PartyTegralinDetailModel.DataBean.XxjflistBean item : model.getData().getXxjflist()) {
                        // XX rows use the course name as both id and title, and show course hours
                        // where the other categories show points.
                        String id = item.getName() + "";
                        CurrencyAdapterModel t = new CurrencyAdapterModel();
                        t.setPDataIsd(Arrays.asList(id));
                        t.setDataIds(id);
                        t.setImages(Arrays.asList(" "));
                        t.setTitle(Arrays.asList(item.getName()));
                        t.setTime(Arrays.asList(item.getAddTime()));
                        t.setShortTitle(Arrays.asList(" "));
                        t.setEvent(Arrays.asList(item.getCourseHours()));
                        t.setEvent_content(Arrays.asList(" "));
                        t.setTemplateName("template_unicom_community_activity_tegralin");
                        dataSource.add(t);
                    }
                }
                //顶部数据
                String sqhdjf;
                String xxjf;
                String zbjf;

                // The three category totals are rewritten on every response, load-more included: 0
                // shows as "0", any other value gets a "+" prefix, e.g. 15 becomes "+15".
                if (model.getData().getSqzf() == 0) {
                    sqhdjf = "0";
                } else {
                    sqhdjf = "+" + model.getData().getSqzf();
                }

                if (model.getData().getXxzf() == 0) {
                    xxjf = "0";
                } else {
                    xxjf = "+" + model.getData().getXxzf();
                }
                if (model.getData().getZbhdzf() == 0) {
                    zbjf = "0";
                } else {
                    zbjf = "+" + model.getData().getZbhdzf();
                }
                hdjftop.setText(sqhdjf);
                xxjftop.setText(xxjf);
                zhibujifentop.setText(zbjf);

                // On load-more only the new batch is appended; otherwise a new adapter replaces
                // the list, and its listener body is empty, so row taps do nothing.
                if (isMore) {
                    adapter.add(dataSource);
                } else {
                    adapter = new XueDuXianFengAdapter(MyTegralinActivity.this, dataSource) {
                        @Override
                        public void listener(String id, String option, String title, String img) {

                        }
                    };
                    listView.setAdapter(adapter);
                }


            }
        }.linksDataSource("_2_WODEJIFEN_SHUJU", map, new PartyTegralinDetailModel());

    }

    /**
     * 时间戳转时间
     */
    private String stampToDate(String s) {
        // Treats the input as epoch milliseconds and formats it as yyyy/MM/dd HH:mm:ss in the
        // device's default time zone.
        String res;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        } catch (Exception e) {
            // Parsing failed, for example null or non-numeric text: null or anything shorter than
            // 12 characters gives "", e.g. "abc" gives "", and a longer string is returned
            // unchanged.
            if (null == s || s.length() < 12) {
                res = "";
            } else {
                res = s;
            }
        }

        return res;
    }
}

/*
 * Shows one activity's sign-in lists. onCreate reads hdid from the intent, finds the header and
 * count views and calls selectHuiDetial. That method requests the detail through CommonService
 * and, on success, fills the title, time range and counts. It then splits the comma-separated
 * phone lists and passes them to load, which builds one Pager_3_Fragment per list and binds them
 * to the ViewPager and TabLayout.
 */
package com.unicom.xdxf.view.branchspace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ThemePartyDetailModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.FragmentAdapter;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.pagersignfragment.Pager_3_Fragment;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到流水
 */
public class ThemePartySignStreamActivity extends XuDuXianFengActivity {
    /**
     * Read from the intent extra hdid and passed as the id of the detail request.
     */
    private String hdid;
    private String ditalString;
    private TextView biaoti;
    private TextView shijian;
    private TextView sdrs;
    private TextView ydrs;
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;
    @FindView(id = R.id.title_str)
    protected TextView title;
    protected LinearLayout leftMemu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_party_sign_stream);

        leftMemu=(LinearLayout) findViewById(R.id.leftmenu);
        leftMemu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent=getIntent();
        hdid=intent.getStringExtra("hdid");
        biaoti=(TextView)findViewById(R.id.textView68);
        shijian=(TextView)findViewById(R.id.textView69);
        ydrs=(TextView)findViewById(R.id.textView71);
        sdrs=(TextView)findViewById(R.id.textView73);

        // The views are found before this call because the success callback writes into them.
        selectHuiDetial();
    }
    /**
     * 已到人员，实到人员数量
     */
    private void selectHuiDetial() {
        Cuser cuser=new SysData().User(this);
        Map<String,String> jsonObject =new HashMap<String, String>();
        jsonObject.put("token",cuser.getToken());
        new CommonService(this){
            @Override
            public void success(Object result) {
                ThemePartyDetailModel model=(ThemePartyDetailModel)result;
                // title copies the text just set on biaoti, so both show hdmc.
                biaoti.setText(model.getData().getHdmc());
                title.setText(biaoti.getText());
                // The time line joins kssj and jssj exactly as received, with no reformatting.
                shijian.setText("会议时间："+model.getData().getKssj()+"至"+model.getData().getJssj());
                // ydrs shows getChrysl and sdrs shows getQxrysl, both as received.
                ydrs.setText(model.getData().getChrysl());
                sdrs.setText(model.getData().getQxrysl());
                String chry=model.getData().getChry();//出席人员手机号
                String qxry=model.getData().getQxry();//缺席人员手机号

                List<String> listyq=new ArrayList<>();//已签手机号的list集合
                List<String> listwq=new ArrayList<>();//未签手机号的list集合

                // Empty pieces are skipped here, so an empty list string produces a count of 0.
                if(chry !=null) {
                    String[] listchry = chry.split(",");//已签手机号的数组
                    for (int i = 0; i < listchry.length; i++) {
                        if (!listchry[i].isEmpty()) {
                            listyq.add(listchry[i]);
                        }
                    }
                }
                if(qxry !=null) {
                    String[] listqxry = qxry.split(",");//未签手机号的数组
                    for (int i = 0; i < listqxry.length; i++) {
                        if (!listqxry[i].isEmpty()) {
                            listwq.add(listqxry[i]);
                        }

                    }
                }
                load(listyq, listwq);
            }
        }.linksDataSourceFormat("_2_ZHUTIDANGRI_DETAIL", hdid, jsonObject, new ThemePartyDetailModel());
    }



    /**
     * Builds the two tabs with their counts in the titles, so two signed numbers give a first
     * title ending in (2). Both tabs use Pager_3_Fragment, and each call replaces the ViewPager's
     * adapter.
     */
    public void load(List<String> listyq, List<String> listwq) {
        List<PagerTab> dtos = new ArrayList<PagerTab>();
        PagerTab dto = new PagerTab();
        dto.setId(1L);
        dto.setTitle("已签到("+listyq.size()+")");
        dto.setEvent(listyq);
        dtos.add(dto);
        PagerTab dto2 = new PagerTab();
        dto2.setId(1L);
        dto2.setTitle("未签到("+listwq.size()+")");
        dto2.setEvent(listwq);
        dtos.add(dto2);

        fragmentList = new ArrayList<Fragment>();
        List<String> strings = new ArrayList<String>();
        for (int i = 0; i < dtos.size(); i++) {
            PagerTab dataNewsModel = dtos.get(i);
            strings.add(dataNewsModel.getTitle());
            fragmentList.add(new Pager_3_Fragment(dataNewsModel));
        }

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, strings);

        ViewPager mViewPager = (ViewPager) findViewById(R.id.page);
        mViewPager.setAdapter(fragmentAdapter);
        TabLayout tablayout = (TabLayout) findViewById(R.id.tab_layout);
        tablayout.setupWithViewPager(mViewPager);
    }
}

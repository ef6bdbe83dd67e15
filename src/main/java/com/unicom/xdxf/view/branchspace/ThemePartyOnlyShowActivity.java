/*
 * Shows the details of one activity, whose id comes from the opening intent or from a JSON extra.
 * onCreate reads that id and an initial title, then binds the detail views. It then requests the
 * record with the user's token. The success callback fills type, name, time range, place and
 * content.
 */
package com.unicom.xdxf.view.branchspace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ThemePartyDetailModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class ThemePartyOnlyShowActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.textView32)
    protected TextView document;
    @FindView(id = R.id.textView33)
    protected TextView gignStream;
    @FindView(id = R.id.title_str)
    protected TextView title;

    /**
     * These views have no FindView annotation and are looked up with findViewById after
     * setContentView.
     */
    protected TextView huiyileibie;
    protected TextView huiyizhuti;
    protected TextView huiyishijian;
    protected TextView huiyididian;
    protected TextView huiyineirong;
    private LinearLayout rightMenu;
    private Cuser cuser;
    protected String resultDataJson;
    protected String hdid;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_party_only_show);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.cuser = new SysData().User(ThemePartyOnlyShowActivity.this);
        Intent intent = getIntent();
        hdid = intent.getStringExtra("hdid");
        String title = intent.getStringExtra("title");
        // With no plain hdid extra, id and title are read from a JSON string under extraMap; if
        // that is absent too, hdid stays null and is still passed to the request.
        if(hdid==null){
            String pushMapJson = intent.getStringExtra("extraMap");
            if(pushMapJson!=null){
                JSONObject js = JSONObject.parseObject(pushMapJson);
                hdid = js.getString("hdid");
                title = js.getString("title");
            }
            // Logged whenever the plain hdid extra was missing, including when extraMap is null.
            new UnicomLog().e("pushMapJson="+pushMapJson);

        }

        // The intent's title shows only until the response arrives, which replaces it with the
        // activity type name.
        this.title.setText(title);
        huiyileibie = (TextView) findViewById(R.id.huiyileibie);
        huiyizhuti = (TextView) findViewById(R.id.huiyizhuti);
        huiyishijian = (TextView) findViewById(R.id.huiyishijian);
        huiyididian = (TextView) findViewById(R.id.huiyididian);
        huiyineirong = (TextView) findViewById(R.id.huiyineirong);
        Map<String,String> queryCondition = new HashMap<>();
        queryCondition.put("token",cuser.getToken());
        // Only the token goes in the query map; the activity id is handed to linksDataSourceFormat
        // separately.
        new CommonService(ThemePartyOnlyShowActivity.this){
            @Override
            public void success(Object object) {
                ThemePartyDetailModel detailModel = (ThemePartyDetailModel) object;
                huiyileibie.setText(detailModel.getData().getHdlxmc());
                ThemePartyOnlyShowActivity.this.title.setText(detailModel.getData().getHdlxmc());
                huiyizhuti.setText(detailModel.getData().getHdmc());
                // The end timestamp is parsed with the full date-time pattern and printed with the
                // time-only pattern. A value that does not parse, including null, is caught and
                // kept as it was.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat formatEnd = new SimpleDateFormat("HH:mm:ss");
                String jsTime = detailModel.getData().getJssj();
                try{
                    // keep only the time part of the end timestamp
                    jsTime = formatEnd.format(formatter.parse(jsTime));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Shown as the full start value, a tilde, then the end time of day.
                huiyishijian.setText(detailModel.getData().getKssj()+"~"+jsTime);
                huiyididian.setText(detailModel.getData().getHddd());
                huiyineirong.setText(detailModel.getData().getHdjl());
            }
        }.linksDataSourceFormat("_2_ZHUTIDANGRI_DETAIL",hdid,queryCondition,new ThemePartyDetailModel());
    }
}

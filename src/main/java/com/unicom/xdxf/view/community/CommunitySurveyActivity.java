/*
 * Shows a community introduction. onCreate requests it for the community of the NAV_3 navigation
 * entry, and the callback passes the response to show. show fills the title, header image and HTML
 * body from the first entry of the returned list, on the UI thread.
 */
package com.unicom.xdxf.view.community;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.CommunitySurveyModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ 描述 【社区简介】
 */
public class CommunitySurveyActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    private LinearLayout leftMenu;
    @FindView(id = R.id.textView23)
    private TextView title;
    @FindView(id = R.id.imageView16)
    private ImageView head_img;
    @FindView(id = R.id.textView26)
    private TextView messsage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_survey);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The sqid attribute of NAV_3, turned into text by concatenation, is sent as orgnid.
        String orgnId = Context.navigation.get("NAV_3").getAttr().getSqId() + "";
        Map<String, String> param = new HashMap<>();
        Cuser cuser = new SysData().User(this);
        param.put("orgnid", orgnId);
        param.put("classification", "2");
        // The token is read from the stored user record at the time the screen is created.
        param.put("token", cuser.getToken());
        /*--查询数据--*/
        new CommonService(this) {
            @Override
            public void success(Object resultData) {
                CommunitySurveyModel result = (CommunitySurveyModel) resultData;
                show(result);
            }
        }.linksDataSource("_2_XIANGCUNJIANJIE", param, new CommunitySurveyModel());
    }

    /*--展示数据--*/
    private void show(CommunitySurveyModel result) {
        // View updates are posted to the UI thread because they change the screen's views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<CommunitySurveyModel.DataBean.CxxlistBean> cxxlist = result.getData().getCxxlist();
                // With an empty list nothing is set, so the layout's own defaults stay on screen.
                if (!cxxlist.isEmpty()) {
                    CommunitySurveyModel.DataBean.CxxlistBean rs = cxxlist.get(0);
                    title.setText(rs.getOrgnname());
                    // Loads the entry's image URL into the header image view through H9CViewBG.
                    H9CViewBG.LoadImgToBackground(CommunitySurveyActivity.this, rs.getImgage_url(), head_img);
                    // HTML content is rendered as styled text; when it is missing, a fixed
                    // placeholder text is shown instead.
                    if (rs.getNews_htmlcontent() != null){
                        messsage.setText(Html.fromHtml(rs.getNews_htmlcontent()));
                    }else{
                        messsage.setText("暂无简介");
                    }
                }
            }
        });
    }
}

/*
 * Shows an introduction for the current user's organization. onCreate sends the organization id,
 * classification "1" and token to the "_2_XIANGCUNJIANJIE" service; on success the response is
 * cast to CommunitySurveyModel and handed to show(), which fills a title, an image and an HTML
 * message from the first entry of its list.
 */
package com.unicom.xdxf.view.rural;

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
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuralSurveyActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.textView23)
    private TextView title;
    @FindView(id = R.id.imageView16)
    private ImageView head_img;
    @FindView(id = R.id.textView26)
    private TextView messsage;
    @FindView(id = R.id.leftmenu)
    private LinearLayout leftMenu;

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
        SysData sysData = new SysData();
        Cuser cuser = sysData.User(this);
        Map<String, String> data = new HashMap<>();
        // The organization id travels in the parameter map under "orgnid".
        data.put("orgnid", cuser.getOrginID());
        data.put("classification", "1");
        data.put("token", cuser.getToken());
        CommonService service = new CommonService(this) {
            @Override
            public void success(Object object) {
                final CommunitySurveyModel models = (CommunitySurveyModel) object;
                show(models);
            }
        };
        service.linksDataSource("_2_XIANGCUNJIANJIE", data, new CommunitySurveyModel());
    }

    /**
     * Wraps the view updates in runOnUiThread so they run on the main thread, whichever thread
     * delivers the response.
     */
    private void show(final CommunitySurveyModel communitySurveyModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<CommunitySurveyModel.DataBean.CxxlistBean> list = communitySurveyModel.getData().getCxxlist();
                // Only the first list entry is shown; an empty list leaves all three views as laid
                // out.
                if (!list.isEmpty()) {
                    CommunitySurveyModel.DataBean.CxxlistBean item = list.get(0);
                    title.setText(item.getOrgnname());
                    // Passes the entry's image URL and head_img to H9CViewBG.LoadImgToBackground.
                    H9CViewBG.LoadImgToBackground(RuralSurveyActivity.this, item.getImgage_url(), head_img);
                    // A null HTML body falls back to a fixed placeholder text instead of being
                    // passed to Html.fromHtml.
                    if (item.getNews_htmlcontent() != null) {
                        messsage.setText(Html.fromHtml(item.getNews_htmlcontent()));
                    } else {
                        messsage.setText("暂无简介");
                    }
                }
            }
        });
    }

}

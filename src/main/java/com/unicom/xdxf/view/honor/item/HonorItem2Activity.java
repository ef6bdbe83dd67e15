/*
 * Shows one honor-board entry fetched by id. onCreate reads the id from the launching intent's
 * "data" extra and sends it, with the current user's token, to the _2_GUANGRONGBANSELECT service
 * through CommonService. The success callback then fills the title, year, source, image and HTML
 * body views from the returned GrbByIdModel. The left menu only closes the screen.
 */
package com.unicom.xdxf.view.honor.item;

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
import com.unicom.xdxf.model.GrbByIdModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;

import java.util.HashMap;
import java.util.Map;

public class HonorItem2Activity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    private LinearLayout leftMenu;
    @FindView(id = R.id.textView23)
    private TextView title;

    @FindView(id = R.id.textView24)
    private TextView time;

    @FindView(id = R.id.textView25)
    private TextView source;

    @FindView(id = R.id.imageView16)
    private ImageView head_img;

    @FindView(id = R.id.textView26)
    private TextView messsage;

    /**
     * Current user loaded from SysData in onCreate; only its token is used here, as a request
     * parameter.
     */
    protected Cuser cuser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_item);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Here "data" carries only the record id, whereas HonorItemActivity receives the whole
        // entry as JSON under the same key.
        String data = getIntent().getStringExtra("data");
        cuser = new SysData().User(this);
        Map<String,String> map = new HashMap<>();
        map.put("token", this.cuser.getToken());
        map.put("id",data);
        // The request is sent by linksDataSource, and the parsed result arrives in success; the
        // cast there depends on passing a GrbByIdModel instance as the last argument.
        new CommonService(this){
            @Override
            public void success(Object data) {
                GrbByIdModel info =(GrbByIdModel) data;
                title.setText(info.getData().getBt()+"");
                time.setText("年度："+info.getData().getNd()+"");
                // An empty source string (length 0) is replaced by a fixed default source name;
                // any non-empty value is shown after the label unchanged.
                source.setText("来源:"+(info.getData().getNrly().length()<1?"雪都先锋":info.getData().getNrly()));
                // The stored image path is relative: it is appended to the base address held under
                // APP_URL_2 in Context.HTTP_URL before being loaded as the view's background.
                H9CViewBG.LoadImgToBackground(HonorItem2Activity.this, Context.HTTP_URL.get("APP_URL_2")+info.getData().getImgage_url2(),head_img);
                messsage.setText(Html.fromHtml(info.getData().getNr()));
            }
        }.linksDataSource("_2_GUANGRONGBANSELECT", map ,new GrbByIdModel());

    }
}

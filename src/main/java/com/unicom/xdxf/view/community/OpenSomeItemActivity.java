/*
 * Shows the detail of one item whose id arrives in the "id" intent extra. load sends that id and
 * the user's token to _2_JUEYIGONGKAI_XIANGQING. It then puts the returned reason in the title and
 * the data object's toString text, parsed as HTML, in the message.
 */
package com.unicom.xdxf.view.community;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.OpenSomeItemModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.HashMap;
import java.util.Map;

public class OpenSomeItemActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;   //返回菜单

    @FindView(id = R.id.title_str)
    private TextView title;     //标题

    @FindView(id = R.id.textView84)
    private TextView message;       //内容

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_some_item);

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // getStringExtra returns null when no "id" extra was sent. The value is passed on to the
        // service unchanged.
        id = getIntent().getStringExtra("id");

        load();
    }

    /**
     * 开始调用服务接口，并且填充数据
     */
    protected void load() {
        Cuser cuser = new SysData().User(this);

        Map<String, String> params = new HashMap<>();
        params.put("token", cuser.getToken());
        CommonService service = new CommonService(this) {
            @Override
            public void success(Object obj) {
                OpenSomeItemModel model = (OpenSomeItemModel) obj;
                // Any exception while filling the views, for example from missing data, leaves the
                // fallback text "无内容" in the message. A title set before the failure stays.
                try {
                    title.setText(model.getData().getReason());
                    message.setText(Html.fromHtml(model.getData().toString()));
                }catch (Exception e){
                    message.setText(Html.fromHtml("无内容"));
                }
            }
        };
        // The id is given to the service separately from params, which carry only the token.
        service.linksDataSourceFormat("_2_JUEYIGONGKAI_XIANGQING", id,params, new OpenSomeItemModel());
    }
}

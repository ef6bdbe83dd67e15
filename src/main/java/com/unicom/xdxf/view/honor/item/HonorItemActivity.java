/*
 * Shows an honor entry whose fields arrive ready-made: the launching intent carries the whole
 * record as a JSON string under "data". Gson parses it into a JsonObject, and its title, time,
 * source, image and nr members are copied straight into the views with no network request.
 */
package com.unicom.xdxf.view.honor.item;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;

public class HonorItemActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    private LinearLayout leftMenu;
    @FindView(id = R.id.title_str)
    private TextView title_str;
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
        String data = getIntent().getStringExtra("data");
        Gson g =new Gson();
        // Each key read below must be present as a string value, because every field is read with
        // get(...).getAsString().
        JsonObject info = g.fromJson(data,JsonObject.class);
        title_str.setText(info.get("title").getAsString());
        // The title appears twice: unchanged in the header bar and, with a fixed suffix appended,
        // as the heading above the article.
        title.setText(info.get("title").getAsString()+ "先进事迹材料");
        time.setText( info.get("time").getAsString());
        source.setText( info.get("source").getAsString());
        // Unlike HonorItem2Activity, the image value is used as a complete address with no base
        // prefix.
        H9CViewBG.LoadImgToBackground(HonorItemActivity.this, info.get("image").getAsString(),head_img);
        // "nr" is read with getAsString like the fields above, then rendered as HTML.
        messsage.setText(Html.fromHtml(info.get("nr").getAsString()));


    }
}

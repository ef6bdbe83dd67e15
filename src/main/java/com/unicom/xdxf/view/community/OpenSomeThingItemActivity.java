/*
 * Shows the content of one disclosure entry as HTML text. onCreate reads the "id" extra and calls
 * load(), which requests the entry with that id and the stored user's token. The response data is
 * then rendered with Html.fromHtml into the message view.
 */
package com.unicom.xdxf.view.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.OpenSomeThingItemModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.HashMap;
import java.util.Map;

public class OpenSomeThingItemActivity extends XuDuXianFengActivity {
	@FindView(id = R.id.leftmenu)
	protected LinearLayout leftmenu;
	@FindView(id = R.id.textView84)
	private TextView message;
	private String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_some_thing_item);
		leftmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		// Without the extra this is null and is sent as is in the request map.
		id = intent.getStringExtra("id");

		load();
	}
	protected void load() {
		SysData sysData = new SysData();
		Cuser cuser = sysData.User(OpenSomeThingItemActivity.this);

		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		map.put("token", cuser.getToken());
		new CommonService(OpenSomeThingItemActivity.this) {

			@Override
			public void success(Object obj) {
				OpenSomeThingItemModel openSomeThingItemModel = (OpenSomeThingItemModel) obj;

				try{
					// If getData() returns null, toString throws, and any exception here shows a
					// fixed no-content text instead.
					message.setText(Html.fromHtml(openSomeThingItemModel.getData().toString()));
				}catch (Exception e){
					message.setText(Html.fromHtml("无内容"));
				}
			}
		}.linksDataSource("_2_SIYILIANGGONGKAI_XIANGQING", map, new OpenSomeThingItemModel());
	}
}

/*
 * Shows one of the user's complaints read-only. onCreate fetches the record named by the "id"
 * extra, copies its first entry into the fields and disables them. A second request, nested in the
 * first one's success callback, lists the files filed under the record's attach UUID. Each file
 * then gets an ImageView whose background is loaded from a download URL built from the file's id.
 */
package com.unicom.xdxf.view.jiesujiban;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ComlaintDatilsModel;
import com.unicom.xdxf.model.ComlaintFileListModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

//我的投诉详情，只读展示
public class ComlaintMyShowActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    /**
     * Filled in onCreate before the requests, because both requests send its token.
     */
    protected Cuser cuser;
    @FindView(id = R.id.editText36)
    protected EditText ts_title;
    @FindView(id = R.id.zhuchiren)
    protected EditText ts_username;
    @FindView(id = R.id.editText3)
    protected EditText ts_phone;
    @FindView(id = R.id.editText360)
    protected EditText ts_class_name;
    @FindView(id = R.id.editText34)
    protected EditText ts_message;
    @FindView(id = R.id.tianjiahuodongbtn)
    protected Button ts_images;
    @FindView(id = R.id.title_str)
    protected TextView title;
    @FindView(id = R.id.imageView31)
    protected ImageView ts_img_show;
    @FindView(id = R.id.ll_img_list)
    protected LinearLayout ll_img_list;

    private String tslxmc;
    /**
     * Attach UUID taken from the loaded record. The file-list request formats it into its
     * endpoint, so it must be set before that request runs.
     */
    private String uuid = "";
    private LoadingDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comlaint_my_show);
        dialog= new LoadingDialog(this);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cuser=new SysData().User(this);
        Intent intent=getIntent();
        //查询详细数据
        Map<String,String> map=new HashMap<>();
        // The record id comes only from the intent extra; no other source is checked.
        map.put("id", intent.getStringExtra("id"));
        map.put("token",cuser.getToken());
        new CommonService(this){
            @Override
            public void success(Object response) {
                ComlaintDatilsModel model=(ComlaintDatilsModel)response;
                // Only the first list1 entry is shown. Each field is filled and then disabled so
                // the screen can't be edited.
                ts_title.setText(model.getData().getList1().get(0).getTitle());
                ts_title.setEnabled(false);
                ts_class_name.setText(model.getData().getList1().get(0).getType_name());
                ts_message.setText(model.getData().getList1().get(0).getContent());
                ts_message.setEnabled(false);
                ts_phone.setText(model.getData().getList1().get(0).getPhone());
                ts_phone.setEnabled(false);
                ts_username.setText(model.getData().getList1().get(0).getUser_name());
                ts_username.setEnabled(false);
                uuid=model.getData().getList1().get(0).getAttach();
                tslxmc=model.getData().getList1().get(0).getType_name();
                ts_class_name.setEnabled(false);
                title.setText(tslxmc);
                //文件列表下载
                Map<String,String> map=new HashMap<>();
                map.put("token", cuser.getToken());
                new CommonService(ComlaintMyShowActivity.this){
                    @Override
                    public void success(Object response) {
                        ComlaintFileListModel model=(ComlaintFileListModel)response;
                        for(ComlaintFileListModel.DataBean model_data:model.getData()){
                            //图片文件ID
                            String imgFielId=model_data.getId();
                            // The image view is built and added on the main thread, one view per
                            // returned file, in the order the server lists them.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //创建控件
                                    ImageView imageView=new ImageView(ComlaintMyShowActivity.this);
                                    //拼接图片连接
                                    String fileStr= String.format(Context.HTTP_URL.get("APP_URL_2")+ Context.HTTP_URL.get("_2_JISUJIBAN_IMG_DOWNLOAD"),imgFielId);
                                    new UnicomLog().e("文件："+fileStr);
                                    H9CViewBG.LoadImgToBackground(ComlaintMyShowActivity.this,fileStr,imageView);
                                    ll_img_list.addView(imageView);
                                }
                            });

                        }
                    }
                }.linksDataSourceFormat("_2_JIESUJIBAN_FILE_LIST", uuid, map, new ComlaintFileListModel());
            }
        }.linksDataSource("_2_JIESUJIBAN_SHOW",map,new ComlaintDatilsModel());
    }
}

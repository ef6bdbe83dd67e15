/*
 * Shows one existing request, whose id comes from the intent, as a read-only form, together with
 * its processing log and attached images. The details request fills the disabled fields and stores
 * the attachment id in uuid. Inside its success callback a second request lists the files for that
 * attachment id. Each file is then downloaded, and its image is appended to a list container. The
 * right menu opens the next screen with the same id.
 */
package com.unicom.xdxf.view.jiesujiban;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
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
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CLoadHttpImageUrl;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class ToBeAcceptedForCommunityAcceptanceActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.zhuchiren)
    protected EditText ts_username;

    @FindView(id = R.id.editText36)
    protected EditText ts_title;
    @FindView(id = R.id.editText360)
    protected EditText ts_class_name;
    @FindView(id = R.id.editText34)
    protected EditText ts_message;
    @FindView(id = R.id.editText3)
    protected EditText ts_phone;


    @FindView(id = R.id.tianjiahuodongbtn)
    protected Button ts_images;
    @FindView(id = R.id.imageView31)
    protected ImageView ts_img_show;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightmenu;
    @FindView(id = R.id.title_str)
    protected TextView title;
    @FindView(id = R.id.textView146)
    protected TextView tv_lz_message;
    @FindView(id = R.id.ll_img_list)
    protected LinearLayout ll_img_list;
    private LoadingDialog dialog;
    protected Cuser cuser;
    /**
     * Receives the attachment id from the details reply, which is why the file list request is
     * started only inside that reply's callback.
     */
    private String uuid = "";
    private String tslxmc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_accepted_for_community_acceptance);
        dialog = new LoadingDialog(this);
        //   1   获取user
        cuser = new SysData().User(this);
        // The intent is read once and used both for the details request and, later, for the right
        // menu click.
        Intent intent = getIntent();

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> param=new HashMap<>();
                param.put("id",intent.getStringExtra("id"));
                // Passes only the request id on to the screen registered under this key.
                new Hinge(ToBeAcceptedForCommunityAcceptanceActivity.this).openActivity("TO_BE_ACCEPTED_FPR_COMMUNITY_ACCEPTANCE_NEXT",param,true,false,200);
            }
        });
        // 通过请求拿到底层数据
        Map<String,String> param=new HashMap<>();
        param.put("id",intent.getStringExtra("id"));
        param.put("token",cuser.getToken());
        new CommonService(this) {
            @Override
            public void success(Object obj) {
                ComlaintDatilsModel baseModel=(ComlaintDatilsModel) obj;
                // 诉求要素
                ts_title.setText(baseModel.getData().getList1().get(0).getTitle());
                ts_title.setEnabled(false);
                ts_class_name.setText(baseModel.getData().getList1().get(0).getType_name());
                ts_message.setText(baseModel.getData().getList1().get(0).getContent());
                ts_message.setEnabled(false);
                ts_phone.setText(baseModel.getData().getList1().get(0).getPhone());
                ts_phone.setEnabled(false);
                ts_username.setText(baseModel.getData().getList1().get(0).getUser_name());
                ts_username.setEnabled(false);
                uuid=baseModel.getData().getList1().get(0).getAttach();
                tslxmc = baseModel.getData().getList1().get(0).getType_name();
                ts_class_name.setEnabled(false);
                title.setText(tslxmc);
                // 诉求处理日志
                StringBuffer msgbuffer = new StringBuffer();
                // Each log entry's toString is appended followed by two tab-newline pairs, and the
                // whole text is then parsed as HTML.
                baseModel.getData().getList2().forEach(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        msgbuffer.append(o.toString());
                        msgbuffer.append("\t\n");
                        msgbuffer.append("\t\n");
                    }
                });
                tv_lz_message.setText(Html.fromHtml(msgbuffer.toString()));
                Map<String, String> param1 = new HashMap<>();
                param1.put("token", cuser.getToken());
                // Nested here because it needs uuid, which is only known once the details have
                // arrived.
                new CommonService(ToBeAcceptedForCommunityAcceptanceActivity.this) {
                    @Override
                    public void success(Object obj) {
                        ComlaintFileListModel imgObjs = (ComlaintFileListModel) obj;
                        for (ComlaintFileListModel.DataBean dataBeans : imgObjs.getData()) {
                            // 加载图片
                            String imgFileId = dataBeans.getId();

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Each file gets its own new view, 400 px high with wrapped
                                    // width.
                                    ImageView imageView = new ImageView(ToBeAcceptedForCommunityAcceptanceActivity.this);
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams
                                            (LinearLayout.LayoutParams.WRAP_CONTENT, 400));
                                    // Built like the upload address: base plus download template,
                                    // with the file id formatted into the template.
                                    String url = String.format((String) Context.HTTP_URL.get("APP_URL_2") + (String) Context.HTTP_URL.get("_2_JISUJIBAN_IMG_DOWNLOAD"),imgFileId);
                                    new UnicomLog().e("文件："+url);
                                    try {
                                        new H9CLoadHttpImageUrl() {
                                            @Override
                                            public void failure(String str) {

                                            }

                                            @Override
                                            public void resposer(Bitmap bitmap) {
                                                // A view is added only when a bitmap arrives; failed
                                                // or empty downloads are ignored and leave no
                                                // placeholder.
                                                if (bitmap != null) {
                                                    imageView.setImageBitmap(bitmap);
                                                    // 将视图加入到容器内
                                                    ll_img_list.addView(imageView);
                                                }
                                            }
                                        }.loadHttpImage(url);
                                    } catch (Exception e) {

                                    }
                                }
                            });

                        }
                    }
                }.linksDataSourceFormat("_2_JIESUJIBAN_FILE_LIST",uuid, param1, new ComlaintFileListModel());
            }

        }.linksDataSource("_2_JIESUJIBAN_SHOW", param, new ComlaintDatilsModel());

    }
}

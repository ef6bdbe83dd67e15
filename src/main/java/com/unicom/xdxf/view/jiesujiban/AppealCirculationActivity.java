/*
 * Shows one appeal record in read-only form, with its attachment images and its circulation
 * history, and offers one action that depends on the record's state. onCreate picks the action
 * from the "states" extra and then requests the record by its "id" extra. The success callback
 * fills the form from the first main entry and chains a file-list request for that entry's
 * attachments. It also turns each circulation entry into a list row, and sends a further file-list
 * request for each entry that has attachments. Downloaded images are appended to two containers as
 * they arrive. The screen closes itself whenever a launched action screen returns.
 */
package com.unicom.xdxf.view.jiesujiban;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.AppealCirculationModel;
import com.unicom.xdxf.model.ComlaintFileListModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.ListScrollView;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CLoadHttpImageUrl;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppealCirculationActivity extends XuDuXianFengActivity {


    private LoadingDialog dialog;

    @FindView(id = R.id.title_str)
    protected TextView title;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightmenu;
    @FindView(id = R.id.textView65)
    protected TextView rightmenuTxt;
    @FindView(id = R.id.listview)
    protected ListView listView;
    @FindView(id = R.id.editText360)
    protected EditText ts_class_name;
    @FindView(id = R.id.textView147)
    protected TextView biaoti;
    @FindView(id = R.id.tianjiahuodongbtn)
    protected Button ts_images;
    @FindView(id = R.id.imageView31)
    protected ImageView ts_img_show;
    @FindView(id = R.id.editText34)
    protected EditText ts_message;
    @FindView(id = R.id.editText3)
    protected EditText ts_phone;
    @FindView(id = R.id.editText36)
    protected EditText ts_title;
    @FindView(id = R.id.zhuchiren)
    protected EditText ts_username;
    @FindView(id = R.id.ll_liuzhuan)
    protected LinearLayout ll_liuzhuan;

    @FindView(id = R.id.ll_img_list)
    protected LinearLayout ll_img_list;


    protected Cuser cuser;
    /**
     * Scroll container that receives the list view once its rows and height are set.
     */
    private ListScrollView m_scrollView;
    // 数据源
    private List<CurrencyAdapterModel> dataSource;
    /**
     * Recreated for every circulation entry over the whole dataSource, so the last instance shows
     * all rows.
     */
    private XueDuXianFengAdapter adapter;
    /**
     * Attachment id of the record's first main entry; empty until the record loads, then used as
     * the format argument of the attachment list request.
     */
    private String uuid = "";
    /**
     * Appeal type name from the first main entry, shown as the screen title.
     */
    private String tslxmc;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_circulation2);


        dialog = new LoadingDialog(this);
        cuser = new SysData().User(this);
        // Captured by the click listeners below, which read "uuid" and "id" from it only when
        // clicked.
        Intent intent = this.getIntent();


        m_scrollView = (ListScrollView) findViewById(R.id.scroll_layout);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });

        // States "3", "4" and "5" map to the take-order, handle and confirm screens; any other
        // value hides the action button.
        String states = intent.getStringExtra("states");
        if (states.equals("3")) {
            rightmenuTxt.setText("接单");
            rightmenu.setVisibility(View.VISIBLE);
            rightmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ints = new Intent(AppealCirculationActivity.this, AppealCirculationNext2JieDanActivity.class);
                    // The incoming "uuid" extra is forwarded as "setid", which the take-order
                    // screen uses as the target of its submit request.
                    ints.putExtra("setid", intent.getStringExtra("uuid"));
                    ints.putExtra("id", intent.getStringExtra("id"));
                    startActivityForResult(ints, 200);

                }
            });
        } else if (states.equals("4")) {
            rightmenuTxt.setText("办理");
            rightmenu.setVisibility(View.VISIBLE);
            rightmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ints = new Intent(AppealCirculationActivity.this, AppealCirculationNextActivity.class);
                    ints.putExtra("setid", intent.getStringExtra("uuid"));
                    ints.putExtra("id", intent.getStringExtra("id"));
                    startActivityForResult(ints, 200);

                }
            });
        } else if (states.equals("5")) {
            rightmenuTxt.setText("确认");
            rightmenu.setVisibility(View.VISIBLE);
            rightmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ints = new Intent(AppealCirculationActivity.this, AppealCirculationSuccessActivity.class);
                    ints.putExtra("setid", intent.getStringExtra("uuid"));
                    ints.putExtra("id", intent.getStringExtra("id"));
                    startActivityForResult(ints, 200);

                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the header.
            rightmenu.setVisibility(View.INVISIBLE);
        }


        dataSource = new ArrayList<CurrencyAdapterModel>();
        // The record request carries only the appeal id and the user's session token.
        Map params = new HashMap<String, String>();
        params.put("id", intent.getStringExtra("id"));
        params.put("token", cuser.getToken());
        new CommonService(this) {
            @Override
            public void success(Object jsons) {


                // Only the first entry of list1 is read, and every form field below comes from it.
                AppealCirculationModel appealCirculationModel = (AppealCirculationModel) jsons;
                ts_title.setText(appealCirculationModel.getData().getList1().get(0).getTitle());
                // Each filled field is disabled so the record cannot be edited here.
                ts_title.setEnabled(false);
                biaoti.setText(ts_title.getText().toString());
                ts_class_name.setText(appealCirculationModel.getData().getList1().get(0).getType_name());
                ts_message.setText(appealCirculationModel.getData().getList1().get(0).getContent());
                ts_message.setEnabled(false);
                ts_phone.setText(appealCirculationModel.getData().getList1().get(0).getPhone());
                ts_phone.setEnabled(false);
                ts_username.setText(appealCirculationModel.getData().getList1().get(0).getUser_name());
                ts_username.setEnabled(false);

                uuid = appealCirculationModel.getData().getList1().get(0).getAttach();
                tslxmc = appealCirculationModel.getData().getList1().get(0).getType_name();
                ts_class_name.setEnabled(false);
                title.setText(tslxmc);

                // Shared by this attachment request and every per-entry request below; it holds
                // only the token, because the attachment id is passed separately as the URL format
                // argument.
                Map filesParams = new HashMap<String, String>();
                filesParams.put("token", cuser.getToken());
                new CommonService(AppealCirculationActivity.this) {
                    @Override
                    public void success(Object jsons) {
                        ComlaintFileListModel comlaintFileListModel = (ComlaintFileListModel) jsons;
                        for (ComlaintFileListModel.DataBean dataBean : comlaintFileListModel.getData()) {
                            String imgID = dataBean.getId();
                            // View creation is posted with runOnUiThread so it runs on the UI
                            // thread whichever thread delivers success; imgID is a fresh local per
                            // iteration, so each runnable keeps its own file id.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The placeholder is hidden as soon as one attachment exists;
                                    // with an empty file list it stays visible.
                                    ts_img_show.setVisibility(View.GONE);
                                    ImageView imageView = new ImageView(AppealCirculationActivity.this);
                                    // The download URL joins the APP_URL_2 base with the download
                                    // pattern, then String.format fills the pattern's placeholder
                                    // with the file id.
                                    String url = String.format((String) Context.HTTP_URL.get("APP_URL_2") + (String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_JISUJIBAN_IMG_DOWNLOAD"), imgID);
                                    new UnicomLog().e("文件：" + url);
                                    try {
                                        // The image view is added at once and filled later; a null
                                        // bitmap, the failure callback or a thrown exception all
                                        // leave it blank.
                                        new H9CLoadHttpImageUrl() {
                                            @Override
                                            public void resposer(Bitmap data) {
                                                if (data != null) {
                                                    imageView.setImageBitmap(data);
                                                }

                                            }

                                            @Override
                                            public void failure(String message) {

                                            }
                                        }.loadHttpImage(url);
                                    } catch (Exception e) {

                                    }
                                    // Full width at a fixed 600-pixel height, so a slot whose
                                    // image never loads still takes that room.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600);
                                    imageView.setLayoutParams(layoutParams);
                                    ll_img_list.addView(imageView);
                                }
                            });

                        }

                    }

                }.linksDataSourceFormat("_2_JIESUJIBAN_FILE_LIST", uuid, filesParams, new ComlaintFileListModel());


                //流转
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;
                layoutParams.topMargin = 10;
                layoutParams.bottomMargin = 10;


                List<String> files = new ArrayList<>();
                // One-based row counter used as each row's data id, so three entries get the ids
                // "1", "2" and "3".
                int i = 1;
                for (AppealCirculationModel.DataBean.List2Bean list2Bean : appealCirculationModel.getData().getList2()) {
                    TextView textView = new TextView(AppealCirculationActivity.this);
                    textView.setLayoutParams(layoutParams);
                    CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                    textView.setText(Html.fromHtml(list2Bean.toString()));

                    // Each adapter field takes a one-element list holding the matching entry
                    // value; the template name selects the circulation-row layout.
                    currencyAdapterModel.setTitle(Arrays.asList(new String[]{list2Bean.getStype_name()}));
                    currencyAdapterModel.setTime(Arrays.asList(new String[]{list2Bean.getDeadline()}));
                    currencyAdapterModel.setShortTitle(Arrays.asList(new String[]{list2Bean.getUser_name()}));
                    currencyAdapterModel.setEvent(Arrays.asList(new String[]{list2Bean.getStatus_name()}));
                    currencyAdapterModel.setOrganization(Arrays.asList(new String[]{list2Bean.getOrg_name()}));
                    currencyAdapterModel.setDataIds(i + "");
                    i++;
                    currencyAdapterModel.setEvent_content(Arrays.asList(list2Bean.getComment()));
                    currencyAdapterModel.setTemplateName("template_unicom_jiesujiban_stream");


                    dataSource.add(currencyAdapterModel);

                    // Only entries with a non-blank attachment id trigger a second file-list
                    // request, reusing the token-only filesParams; those images go under the
                    // circulation section with a 50-pixel top margin instead of into the record's
                    // image area.
                    if (!StringUtil.isBlank(list2Bean.getAttach())) {
                        Log.e("加载办理图片：", "------------------");
                        //加载办理的图片
                        new CommonService(AppealCirculationActivity.this) {
                            @Override
                            public void success(Object jsons) {


                                ComlaintFileListModel complaintFileModel1 = (ComlaintFileListModel) jsons;

                                // This counter is local to the callback and separate from the row
                                // counter of the enclosing loop.
                                for (int i = 0; i < complaintFileModel1.getData().size(); i++) {
                                    ComlaintFileListModel.DataBean dataBean = complaintFileModel1.getData().get(i);

                                    String imgID = dataBean.getId();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageView imageView = new ImageView(AppealCirculationActivity.this);
                                            String url = String.format((String) Context.HTTP_URL.get("APP_URL_2") + (String) com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_JISUJIBAN_IMG_DOWNLOAD"), imgID);
                                            new UnicomLog().e("文件：" + url);
                                            try {
                                                new H9CLoadHttpImageUrl() {
                                                    @Override
                                                    public void resposer(Bitmap data) {
                                                        if (data != null) {
                                                            imageView.setImageBitmap(data);
                                                        }


                                                    }

                                                    @Override
                                                    public void failure(String message) {

                                                    }
                                                }.loadHttpImage(url);
                                            } catch (Exception e) {

                                            }

                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600);
                                            layoutParams.topMargin = 50;
                                            imageView.setLayoutParams(layoutParams);
                                            ll_liuzhuan.addView(imageView);
                                        }
                                    });


                                }

                            }

                        }.linksDataSourceFormat("_2_JIESUJIBAN_FILE_LIST", list2Bean.getAttach(), filesParams, new ComlaintFileListModel());
                    }


                    // The adapter and the list height are rebuilt on each pass over the whole
                    // dataSource, so after the loop they reflect all entries; with no entries the
                    // list never gets an adapter.
                    adapter = new XueDuXianFengAdapter(AppealCirculationActivity.this, dataSource) {
                        @Override
                        public void listener(String id, String eventTitle, String eventContent, String templetName) {

                        }

                    };


                    // Sizes the list to show every row without scrolling on its own: height is the
                    // marge100 dimension times the row count, so if marge100 resolves to 100 px,
                    // three entries give 300 px.
                    int h = getResources().getDimensionPixelSize(R.dimen.marge100) * dataSource.size();
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
                    listView.setLayoutParams(layoutParams2);
                    listView.setAdapter(adapter);
                    m_scrollView.setListView(listView);

                }

            }
        }.linksDataSource("_2_SUQIULIUZHUAN", params, new AppealCirculationModel());


    }
}

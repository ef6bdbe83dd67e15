/*
 * Shows the same activity record as a read-only summary and lets the reviewer approve or reject it
 * with a written opinion. onCreate binds the views, reads the "hdid" extra and the stored token,
 * and calls linksDataSource, which fills the summary from the "_2_SQFW_RENWUXIANGQING_SHENHE"
 * response. Each of the two buttons requires text in shyj_edit. It then calls tackSuccess with "2"
 * or "3", and tackSuccess posts the opinion, the shown feedback text and that value as shzt under
 * "_2_SQFW_SHENHEFANHUIXINXI". A successful response closes the screen, and a failed one shows the
 * server's message and keeps it open.
 */
package com.unicom.xdxf.view.community;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ActionDetailsByExamineModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CommunityTaskExamineNextActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    private LinearLayout leftMenu;

    @FindView(id = R.id.title_str)
    private LinearLayout title;

    /**
     * Free-text review opinion sent as shbz; both buttons refuse to submit while it is empty.
     */
    @FindView(id = R.id.editText161)
    private EditText shyj_edit;

    @FindView(id = R.id.button27)
    protected Button successBtn;
    @FindView(id = R.id.button28)
    protected Button noBtn;

    protected String token = "";
    /**
     * Record id from the intent extra "hdid", sent as ryhdid when loading and as id when
     * submitting.
     */
    protected String hdid;

    protected TextView fankuineirong;
    protected ImageView fankuitupian;
    protected TextView hdbt;
    protected ImageView hdb_title_img;
    protected TextView fabuzuzhi;
    protected TextView yicanyu;
    protected TextView yiwancheng;
    protected TextView time_begin;
    protected TextView time_end;
    protected TextView hdlb;
    protected TextView hddd;
    protected TextView gwlb;
    protected TextView jifen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_task_examine_next);
        leftMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created before linksDataSource and before any button can call tackSuccess, since both
        // show this dialog and their callbacks dismiss it.
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("加载中...");

        hdid = getIntent().getStringExtra("hdid");

        fankuineirong = (TextView) findViewById(R.id.editText16);
        fankuitupian = (ImageView) findViewById(R.id.imageView60);
        hdbt = (TextView) findViewById(R.id.textView128);
        hdb_title_img = (ImageView) findViewById(R.id.imageView53);
        fabuzuzhi = (TextView) findViewById(R.id.textView129);
        yicanyu = (TextView) findViewById(R.id.textView130);
        yiwancheng = (TextView) findViewById(R.id.textView131);
        time_begin = (TextView) findViewById(R.id.textView132);
        time_end = (TextView) findViewById(R.id.textView133);
        hdlb = (TextView) findViewById(R.id.textView141);
        hddd = (TextView) findViewById(R.id.textView142);
        gwlb = (TextView) findViewById(R.id.textView144);
        jifen = (TextView) findViewById(R.id.textView140);


        SysData sysData = new SysData();
        token = sysData.User(this).getToken();

        // Called only once here; tackSuccess never reloads, so the summary stays as first loaded.
        linksDataSource();


        successBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A length below 1 means an empty field, while whitespace-only text still passes.
                // The alert asks for a review opinion, and no request is sent.
                if (shyj_edit.getText().toString().length() < 1) {
                    new UnicomAlert(CommunityTaskExamineNextActivity.this).show("请输入审核意见");
                    return;
                }
                // This button sends shzt 2 and noBtn sends 3; these are the only two values the
                // shown code passes to tackSuccess.
                tackSuccess("2");
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shyj_edit.getText().toString().length() < 1) {
                    new UnicomAlert(CommunityTaskExamineNextActivity.this).show("请输入审核意见");
                    return;
                }
                tackSuccess("3");
            }
        });

    }

    /**
     * executor becomes the shzt parameter, and every other value is read from the current screen
     * state at the moment of the call.
     */
    protected void tackSuccess(String executor) {
        dialog.show();

        String shbz = shyj_edit.getText().toString();
        // fknr is read back from the disabled display field, so when the loaded record had no
        // feedback the placeholder 无 is what gets posted.
        String fknr = fankuineirong.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("token",token);
        params.put("id",hdid);
        params.put("shbz",shbz);
        params.put("fknr",fknr);
        params.put("shzt",executor);

        CommonService cs = new CommonService(this) {
            @Override
            public void success(Object data) {
                dialog.dismiss();
                // A true status closes the screen. A false one keeps it open with the server's
                // message, and because the dialog is already dismissed the reviewer can edit the
                // opinion and submit again. An exception while reading the result, such as a
                // failed cast, also closes the screen.
                try {
                    HttpResultBaseModel model = (HttpResultBaseModel) data;
                    if (model.isStatus()) {
                        finish();
                        return;
                    } else {
                        new UnicomAlert(CommunityTaskExamineNextActivity.this).show(model.getMessage());
                        return;
                    }
                } catch (Exception e) {
                    finish();
                }

            }
        };

        // Uses the POST variant of the service call, with a fresh HttpResultBaseModel as the parse
        // target.
        cs.linksDataSourcePOST("_2_SQFW_SHENHEFANHUIXINXI", params, new HttpResultBaseModel());
    }

    protected void linksDataSource() {
        dialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("ryhdid", hdid);

        CommonService cs = new CommonService(this) {
            @Override
            public void success(Object data) {
                dialog.dismiss();
                ActionDetailsByExamineModel model = (ActionDetailsByExamineModel) data;
                ActionDetailsByExamineModel.DataBean dataBean = model.getData();
                hdbt.setText(dataBean.getHdbt());
                // only load the picture when the path ends in a known image type
                if(dataBean.getFkzp()==null){
                    fankuitupian.setBackgroundResource(R.mipmap.common_icon_news_default);
                }else{
                    // Same check as on the read-only screen: an uppercased copy with contains, so
                    // the extension matches in any case and at any position, while the
                    // original-case path is what gets loaded.
                    String fkzp=(String) Context.HTTP_URL.get("APP_URL_2") + dataBean.getFkzp().toUpperCase();
                    if(fkzp.contains(".JPG")||fkzp.contains(".JPEG")||fkzp.contains(".PNG")||fkzp.contains(".GIF")){
                        H9CViewBG.LoadImgToBackground(CommunityTaskExamineNextActivity.this, (String) Context.HTTP_URL.get("APP_URL_2") + dataBean.getFkzp(), fankuitupian);
                    } else {
                        fankuitupian.setBackgroundResource(R.mipmap.common_icon_news_default);
                    }


                }
                if(dataBean.getHdimg()==null){
                    hdb_title_img.setBackgroundResource(R.mipmap.common_icon_news_default);
                }else {
                    String hdimg= (String) Context.HTTP_URL.get("APP_URL_2") + dataBean.getHdimg().toUpperCase();
                    if(hdimg.contains(".JPG")||hdimg.contains(".JPEG")||hdimg.contains(".PNG")||hdimg.contains(".GIF")){
                        H9CViewBG.LoadImgToBackground(CommunityTaskExamineNextActivity.this, (String) Context.HTTP_URL.get("APP_URL_2") + dataBean.getHdimg(), hdb_title_img);
                    }else{
                        hdb_title_img.setBackgroundResource(R.mipmap.common_icon_news_default);
                    }

                }
                fabuzuzhi.setText("发布组织："+ dataBean.getOrgnname());
                // E.g. getRwylrs 3 and getRwrs 10 give 已经参与：3/10, and getJf 5 below gives 积分：5分.
                yicanyu.setText("已经参与："+ dataBean.getRwylrs()+"/"+ dataBean.getRwrs());
                yiwancheng.setText("已完成："+ dataBean.getWcrs());
                time_begin.setText(stampToDate(dataBean.getStarttime() + ""));
                time_end.setText(stampToDate(dataBean.getEndtime() + ""));
                hdlb.setText(dataBean.getFwxmmc());
                hddd.setText(dataBean.getHddd());
                gwlb.setText(dataBean.getGwname());
                jifen.setText("积分："+ dataBean.getJf() + "分");
                // Unlike the read-only screen, no review note is loaded here; the opinion comes
                // only from shyj_edit, and a null feedback text shows 无.
                if (dataBean.getFknr() == null) {
                    fankuineirong.setText("无");
                } else {
                    fankuineirong.setText(dataBean.getFknr());
                }
                // Disabled so the feedback text cannot change between loading and the moment
                // tackSuccess reads it.
                fankuineirong.setEnabled(false);
            }
        };

        cs.linksDataSource("_2_SQFW_RENWUXIANGQING_SHENHE", params, new ActionDetailsByExamineModel());
    }

    /**
     * Parses s as epoch milliseconds and formats it in the default time zone, e.g. "0" gives
     * 1970/01/01 08:00:00 on a UTC+8 device; input that new Long cannot parse, such as "abc", is
     * returned unchanged.
     */
    private String stampToDate(String s) {
        String res;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        } catch (Exception e) {
            res = s;
        }
        return res;
    }
}

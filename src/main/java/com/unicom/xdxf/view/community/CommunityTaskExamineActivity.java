/*
 * Shows a read-only review summary of one activity record. onCreate binds the views, reads the
 * record id from the launching intent's "hdid" extra and the stored user's token, then calls
 * linksDataSource. That method shows the loading dialog and requests the
 * "_2_SQFW_RENWUXIANGQING_SHENHE" key through an anonymous CommonService. Its success callback
 * dismisses the dialog and fills each bound view from the returned ActionDetailsByExamineModel.
 * Timestamps pass through stampToDate, and both text fields are disabled once filled.
 */
package com.unicom.xdxf.view.community;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ActionDetailsByExamineModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CommunityTaskExamineActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    private LinearLayout leftMenu;

    @FindView(id = R.id.title_str)
    private LinearLayout title;

    /**
     * Starts empty and is replaced in onCreate with the saved user's token before any request is
     * built; linksDataSource sends it as the token parameter.
     */
    protected String token = "";
    /**
     * Record id taken from the intent extra "hdid" and sent as the ryhdid parameter; it is null
     * when the launching intent carried no such extra.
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
    protected TextView shenhebeizhu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_task_examine);
        leftMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The dialog must exist before linksDataSource runs, because that method shows it straight
        // away and the success callback dismisses it.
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

        shenhebeizhu = (TextView) findViewById(R.id.editText169);

        // The token is read before linksDataSource is called because the request map copies its
        // value when the map is built.
        SysData sysData = new SysData();
        token = sysData.User(this).getToken();

        // Called last so that every view field above is already bound when the success callback
        // writes to it.
        linksDataSource();

    }

    protected void linksDataSource() {
        dialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("ryhdid", hdid);

        // The anonymous subclass overrides only success, which receives the response parsed into
        // the model instance passed to cs.linksDataSource below, so data is cast back to that
        // type.
        CommonService cs = new CommonService(this) {
            @Override
            public void success(Object data) {
                dialog.dismiss();
                ActionDetailsByExamineModel model = (ActionDetailsByExamineModel) data;
                ActionDetailsByExamineModel.DataBean dataBean = model.getData();
                hdbt.setText(dataBean.getHdbt());
                // only load the picture when the path ends in a known image type
                if (dataBean.getFkzp() == null) {
                    fankuitupian.setBackgroundResource(R.mipmap.common_icon_news_default);
                } else {
                    // The test runs on an uppercased copy, so ".jpg" and ".JPG" both match, while
                    // the load below keeps the original-case path. Because contains is used, the
                    // extension may sit anywhere: base + "a/b.jpg?x=1" becomes ".../A/B.JPG?X=1"
                    // and still passes. Any other path gets the default news icon.
                    String fkzp = (String) Context.HTTP_URL.get("APP_URL_2") + dataBean.getFkzp().toUpperCase();
                    if (fkzp.contains(".JPG") || fkzp.contains(".JPEG") || fkzp.contains(".PNG") || fkzp.contains(".GIF")) {
                        H9CViewBG.LoadImgToBackground(CommunityTaskExamineActivity.this, (String) Context.HTTP_URL.get("APP_URL_2") + dataBean.getFkzp(), fankuitupian);
                    } else {
                        fankuitupian.setBackgroundResource(R.mipmap.common_icon_news_default);
                    }
                }
                if (dataBean.getHdimg() == null) {
                    hdb_title_img.setBackgroundResource(R.mipmap.common_icon_news_default);
                } else {
                    String hdimg = (String) Context.HTTP_URL.get("APP_URL_2") + dataBean.getHdimg().toUpperCase();
                    if (hdimg.contains(".JPG") || hdimg.contains(".JPEG") || hdimg.contains(".PNG") || hdimg.contains(".GIF")) {
                        H9CViewBG.LoadImgToBackground(CommunityTaskExamineActivity.this, (String) Context.HTTP_URL.get("APP_URL_2") + dataBean.getHdimg(), hdb_title_img);
                    } else {
                        hdb_title_img.setBackgroundResource(R.mipmap.common_icon_news_default);
                    }
                }
                fabuzuzhi.setText("发布组织：" + dataBean.getOrgnname());
                // Shows a joined/total pair, e.g. getRwylrs 3 and getRwrs 10 give 已经参与：3/10.
                yicanyu.setText("已经参与：" + dataBean.getRwylrs() + "/" + dataBean.getRwrs());
                yiwancheng.setText("已完成：" + dataBean.getWcrs());
                // Appending "" turns the value into the string that stampToDate parses as epoch
                // milliseconds.
                time_begin.setText(stampToDate(dataBean.getStarttime() + ""));
                time_end.setText(stampToDate(dataBean.getEndtime() + ""));
                hdlb.setText(dataBean.getFwxmmc());
                hddd.setText(dataBean.getHddd());
                gwlb.setText(dataBean.getGwname());
                jifen.setText("积分：" + dataBean.getJf() + "分");
                // A null feedback text or review note shows 无 instead of leaving the field blank.
                fankuineirong.setText(dataBean.getFknr() == null ? "无" : dataBean.getFknr());
                shenhebeizhu.setText(dataBean.getShbz() == null ? "无" : dataBean.getShbz());
                // Disabling both fields after they are filled keeps the shown values from being
                // edited.
                shenhebeizhu.setEnabled(false);
                fankuineirong.setEnabled(false);
            }
        };
        cs.linksDataSource("_2_SQFW_RENWUXIANGQING_SHENHE", params, new ActionDetailsByExamineModel());
    }

    /**
     * Treats s as milliseconds since the epoch and formats it in the device's default time zone,
     * e.g. "0" gives 1970/01/01 08:00:00 on a UTC+8 device. A string that new Long cannot parse,
     * such as "abc", makes it return s unchanged instead of throwing.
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

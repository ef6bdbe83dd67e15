/*
 * Shows the detail of one community activity whose id arrives in the "hdid" intent extra. onCreate
 * binds the views and then calls linksDataSource, which requests the detail with the current
 * user's token and that id. The success callback fills the views from the first returned record,
 * or shows a dialog that closes the screen when no record comes back. Start and end times go
 * through stampToDate, and the two participant counts are also copied into int fields.
 */
package com.unicom.xdxf.view.communitywork.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ActivityDetailsModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区活动
 * 社区活动详情页面
 */
public class CommunityActivityManageShowActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.title_str)
    protected TextView title;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;


    /**
     * Read from the launching intent in onCreate before linksDataSource runs, because it is sent
     * as the "hdid" request parameter; a missing extra leaves it null.
     */
    protected String hdid;

    protected TextView hdbt, fabuzuzhi, yicanyu, yiwancheng, time_begin, time_end;


    protected TextView hdlb, hddd, gwlb, jifen;


    /**
     * Both counts are reset to 0 at the start of every load and only refilled from the first
     * record when the request succeeds.
     */
    protected int lqrws;
    protected int rws;
    protected ImageView hdb_title_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manage_show);
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("加载中...");
        leftMenu = (LinearLayout) findViewById(R.id.leftmenu);
        // The header's left area closes the screen without setting any result.
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent getValue = getIntent();
        hdid = getValue.getStringExtra("hdid");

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
        // Called last so that every view field above is bound before the success callback writes
        // into them.
        linksDataSource();
    }

    protected void linksDataSource() {
        rws = 0;
        lqrws = 0;
        // The success callback dismisses this dialog first, before either branch runs.
        dialog.show();
        Cuser cuser = new SysData().User(CommunityActivityManageShowActivity.this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", cuser.getToken());
        param.put("hdid", hdid);
        new CommonService(this) {
            @Override
            public void success(Object text) {
                dialog.dismiss();
                // The cast matches the ActivityDetailsModel instance passed as the last argument
                // of linksDataSource below.
                ActivityDetailsModel data = (ActivityDetailsModel) text;
                List<ActivityDetailsModel.DataBean> db = data.getData();
                // An empty list gets a non-cancelable dialog whose confirm button closes the
                // screen, so no view is filled.
                if (db.isEmpty()) {
                    new NormalDialog(CommunityActivityManageShowActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    finish();
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .setTitle("提示")
                            .setContent("无详情数据，请联系管理员 代码 A-002")
                            .setPositiveText("确定")
                            .show();
                } else {
                    // Only the first record is shown; any further records are ignored.
                    ActivityDetailsModel.DataBean temp = db.get(0);
                    hdbt.setText(temp.getHdbt());
//                    初始化标题图片
                    if (temp.getHdImgUrl() == null){
                        hdb_title_img.setBackgroundResource(R.mipmap.common_icon_news_default);
                    } else {
                        // The upper-cased URL is used only for the extension test, so the match
                        // ignores case, while the loader gets the original-case path. For example
                        // "/img/a.png" becomes ".../IMG/A.PNG", matches ".PNG", and "/img/a.png"
                        // is loaded; a path with none of the four extensions gets the default
                        // icon.
                        String imgUrl = Context.HTTP_URL.get("APP_URL_2") + temp.getHdImgUrl().toUpperCase();
                        if (imgUrl.contains(".JPG") || imgUrl.contains(".JPEG") || imgUrl.contains(".PNG") || imgUrl.contains(".GIF")){
                            H9CViewBG.LoadImgToBackground(CommunityActivityManageShowActivity.this, Context.HTTP_URL.get("APP_URL_2") + temp.getHdImgUrl(), hdb_title_img);
                        } else {
                            hdb_title_img.setBackgroundResource(R.mipmap.common_icon_news_default);
                        }

                    }

                    fabuzuzhi.setText("发布组织：" + temp.getOrgnname());
                    // Joined as joined/total, for example 3 and 10 give "已经参与：3/10".
                    yicanyu.setText("已经参与：" + temp.getRwylrs() + "/" + temp.getRwrs());
                    yiwancheng.setText("已完成：" + temp.getWcrs());
                    // Concatenating with "" turns the value into text; a null value becomes
                    // "null", which stampToDate cannot parse and so returns unchanged.
                    time_begin.setText(stampToDate("" + temp.getStarttime()));
                    time_end.setText(stampToDate("" + temp.getEndtime()));
                    hdlb.setText(temp.getFwxmmc());
                    hddd.setText(temp.getHddd());
                    gwlb.setText(temp.getGwname());
                    jifen.setText("积分：" + temp.getJf() + "分");
                    lqrws = temp.getRwylrs();
                    rws = temp.getRwrs();
                }
            }
        }.linksDataSource("_2_SQFW_RENWUXIANGQING", param, new ActivityDetailsModel());

    }

    /**
     * Treats the text as milliseconds since the epoch and formats it in the device's default time
     * zone, so "0" gives 1970/01/01 00:00:00 on a UTC device. Any text that is not a long, such as
     * "abc" or "null", is caught and returned as it came.
     */
    private String stampToDate(String s) {
        String fromat = "yyyy/MM/dd HH:mm:ss";
        String res;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fromat);
            // Throws NumberFormatException for non-numeric or out-of-range text, which the catch
            // below turns into the fallback.
            long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        } catch (Exception e) {
            res = s;
        }
        return res;
    }

}

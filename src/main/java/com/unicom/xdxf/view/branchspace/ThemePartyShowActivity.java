/*
 * Shows one activity's details, a generated QR code and its signed and unsigned phone lists, and
 * lets the user sign in with the current location. onCreate reads hdid, title and jslx from the
 * intent, wires the buttons and requests the detail through CommonService. The success handler
 * fills the text views, stores kssj, jssj and hdqdzt, and builds the QR code and sign-in button
 * unless jslx is "1". It then calls selectHuiDetial, which requests the detail again and hands the
 * split phone lists to load for the two tabs. Signing in runs the button, openScanCode,
 * mLocationListener, qiandao and qiandaoAnalysisData in that order.
 */
package com.unicom.xdxf.view.branchspace;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.application.Permissions;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.ThemePartyDetailModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.FragmentAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.override.ListScrollView;
import com.unicom.xdxf.unicomsdk.pagersignfragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.pagersignfragment.Pager_2_Fragment;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.ActionUtils;
import com.unicom.xdxf.unicomsdk.urils.H9CQRCodeUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pub.devrel.easypermissions.EasyPermissions;

public class ThemePartyShowActivity extends XuDuXianFengActivity implements EasyPermissions.PermissionCallbacks {
    @FindView(id = R.id.button9)
    protected Button zbglyqdBtn;
    @FindView(id = R.id.textView33)
    protected TextView gignStream;
    @FindView(id = R.id.textView32)
    protected TextView document;
    protected String resultDataJson;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    /**
     * Read from the intent extra hdid. It is the id for both detail requests, activityid in the QR
     * payload and zzshid in the sign-in request.
     */
    protected String hdid;
    protected TextView huiyileibie;
    protected TextView huiyizhuti;
    protected TextView huiyishijian;
    protected TextView huiyididian;
    protected TextView huiyineirong;
    @FindView(id = R.id.title_str)
    protected TextView title;
    /**
     * Read from the intent extra jslx. The value "1" hides the QR code and the sign-in button, and
     * the value is also forwarded to the documentary screen.
     */
    private String jslx;
    // 已到人数
    @FindView(id = R.id.textView71)
    private TextView ydrs;
    // 实到人数
    @FindView(id = R.id.textView73)
    private TextView sdrs;
    private ListScrollView m_scrollView;
    private ImageView erweiCode;

    /**
     * Start and end times copied from the detail response and read by qiandao. They start empty,
     * so a sign-in sent before the detail arrives carries only ":00" for each.
     */
    private String kssj="";
    private String jssj="";
    /**
     * Copied from the detail response and null until it arrives. It goes both into the QR payload
     * and into the sign-in request.
     */
    private String hdqdzt ;
    private Cuser cuser;

    private LinearLayout rightMenu;

    /**
     * Location from the latest callback, or null when that callback reported a non-zero error
     * code. qiandao sends nothing while this is null.
     */
    private AMapLocation lastLocation = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Each callback closes the loading dialog opened by openScanCode and keeps the location only
     * if its error code is 0. It then calls qiandao with the current hdid and hdqdzt, so every
     * location result is followed by a sign-in attempt.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            new UnicomLog().e(">>>" + aMapLocation.getAddress());
            dialog.dismiss();
            lastLocation = aMapLocation.getErrorCode() == 0 ? aMapLocation : null;
            qiandao(hdid, hdqdzt);
            Toast.makeText(ThemePartyShowActivity.this, aMapLocation.getAddress(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Starts high-accuracy positioning for sign-in when the location permission is held. Otherwise
     * it asks for the permission with request code 1, and onPermissionsGranted calls this method
     * again once the permission is given.
     */
    private void openScanCode() {
        if (EasyPermissions.hasPermissions(ThemePartyShowActivity.this, Permissions.Location)){
            // Any earlier client is stopped and destroyed before a new one is made, so repeated
            // taps do not leave an older client delivering callbacks to mLocationListener.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(this);
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);

            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            if(null != mLocationClient) {
                mLocationClient.setLocationOption(option);
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
            }

            // The loading dialog stays up until mLocationListener dismisses it in the location
            // callback.
            dialog = new LoadingDialog(ThemePartyShowActivity.this);
            dialog.setLoadingText("签到定位中...");

            dialog.show();
        }
        else {
            EasyPermissions.requestPermissions(ThemePartyShowActivity.this,"需要打开位置信息",1,Permissions.Location);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_party_show);

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Resources res =getResources();

        // Stored user whose token is sent with the detail request.
        cuser=new SysData().User(this);

        // Decoded once here and passed as the logo image to the QR code builder in the detail
        // callback.
        Bitmap logo = BitmapFactory.decodeResource(res,R.mipmap.ic_launcher);
        Intent intent = getIntent();
        hdid=intent.getStringExtra("hdid");
        String t=intent.getStringExtra("title");
        jslx=intent.getStringExtra("jslx");
        title.setText(t);

        // 绑定    当前位置滚动ScrollView
        m_scrollView = (ListScrollView) findViewById(R.id.scroll_layout);
        erweiCode=(ImageView)findViewById(R.id.imageView32);

        rightMenu=(LinearLayout)findViewById(R.id.rightmenu);
        rightMenu.setVisibility(View.VISIBLE);

        // Asks Hinge to open THEME_PARTY_PART_SIGN_STREAM, passing only hdid.
        gignStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> jsonObject =new HashMap<String, String>();
                jsonObject.put("hdid",hdid);
                new Hinge(ThemePartyShowActivity.this).openActivity("THEME_PARTY_PART_SIGN_STREAM",jsonObject,false,true,200);
            }
        });
        // The five detail texts are read at click time, so they carry whatever the detail response
        // has written by then. The views are looked up below this listener, which works because
        // clicks arrive only after onCreate returns.
        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> jsonObject =new HashMap<String, String>();
                jsonObject.put("hdid",hdid);
                jsonObject.put("jslx",jslx);
                jsonObject.put("huiyileibie",huiyileibie.getText().toString());
                jsonObject.put("huiyizhuti",huiyizhuti.getText().toString());
                jsonObject.put("huiyishijian",huiyishijian.getText().toString());
                jsonObject.put("huiyididian",huiyididian.getText().toString());
                jsonObject.put("huiyineirong",huiyineirong.getText().toString());

                new Hinge(ThemePartyShowActivity.this).openActivity("THEME_PARTY_DOCUMENTARY",jsonObject,false,true,200);
            }
        });

        huiyileibie=(TextView)findViewById(R.id.huiyileibie);
        huiyizhuti=(TextView)findViewById(R.id.huiyizhuti);
        huiyishijian=(TextView)findViewById(R.id.huiyishijian);
        huiyididian=(TextView)findViewById(R.id.huiyididian);
        huiyineirong=(TextView)findViewById(R.id.huiyineirong);

        // Only the token goes into the request map; hdid is passed separately to
        // linksDataSourceFormat.
        Map<String,String> jsonObject =new HashMap<String, String>();
        jsonObject.put("token",cuser.getToken());

        new CommonService(ThemePartyShowActivity.this){
            @Override
            public void success(Object result) {
                ThemePartyDetailModel model=(ThemePartyDetailModel)result;
                huiyileibie.setText(model.getData().getHdlxmc());
                title.setText(model.getData().getHdlxmc());
                huiyizhuti.setText(model.getData().getHdmc());
                // jssj is reparsed so only its time part is shown: a value ending in 18:30:00 is
                // shown as 18:30:00. If parsing fails, time keeps the full jssj string.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdp=new SimpleDateFormat("HH:mm:ss");
                String time=model.getData().getJssj();
                try{
                   // kssj and jssj are saved before the parse, so a ParseException still leaves
                   // them set for qiandao.
                   kssj=model.getData().getKssj();
                   jssj=model.getData().getJssj();
                    Date date=sdf.parse(model.getData().getJssj());
                    time=sdp.format(date);
                }catch (ParseException e) {
                    e.printStackTrace();
                }

                hdqdzt=model.getData().getHdqdzt();
                // A jslx of "1" hides the QR code and the sign-in button; any other value builds
                // both.
                if(jslx.equals("1")){
                    erweiCode.setVisibility(View.GONE);
                    zbglyqdBtn.setVisibility(View.GONE);
                }else{
                    // The payload includes the current time in milliseconds and a random int, so
                    // each load of the screen yields a different image, even for the same
                    // activity.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("timer", ""+System.currentTimeMillis());
                    jsonObject.addProperty("activityid", hdid);
                    jsonObject.addProperty("randowm", new Random().nextInt());
                    jsonObject.addProperty("hdqdzt", hdqdzt);
                    jsonObject.addProperty("copyright","雪都先锋App_V1.0.1");
                    jsonObject.addProperty("type","activity");//活动类型
                    jsonObject.addProperty("kssj",model.getData().getKssj());
                    jsonObject.addProperty("jssj",model.getData().getJssj());

                    // The JSON text is rendered into an 800 by 800 black-on-white bitmap and set
                    // as the image view's background.
                    Bitmap b = H9CQRCodeUtils.createQRCodeBitmap(jsonObject.toString(),800,800, "UTF-8", "H", "1",Color.BLACK,Color.WHITE, logo,0.2F);
                    BitmapDrawable bd = new BitmapDrawable(res, b);
                    erweiCode.setBackground(bd);

                    zbglyqdBtn.setVisibility(View.VISIBLE);
                    zbglyqdBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Location services must be on before permission and positioning are
                            // tried. Otherwise a dialog offers the system location settings,
                            // opened with request code 887.
                            if (ActionUtils.isLocServiceEnable(ThemePartyShowActivity.this)) {
                                openScanCode();
                            } else {
                                new NormalDialog(ThemePartyShowActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                            @Override
                                            public void onClick(BaseDialog dialog) {
                                                // 转到手机设置界面，用户设置GPS
                                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(intent, 887); // 设置完成后返回到原来的界面
                                            }
                                        })
                                        .setTitle("提示：")
                                        .setContent("请您先发开手机定位功能")
                                        .setPositiveText("设置")
                                        .show();
                            }
                        }
                    });
                }

                // Fetches the same detail a second time to fill the counts and the two tabs.
                selectHuiDetial();
                huiyishijian.setText(model.getData().getKssj()+"~"+time);
                huiyididian.setText(model.getData().getHddd());
                huiyineirong.setText(model.getData().getHdjl());

            }
        }.linksDataSourceFormat("_2_ZHUTIDANGRI_DETAIL", hdid, jsonObject, new ThemePartyDetailModel());
    }

    /**
     * 已到人员，实到人员数量
     */
    private void selectHuiDetial() {
        Map<String,String> jsonObject =new HashMap<String, String>();
        jsonObject.put("token",cuser.getToken());
        new CommonService(this){
            @Override
            public void success(Object result) {
                // ydrs gets getChrysl plus getQxrysl, added as BigDecimal so the two numeric
                // strings add as numbers: "3" and "2" give "5", not "32". sdrs gets getQxrysl
                // alone.
                ThemePartyDetailModel model=(ThemePartyDetailModel)result;
                String chry=model.getData().getChry();//出席人员手机号
                String qxry=model.getData().getQxry();//缺席人员手机号
                // 已到人数
                ydrs.setText(new BigDecimal(model.getData().getChrysl()).add(new BigDecimal(model.getData().getQxrysl())).toString());
                // 实到人数
                sdrs.setText(model.getData().getQxrysl());

                List<String> listyq=new ArrayList<>();//已签手机号的list集合
                List<String> listwq=new ArrayList<>();//未签手机号的list集合

                // Each comma-separated phone list is split and its empty pieces dropped. For
                // example, "a,,b" yields two entries and an empty string yields none. A null list
                // leaves its tab empty.
                if(chry !=null) {
                    String[] listchry = chry.split(",");//已签手机号的数组
                    for (int i = 0; i < listchry.length; i++) {
                        if(!listchry[i].isEmpty()){
                            listyq.add(listchry[i]);
                        }
                    }
                }
                if(qxry !=null) {
                    String[] listqxry = qxry.split(",");//未签手机号的数组
                    for (int i = 0; i < listqxry.length; i++) {
                        if(!listqxry[i].isEmpty()){
                            listwq.add(listqxry[i]);
                        }

                    }
                }
                // Rebuilds both tabs each time, so the refresh after a successful sign-in replaces
                // the earlier lists.
                load(listyq, listwq);
            }
        }.linksDataSourceFormat("_2_ZHUTIDANGRI_DETAIL", hdid, jsonObject, new ThemePartyDetailModel());
    }



    /**
     * Replaced with a new list on every load call. Index 0 holds the signed tab and index 1 the
     * unsigned tab.
     */
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;
    /**
     * Each tab title carries its list size, so three signed numbers give a first title ending in
     * (3).
     */
    public void load(List<String> listyq, List<String> listwq) {
        List<PagerTab> dtos = new ArrayList<PagerTab>();
        PagerTab dto = new PagerTab();
        dto.setId(1L);
        dto.setTitle("已签到("+listyq.size()+")");
        dto.setEvent(listyq);
        dtos.add(dto);
        PagerTab dto2 = new PagerTab();
        dto2.setId(1L);
        dto2.setTitle("未签到("+listwq.size()+")");
        dto2.setEvent(listwq);
        dtos.add(dto2);

        fragmentList = new ArrayList<Fragment>();
        List<String> strings = new ArrayList<String>();
        for (int i = 0; i < dtos.size(); i++) {
            PagerTab dataNewsModel = dtos.get(i);
            strings.add(dataNewsModel.getTitle());
            // Even positions get Pager_1_Fragment and odd ones get Pager_2_Fragment. With exactly
            // two tabs, the signed list uses the first and the unsigned list the second, and both
            // receive m_scrollView.
            if (i % 2==0) {
                fragmentList.add(new Pager_1_Fragment(dataNewsModel,m_scrollView));
            }else  {
                fragmentList.add(new Pager_2_Fragment(dataNewsModel,m_scrollView));
            }
        }

        // A new adapter is set on every call, replacing the pages the ViewPager showed before.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, strings);

        ViewPager mViewPager = (ViewPager) findViewById(R.id.page);
        mViewPager.setAdapter(fragmentAdapter);
        TabLayout tablayout = (TabLayout) findViewById(R.id.tab_layout);
        tablayout.setupWithViewPager(mViewPager);
    }

    /**
     * Sends the sign-in for zzshid together with the last location. When no usable location was
     * obtained, it only shows a failure dialog and sends nothing.
     */
    public void qiandao(String zzshid, String qdzt){
        if(lastLocation == null){
            new NormalDialog(this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                    .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .setTitle("提示：")
                    .setContent("获取签到地址失败，签到失败")
                    .setPositiveText("确定")
                    .show();
        }else{
            Cuser cuser=new SysData().User(ThemePartyShowActivity.this);
            // The endpoint is the APP_URL_2 base joined with the _2_HUODONGQIANDAO path, both
            // taken from Context.HTTP_URL.
            String string= (String) Context.HTTP_URL.get("APP_URL_2") + (String) Context.HTTP_URL.get("_2_HUODONGQIANDAO");
            Map<String,String> map=new HashMap<>();

            map.put("token",cuser.getToken());
            map.put("userid",cuser.getPhone());
            map.put("zzshid",zzshid);
            // Longitude and latitude are sent as decimal strings and the address and adcode as
            // returned. The whole location is sent as JSON under bz.
            map.put("cxjd",""+lastLocation.getLongitude());
            map.put("cxwd",""+lastLocation.getLatitude());
            map.put("cxdz",lastLocation.getAddress());
            map.put("cxdzbm",lastLocation.getAdCode());
            map.put("bz",lastLocation.toJson(1).toString());
            map.put("hdqdzt",qdzt);
            map.put("kssj",kssj+":00");
            map.put("jssj",jssj+":00");

            //访问网络
            new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
                @Override
                public void resposer(String resultDataJson) {
                    //解析网络返回数据
                    qiandaoAnalysisData(resultDataJson);
                }
                @Override
                public void failure(String failure) {

                }
            }.requestPOST(string,map);
        }
    }

    /**
     * The response is handled through runOnUiThread, so the dialogs are created on the main thread
     * whichever thread calls resposer.
     */
    private void qiandaoAnalysisData(final String resultJsonDataSource) {
        //到主线程运行
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    Log.e("签到返回：", resultJsonDataSource);
                    HttpResultBaseModel mModels = gson.fromJson(resultJsonDataSource, HttpResultBaseModel.class);
                    // On success it shows the server message, or the fixed success text when the
                    // message is empty, and confirming reloads the counts and tabs through
                    // selectHuiDetial. On failure the server message is shown in an error dialog.
                    // Any exception while parsing ends without a dialog.
                    if (mModels.isStatus()) {
                        new NormalDialog(ThemePartyShowActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        selectHuiDetial();
                                    }
                                })
                                .setCanceledOnTouchOutside(false)//点击dialog外部不消失
                                .setTitle("提示：")
                                .setContent(mModels.getMessage().length()<1?"签到成功":mModels.getMessage())
                                .setPositiveText("确定")
                                .show();
                    } else {
                        new NormalDialog(ThemePartyShowActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误提示")
                                .setContent(mModels.getMessage())
                                .setPositiveText("确定")
                                .show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and released before the activity goes away. The field is
        // then cleared so nothing reuses the destroyed client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any granted request restarts the location flow, whatever its request code.
        openScanCode();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(ThemePartyShowActivity.this,"请同意相关权限，否则功能无法使用",Toast.LENGTH_SHORT).show();
    }
}

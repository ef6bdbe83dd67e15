/*
 * Shows one lecture-hall course and times how long the user studies it. onCreate reads the course
 * id, the study time and the title from the Intent, then requests the course with the stored user
 * token. analysisData starts a countdown of the study time in seconds and hands the course HTML to
 * tiqu. tiqu cuts video and image paths out of that HTML, adds a player or image for each, and
 * adds the rendered text last. When the countdown ends, confirming the dialog sends a save
 * request, and its response closes the page. The player list and the text view are created in tiqu
 * and then used by the lifecycle methods and the font buttons.
 */
package com.unicom.xdxf.view.study;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.LectureHallIteamModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LectureHallIteamActivity extends XuDuXianFengActivity {
    private String learnId;
    /**
     * Study time in minutes, possibly fractional; analysisData turns it into seconds with
     * BigDecimal, so a missing or non-numeric extra makes that constructor throw.
     */
    private String shichang;
    private TextView djsTxt;
    private ProgressBar jndu;
    private LinearLayout xuexiitem;

    private Button xiao;

    private Button zhong;

    private Button da;

    /**
     * Stays null until a successful response reaches tiqu, which is why every font button checks
     * it before resizing.
     */
    private TextView wenzineirong;

    /**
     * Filled only in tiqu, one entry per extracted video, so the pause and release loops below
     * touch every player on the page.
     */
    private List<StandardGSYVideoPlayer> standardGSYVideoPlayers = new ArrayList<>();

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;

    @FindView(id = R.id.title_str)
    protected TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture_hall_iteam);
        // The title bar's left menu closes the page without saving progress.
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        learnId = intent.getStringExtra("learnId");
        shichang = intent.getStringExtra("shichang");
        String title1 = intent.getStringExtra("title");

        title.setText(title1);
        djsTxt = findViewById(R.id.textView60);

        jndu = findViewById(R.id.progressBar2);

        xuexiitem = findViewById(R.id.llllll);
        //获取学习内容
        linksDataSource();

        xiao = findViewById(R.id.button15);
        // This listener reads zhong and da, which are assigned further down, but a click can only
        // arrive after onCreate returns, when both are set.
        xiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each size button highlights itself and resets the other two, so one size always
                // looks selected: 14, 18 and 24 sp for small, medium and large.
                xiao.setTextColor(Color.WHITE);
                xiao.setBackgroundResource(R.drawable.dzx_btn_selected);
                if (wenzineirong != null) {
                    wenzineirong.setTextSize(14);
                }
                zhong.setTextColor(Color.BLACK);
                zhong.setBackgroundResource(R.drawable.dzx_btn_select);
                da.setTextColor(Color.BLACK);
                da.setBackgroundResource(R.drawable.dzx_btn_select);
            }

        });
        zhong = findViewById(R.id.button14);
        zhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhong.setTextColor(Color.WHITE);
                zhong.setBackgroundResource(R.drawable.dzx_btn_selected);
                if (wenzineirong != null) {
                    wenzineirong.setTextSize(18);
                }
                xiao.setTextColor(Color.BLACK);
                xiao.setBackgroundResource(R.drawable.dzx_btn_select);
                da.setTextColor(Color.BLACK);
                da.setBackgroundResource(R.drawable.dzx_btn_select);

            }

        });
        da = findViewById(R.id.button13);
        da.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                da.setTextColor(Color.WHITE);
                da.setBackgroundResource(R.drawable.dzx_btn_selected);
                if (wenzineirong != null) {
                    wenzineirong.setTextSize(24);
                }
                xiao.setTextColor(Color.BLACK);
                xiao.setBackgroundResource(R.drawable.dzx_btn_select);
                zhong.setTextColor(Color.BLACK);
                zhong.setBackgroundResource(R.drawable.dzx_btn_select);

            }

        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All players created for this page are paused on pause and stop and released on destroy,
        // so playback never continues off screen.
        for (StandardGSYVideoPlayer standardGSYVideoPlayer : standardGSYVideoPlayers) {
            standardGSYVideoPlayer.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (StandardGSYVideoPlayer standardGSYVideoPlayer : standardGSYVideoPlayers) {
            standardGSYVideoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (StandardGSYVideoPlayer standardGSYVideoPlayer : standardGSYVideoPlayers) {
            standardGSYVideoPlayer.onVideoPause();
        }
    }

    /**
     * Builds the show URL from two HTTP_URL entries and sends token and courseId as GET
     * parameters. A success goes to analysisData; a failure is only logged, so the page then stays
     * empty and no countdown starts.
     */
    private void linksDataSource() {
        SysData sysData = new SysData();
        String token = sysData.User(this).getToken();
        Map<String, String> params = new HashMap<>();
        String url;
        url = (String) Context.HTTP_URL.get("APP_URL_2") + (String) Context.HTTP_URL.get("_2_WEKEDAJIANGTAN_SHOW");
        params.put("token", token);
        params.put("courseId", learnId);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(String result) {
                Log.e("result-E:", result);
            }

            @Override
            public void resposer(String result) {
                analysisData(result);
            }
        }.requestGET(url, params);
    }

    private void analysisData(final String resultJsonDataSource) {
        // The response is handled on the UI thread because this block creates views, a timer and a
        // dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.e("学习内容", shichang + ">>>>>>>>>>>>>>" + resultJsonDataSource);
                Gson gson = new Gson();
                String dafesdf = shichang;
                // Minutes become whole seconds. For example, "1.5" gives 1.5 × 60 = 90 seconds,
                // and "0.51" gives 30.6, which intValue truncates to 30. The result is also the
                // progress bar maximum.
                BigDecimal aDouble = new BigDecimal(dafesdf);
                BigDecimal bDouble = new BigDecimal(60);
                int jd = aDouble.multiply(bDouble).intValue();
                jndu.setMax(jd);
                // 启动倒计时
                CountDownTimer countDownTimer = new CountDownTimer(jd * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Long longb = millisUntilFinished / 1000;
                        int intValue = longb.intValue();
                        djsTxt.setText("距离学习完成还有：" + intValue + " 秒");
                        jndu.setProgress(jd - intValue);

                    }

                    @Override
                    public void onFinish() {
                        // onFinish fills the bar completely, since the last tick may come before
                        // the full time has passed.
                        djsTxt.setText("学习完成");
                        jndu.setProgress(jd);
                        try {
                            // The dialog cannot be closed by touching outside it, and only its
                            // positive button sends the save request. Any exception from building
                            // or showing it is swallowed, so then nothing is saved.
                            new NormalDialog(LectureHallIteamActivity.this)
                                    .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                    .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                        @Override
                                        public void onClick(BaseDialog dialog) {
                                            updateLearn();

                                        }
                                    })
                                    .setCanceledOnTouchOutside(false)
                                    .setTitle("温馨提示")
                                    .setContent("恭喜您，学习完成")
                                    .setPositiveText("确定")
                                    .show();

                        } catch (Exception E) {
                        }
                    }
                };
                countDownTimer.start();

                // The JSON is parsed twice: first into the base model to read the status flag,
                // then into the course model for the HTML. A false status leaves the page without
                // content.
                HttpResultBaseModel httpResultBaseModel = gson.fromJson(resultJsonDataSource, HttpResultBaseModel.class);
                boolean status = httpResultBaseModel.isStatus();
                if (status) {
                    LectureHallIteamModel lectureHallIteamModel = gson.fromJson(resultJsonDataSource, LectureHallIteamModel.class);
                    String courseContentHtml = lectureHallIteamModel.getData().getCourseContentHtml();
                    tiqu(courseContentHtml);
                }


            }
        });
    }

    /**
     * Uses the same base URL and parameters as linksDataSource but the save endpoint key. Its only
     * effect on this page is that a successful response closes it.
     */
    private void updateLearn() {
        SysData sysData = new SysData();
        String token = sysData.User(this).getToken();
        Map<String, String> params = new HashMap<>();
        String url;
        url = (String) Context.HTTP_URL.get("APP_URL_2") + (String) Context.HTTP_URL.get("_2_WEKEDAJIANGTAN_SAVE");
        params.put("token", token);
        params.put("courseId", learnId);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(String result) {
                Log.e("result-E:", result);
            }

            @Override
            public void resposer(String result) {
                updateLearnanalysisData(result);
            }
        }.requestGET(url, params);
    }

    /**
     * The reply body is only logged. Any response that reaches this point closes the page,
     * whatever it contains.
     */
    private void updateLearnanalysisData(final String resultJsonDataSource) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.e("学习完成上传", shichang + ">>>>>>>>>>>>>>" + resultJsonDataSource);

                finish();

            }
        });
    }

    /**
     * Splitting on "=" leaves the value of each HTML attribute at the start of a piece. For
     * example, src="/up/a.MP4" alt becomes /up/a.mp4 alt after lowercasing and removing quotes and
     * backslashes, and cutting after the last ".mp4" gives /up/a.mp4. The checks run in a fixed
     * order (mp4, png, jpg, jpeg, gif), so a piece that holds several extensions is handled only
     * by the first one that matches.
     */
    private void tiqu(String courseContentHtml) {
        String[] titelsplit = courseContentHtml.split("=");
        List<String> mp4List = new ArrayList<>();
        List<String> imgList = new ArrayList<>();
        List<String> imgListpmg = new ArrayList<>();
        List<String> split = Arrays.asList(titelsplit);
        for (String str : split) {
            if (str.toUpperCase().contains(".MP4")) {
                String dsd = str.toLowerCase().replace("\"", "");
                dsd = dsd.replace("\\", "");
                int i = dsd.lastIndexOf(".mp4");
                dsd = dsd.substring(0, i + 4);
                if (str.contains("/")) {
                    // A video is kept only if its piece contains a slash and the path is not
                    // already listed, so a video that appears more than once gets a single player.
                    if (!mp4List.contains("loading") && !mp4List.contains(dsd)) {
                        mp4List.add(dsd);
                    }
                }

            } else if (str.toUpperCase().contains(".PNG")) {
                String dsd = str.toLowerCase().replace("\"", "");
                dsd = dsd.replace("\\", "");
                int i = dsd.lastIndexOf(".png");
                dsd = dsd.substring(0, i + 4);
                if (!imgList.contains(dsd)) {
                    imgList.add(dsd);
                }
            } else if (str.toUpperCase().contains(".JPG")) {
                String dsd = str.toLowerCase().replace("\"", "");
                dsd = dsd.replace("\\", "");
                int i = dsd.lastIndexOf(".jpg");
                dsd = dsd.substring(0, i + 4);
                if (!imgList.contains(dsd)) {
                    imgList.add(dsd);
                }
            } else if (str.toUpperCase().contains(".JPEG")) {
                String dsd = str.toLowerCase().replace("\"", "");
                dsd = dsd.replace("\\", "");
                int i = dsd.lastIndexOf(".jpeg");
                dsd = dsd.substring(0, i + 5);
                if (!imgList.contains(dsd)) {
                    imgList.add(dsd);
                }
            } else if (str.toUpperCase().contains(".GIF")) {
                String dsd = str.replace("\"", "");
                dsd = dsd.replace("\\", "");
                int i = dsd.lastIndexOf(".gif");
                dsd = dsd.substring(0, i + 4);
                if (!imgList.contains(dsd)) {
                    imgList.add(dsd);
                }
            }
        }
        // Images are deduplicated as they are collected, and only paths that contain a slash
        // survive this filter.
        for (String dsd : imgList) {
            if (dsd.contains("/")) {
                imgListpmg.add(dsd);
            }
        }
        // Every extracted path is appended as the suburl query value of the download endpoint on
        // the APP_URL_2 host.
        String urls = Context.HTTP_URL.get("APP_URL_2") + "/api/common/UEditorDownload?suburl=";
        for (String mp4 : mp4List) {
            System.out.println(mp4);
            // Each video gets its own player with a default thumbnail and with its title and back
            // button hidden. The player is registered in standardGSYVideoPlayers before it is
            // added to the layout, and it starts playing right away.
            StandardGSYVideoPlayer standardGSYVideoPlayer = new StandardGSYVideoPlayer(this);
            standardGSYVideoPlayer.setMinimumHeight(200);
            // Called through the class, so this setting applies to every player and not just the
            // new one.
            GSYVideoType.setShowType(2);
            // 播放器设置
            standardGSYVideoPlayer.setUp(urls + mp4, true, "测试视频");
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundResource(R.mipmap.common_icon_news_default);
            standardGSYVideoPlayer.setThumbImageView(imageView);
            standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
            standardGSYVideoPlayers.add(standardGSYVideoPlayer);
            xuexiitem.addView(standardGSYVideoPlayer);
            standardGSYVideoPlayer.startPlayLogic();
        }
        // Images are added after all videos, so the layout shows videos first, then images, then
        // text.
        for (String img : imgListpmg) {
            System.out.println(img);
            ImageView imageView = new ImageView(this);
            Glide.with(this)
                    .load(urls + img)
                    .into(imageView);
            xuexiitem.addView(imageView);
        }

        // The whole HTML is rendered as text below the media, and the font buttons can resize it
        // only from this point on.
        wenzineirong = new TextView(this);
        wenzineirong.setText(Html.fromHtml(courseContentHtml));
        wenzineirong.setMaxLines(1000);
        xuexiitem.addView(wenzineirong);


    }


}

/*
 * Builds a questionnaire screen at runtime from a server response and submits the user's choices
 * back. onCreate shows a loading dialog and requests the questions for the activityid extra. The
 * success callback adds a numbered TextView for each question. A type "1" question gets a
 * RadioGroup of RadioButtons and a type "2" question gets CheckBoxes, and the widgets are recorded
 * in a TouPiaoModel keyed by question id in the shared map. The submit button, added last, reads
 * the map back and turns each question's checked option tags into a UserWriteAnswer. It refuses to
 * send if any answer is empty; otherwise it passes the JSON array to save, which posts it and
 * closes the screen after the user confirms.
 */
package com.unicom.xdxf.view.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.QuestionnaireInvestigationIteamModel;
import com.unicom.xdxf.model.TouPiaoModel;
import com.unicom.xdxf.model.UserWriteAnswer;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionnaireInvestigationIteamActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMemu;
    @FindView(id = R.id.title_str)
    protected TextView title;
    private LoadingDialog dialog;
    private String activityid;
    private LinearLayout datall;
    /**
     * Maps each question id to the widgets built for it. The load callback fills it and only the
     * submit button reads it, so it is empty until questions arrive. A repeated id overwrites the
     * earlier entry, which leaves that question's views on screen but out of the submission.
     */
    private Map<String, TouPiaoModel> map = new HashMap<String, TouPiaoModel>();

    private String resultJsonData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_investigation_iteam);
        getSupportActionBar().hide();

        leftMemu = (LinearLayout) findViewById(R.id.leftmenu);
        leftMemu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionnaireInvestigationIteamActivity.this.finish();
            }
        });
        // The load and the save share this one loading dialog; save changes its text and shows it
        // again.
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("获取问卷信息...");
        dialog.show();
        title = (TextView) findViewById(R.id.textView4);

        Intent intent = getIntent();
        // The questionnaire id, sent here as a query parameter and again as dcwjid when saving.
        activityid = intent.getStringExtra("activityid");
        intent.getStringExtra("title");//通知标题

        // This local map shadows the field of the same name, which is why the callbacks below
        // reach the field through QuestionnaireInvestigationIteamActivity.this.map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", Context.TOKEN_);
        map.put("activityid", activityid);

        new CommonService(this) {
            @Override
            public void success(Object data) {
                dialog.dismiss();
                // The cast assumes the service hands back an object of the model type passed as
                // the last argument of linksDataSourceFormat.
                QuestionnaireInvestigationIteamModel model = (QuestionnaireInvestigationIteamModel) data;
                resultJsonData = JSONObject.toJSONString(model);
                datall = (LinearLayout) findViewById(R.id.datall);


                // One-based display number. It rises for every question, including types that
                // build no views, so for types 1, 3, 2 the visible labels read 1、 and 3、.
                int index = 1;
                for (QuestionnaireInvestigationIteamModel.DataBean da : model.getData()) {
                    String leixing = da.getType();
                    TouPiaoModel touPiaoModel = new TouPiaoModel();
                    // The type must be a numeric string; a non-numeric value makes parseInt throw
                    // inside this callback, and the remaining questions are then not built.
                    touPiaoModel.setType(Integer.parseInt(leixing));
                    touPiaoModel.setId(da.getId());


                    if (leixing.equals("1")) {//单选
                        //建立 题目
                        TextView text = new TextView(QuestionnaireInvestigationIteamActivity.this);
                        text.setTextSize(18f);

                        text.setText(index + "、" + da.getQuestion());
                        //建立答案选项
                        RadioGroup group = new RadioGroup(QuestionnaireInvestigationIteamActivity.this);

                        group.setLeft(20);
                        group.setRight(20);
                        for (QuestionnaireInvestigationIteamModel.DataBean.AnswersBean bean : da.getAnswers()) {

                            RadioButton radioButton = new RadioButton(QuestionnaireInvestigationIteamActivity.this);

                            radioButton.setText(bean.getAnswer());
                            // The tag carries the answer id, which the submit handler reads back
                            // from the checked button.
                            radioButton.setTag(bean.getId());

                            // RadioGroup gives each RadioButton added without an id a generated
                            // one, which lets the submit handler resolve the checked button
                            // through findViewById.
                            group.addView(radioButton);
                        }
                        touPiaoModel.setGroup(group);

                        //在页面上动态加载
                        datall.addView(text);
                        datall.addView(group);

                    } else if (leixing.equals("2")) {//多选
                        //建立 题目
                        TextView text = new TextView(QuestionnaireInvestigationIteamActivity.this);
                        text.setTextSize(18f);
                        text.setText(index + "、" + da.getQuestion());
                        //建立答案选项
                        List<QuestionnaireInvestigationIteamModel.DataBean.AnswersBean> answerList = da.getAnswers();//获取答案

                        // Unlike the single-choice case, the check boxes go straight into datall
                        // with no grouping view, so ckList is what ties them to their question.
                        datall.addView(text);//添加题目到布局


                        List<CheckBox> ckList = new ArrayList<CheckBox>();
                        for (QuestionnaireInvestigationIteamModel.DataBean.AnswersBean awb : answerList) {
                            CheckBox checkBox = new CheckBox(QuestionnaireInvestigationIteamActivity.this);
                            checkBox.setText(awb.getAnswer());
                            checkBox.setTag(awb.getId());

                            ckList.add(checkBox);

                            datall.addView(checkBox);//将答案加入到页面
                        }
                        touPiaoModel.setCheckBox(ckList);
                        touPiaoModel.setQuestionsort(da.getSort());//设置题目的序号

                    }

                    QuestionnaireInvestigationIteamActivity.this.map.put(da.getId(), touPiaoModel);//将用户答题的信息保存起来，需要提交问卷后生效


                    index++;
                }

                Button submit = new Button(QuestionnaireInvestigationIteamActivity.this);

                submit.setText("提交问卷");
                submit.setTextColor(Color.WHITE);
                submit.setBackgroundResource(R.drawable.sysin_btn_guest_background);
                submit.setHeight(40);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //按题目进行循环
                        List<UserWriteAnswer> answer_data_list = new ArrayList<>();
                        // Iterates a HashMap, so answers are collected in hash order of question
                        // id, not in on-screen order.
                        for (String key : QuestionnaireInvestigationIteamActivity.this.map.keySet()) {
                            TouPiaoModel touPiaoModel = QuestionnaireInvestigationIteamActivity.this.map.get(key);
                            String questionsort = touPiaoModel.getQuestionsort() + "";
                            StringBuffer answeriid_buffer = new StringBuffer();

                            if (touPiaoModel.getType() == 1) {//单选
                                RadioGroup radioGroup = touPiaoModel.getGroup();
                                // With nothing selected the group reports -1, the lookup yields
                                // null and getTag throws. The empty catch swallows that and leaves
                                // the buffer empty, so the check below rejects the form.
                                RadioButton rb = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                                try {
                                    Object key2 = rb.getTag();
                                    answeriid_buffer.append(key2);
                                } catch (Exception e) {
                                }
                            } else {//多选
                                List<CheckBox> ckList = touPiaoModel.getCheckBox();
                                for (CheckBox ck : ckList) {
                                    if (ck.isChecked()) {
                                        Object key2 = ck.getTag();


                                        // Each checked id is followed by ###; with checked tags a
                                        // and b the buffer becomes a###b###.
                                        answeriid_buffer.append(key2 + "###");
                                    }
                                }
                            }
                            UserWriteAnswer uwa = new UserWriteAnswer();

                            uwa.setQuestionsort(questionsort);
                            uwa.setQuestionid(key);
                            String answerid_ = answeriid_buffer.toString();
                            // Drops the trailing separator, turning a###b### into a###b; a
                            // single-choice answer gets no separator appended and is left as is.
                            if (answerid_.contains("###")) {
                                answerid_ = answerid_.substring(0, answerid_.length() - 3);
                            }
                            uwa.setAnswerid(answerid_);

                            answer_data_list.add(uwa);
                        }


                        // Runs only after every question has been collected, so at most one error
                        // dialog appears and no request is made.
                        for (UserWriteAnswer ww : answer_data_list) {
                            // An empty answer string blocks submission.
                            if (ww.getAnswerid().length() == 0) {
                                new NormalDialog(QuestionnaireInvestigationIteamActivity.this)
                                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                        .setTitle("错误").setContent("问卷选项不能为空！")
                                        .setPositiveText("知道了！").show();
                                return;
                            }
                        }


                        // Serialises the list as a JSON array of UserWriteAnswer objects, which
                        // save sends as the exams parameter.
                        String answer_data = JSONArray.toJSONString(answer_data_list);
                        save(answer_data);
                    }
                });

                // Added after the loop so the button sits below the last question's options.
                datall.addView(submit);

            }
        }.linksDataSourceFormat("_2_QUEST_INVEST_ITEAM", activityid, map, new QuestionnaireInvestigationIteamModel());
    }

    /**
     * Posts the collected answers for this questionnaire. Only the submit handler calls it, after
     * every answer has passed the empty check.
     */
    private void save(String examsJson) {
        dialog.setLoadingText("提交问卷中...");
        dialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", Context.TOKEN_);
        map.put("exams", examsJson);
        map.put("dcwjid", activityid);//调查问卷ID

        new CommonService(this) {
            @Override
            public void success(Object data) {
                dialog.dismiss();

                // The screen closes only from the positive button. Because
                // setCanceledOnTouchOutside(false) is set, an outside tap cannot dismiss the
                // dialog and leave the screen open.
                new NormalDialog(QuestionnaireInvestigationIteamActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                QuestionnaireInvestigationIteamActivity.this.finish();
                            }
                        }).setCanceledOnTouchOutside(false).setTitle("提示：")
                        .setContent("提交问卷成功！").setPositiveText("确定！").show();
            }
        }.linksDataSourcePOST("_2_QUEST_INVEST_SAVE", map, new HttpResultBaseModel());
    }
}

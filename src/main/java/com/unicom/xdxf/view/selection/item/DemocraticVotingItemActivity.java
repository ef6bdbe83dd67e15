/*
 * Fetches the questions of one voting activity from "_2_TOUPAIO_ITEM" using the "activityid" extra
 * and builds the form at runtime inside the datall layout. Type "1" questions become a RadioGroup
 * and type "2" questions a list of CheckBoxes; each question's inputs are kept in map as a
 * TouPiaoModel keyed by question id. If the serialized response contains "您已投过票", a notice dialog
 * is shown instead of the form. The vote button reads one answer per map entry and refuses to
 * submit if any answer is empty. Otherwise save() posts the answers as JSON to
 * "_2_TOUPAIO_CREATE", and its success dialog finishes the activity.
 */
package com.unicom.xdxf.view.selection.item;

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
import com.unicom.xdxf.model.TouPiaoAteamModel;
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

public class DemocraticVotingItemActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMemu;
    @FindView(id = R.id.title_str)
    protected TextView title;
    /**
     * Looked up inside the success callback rather than in onCreate; every question view and the
     * vote button are added to it.
     */
    private LinearLayout datall;
    private String activityid;
    /**
     * One loading dialog is reused: it is shown while the questions load, dismissed on success,
     * and shown again with new text by save.
     */
    private LoadingDialog dialog;
    /**
     * The response model serialized back to JSON, used only to search for the already-voted
     * message.
     */
    private String resultJsonData;
    /**
     * Question id to its input views. It is a HashMap, so iteration order is not question order,
     * and a duplicate id overwrites the earlier entry, so only the last question with that id is
     * submitted.
     */
    private Map<String, TouPiaoModel> map = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_democratic_voting_item);
        getSupportActionBar().hide();

        leftMemu = (LinearLayout) findViewById(R.id.leftmenu);
        leftMemu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dialog = new LoadingDialog(this);
        dialog.setLoadingText("获取投票信息...");
        // The dialog stays up until the request's success callback dismisses it.
        dialog.show();

        title = (TextView) findViewById(R.id.textView4);
        Intent intent = getIntent();
        final String in_activityid = intent.getStringExtra("activityid");
        intent.getStringExtra("title");
        this.activityid = in_activityid;

        Map<String, String> data = new HashMap<>();
        data.put("token", Context.TOKEN_);
        data.put("activityid", activityid);
        new CommonService(DemocraticVotingItemActivity.this) {
            @Override
            public void success(Object result) {
                dialog.dismiss();
                final TouPiaoAteamModel model = (TouPiaoAteamModel) result;
                DemocraticVotingItemActivity.this.resultJsonData = JSONObject.toJSONString(model);
                datall = (LinearLayout) findViewById(R.id.datall);
                // Already-voted detection is a substring search over the whole serialized
                // response, so the phrase in any field triggers it. The dialog's button does
                // nothing and no form is built; the screen is left with the back button.
                if (resultJsonData.contains("您已投过票")) {
                    new NormalDialog(DemocraticVotingItemActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog baseDialog) {

                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .setTitle("提示：")
                            .setContent("您已投过票，不可再投票，感谢您的参与！！！")
                            .setPositiveText("确定")
                            .show();
                } else {
                    // Questions are numbered from 1 in response order and shown as "1、question".
                    // The counter advances for every question, including types other than 1 and 2.
                    int num = 1;
                    for (final TouPiaoAteamModel.DataBean.QuestionResultBean r : model.getData().getQuestionResult()) {
                        String type = r.getType();
                        TouPiaoModel touPiaoModel = new TouPiaoModel();
                        // Integer.parseInt throws NumberFormatException if the type string is not
                        // numeric.
                        touPiaoModel.setType(Integer.parseInt(type));
                        touPiaoModel.setId(r.getId());


                        // Questions of any other type add no views but still get a map entry.
                        if (type.equals("1")) {
                            TextView q = new TextView(DemocraticVotingItemActivity.this);
                            q.setTextSize(18);
                            String title_str = num + "、" + r.getQuestion();
                            q.setText(title_str);

                            RadioGroup radioGroup = new RadioGroup(DemocraticVotingItemActivity.this);
                            radioGroup.setLeft(20);
                            radioGroup.setRight(20);

                            for (TouPiaoAteamModel.DataBean.QuestionResultBean.AnswersBean a : r.getAnswers()) {
                                RadioButton radioButton = new RadioButton(DemocraticVotingItemActivity.this);
                                radioButton.setText(a.getAnswer());
                                // The answer id is kept as the button's tag; on submit the checked
                                // button's tag is sent.
                                radioButton.setTag(a.getId());
                                radioGroup.addView(radioButton);
                            }
                            // A single-choice question stores only its group; unlike type 2, no
                            // questionsort is set.
                            touPiaoModel.setGroup(radioGroup);

                            datall.addView(q);
                            datall.addView(radioGroup);
                        } else if (type.equals("2")) {
                            TextView q = new TextView(DemocraticVotingItemActivity.this);
                            q.setTextSize(18);
                            String title_str = num + "、" + r.getQuestion();
                            q.setText(title_str);

                            List<TouPiaoAteamModel.DataBean.QuestionResultBean.AnswersBean> answers = r.getAnswers();

                            datall.addView(q);
                            List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
                            for (TouPiaoAteamModel.DataBean.QuestionResultBean.AnswersBean a1 : answers) {
                                CheckBox checkBox = new CheckBox(DemocraticVotingItemActivity.this);
                                checkBox.setText(a1.getAnswer());
                                checkBox.setTag(a1.getId());
                                checkBoxes.add(checkBox);
                                // Checkboxes go straight into datall, one after another below
                                // their question text.
                                datall.addView(checkBox);
                            }
                            touPiaoModel.setCheckBox(checkBoxes);
                            touPiaoModel.setQuestionsort(r.getSort());
                        }
                        map.put(r.getId(), touPiaoModel);
                        num++;
                    }

                    Button button = new Button(DemocraticVotingItemActivity.this);
                    button.setText("投票");
                    button.setTextColor(Color.WHITE);
                    button.setBackgroundResource(R.drawable.sysin_btn_guest_background);
                    button.setHeight(40);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<UserWriteAnswer> answers = new ArrayList<UserWriteAnswer>();
                            // Answers are collected in the map's key order, which need not match
                            // the order shown on screen.
                            for (String key : map.keySet()) {
                                TouPiaoModel model1 = map.get(key);
                                String questionsort = "" + model1.getQuestionsort();
                                StringBuffer buffer = new StringBuffer();
                                if (model1.getType() == 1) {
                                    RadioGroup group = model1.getGroup();
                                    // When no button is checked, the lookup finds no view and the
                                    // exception from getTag is swallowed, so the buffer stays
                                    // empty and the check below rejects the vote.
                                    RadioButton button1 = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                                    try {
                                        buffer.append(button1.getTag());
                                    } catch (Exception e) {
                                    }
                                } else {
                                    List<CheckBox> boxes = model1.getCheckBox();
                                    for (CheckBox box : boxes) {
                                        if (box.isChecked()) {
                                            // Every ticked box adds its id plus a comma: tags 12
                                            // and 15 give "12,15,".
                                            buffer.append(box.getTag());
                                            buffer.append(",");
                                        }
                                    }
                                }
                                UserWriteAnswer writeAnswer = new UserWriteAnswer();
                                writeAnswer.setQuestionsort(questionsort);
                                writeAnswer.setQuestionid(key);
                                String answerid = buffer.toString();
                                // The trailing comma left by the checkbox loop is dropped, so
                                // "12,15," becomes "12,15".
                                if (answerid.contains(",")) {
                                    answerid = answerid.substring(0, answerid.length() - 1);
                                }
                                writeAnswer.setAnswerid(answerid);

                                answers.add(writeAnswer);
                            }

                            // The first empty answer shows an error dialog and returns, so nothing
                            // is sent until every question is answered.
                            for (UserWriteAnswer write : answers) {
                                // An empty answer string counts as unanswered.
                                if (write.getAnswerid().length() == 0) {
                                    new NormalDialog(DemocraticVotingItemActivity.this)
                                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                            .setTitle("错误")
                                            .setContent("投票选项不能为空！")
                                            .setPositiveText("知道了！")
                                            .show();
                                    return;
                                }
                            }

                            // The answers are serialized by fastjson as a JSON array of
                            // UserWriteAnswer objects, which becomes the exams parameter.
                            String exams = JSONArray.toJSONString(answers);
                            save(exams);
                        }
                    });

                    datall.addView(button);
                }
            }
        }.linksDataSource("_2_TOUPAIO_ITEM", data, new TouPiaoAteamModel());
    }

    /**
     * Sends the answers, the token and the activity id with a POST request, showing the shared
     * loading dialog until the reply arrives.
     */
    private void save(String exams) {
        dialog.setLoadingText("投票中...");
        dialog.show();
        Map<String, String> data = new HashMap<>();
        data.put("token", Context.TOKEN_);
        data.put("exams", exams);
        data.put("activityid", activityid);
        new CommonService(DemocraticVotingItemActivity.this) {
            @Override
            public void success(Object result) {
                dialog.dismiss();
                // The success dialog cannot be closed by tapping outside it; its button finishes
                // the activity, which returns control to the caller.
                new NormalDialog(DemocraticVotingItemActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog baseDialog) {
                                finish();
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .setTitle("提示：")
                        .setContent("投票成功！")
                        .setPositiveText("确定！")
                        .show();
            }
        }.linksDataSourcePOST("_2_TOUPAIO_CREATE", data, new HttpResultBaseModel());
    }
}

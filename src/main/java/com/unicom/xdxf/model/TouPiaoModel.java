/*
 * Ties a question's id, type and sort value to the Android widgets that show its choices: one
 * RadioGroup and a list of CheckBoxes. Because it holds live view references, those views stay
 * reachable for as long as the model does.
 */
package com.unicom.xdxf.model;

import android.widget.CheckBox;
import android.widget.RadioGroup;

import java.util.List;

public class TouPiaoModel {
    private String id;// 问题标识
    private int type;// 问题类型
    private RadioGroup group;//单选框组
    private List<CheckBox> checkBox;//多选框组
    /**
     * Defaults to 0 when setQuestionsort has not been called.
     */
    private int questionsort;

    public int getQuestionsort() {
        return questionsort;
    }

    public void setQuestionsort(int questionsort) {
        this.questionsort = questionsort;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RadioGroup getGroup() {
        return group;
    }

    public void setGroup(RadioGroup group) {
        this.group = group;
    }

    public List<CheckBox> getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(List<CheckBox> checkBox) {
        this.checkBox = checkBox;
    }

    /**
     * Builds a one-line text of all five fields; group and checkBox use their own toString. For
     * example, id "q1", type 2, null widgets and questionsort 3 give TouPiaoModel{id='q1', type=2,
     * group=null, checkBox=null, questionsort=3}.
     */
    @Override
    public String toString() {
        return "TouPiaoModel{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", group=" + group +
                ", checkBox=" + checkBox +
                ", questionsort=" + questionsort +
                '}';
    }
}

/*
 * Records one answer as three Strings: the question's id, its sort value and the chosen answer's
 * id. Setters store each value unchanged and getters return it.
 */
package com.unicom.xdxf.model;

public class UserWriteAnswer {

    private String questionid;
    /**
     * A String here, while TouPiaoModel keeps questionsort as an int, so copying between them
     * needs an explicit conversion.
     */
    private String questionsort;
    private String answerid;

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getQuestionsort() {
        return questionsort;
    }

    public void setQuestionsort(String questionsort) {
        this.questionsort = questionsort;
    }

    public String getAnswerid() {
        return answerid;
    }

    public void setAnswerid(String answerid) {
        this.answerid = answerid;
    }

    /**
     * Quotes all three fields, so a null field prints as 'null' and looks the same as the text
     * "null".
     */
    @Override
    public String toString() {
        return "UserWriteAnswer{" +
                "questionid='" + questionid + '\'' +
                ", questionsort='" + questionsort + '\'' +
                ", answerid='" + answerid + '\'' +
                '}';
    }
}

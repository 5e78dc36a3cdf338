/*
 * Plain mutable holder for one answer row: sendId, question name and int type, an int answers
 * field, prjcName, answer text and the sended and selected flags. It has no constructor and no
 * Gson annotations, so ints start at 0, flags at false and strings at null until a setter runs.
 */
package com.erp.orders.model;

public class ListCustomerAnswer {

    private String sendId;
    private String questionName;
    private int answers;
    private String prjcName;
    private String answerText;
    private int questionType;
    /**
     * The two flags use the bean accessor pattern isSended/setSended and isSelected/setSelected,
     * so accessor-based tools see properties named sended and selected.
     */
    private boolean isSended;
    private boolean isSelected;


    public String getAnswerText() {
        return answerText;
    }

    public int getAnswers() {
        return answers;
    }

    public String getPrjcName() {
        return prjcName;
    }

    public String getQuestionName() {
        return questionName;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getSendId() {
        return sendId;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setAnswers(int answers) {
        this.answers = answers;
    }

    public void setPrjcName(String prjcName) {
        this.prjcName = prjcName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSended(boolean sended) {
        isSended = sended;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSended() {
        return isSended;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }
}

/*
 * Holds a page of question records made of a message, a result flag, a count and a list of
 * ListBean items. Only the nested ListBean is Serializable, so single items can go through Java
 * serialization while the outer object does not declare it. Each field starts out null, false or
 * zero until it is set.
 */
package com.telratro.myfund.beans.diagnos;

import java.io.Serializable;
import java.util.List;

public class FundAnalysisQuestionListNew {

    private String Msg;
    /**
     * Defaults to false, so an object whose setResult was never called reads as false here.
     */
    private boolean Result;
    /**
     * Stored apart from the list, so it need not equal the list's size; nothing in this class
     * keeps the two in step.
     */
    private int questionedCount;

    /**
     * A field named List next to the type java.util.List still compiles, because Java keeps type
     * names and variable names apart, so List<ListBean> still means the type. The field is null
     * until setList runs.
     */
    private List<ListBean> List;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }

    public int getQuestionedCount() {
        return questionedCount;
    }

    public void setQuestionedCount(int questionedCount) {
        this.questionedCount = questionedCount;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * One question record; every field, including the answered and pay states, is a string, so a
     * check against a code such as "0" needs string equality and not a numeric comparison.
     */
    public static class ListBean implements Serializable {


        //问题 题目
        private String Question;

        //提问者 临时数据
        private String Questioner;

        //Avatar_100 图片
        private String Img;

        //发问时间
        private String AddDate;

        //问题回复
        private String Answer;

        //问题回复者
        private String UserName;

        //基金编码
        private String fundCode;

        //0,Bmob该提问收费时没有进行支付，1发布时用户支付了，还没有回复，2, 收费问答，已回复')
        private String IsAnswered;

        /**
         * Stored as plain text beside IsPay and IsAnswered; nothing here ties its value to either
         * of them.
         */
        private String PayStyle;

        //0 不收费
        private String IsPay;

        //基金全称
        private String fundName;

        //内容id
        private String ID;

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String Answer) {
            this.Answer = Answer;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getIsAnswered() {
            return IsAnswered;
        }

        public void setIsAnswered(String IsAnswered) {
            this.IsAnswered = IsAnswered;
        }

        public String getIsPay() {
            return IsPay;
        }

        public void setIsPay(String IsPay) {
            this.IsPay = IsPay;
        }

        public String getPayStyle() {
            return PayStyle;
        }

        public void setPayStyle(String PayStyle) {
            this.PayStyle = PayStyle;
        }

        public String getQuestion() {
            return Question;
        }

        public void setQuestion(String Question) {
            this.Question = Question;
        }

        public String getQuestioner() {
            return Questioner;
        }

        public void setQuestioner(String Questioner) {
            this.Questioner = Questioner;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getFundCode() {
            return fundCode;
        }

        public void setFundCode(String fundCode) {
            this.fundCode = fundCode;
        }

        public String getFundName() {
            return fundName;
        }

        public void setFundName(String fundName) {
            this.fundName = fundName;
        }
    }
}

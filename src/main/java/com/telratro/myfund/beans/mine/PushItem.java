/*
 * Serializable holder for the unread counts of the message centre, with one nested object per
 * category: transaction, remind, information and notice. Each nested class holds a single num
 * String. A count is therefore text, and a category absent from the data leaves its field null
 * rather than showing zero. The four nested classes have the same shape but stay separate types,
 * so each keeps its own slot in the parsed structure.
 */
package com.telratro.myfund.beans.mine;

import java.io.Serializable;

/**
 * 消息中心各类未读数
 */
public class PushItem implements Serializable {
    private TransactionBean transaction;
    private RemindBean remind;
    private InformationBean information;
    private NoticeBean notice;

    public TransactionBean getTransaction() {
        return transaction;
    }

    public void setTransaction(TransactionBean transaction) {
        this.transaction = transaction;
    }

    public RemindBean getRemind() {
        return remind;
    }

    public void setRemind(RemindBean remind) {
        this.remind = remind;
    }

    public InformationBean getInformation() {
        return information;
    }

    public void setInformation(InformationBean information) {
        this.information = information;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    /**
     * These classes are static nested, so they can be created or deserialized without an outer
     * PushItem. They must be Serializable too, because the outer Serializable object holds them in
     * fields.
     */
    public static class TransactionBean implements Serializable {
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    public static class RemindBean implements Serializable {
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    public static class InformationBean implements Serializable {
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    public static class NoticeBean implements Serializable {
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}

/*
 * Carries three text values, a change date, an id and a reason, through plain accessors; each
 * setter stores its argument unchecked, and unset fields stay null.
 */
package com.telratro.myfund.beans.group;

public class AppJingZhunChangeRecord {
    private String ChangeDate;
    private String Id;
    private String Reason;

    public String getChangeDate() {
        return ChangeDate;
    }

    public void setChangeDate(String changeDate) {
        ChangeDate = changeDate;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }
}

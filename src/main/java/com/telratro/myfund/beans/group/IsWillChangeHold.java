/*
 * Pairs an Id with an IsWillChangeHold string; the field shares the class's name, which Java
 * allows, and both stay null until set.
 */
package com.telratro.myfund.beans.group;

public class IsWillChangeHold {
    private String Id;
    private String IsWillChangeHold;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIsWillChangeHold() {
        return IsWillChangeHold;
    }

    public void setIsWillChangeHold(String isWillChangeHold) {
        IsWillChangeHold = isWillChangeHold;
    }
}

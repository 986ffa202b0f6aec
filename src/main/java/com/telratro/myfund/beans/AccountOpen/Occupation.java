/*
 * One named option for a picker; getPickerViewText returns the same name, which is null until set,
 * and Serializable lets the option travel in an Intent or Bundle.
 */
package com.telratro.myfund.beans.AccountOpen;

import java.io.Serializable;

/**
 * 选择器中的一项（职业、证件类型等）
 */
public class Occupation implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // 选择器显示的文字
    public String getPickerViewText() {
        return name;
    }
}

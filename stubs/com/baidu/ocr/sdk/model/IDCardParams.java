// Plain stand-in for Baidu OCR: what to recognise on an ID card photo (nothing is recognised, so
// the settings are not kept).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";

    public void setImageFile(File file) {
    }

    public void setIdCardSide(String side) {
    }

    public void setDetectDirection(boolean detect) {
    }

    public void setImageQuality(int quality) {
    }
}

// Stands in for PhotoPicker (com.foamtrace.photopicker): one picture or several.
package com.foamtrace.photopicker;

public enum SelectModel { SINGLE, MULTI }

// Stands in for Matisse: why a filter turned an item down.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    /**
     * The message is dropped here. The library keeps it so it can be shown to the user.
     */
    public IncapableCause(String message) {
    }
}

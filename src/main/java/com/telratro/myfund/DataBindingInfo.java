/*
 * Empty class with only a public no-argument constructor and no state.
 */
package com.telratro.myfund;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}

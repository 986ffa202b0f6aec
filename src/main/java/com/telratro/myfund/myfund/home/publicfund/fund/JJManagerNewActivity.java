package com.telratro.myfund.myfund.home.publicfund.fund;

import com.telratro.myfund.myfund.ui_new.JJManagerActivity;

/**
 * 基金经理（"fundcode"、"fundName"）：与 ui_new.JJManagerActivity 是同一个页面
 */
public class JJManagerNewActivity extends JJManagerActivity {
}

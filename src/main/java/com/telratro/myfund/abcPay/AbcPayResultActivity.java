/*
 * Subclasses the payment library's result activity unchanged, giving it a class in this app's
 * package.
 */
package com.telratro.myfund.abcPay;

public class AbcPayResultActivity extends com.fuiou.pay.lib.bank.activity.payresult.AbcPayResultActivity {

}

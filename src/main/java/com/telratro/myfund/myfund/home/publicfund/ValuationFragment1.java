package com.telratro.myfund.myfund.home.publicfund;

/**
 * 单只持仓页（SinglePositionActivity）的估值走势，与 NewValuationFragment1 相同
 */
public class ValuationFragment1 extends NewValuationFragment1 {
}

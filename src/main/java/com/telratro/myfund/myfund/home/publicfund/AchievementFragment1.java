package com.telratro.myfund.myfund.home.publicfund;

/**
 * 单只持仓页（SinglePositionActivity）的收益走势，与 NewAchievementFragment1 相同
 */
public class AchievementFragment1 extends NewAchievementFragment1 {
}

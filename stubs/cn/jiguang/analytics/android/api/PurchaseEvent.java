// Plain stand-in for JAnalytics: a purchase event. Events are dropped, so the values are not kept.
package cn.jiguang.analytics.android.api;

public class PurchaseEvent extends Event {
    public PurchaseEvent() {
    }

    public PurchaseEvent(String goodsId, String goodsName, double price, boolean success, Currency currency, String goodsType, int count) {
    }

    public PurchaseEvent setPurchaseGoodsid(String v) {
        return this;
    }

    public PurchaseEvent setPurchaseGoodsname(String v) {
        return this;
    }

    public PurchaseEvent setPurchasePrice(double v) {
        return this;
    }

    public PurchaseEvent setPurchaseSuccess(boolean v) {
        return this;
    }

    public PurchaseEvent setPurchaseCurrency(Currency v) {
        return this;
    }

    public PurchaseEvent setPurchaseGoodstype(String v) {
        return this;
    }

    public PurchaseEvent setPurchaseGoodsCount(int v) {
        return this;
    }
}

/*
 * Holds one End_date with two yield values, all as text, in a plain mutable bean.
 */
package com.telratro.myfund.beans.privateplacement;

public class FundLineValueBean {

    private String End_date;
    /**
     * The two yield fields are independent strings; nothing ties them to End_date or compares
     * them, so a chart using both must parse each and handle null.
     */
    private String Yield_of_simaliar_since_established;
    private String Yield_of_since_establish_date;

    public String getEnd_date() {
        return End_date;
    }

    public void setEnd_date(String End_date) {
        this.End_date = End_date;
    }

    public String getYield_of_simaliar_since_established() {
        return Yield_of_simaliar_since_established;
    }

    public void setYield_of_simaliar_since_established(String Yield_of_simaliar_since_established) {
        this.Yield_of_simaliar_since_established = Yield_of_simaliar_since_established;
    }

    public String getYield_of_since_establish_date() {
        return Yield_of_since_establish_date;
    }

    public void setYield_of_since_establish_date(String Yield_of_since_establish_date) {
        this.Yield_of_since_establish_date = Yield_of_since_establish_date;
    }
}

/*
 * Confirms that addresses in Url and Url_8484 are built from the myfund.server system property
 * with their fixed paths appended. A change of that property therefore moves both classes
 * together.
 */
package com.telratro.myfund.myfund.url;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Surefire sets myfund.server to http://127.0.0.1:18089. */
public class UrlTest {

    @Test
    public void addressesPointAtTheServerSettingAndKeepTheirPaths() {
        String server = System.getProperty("myfund.server");
        assertEquals(server + "/appwebnew/ws/webapp-cxf/getShowMyFast", Url.GET_SHOWMYFAST);
        assertEquals(server + "/appwebnew/ws/webapp-cxf/getQuestionnew1", Url.GET_FXCPTM); // was a fixed IP
        assertEquals(server + "/Service/MyfundDemo.svc/GetDCTVIP", Url_8484.GetDCTVIP);
    }
}

/*
 * Checks that XMLUtils.xmlReturn pulls the JSON payload out of a SOAP reply's return element, both
 * in its default mode and in mode "2".
 */
package com.telratro.myfund.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.telratro.myfund.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMLUtilsTest {

    /**
     * The payload includes &, < and >, which have to come back unchanged from the unwrapping.
     */
    private static final String JSON = "{\"name\":\"A&B <C>\",\"list\":[1,2]}";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unwrapsTheReturnElementInEachMode() {
        assertEquals(JSON, XMLUtils.xmlReturn(TestServer.soap(JSON), context));
        // Mode "2" also accepts bare JSON and returns it as it is.
        assertEquals(JSON, XMLUtils.xmlReturn(JSON, context, "2"));
        assertEquals(JSON, XMLUtils.xmlReturn(TestServer.soap(JSON), context, "2"));
    }

    @Test
    public void malformedReplyComesBackAsItIs() {
        // A reply cut off inside the return element cannot be unwrapped, and both modes return it
        // unchanged.
        String cut = "<soap:Envelope><soap:Body><return>{\"name\":";
        assertEquals(cut, XMLUtils.xmlReturn(cut, context));
        assertEquals(cut, XMLUtils.xmlReturn(cut, context, "2"));
    }
}

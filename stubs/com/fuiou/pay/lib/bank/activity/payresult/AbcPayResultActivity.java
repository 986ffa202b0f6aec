// Plain stand-in for the Fuiou SDK's Agricultural Bank pay-result screen: no bank app hands a
// result back here, so it closes at once.
package com.fuiou.pay.lib.bank.activity.payresult;

import android.app.Activity;
import android.os.Bundle;

public class AbcPayResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

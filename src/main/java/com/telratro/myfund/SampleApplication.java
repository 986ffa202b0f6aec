/*
 * Hands app startup to Tinker's loader, which runs com.telratro.myfund.App as the delegate
 * application.
 */
package com.telratro.myfund;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        super(
                15, "com.telratro.myfund.App",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}

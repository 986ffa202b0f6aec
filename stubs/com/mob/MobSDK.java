// Plain stand-in for MobSDK (com.mob.MobSDK). No MobTech service is reached; the privacy-policy
// answer needs no service, so it completes at once.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) callback.onComplete(null);
    }
}

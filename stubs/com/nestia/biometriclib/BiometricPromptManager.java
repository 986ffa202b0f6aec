// Plain stand-in for biometriclib (com.nestia.biometriclib.BiometricPromptManager). No
// fingerprint hardware is offered: the checks answer false and authenticate() goes straight to
// the password path (onUsePassword).
package com.nestia.biometriclib;

import android.app.Activity;

public class BiometricPromptManager {
    public interface OnBiometricIdentifyCallback {
        void onUsePassword();

        void onSucceeded();

        void onFailed();

        void onError(int code, String reason);

        void onCancel();
    }

    public static BiometricPromptManager from(Activity activity, String passwordText) {
        return new BiometricPromptManager();
    }

    public boolean isHardwareDetected() {
        return false;
    }

    public boolean hasEnrolledFingerprints() {
        return false;
    }

    public boolean isBiometricPromptEnable() {
        return false;
    }

    public void authenticate(OnBiometricIdentifyCallback callback) {
        callback.onUsePassword();
    }
}

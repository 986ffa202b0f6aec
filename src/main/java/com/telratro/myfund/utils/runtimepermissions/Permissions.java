package com.telratro.myfund.utils.runtimepermissions;

/**
 * The permission state
 */
enum Permissions {
    GRANTED,    // The permission is granted
    DENIED,     // The permission is denied
    NOT_FOUND   // the permission was not found in the
                // AndroidManifest.xml of the application
}

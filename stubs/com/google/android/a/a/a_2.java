// Stand-in for the licence library's AESObfuscator (shrunken): keyed to a salt, the package and the device.
package com.google.android.a.a;

public class a_2 {
    public a_2(byte[] salt, String packageName, String deviceId) {
    }
}

// Part of the stand-in server (see StubServer).
package com.zalsalix.codetoknow.server;

class SettingEndpoints {
    static void register(StubServer s) {
    }
}

// Part of the stand-in server (see StubServer).
package com.zalsalix.codetoknow.server;

class PracticeEndpoints {
    static void register(StubServer s) {
    }
}

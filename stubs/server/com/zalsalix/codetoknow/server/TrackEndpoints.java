// Part of the stand-in server (see StubServer).
package com.zalsalix.codetoknow.server;

class TrackEndpoints {
    static void register(StubServer s) {
    }
}

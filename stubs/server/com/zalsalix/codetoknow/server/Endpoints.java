// Part of the stand-in server (see StubServer): registers every group of endpoints.
package com.zalsalix.codetoknow.server;

class Endpoints {
    static void register(StubServer server) {
        UserEndpoints.register(server);
        MainEndpoints.register(server);
        SettingEndpoints.register(server);
        TrackEndpoints.register(server);
        PracticeEndpoints.register(server);
        StoreEndpoints.register(server);
    }
}

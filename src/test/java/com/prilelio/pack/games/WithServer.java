package com.prilelio.pack.games;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import rewardserver.RewardServer;

/** A test class whose tests share one reward server stand-in, with ApiClient pointed at it. */
public abstract class WithServer {
    protected static RewardServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Host.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}

/*
 * Checks that in Local request mode the create, query, update and delete tasks each fail with
 * NOT_SUPPORT_REQ_MODE and open no connection. The config points at a loopback socket the test
 * itself listens on. After the four calls the test checks that no connection has arrived there.
 */
package com.solrotra.core.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solrotra.core.system.Config;
import com.solrotra.core.system.ReqMode;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.error.Code;
import com.solrotra.core.system.error.ErrorMessage;

import org.junit.After;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class LocalModeTest {
    /**
     * Captured when the test instance is created and put back after the test, so the Local-mode
     * config does not reach other tests.
     */
    private final Config saved = Solrotra.getReqConfig();

    @After
    public void restoreConfig() {
        Solrotra.saveConfig(saved);
    }

    @Test
    public void everyTaskFailsInLocalModeWithoutSending() throws Exception {
        // Port 0 takes any free port; the socket listens only on loopback with a backlog of one.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Config config = new Config();
            config.reqMode = ReqMode.Local;
            config.httpConfig.host = "127.0.0.1";
            config.httpConfig.port = server.getLocalPort();
            Solrotra.saveConfig(config);

            List<ErrorMessage> failures = new ArrayList<>();
            // Any success fails the test; failures are collected to be counted after the four
            // calls.
            CsCallback<Object> callback = new CsCallback<Object>() {
                @Override
                public void onSuccess(Object object) {
                    fail("no answer is expected in local mode");
                }

                @Override
                public void onFailure(ErrorMessage errorMessage) {
                    failures.add(errorMessage);
                }
            };
            new CreateTask().excute(CreateType.LineSet, new CreateParam(), callback);
            new QueryTask().excute(QueryType.LineFeature, new QueryParam(), callback);
            new UpdateTask().excute(UpdateType.LineSet, new UpdateParam(), callback);
            new DeleteTask().excute(DeleteType.LineSet, new DeleteParam(), callback);

            // Counted right after the calls, so this relies on each failure being reported before
            // excute returns.
            assertEquals(4, failures.size());
            for (ErrorMessage failure : failures) {
                assertEquals(Code.NOT_SUPPORT_REQ_MODE, failure.getCode());
            }
            // accept waits at most 300 ms. A timeout means nothing connected and is the expected
            // outcome; an accepted connection fails the test.
            server.setSoTimeout(300);
            try {
                server.accept().close();
                fail("a request was sent in local mode");
            } catch (SocketTimeoutException expected) {
            }
        }
    }
}

/*
 * Runs the SDK's basic flow as a Robolectric test: it saves a config with a host and port,
 * initializes with a key, prints the organization, creates a marker set and lists icon sets. Each
 * call is made inside the previous call's onSuccess, so a step starts only after the one before it
 * succeeded. The shared done flag is the only link between the callbacks and the polling loop in
 * run. The last success or any failure sets it, and run returns after at most ten seconds either
 * way.
 */
package com.solrotra.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrotra.core.data.base.IconSet;
import com.solrotra.core.data.core.MarkerSet;
import com.solrotra.core.system.Config;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.error.ErrorMessage;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.QueryResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: what an app does, with Robolectric as its Android host. It talks to the
 * backend stand-in started by the README's command, on localhost at -Dstandin.port (8443), and
 * trusts the certificate that the stand-in wrote to target/standin-truststore.p12.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {
    /**
     * Written inside the callbacks and read by the polling loop; idle() runs the main looper's
     * queued work on the test thread itself.
     */
    private boolean done;

    @Test
    public void run() throws InterruptedException {
        Config config = new Config();
        config.httpConfig.host = "localhost";
        // Integer.getInteger reads the system property and falls back to 8443 when it is absent or
        // not a valid integer.
        config.httpConfig.port = Integer.getInteger("standin.port", 8443);
        // Saved before initialize so that every request made afterwards sees this host and port.
        Solrotra.saveConfig(config);

        Solrotra.initialize("hso-standin-key", new Callback<Void>() {
            @Override
            public void onSuccess(Void nothing) {
                System.out.println("organization: " + Solrotra.organization.getName()
                        + ", " + Solrotra.organization.getMarkerSets().size() + " marker sets");
                // Reached only after initialize succeeded, which is when Solrotra.organization is
                // read here.
                Solrotra.organization.createMarkerSet("Wells", "made by the example", null, new Callback<MarkerSet>() {
                    @Override
                    public void onSuccess(MarkerSet markerSet) {
                        System.out.println("marker set created: " + markerSet.getId() + " " + markerSet.getName());
                        Solrotra.queryIconSet(new Callback<QueryResult<IconSet>>() {
                            @Override
                            public void onSuccess(QueryResult<IconSet> result) {
                                for (IconSet iconSet : result.data) {
                                    System.out.println("icon set: " + iconSet.getId() + " " + iconSet.getName()
                                            + " (" + iconSet.getCount() + " icons)");
                                }
                                // Only the innermost success sets done, so the loop keeps waiting
                                // until all three calls have answered or one has failed.
                                done = true;
                            }
                        });
                    }
                });
            }
        });

        // the host's part: run the main looper, where the SDK delivers its answers
        long end = System.currentTimeMillis() + 10_000;
        // Each pass runs the answers queued on the main looper, then sleeps 10 ms to let network
        // threads post more.
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A non-static inner class, so onFailure can set the outer done flag; subclasses supply only
     * onSuccess, and a failure at any step ends the wait.
     */
    private abstract class Callback<T> implements CsCallback<T> {
        @Override
        public void onFailure(ErrorMessage errorMessage) {
            System.out.println("failed: " + errorMessage.getCode() + " " + errorMessage.getMsg());
            done = true;
        }
    }
}

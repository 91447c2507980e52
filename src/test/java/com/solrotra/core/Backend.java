package com.solrotra.core;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrotra.core.data.account.Organization;
import com.solrotra.core.data.core.CommonInfo;
import com.solrotra.core.system.Config;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.error.ErrorMessage;
import com.solrotra.core.task.CsCallback;
import com.solrotra.standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * Test harness for the backend stand-in of stubs/ (one per JVM, on a free loopback port).
 * <ul>
 * <li>{@link #initialize()}: points the SDK at the stand-in and initializes
 * with the seeded {@link #KEY}; returns {@code Solrotra.organization}.</li>
 * <li>{@link #configure()}: only points the SDK at the stand-in ({@code Solrotra.saveConfig}).</li>
 * <li>{@code T v = call(cb -> set.queryLines(cb))}: runs one SDK call, idles the main looper
 * until its callback comes, and returns the onSuccess value (onFailure fails the test). Every
 * callback must come on the main thread.</li>
 * <li>{@code ErrorMessage e = failure(cb -> ...)}: the same for a call that must fail;
 * {@link #failNow} also requires the failure before any request is answered.</li>
 * <li>{@code ids(...)}, {@code names(...)}: the ids or names of elements, in their order.</li>
 * </ul>
 * Seeded data (stubs/resources/standin/seed.json): organization {@link #ORG_ID}, owner member 11
 * (who every key's caller is), members 11-13, icon sets 1-2, task set 41 with task 51, reports of
 * the device with MAC {@link #SEEDED_MAC}.
 * The callbacks are raw, so one lambda fits every SDK call's callback type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class Backend {
    public static final String KEY = "hso-standin-key";
    public static final long ORG_ID = 7;
    public static final String SEEDED_MAC = "AA:BB:CC:DD:EE:01";
    private static final long TIMEOUT_MS = 10_000;

    private Backend() {
    }

    /**
     * The stand-in's port, starting it on the first call in this JVM. Robolectric loads test
     * classes once per sandbox, so the port lives in a System property, not a static field.
     */
    public static synchronized int port() {
        String port = System.getProperty("standin.port");
        if (port == null) {
            if (System.getProperty("javax.net.ssl.trustStore") == null) {
                System.setProperty("javax.net.ssl.trustStore", "target/standin-truststore.p12");
                System.setProperty("javax.net.ssl.trustStorePassword", "standin");
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            }
            try {
                port = String.valueOf(StandInServer.start(0, System.getProperty("javax.net.ssl.trustStore")));
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            System.setProperty("standin.port", port);
        }
        return Integer.parseInt(port);
    }

    public static void configure() {
        Config config = new Config();
        config.httpConfig.host = "localhost";
        config.httpConfig.port = port();
        Solrotra.saveConfig(config);
    }

    public static Organization initialize() {
        configure();
        call(cb -> Solrotra.initialize(KEY, cb));
        assertNotNull(Solrotra.organization);
        return Solrotra.organization;
    }

    public static <T> T call(Consumer<? extends CsCallback> start) {
        Outcome outcome = run(start, true);
        if (outcome.error != null) throw new AssertionError("onFailure: " + outcome.error);
        return (T) outcome.value;
    }

    public static ErrorMessage failure(Consumer<? extends CsCallback> start) {
        Outcome outcome = run(start, true);
        if (outcome.error == null) throw new AssertionError("onSuccess: " + outcome.value);
        return outcome.error;
    }

    /** A failure given at once, without waiting for an answer: nothing was sent. */
    public static ErrorMessage failNow(Consumer<? extends CsCallback> start) {
        Outcome outcome = run(start, false);
        if (outcome.error == null) throw new AssertionError("no immediate onFailure");
        return outcome.error;
    }

    public static List<Long> ids(CommonInfo... elements) {
        return ids(Arrays.asList(elements));
    }

    public static List<Long> ids(List<? extends CommonInfo> elements) {
        List<Long> ids = new ArrayList<>();
        for (CommonInfo e : elements) ids.add(e.getId());
        return ids;
    }

    public static List<String> names(List<? extends CommonInfo> elements) {
        List<String> names = new ArrayList<>();
        for (CommonInfo e : elements) names.add(e.getName());
        return names;
    }

    private static Outcome run(Consumer<? extends CsCallback> start, boolean wait) {
        Outcome outcome = new Outcome();
        ((Consumer) start).accept(outcome);
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (wait && !outcome.done) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no callback in " + TIMEOUT_MS + " ms");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (outcome.done && !outcome.onMain) throw new AssertionError("callback off the main thread");
        return outcome;
    }

    private static final class Outcome implements CsCallback<Object> {
        volatile Object value;
        volatile ErrorMessage error;
        volatile boolean done;
        volatile boolean onMain;

        @Override
        public void onSuccess(Object t) {
            value = t;
            onMain = Looper.getMainLooper().isCurrentThread();
            done = true;
        }

        @Override
        public void onFailure(ErrorMessage errorMessage) {
            error = errorMessage;
            onMain = Looper.getMainLooper().isCurrentThread();
            done = true;
        }
    }
}

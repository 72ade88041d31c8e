package it.eng.ds;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;

/**
 * Shared by the tests of both parts, each compiling it against its own AppVersioning: a real HTTP
 * server on loopback and a callback that records which method fired.
 */
public abstract class AppVersioningTestBase {

    protected MockWebServer server;
    private final BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();

    /** The defaults are overridden so each outcome is seen. */
    protected final AppVersioning.VersioningCallback callback = new AppVersioning.VersioningCallback() {
        @Override public void onMandatoryUpdate() { outcomes.add("mandatory"); }
        @Override public void onProceed() { outcomes.add("proceed"); }
        @Override public void onOptionalUpdate() { outcomes.add("optional"); }
        @Override public void onError(int error) { outcomes.add("error " + error); }
    };

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The callback comes on OkHttp's thread, so the outcome is awaited with a bounded wait. */
    protected String outcome() throws InterruptedException {
        String outcome = outcomes.poll(10, TimeUnit.SECONDS);
        assertEquals("one callback only", 0, outcomes.size());
        return outcome;
    }

    protected String remoteCheck(String body) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(body));
        AppVersioning.check(server.url("/versioning.json").toString(), callback);
        return outcome();
    }
}

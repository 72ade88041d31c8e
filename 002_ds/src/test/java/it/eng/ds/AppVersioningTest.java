package it.eng.ds;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AppVersioningTest {

    private MockWebServer server;
    private final BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();

    /** Records which callback method fired; the defaults are overridden so each outcome is seen. */
    private final AppVersioning.VersioningCallback callback = new AppVersioning.VersioningCallback() {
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
    private String outcome() throws InterruptedException {
        String outcome = outcomes.poll(10, TimeUnit.SECONDS);
        assertEquals("one callback only", 0, outcomes.size());
        return outcome;
    }

    private String remoteCheck(String body) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(body));
        AppVersioning.check(server.url("/versioning.json").toString(), callback);
        return outcome();
    }

    @Test
    public void remoteCheckHandsTheServedFlagsToTheCallback() throws Exception {
        assertEquals("optional",
                remoteCheck("{\"versioning\":{\"is_last_version\":false,\"mandatory_update\":false}}"));
        assertEquals("/versioning.json", server.takeRequest().getPath());
    }

    @Test
    public void invalidUrlProceedsWithoutARequest() throws Exception {
        AppVersioning.check("not a url", callback);
        assertEquals("proceed", outcome());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void failuresReachOnError() throws Exception {
        assertEquals("error " + Errors.PARSING, remoteCheck("<html>not json</html>"));
        assertEquals("a body without versioning", "error " + Errors.PARSING, remoteCheck("{\"other\":{}}"));

        String refused = server.url("/versioning.json").toString();
        server.shutdown();
        AppVersioning.check(refused, callback);
        assertEquals("error " + Errors.NETWORK, outcome());
    }
}

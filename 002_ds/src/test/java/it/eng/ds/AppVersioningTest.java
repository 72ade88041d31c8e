/*
 * Checks AppVersioning against a loopback server through the shared base's recording callback.
 * Served flags pick the callback, an invalid url proceeds without a request, and bad bodies or
 * refused connections reach onError.
 */
package it.eng.ds;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppVersioningTest extends AppVersioningTestBase {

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
        // A zero request count shows the malformed url was rejected before anything was sent.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void failuresReachOnError() throws Exception {
        assertEquals("error " + Errors.PARSING, remoteCheck("<html>not json</html>"));
        // The body parses as JSON, but a missing versioning object is still reported as a parsing
        // error.
        assertEquals("a body without versioning", "error " + Errors.PARSING, remoteCheck("{\"other\":{}}"));

        String refused = server.url("/versioning.json").toString();
        // After shutdown the saved url points at a closed loopback port, so the request fails at
        // the network level.
        server.shutdown();
        AppVersioning.check(refused, callback);
        assertEquals("error " + Errors.NETWORK, outcome());
    }
}

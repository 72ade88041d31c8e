/*
 * Runs AppVersioning checks through the shared base's recording callback. It covers flags served
 * as JSON from the loopback server and flags passed in directly as a model. It also covers
 * unusable input, which leads to onProceed, and failures, which reach onError with an error code.
 */
package it.eng.ds;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppVersioningTest extends AppVersioningTestBase {

    @Test
    public void remoteCheckHandsTheServedFlagsToTheCallback() throws Exception {
        assertEquals("mandatory",
                remoteCheck("{\"versioning\":{\"is_last_version\":false,\"mandatory_update\":true}}"));
        // takeRequest hands back the recorded request, which shows the check fetched exactly the
        // path in the given url.
        assertEquals("/versioning.json", server.takeRequest().getPath());
    }

    @Test
    public void localCheckOutcomes() throws Exception {
        AppVersioning.check(VersioningModel.newInstance(true, true), callback);
        assertEquals("last version wins over mandatory", "proceed", outcome());
        // With is_last_version false, mandatory_update alone picks between onOptionalUpdate and
        // onMandatoryUpdate.
        AppVersioning.check(VersioningModel.newInstance(false, false), callback);
        assertEquals("optional", outcome());
        AppVersioning.check(VersioningModel.newInstance(false, true), callback);
        assertEquals("mandatory", outcome());
    }

    @Test
    public void unusableInputProceeds() throws Exception {
        AppVersioning.check("not a url", callback);
        assertEquals("proceed", outcome());
        // A zero request count shows the malformed url was rejected before any network call.
        assertEquals(0, server.getRequestCount());

        AppVersioning.check((VersioningModel) null, callback);
        assertEquals("proceed", outcome());

        // The body is valid JSON, yet with no versioning object the check still ends in onProceed.
        assertEquals("a body without versioning", "proceed", remoteCheck("{\"other\":{}}"));
    }

    @Test
    public void failuresReachOnError() throws Exception {
        // The HTML body comes with the server's default success status, so the failure comes from
        // parsing and not from the network.
        assertEquals("error " + AppVersioning.Errors.PARSING, remoteCheck("<html>not json</html>"));

        String refused = server.url("/versioning.json").toString();
        // The url is taken before shutdown, so it points at a loopback port with nothing listening
        // and the connection fails.
        server.shutdown();
        AppVersioning.check(refused, callback);
        assertEquals("error " + AppVersioning.Errors.NETWORK, outcome());
    }
}

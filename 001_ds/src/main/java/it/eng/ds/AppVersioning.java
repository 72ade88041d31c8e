package it.eng.ds;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Public interface to check whether the current version is the last one.
 * Make a call with the provided url or with a VersioningModel object if it is local
 */
public class AppVersioning {

    private final static String TAG = AppVersioning.class.getSimpleName();

    /**
     * Public interface to implement for performing callbacks on server's responses
     */
    public static abstract class VersioningCallback {
        public abstract void onMandatoryUpdate();

        public abstract void onProceed();

        /**
         * By default an optional update is only logged and the app proceeds; override to offer the
         * update to the user.
         */
        public void onOptionalUpdate() {
            System.out.println("[" + TAG + "] Optional update available");
            onProceed();
        }

        /**
         * By default errors proceed too, so a failed check never blocks the app unless this is
         * overridden.
         */
        public void onError(int error){
            onProceed();
        }
    }

    /**
     * Public enumeration of error's codes
     */
    public static class Errors{
        public static final int INITIALIZING = 0;
        public static final int NETWORK = 1;
        public static final int PARSING = 2;
    }

    /**
     * Check if a new version is available deserializing the versioining framework
     * @param url : url to make the HTTP call
     * @param versionCallback : implementation of the callback
     */
    public static void check(final String url, final VersioningCallback versionCallback) {
        if (!validateCallback(versionCallback))
            return;
        // A null, malformed or non-http(s) url ends here with onProceed, not onError, and no
        // request is made.
        if (url == null|| HttpUrl.parse(url)==null) {
            System.out.println("[" + TAG + "] INITIALIZING Error: Provide a valid url");
            versionCallback.onProceed();
            return;
        }
        httpCall(url, versionCallback);
    }

    /**
     * Make the HTTP call using OkHttp library
     * @param url : url to make the HTTP call
     * @param versionCallback : implementation of the callback
     */
    private static void httpCall(final String url, final VersioningCallback versionCallback) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Enqueue returns at once; both callbacks run later on an OkHttp background thread, not on
        // the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(TAG + "] NETWORK Error: Error on the HTTP call");
                versionCallback.onError(Errors.NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code is not looked at: any body is handed to the parser.
                String json = response.body().string();
                Gson gson = new GsonBuilder().create();
                try {
                    // An empty body gives a null model, and a missing "versioning" key a null
                    // field; both proceed through the null branch below. Missing boolean keys stay
                    // false, which means an optional update.
                    VersioningModel model = gson.fromJson(json, VersioningModel.class);
                    check(model, versionCallback);
                }catch(JsonSyntaxException e){
                    System.out.println(TAG + "] PARSING Error: Make sure the json follows the schema");
                    versionCallback.onError(Errors.PARSING);
                }
            }
        });
    }

    /**
     * Check if a new version is available deserializing the versioining framework
     * @param model : VersioningModel deserialized object
     * @param versionCallback : implementation of the callback
     */
    public static void check(VersioningModel model, VersioningCallback versionCallback) {
        if (!validateCallback(versionCallback))
            return;
        if (model == null || model.getVersioning() == null) {
            System.out.println(TAG + "] INITIALIZING Error: Provide a valid model");
            versionCallback.onProceed();
            return;
        }
        // Being the last version wins: when this flag is true, mandatory_update is ignored.
        if (model.getVersioning().isIsLastVersion())
            versionCallback.onProceed();
        else if (!model.getVersioning().isMandatoryUpdate()) {
            versionCallback.onOptionalUpdate();
        } else
            versionCallback.onMandatoryUpdate();
    }

    /**
     *
     * @param versionCallback : implementation of VersionCallback
     * @return true if the implementation is valid. Otherwise false
     */
    private static boolean validateCallback(VersioningCallback versionCallback) {
        // A null callback is only logged; nobody is notified.
        if (versionCallback == null) {
            System.out.println("[" + TAG + "] INITIALIZING Error: Provide a valid callback implementation");
            return false;
        }
        return true;
    }


}

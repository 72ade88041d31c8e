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

public class AppVersioning {

    private static final String TAG = AppVersioning.class.getSimpleName();

    /**
     * Entry Point
     *
     * @param url             target which points to the versioning json
     * @param versionCallback callback implementation to proceed or not
     */
    public static void check(String url, VersioningCallback versionCallback) {
        // Without a callback there is no way to report the outcome, so the check stops silently.
        if (versionCallback == null) {
            System.out.println("[" + TAG + "] INITIALIZING Error: Provide a valid callback implementation");
            return;
        }

        // An unparseable URL goes straight to onProceed rather than onError, so the app is never
        // blocked by a bad configuration.
        if (url == null || HttpUrl.parse(url) == null) {
            System.out.println("[" + TAG + "] INITIALIZING Error: Provide a valid url");
            versionCallback.onProceed();
            return;
        }

        httpCall(url, versionCallback);
    }

    private static void httpCall(String url, VersioningCallback versionCallback) {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(url).build();

        // The call is asynchronous. Every callback method runs on OkHttp's background thread, so
        // UI work must be moved to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(TAG + "] NETWORK Error: Error on the HTTP call");
                versionCallback.onError(Errors.NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code is not inspected. Any body is handed to the parser, and one that
                // fails the schema ends in PARSING.
                String json = response.body().string();

                Gson gson = new GsonBuilder().create();
                try {
                    // Absent boolean keys stay false. For example, {"versioning":{}} counts as not
                    // the last version and not mandatory, so it leads to onOptionalUpdate.
                    VersioningModel model = gson.fromJson(json, VersioningModel.class);
                    // An empty body or a json without "versioning" does not follow the schema either
                    if (model == null || model.getVersioning() == null) {
                        throw new JsonSyntaxException("Missing versioning object");
                    }
                    checkVersion(model, versionCallback);
                } catch (JsonSyntaxException e) {
                    System.out.println(TAG + "] PARSING Error: Make sure the json follows the schema");
                    versionCallback.onError(Errors.PARSING);
                }
            }
        });
    }

    /**
     * is_last_version is checked first, so mandatory_update is ignored whenever it is true.
     */
    private static void checkVersion(VersioningModel model, VersioningCallback versionCallback) {
        if (model.getVersioning().isIsLastVersion()) {
            versionCallback.onProceed();
        } else {
            if (!model.getVersioning().isMandatoryUpdate()) {
                versionCallback.onOptionalUpdate();
            } else {
                versionCallback.onMandatoryUpdate();
            }
        }
    }

    /**
     * Callback to manage optional and mandatory updates. Proceed following your app's logic
     */
    public static abstract class VersioningCallback {

        /**
         * Invoke an installation dialog
         */
        public abstract void onMandatoryUpdate();

        /**
         * Can be used to display an update suggestion dialog
         */
        public void onOptionalUpdate() {
            // By default the app continues after logging. An override that shows a dialog must
            // call onProceed itself.
            System.out.println("[" + TAG + "] Optional update available");
            onProceed();
        }

        /**
         * Open one of your activities, fragments, etc
         */
        public abstract void onProceed();

        /**
         * Proceed anyway
         *
         * @param error {@link Errors}
         */
        public void onError(int error) {
            // The error code is ignored by default, so every failure lets the app continue.
            onProceed();
        }

    }

}

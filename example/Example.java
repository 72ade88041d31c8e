import it.eng.ds.AppVersioning;

import java.util.concurrent.CountDownLatch;

/**
 * Plays the app's part: checks the versioning JSON at the url given as argument and prints which
 * callback method fired. Runs against either part, 001_ds or 002_ds.
 */
public class Example {

    public static void main(String[] args) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AppVersioning.check(args.length > 0 ? args[0] : null, new AppVersioning.VersioningCallback() {
            @Override
            public void onMandatoryUpdate() {
                System.out.println("onMandatoryUpdate");
                done.countDown();
            }

            @Override
            public void onOptionalUpdate() {
                System.out.println("onOptionalUpdate");
                done.countDown();
            }

            @Override
            public void onProceed() {
                System.out.println("onProceed");
                done.countDown();
            }

            @Override
            public void onError(int error) {
                System.out.println("onError " + error);
                done.countDown();
            }
        });
        done.await();
        // OkHttp's threads would keep the JVM alive for a minute after the outcome.
        System.exit(0);
    }
}

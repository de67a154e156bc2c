package standin.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (host code, not part of the app): {@code Start [link]} runs {@link StartApp}
 * under Robolectric through JUnit and prints what it finds; with a link (cider://... or a web link)
 * the app is opened by that link instead of its icon. Exit status 0 when the app ran, 1 when not.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("standin.link", args[0]);
        Result r = new JUnitCore().run(StartApp.class);
        for (Failure f : r.getFailures()) {
            Throwable t = f.getException();
            System.out.println("[start] FAILED: " + explain(t));
            Throwable root = t;
            while (root.getCause() != null && root.getCause() != root) root = root.getCause();
            System.out.println("[start] cause: " + root);
            if (root instanceof ClassNotFoundException) continue;
            int shown = 0;
            for (StackTraceElement e : root.getStackTrace()) {
                System.out.println("[start]     at " + e);
                if (++shown >= 12) break;
            }
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** Names the usual reasons the app cannot start yet in plain words. */
    static String explain(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            if (c instanceof ClassNotFoundException || c instanceof NoClassDefFoundError) {
                String name = c.getMessage();
                return ("com.solneno.core.CiderApplication".equals(name) ? "the manifest's application class " + name
                        : "a class the app needs (" + name + ")") + " is not in the build (not compiled yet): the app cannot start";
            }
        }
        return StartApp.describe(t);
    }
}

package standin.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import standin.backend.BackendServer;
import standin.backend.LoggedRequest;

/**
 * The start command's run (host code, not part of the app): starts the backend stand-in, points the
 * app at it through the app's own environment settings, starts the app in Robolectric the way a tap
 * on its icon (or on a link) does, follows the activities it starts until the screen settles, then
 * prints the top activity and the texts on screen and saves a screenshot (and one of each screen
 * that handed over to the next).
 *
 * <p>Run by {@link Start#main}. System properties: {@code standin.link} (a cider:// or web link),
 * {@code standin.signIn} ("email:password": start as a device where that user signed in before),
 * {@code standin.screens} (folder for the PNG, default target/screens), {@code standin.settleSeconds}
 * (longest wait, default 60), {@code standin.minSeconds} (shortest, default 3), {@code standin.port} (the stand-in's port, default any free one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    private static final String APP_ENV_KEY = "APP_ENV_KEY";
    private static final int APP_ENV_TEST = 2;
    private static final String API_BASE_URL = "api_base_url";
    private static final String API_PCI_BASE_URL = "api_pci_base_url";
    /** The MMKV stand-in keeps the default store in this SharedPreferences file. */
    private static final String MMKV_DEFAULT_PREFS = "mmkv.default";

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("standin.port", 0));
        try {
            say("backend stand-in: " + server.baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            say("application: " + app.getClass().getName());
            pointAppAt(app, server.baseUrl());
            String signIn = System.getProperty("standin.signIn", "");
            if (!signIn.isEmpty()) signIn(server, signIn);

            String link = System.getProperty("standin.link", "");
            Intent first = link.isEmpty() ? launcherIntent(app) : linkIntent(app, link);
            if (first == null) return;
            Throwable failure = null;
            try {
                launch(first);
                settle(app, server);
            } catch (Throwable t) {
                failure = t;
                say("the app stopped with " + describe(t));
            }
            report(server);
            if (failure != null) throw new AssertionError("app failed: " + describe(failure), failure);
        } finally {
            server.stop();
        }
    }

    /**
     * What the app's environment screen does: settings int APP_ENV_KEY = 2 (test environment) and the
     * strings api_base_url / api_pci_base_url, written through the app's settings helper, then
     * CiderApplication.initAppEnv() (reads APP_ENV_KEY and re-applies the API hosts) and
     * resetNetworkConfig() when the build has them.
     */
    private void pointAppAt(Application app, String baseUrl) {
        // the same server under another host name: the app keeps one service per base-URL string
        String payUrl = baseUrl.replace("127.0.0.1", "localhost");
        boolean viaHelper = false;
        try {
            Class<?> helper = Class.forName("com.solneno.ui.mmkv.MMKVSettingHelper");
            Object h = helper.getMethod("getInstance").invoke(null);
            helper.getMethod("putInt", String.class, int.class).invoke(h, APP_ENV_KEY, APP_ENV_TEST);
            helper.getMethod("putString", String.class, String.class).invoke(h, API_BASE_URL, baseUrl);
            helper.getMethod("putString", String.class, String.class).invoke(h, API_PCI_BASE_URL, payUrl);
            viaHelper = true;
            say("settings (MMKVSettingHelper): " + APP_ENV_KEY + "=" + APP_ENV_TEST + ", " + API_BASE_URL + "=" + baseUrl
                    + ", " + API_PCI_BASE_URL + "=" + payUrl);
        } catch (ClassNotFoundException e) {
            say("settings helper com.solneno.ui.mmkv.MMKVSettingHelper is not in the build; writing the MMKV stand-in's store");
        } catch (ReflectiveOperationException | RuntimeException e) {
            say("settings helper failed (" + describe(e) + "); writing the MMKV stand-in's store");
        }
        if (!viaHelper) {
            SharedPreferences p = app.getSharedPreferences(MMKV_DEFAULT_PREFS, Context.MODE_PRIVATE);
            p.edit().putInt(APP_ENV_KEY, APP_ENV_TEST).putString(API_BASE_URL, baseUrl).putString(API_PCI_BASE_URL, payUrl).commit();
            say("settings (SharedPreferences " + MMKV_DEFAULT_PREFS + "): " + APP_ENV_KEY + "=" + APP_ENV_TEST + ", "
                    + API_BASE_URL + "=" + baseUrl + ", " + API_PCI_BASE_URL + "=" + payUrl);
        }
        callStatic("com.solneno.core.CiderApplication", "initAppEnv");
        callStatic("com.solneno.core.CiderApplication", "resetNetworkConfig");
        Object apiBase = callStaticQuiet("com.solneno.core.UserSession", "getInstance");
        if (apiBase != null) {
            try {
                say("app API base URL now: " + apiBase.getClass().getMethod("getApiBaseUrl").invoke(apiBase));
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // the build's UserSession has no getter: nothing to show
            }
        }
    }

    /**
     * A device where the user signed in before: the stand-in opens a session for the email and
     * password (refused when they don't match), and the app keeps it as its login screens do on a
     * successful login (UserSession.saveUserInfo: uid, access token and profile in its store).
     */
    private void signIn(BackendServer server, String emailAndPassword) {
        int colon = emailAndPassword.indexOf(':');
        String email = emailAndPassword.substring(0, Math.max(0, colon)).trim();
        String password = emailAndPassword.substring(colon + 1);
        standin.backend.Store.User u = server.store().usersByEmail.get(email.toLowerCase(java.util.Locale.ROOT));
        if (u == null || !u.password.equals(password)) {
            say("sign-in refused for " + email + ": unknown email or wrong password");
            return;
        }
        String token = server.store().openSession(u).token;
        com.solneno.core.UserSession.getInstance().saveUserInfo(new com.solneno.ui.bean.UserInfoBean(u.uid, token, null,
                u.firstName, u.email, u.firstName, u.lastName, null, u.phone, u.phoneCode, u.phoneCountry, u.birthday));
        say("signed in as " + u.email + " (uid " + u.uid + ")");
    }

    /** The manifest's MAIN/LAUNCHER activity, as the home screen starts it. */
    private Intent launcherIntent(Application app) {
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(query, 0);
        if (found.isEmpty()) {
            say("the manifest declares no MAIN/LAUNCHER activity for " + app.getPackageName());
            return null;
        }
        ResolveInfo ri = found.get(0);
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        say("launcher activity: " + ri.activityInfo.name);
        return i;
    }

    /** A tapped link: ACTION_VIEW with the link, resolved through the manifest's intent filters. */
    private Intent linkIntent(Application app, String link) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(i, 0);
        if (found.isEmpty()) {
            say("no activity of " + app.getPackageName() + " takes the link " + link);
            return null;
        }
        ResolveInfo ri = found.get(0);
        i.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        say("link " + link + " -> " + ri.activityInfo.name);
        return i;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity " + name + " is not in the build", e);
        }
        say("start " + name + describeIntent(intent));
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        c.setup();
    }

    /**
     * Runs the main looper and moves the clock on in steps (the splash waits about 2 s), giving the
     * app's network threads real time in between; starts each activity the app asks for. Settled =
     * nothing new started and no new requests for 5 steps, after at least 3 s of app time and
     * standin.minSeconds (default 3) of real time (timers on background threads run in real time).
     */
    private void settle(Application app, BackendServer server) throws InterruptedException {
        long begin = System.currentTimeMillis();
        long deadline = begin + Long.getLong("standin.settleSeconds", 60) * 1000;
        long minReal = Long.getLong("standin.minSeconds", 3) * 1000;
        int quiet = 0;
        int lastRequests = -1;
        long appMillis = 0;
        while (System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            appMillis += 250;
            boolean changed = false;
            Intent next;
            while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
                changed = true;
                if (next.getComponent() == null) {
                    List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(next, 0);
                    if (r.isEmpty()) {
                        say("the app started " + next + ", which no activity in the build takes");
                        continue;
                    }
                    next.setComponent(new ComponentName(r.get(0).activityInfo.packageName, r.get(0).activityInfo.name));
                }
                if (!next.getComponent().getPackageName().equals(app.getPackageName())) {
                    say("the app started an outside activity: " + next);
                    continue;
                }
                Activity shown = started.isEmpty() ? null : started.get(started.size() - 1).get();
                if (shown != null && !shown.isDestroyed()) screenshot(shown, shown.getWindow().getDecorView());
                launch(next);
            }
            int n = server.requests().size();
            if (n != lastRequests) changed = true;
            lastRequests = n;
            quiet = changed ? 0 : quiet + 1;
            if (quiet >= 5 && appMillis >= 3000 && System.currentTimeMillis() - begin >= minReal) {
                say("settled after " + appMillis + " ms of app time");
                return;
            }
            Thread.sleep(100);
        }
        say("still busy after " + Long.getLong("standin.settleSeconds", 60) + " s; reporting the screen as it is");
    }

    private Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    private void report(BackendServer server) {
        say("requests to the stand-in:");
        for (LoggedRequest r : server.requests()) say("  " + r);
        Activity a = top();
        if (a == null) {
            say("no activity is on screen");
            return;
        }
        say("top activity: " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        say("texts on screen (" + texts.size() + "):");
        for (String t : texts) say("  " + t);
        screenshot(a, root);
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    private void screenshot(Activity a, View root) {
        try {
            int w = root.getWidth(), h = root.getHeight();
            if (w <= 0 || h <= 0) {
                w = a.getResources().getDisplayMetrics().widthPixels;
                h = a.getResources().getDisplayMetrics().heightPixels;
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, w, h);
            }
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File dir = new File(System.getProperty("standin.screens", "target/screens"));
            dir.mkdirs();
            File f = new File(dir, a.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            say("screenshot: " + f.getAbsolutePath() + " (" + w + "x" + h + ")");
        } catch (Throwable t) {
            say("screenshot failed: " + describe(t));
        }
    }

    private static void callStatic(String cls, String method) {
        try {
            Method m = Class.forName(cls).getMethod(method);
            m.invoke(null);
            say("called " + cls + "." + method + "()");
        } catch (ClassNotFoundException e) {
            say(cls + " is not in the build: " + method + "() not called");
        } catch (NoSuchMethodException e) {
            say(cls + " has no " + method + "(): not called");
        } catch (ReflectiveOperationException e) {
            say(cls + "." + method + "() failed: " + describe(e.getCause() != null ? e.getCause() : e));
        }
    }

    private static Object callStaticQuiet(String cls, String method) {
        try {
            return Class.forName(cls).getMethod(method).invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static String describeIntent(Intent i) {
        StringBuilder sb = new StringBuilder();
        if (i.getAction() != null) sb.append(" action=").append(i.getAction());
        if (i.getData() != null) sb.append(" data=").append(i.getData());
        return sb.toString();
    }

    static String describe(Throwable t) {
        StringBuilder sb = new StringBuilder(t.toString());
        Throwable c = t.getCause();
        while (c != null && c != t) {
            sb.append(" <- ").append(c);
            t = c;
            c = c.getCause();
        }
        return sb.toString();
    }

    static void say(String s) {
        System.out.println("[start] " + s);
        System.out.flush();
    }
}

package standin.host;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import com.solneno.core.CiderApplication;

/**
 * Host code, not part of the app: the manifest's application as the host runs it. Before
 * Application.onCreate, Android creates the content providers that the manifest declares (the
 * libraries' start-up providers, such as the Facebook SDK's); Robolectric leaves that step out,
 * so this class does it, then hands on to CiderApplication. It also sets the system property
 * http.agent, which Android's runtime sets and a plain JVM lacks, and names the WebView provider
 * package that a device has installed (Android System WebView), which Robolectric leaves unset, so
 * WebView.getCurrentWebViewPackage() answers as on a device, and puts the device's media store in place
 * ({@link DeviceMedia}: the gallery's pictures). Robolectric's media player prepares only the films it is told of,
 * where a device's player fetches any link: to the host's player each film is 20 s long (nothing is fetched or
 * decoded), so the video pages open and their controls answer.
 */
public class HostApplication extends CiderApplication {
    static {
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Robolectric)");
        }
    }

    @Override
    public void onCreate() {
        newProcessForMlKit();
        synchronized (com.tencent.mmkv.MMKV.class) { // nor MMKV's stores, opened on an earlier run's files (its keys, caches, flags)
            ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(com.tencent.mmkv.MMKV.class, "instances")).clear();
            org.robolectric.util.ReflectionHelpers.setStaticField(com.tencent.mmkv.MMKV.class, "appContext", null);
        }
        org.robolectric.util.ReflectionHelpers.setStaticField(store.LocalDataStore.class, "instance", null); // nor its request gate (a handshake under way)
        com.solneno.core.UserSession fresh = new com.solneno.core.UserSession(); // nor a signed-in user: the app's one session (UserSession.instance) as a new one
        for (java.lang.reflect.Field f : com.solneno.core.UserSession.class.getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                org.robolectric.util.ReflectionHelpers.setField(com.solneno.core.UserSession.instance, f.getName(), org.robolectric.util.ReflectionHelpers.getField(fresh, f.getName()));
            }
        }
        org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.util.ReflectionHelpers.loadClass(getClassLoader(), "com.alibaba.android.arouter.launcher._ARouter"), "mContext", this); // nor its router's context
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo p : info.providers) {
                    ContentProvider provider = (ContentProvider) Class.forName(p.name).getDeclaredConstructor().newInstance();
                    provider.attachInfo(this, p);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("cannot create the manifest's providers", e);
        }
        DeviceMedia.reset();
        org.robolectric.Robolectric.buildContentProvider(DeviceMedia.class).create("media");
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0.6099.230";
        org.robolectric.shadows.ShadowWebView.setCurrentWebViewPackage(webView);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(film -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(20000, 0));
        super.onCreate();
    }

    /**
     * Each run starts the app as a new process would, but the JVM still holds the app's request gate (which may wait on
     * a handshake sent to an earlier run's stand-in), MMKV's stores (opened on an earlier run's files), the app's session
     * (an earlier run's signed-in user, token and uid), ARouter's context
     * (set once, at its first init: it would start screens in an earlier run's application) and ML Kit's process-wide
     * context from an earlier run in this sandbox, and ML Kit's start-up provider refuses to make it
     * twice: the context is dropped, as a new process has none.
     */
    private static void newProcessForMlKit() {
        try {
            Class<?> c = Class.forName("com.google.mlkit.common.sdkinternal.MlKitContext");
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot reset ML Kit's context", e);
        }
    }
}

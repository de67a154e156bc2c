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
 * http.agent, which Android's runtime sets and a plain JVM lacks.
 */
public class HostApplication extends CiderApplication {
    static {
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Robolectric)");
        }
    }

    @Override
    public void onCreate() {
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
        super.onCreate();
    }
}

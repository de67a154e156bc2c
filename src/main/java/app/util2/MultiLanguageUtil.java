/*
 * Creates one process-wide instance through init and uses it to wrap contexts in a configuration
 * whose locale is fixed to Simplified Chinese, whatever the system locale is. getInstance throws
 * IllegalStateException until init has run, so wrapContext and createLocaleContext must come after
 * it.
 */
package app.util2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class MultiLanguageUtil {

    public static MultiLanguageUtil instance;
    public Context context;

    /**
     * @param context maybe Application or Activity
     */
    public MultiLanguageUtil(Context context) {
        this.context = context;
    }

    public final Locale getTargetLocale() {
        return Locale.SIMPLIFIED_CHINESE;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context createLocaleContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The configuration is the one held by the passed context's resources; it is changed in
        // place before createConfigurationContext returns a new context built from it.
        configuration.setLocale(MultiLanguageUtil.getInstance().getTargetLocale());
        return context.createConfigurationContext(configuration);
    }

    public Locale getSystemLocale() {
        return LocaleList.getDefault().get(0);
    }

    public static MultiLanguageUtil getInstance() {
        if (null == instance) {
            throw new IllegalStateException("You must be init MultiLanguageUtil first");
        }
        return instance;
    }




    /**
     * Initialize the MultiLanguageUtil singleton
     *
     * @param context maybe Application or Activity
     */
    public static void init(Context context) {
        // Only the first init stores its context; later calls leave the instance unchanged.
        if (null == instance) {
            synchronized (MultiLanguageUtil.class) {
                if (null == instance) {
                    instance = new MultiLanguageUtil(context);
                }
            }
        }
    }

    public static Context wrapContext(Context c) {
        return createLocaleContext(c);
    }

}

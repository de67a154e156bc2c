package router;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's one entry to ARouter: callers build a Postcard for a path or link and navigate it,
 * look up services and inject @Autowired fields through this class.
 */
public class RouterManager {
    public static final RouterManager instance = new RouterManager();

    public static void init(Application application) {
        ARouter.init(application);
    }

    public static RouterManager getInstance() {
        return instance;
    }

    public static ARouter getRouter() {
        return ARouter.getInstance();
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public Postcard build(Uri uri) {
        return ARouter.getInstance().build(uri);
    }

    public Postcard route(String path) {
        return build(path);
    }

    public <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public <T> T getService(Class<? extends T> service) {
        return navigation(service);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    /** Fills the @Autowired fields of a page from its intent extras. */
    public void register(Object target) {
        inject(target);
    }
}

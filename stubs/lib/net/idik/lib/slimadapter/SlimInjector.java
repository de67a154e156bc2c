// Stand-in for SlimAdapter (net.idik:slimadapter; not served by Maven Central).
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public interface SlimInjector<T> {
    void onInject(T data, IViewInjector injector);
}

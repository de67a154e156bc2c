// Stand-in for SlimAdapter's view injector (net.idik:slimadapter; not served by Maven Central): the item's
// views, looked up by id.
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

public interface IViewInjector {
    <T extends View> T findViewById(int id);
}

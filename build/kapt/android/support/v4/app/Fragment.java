// Seen only by kapt (pom.xml), never compiled into the app. The ARouter 1.5.2 annotation processor looks
// this support-library type up by name (Android builds rewrite that name through Jetifier); with no such
// type it stops. No @Route in the app is on a fragment.
package android.support.v4.app;

public class Fragment {
}

// Stand-in for the Flutter engine embedding (io.flutter; not on Maven Central, and the Dart VM cannot run in
// the JVM): a plain stand-in that lets the code run.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}

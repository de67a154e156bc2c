// Stand-in for the Flutter engine embedding (io.flutter; not on Maven Central, and the Dart VM cannot run in
// the JVM): the executor whose messenger the channels use. No Dart code runs.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public boolean isExecutingDart() {
        return false;
    }
}

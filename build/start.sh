#!/usr/bin/env bash
# The start command: builds the app and its test-side stand-ins, starts the backend stand-in
# (stubs/backend), points the app at it and runs the app in Robolectric from its launcher
# activity, or from a link:   build/start.sh [cider://... | https://...]
# Prints the top activity and the texts on screen; the screenshot goes to target/screens/.
# Java options (JAVA_OPTS): -Dstandin.settleSeconds=60 -Dstandin.minSeconds=3 -Dstandin.port=0
# -Dstandin.backend.verbose=true (log each request as it arrives).
set -euo pipefail
cd "$(dirname "$0")/.."
offline=${MVN_OFFLINE:-}   # MVN_OFFLINE=-o to build offline
mvn -q -B $offline -DskipTests test-compile
mvn -q -B $offline dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.classpath >/dev/null
mkdir -p target/screens
exec java -Xmx3g --add-opens java.base/java.io=ALL-UNNAMED ${JAVA_OPTS:-} -Drobolectric.usePreinstrumentedJars=false -Dstandin.screens=target/screens \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath)" standin.host.Start "$@"

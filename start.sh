#!/usr/bin/env bash
# The program's start under Robolectric (the host here): builds, starts the Zeus server stand-in, creates the
# Application and launches AppActivity from the manifest, then runs the game's JS bridge calls read from standard input.
# See README "Start". Extra JVM settings can be given in JAVA_OPTS.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/start.classpath </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
    -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18765 ${JAVA_OPTS:-} \
    -cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/start.classpath)" com.zeus.host.GameConsole

#!/usr/bin/env bash
# The start: builds the project and runs modules as the engine would (see README).
set -e
cd "$(dirname "$0")" && mkdir -p target
mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt > target/build.log \
    || { cat target/build.log; exit 1; }
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
    com.dorrobex.start.Start "$@" 2> target/start.log

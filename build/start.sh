#!/usr/bin/env bash
# The README's start command. Starts the editions server stand-in (stubs/server) on this machine,
# points the app's editions setting at it and runs the app's launcher activity under Robolectric
# (src/test/java/com/wellator/dpbrazza/StartApp.java), which prints what the main screen shows and
# saves it as target/main-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8077}
java stubs/server/EditionsServer.java "$port" stubs/server/editions &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do
    (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.2
done
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Deditions.url="http://localhost:$port/editions"

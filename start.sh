#!/usr/bin/env bash
# The start: builds the app if needed, starts its hosts on this machine (the backend stand-in and
# the chat hosts, on loopback), then runs the app's Application and MainActivity under Robolectric,
# which hosts the app here, and prints the first screen a new user sees. The screen's text lands
# in app/target/start/first-screen.txt. The hosts stop when it ends.
#
# Settings (environment): BACKEND_PORT (8080); the chat hosts' settings are in stubs/chat/hosts.sh.
set -euo pipefail
cd "$(dirname "$0")"
port=${BACKEND_PORT:-8080}

mvn -B -q install -DskipTests

mkdir -p target
mvn -B -q -pl stubs/backend exec:java \
  -Dbackend.port="$port" -Dbackend.hmacKey=HMAC_SECRET_PLACEHOLDER > target/backend.log 2>&1 &
backend=$!
trap 'stubs/chat/hosts.sh stop || true; kill $backend 2>/dev/null || true' EXIT
for _ in $(seq 300); do (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.2; done

BACKEND_URL="http://127.0.0.1:$port" stubs/chat/hosts.sh start

mvn -B -q -pl app surefire:test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.jvmArgs="-Djust.backend=http://127.0.0.1:$port -Djavax.net.ssl.trustStore=$PWD/target/chat/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit"

echo "The first screen (app/target/start/first-screen.txt):"
cat app/target/start/first-screen.txt

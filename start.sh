#!/usr/bin/env bash
# The start: serves the stub game server's files (stubs/server) on 127.0.0.1:18080, then runs the launcher
# under Robolectric as the Android host would (src/test/java/com/zenvemex/xytx/update/Start.java).
cd "$(dirname "$0")" || exit 1
python3 -m http.server 18080 --bind 127.0.0.1 --directory stubs/server >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false

#!/usr/bin/env bash
# The app's start command: runs stubs/server (the brokerage stand-in) on 127.0.0.1 with the
# replies in stubs/server/replies, points the app's address setting at it, and runs the app in
# Robolectric from its launcher (src/test/java/com/telratro/myfund/AppStart.java). Prints the
# screen reached and its text, and writes target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/../.."
PORT=${PORT:-18090}
python3 stubs/server/server.py --root stubs/server/replies --port "$PORT" > /tmp/myfund-server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
sleep 1
mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dmyfund.server="http://127.0.0.1:$PORT" | grep -E '^(Screen reached|It shows|Picture):|BUILD (SUCCESS|FAILURE)'

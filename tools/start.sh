#!/usr/bin/env bash
# Starts the back-end stand-in on 127.0.0.1:18080 (the app's settings point there) and runs the
# app under Robolectric from MainActivity, printing each screen it reaches and its visible texts.
set -euo pipefail
cd "$(dirname "$0")/.."
java stubs/server/XueDuXianFengServer.java 18080 &
server=$!
trap 'kill $server' EXIT
sleep 2
mvn -B -q test -Dtest=HostRunner -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false -Dscreens="${SCREENS:-4}" "$@"

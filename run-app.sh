#!/usr/bin/env bash
# Starts the app the way its host does: the launcher activity from the manifest, in Robolectric,
# with the stand-in service in stubs/ running; prints the screens it passes through.
set -u
cd "$(dirname "$0")"
bash stubs/start.sh || exit 1
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
rc=$?
bash stubs/stop.sh
exit $rc

#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric, against the stand-in service in stubs/.
set -u
cd "$(dirname "$0")"
bash stubs/start.sh || exit 1
mvn -B test "$@"
rc=$?
bash stubs/stop.sh
exit $rc

#!/bin/bash
# Stand-in for the recharge web service the app calls; this script stops the one stubs/start.sh started
# (the pid in stubs/target/server.pid).
PIDFILE="$(cd "$(dirname "$0")" && pwd)/target/server.pid"
[ -f "$PIDFILE" ] || { echo "not running (no pid file)"; exit 0; }
PID=$(cat "$PIDFILE")
if kill -0 "$PID" 2>/dev/null; then
  kill "$PID"
  i=0
  while kill -0 "$PID" 2>/dev/null && [ $i -lt 20 ]; do sleep 0.25; i=$((i + 1)); done
  kill -0 "$PID" 2>/dev/null && kill -9 "$PID"
  echo "stopped $PID"
fi
rm -f "$PIDFILE"

#!/bin/bash
# Stand-in for the recharge web service the app calls; this script compiles it into stubs/target/classes,
# makes its TLS keystore stubs/target/stub.p12 (self-signed for every host in stubs/hosts, password
# stubpass), (re)starts it in the background on 127.0.0.1:443 (another loopback address with
# STUB_ADDR) and waits until the port answers.
set -e
STUBS=$(cd "$(dirname "$0")" && pwd)
TARGET="$STUBS/target"
PIDFILE="$TARGET/server.pid"
mkdir -p "$TARGET/classes"

"$STUBS/stop.sh" >/dev/null 2>&1 || true

javac -encoding UTF-8 -d "$TARGET/classes" $(find "$STUBS/src" -name '*.java')

rm -f "$TARGET/stub.p12"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.example" \
  -ext "SAN=dns:api.example,dns:service.example,dns:service-host.example,dns:recharge.example,dns:rechargeservice.example,dns:mobile-topup.example" \
  -keystore "$TARGET/stub.p12" -storetype PKCS12 -storepass stubpass -keypass stubpass >/dev/null 2>&1

nohup java -cp "$TARGET/classes" stubs.StubServer "$TARGET/stub.p12" stubpass \
  >"$TARGET/server.log" 2>&1 </dev/null &
echo $! >"$PIDFILE"

port_open() { (exec 3<>"/dev/tcp/${STUB_ADDR:-127.0.0.1}/$1") 2>/dev/null; }
i=0
while [ $i -lt 40 ]; do
  if grep -q "listening" "$TARGET/server.log" && kill -0 "$(cat "$PIDFILE")" 2>/dev/null \
     && port_open 443; then
    echo "stand-in running (pid $(cat "$PIDFILE")), log $TARGET/server.log"
    exit 0
  fi
  if ! kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then break; fi
  sleep 0.5
  i=$((i + 1))
done
echo "stand-in did not come up; see $TARGET/server.log" >&2
cat "$TARGET/server.log" >&2
"$STUBS/stop.sh" >/dev/null 2>&1 || true
exit 1

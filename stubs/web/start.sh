#!/bin/sh
# Starts the local web stand-in (stubs/web/WebServer.java) in the background and waits until it
# answers. Needs root (ports 80 and 443) and a JDK 11+ "java" on the PATH.
#   stubs/web/start.sh [RUN_DIR] [more WebServer options, e.g. --files DIR]
# RUN_DIR (default target/web, relative to the repository root) receives the certificate, the
# trust store, the hosts file, server.log, server.pid and jvm.options: the JVM options that make
# the program reach the stand-in, printed at the end (use them as java @RUN_DIR/jvm.options).
# Stop it with stubs/web/stop.sh [RUN_DIR].
cd "$(dirname "$0")/../.." || exit 1
RUN=${1:-target/web}
[ $# -gt 0 ] && shift
mkdir -p "$RUN" || exit 1
RUN=$(cd "$RUN" && pwd)
if [ -f "$RUN/server.pid" ] && kill -0 "$(cat "$RUN/server.pid")" 2>/dev/null; then
	echo "The web stand-in already runs (pid $(cat "$RUN/server.pid"))." >&2
	cat "$RUN/jvm.options"
	exit 0
fi
rm -f "$RUN/jvm.options"
nohup java stubs/web/WebServer.java --run "$RUN" "$@" >"$RUN/server.log" 2>&1 </dev/null &
PID=$!
echo $PID >"$RUN/server.pid"
i=0
while :; do
	if ! kill -0 $PID 2>/dev/null; then
		echo "The web stand-in did not start:" >&2
		cat "$RUN/server.log" >&2
		rm -f "$RUN/server.pid"
		exit 1
	fi
	# the server writes jvm.options once both ports listen
	if [ -f "$RUN/jvm.options" ]; then
		break
	fi
	i=$((i + 1))
	if [ $i -ge 120 ]; then
		echo "The web stand-in does not answer; see $RUN/server.log" >&2
		kill $PID
		rm -f "$RUN/server.pid"
		exit 1
	fi
	sleep 0.5
done
echo "Web stand-in runs (pid $PID, log $RUN/server.log). JVM options ($RUN/jvm.options):" >&2
cat "$RUN/jvm.options"

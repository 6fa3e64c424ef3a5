#!/bin/sh
# Stops the web stand-in started by stubs/web/start.sh [RUN_DIR] (default target/web).
cd "$(dirname "$0")/../.." || exit 1
RUN=${1:-target/web}
if [ ! -f "$RUN/server.pid" ]; then
	echo "No $RUN/server.pid: the web stand-in is not running." >&2
	exit 0
fi
PID=$(cat "$RUN/server.pid")
if kill "$PID" 2>/dev/null; then
	i=0
	while kill -0 "$PID" 2>/dev/null && [ $i -lt 50 ]; do
		sleep 0.2
		i=$((i + 1))
	done
fi
rm -f "$RUN/server.pid" "$RUN/jvm.options"
echo "Web stand-in stopped (pid $PID)." >&2

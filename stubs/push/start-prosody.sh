#!/bin/bash
# Starts the push server (prosody, config beside this script) in the background for the start
# command and CI, and waits until 127.0.0.1:5322 answers. Data, pid and log: $PUSH_PROSODY_DIR
# (default <checkout>/target/prosody). Stop it with: kill "$(cat "$PUSH_PROSODY_DIR/prosody.pid")"
set -e
here=$(cd "$(dirname "$0")" && pwd)
export PUSH_PROSODY_DIR="${PUSH_PROSODY_DIR:-$(cd "$here/../.." && pwd)/target/prosody}"
port=5322
mkdir -p "$PUSH_PROSODY_DIR"

answers() { (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; }

if answers; then
	echo "push server already answers on 127.0.0.1:$port"
	exit 0
fi
nohup prosody --config "$here/prosody.cfg.lua" -F >"$PUSH_PROSODY_DIR/console.log" 2>&1 </dev/null &
pid=$!
for _ in $(seq 1 100); do
	if answers; then
		echo "push server (prosody, pid $pid) on 127.0.0.1:$port, data in $PUSH_PROSODY_DIR"
		exit 0
	fi
	if ! kill -0 "$pid" 2>/dev/null; then
		echo "prosody exited:" >&2
		cat "$PUSH_PROSODY_DIR/console.log" "$PUSH_PROSODY_DIR/prosody.log" >&2 2>/dev/null || true
		exit 1
	fi
	sleep 0.1
done
echo "prosody did not answer on 127.0.0.1:$port" >&2
exit 1

#!/bin/sh
# Stand-in server (not app code): compiles stubs/server/src and starts it in the foreground.
# Usage: stubs/server/run.sh [PORT] [extra args for standin.server.Main]
# Run from the repository root. Classes go to target/standin-classes, TLS files to target/standin.
set -e
PORT=${1:-18080}
[ $# -gt 0 ] && shift
mkdir -p target/standin-classes
javac -nowarn -d target/standin-classes $(find stubs/server/src -name '*.java')
exec java -Djava.awt.headless=true -cp target/standin-classes standin.server.Main --port "$PORT" \
     --data stubs/server/data --out target/standin "$@"

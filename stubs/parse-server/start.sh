#!/usr/bin/env bash
# Starts the app's backend on this machine, unless it is up already: a private PostgreSQL 15
# cluster listening on 127.0.0.1 only, then the Parse Server of index.js. Waits for /parse/health.
set -euo pipefail
cd "$(dirname "$0")"
health=http://127.0.0.1:1337/parse/health
curl -sf "$health" >/dev/null && exit 0
pgbin=/usr/lib/postgresql/15/bin
pgdata=/var/lib/postgresql/autolite
if [ ! -s "$pgdata/PG_VERSION" ]; then
  install -d -o postgres -g postgres "$pgdata"
  runuser -u postgres -- "$pgbin/initdb" -D "$pgdata" -U postgres --auth=trust >/dev/null
  printf "listen_addresses = '127.0.0.1'\nport = 5433\nunix_socket_directories = ''\n" >> "$pgdata/postgresql.conf"
fi
runuser -u postgres -- "$pgbin/pg_ctl" status -D "$pgdata" >/dev/null ||
  runuser -u postgres -- "$pgbin/pg_ctl" start -D "$pgdata" -l "$pgdata/server.log" -w >/dev/null
[ -d node_modules ] || npm ci --no-audit --no-fund
PARSE_SERVER_LOGS_FOLDER=null nohup node index.js > server.log 2>&1 &
echo $! > server.pid
for _ in $(seq 60); do
  curl -sf "$health" >/dev/null && exit 0
  sleep 0.5
done
cat server.log
exit 1

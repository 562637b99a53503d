#!/usr/bin/env bash
# Stops what start.sh started: the Parse Server, then the PostgreSQL cluster.
cd "$(dirname "$0")"
[ -f server.pid ] && kill "$(cat server.pid)" 2>/dev/null
rm -f server.pid
runuser -u postgres -- /usr/lib/postgresql/15/bin/pg_ctl stop -D /var/lib/postgresql/autolite -m fast >/dev/null 2>&1
exit 0

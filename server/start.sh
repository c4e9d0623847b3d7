#!/usr/bin/env bash
# Starts PostgreSQL and parse-server (port 1337, mount /parse) and makes sure the seed is loaded.
# Safe to run again: a running server is left alone and the seed only fills what is missing.
set -euo pipefail
DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
cd "$DIR"
DB_USER=wyr DB_PASS=wyr DB_NAME=wyr
HEALTH=(curl -s -m 3 -H 'X-Parse-Application-Id: wyrAdults' http://localhost:1337/parse/health)
as_pg() { if [ "$(id -u)" = 0 ]; then su postgres -c "$1"; else sudo -u postgres sh -c "$1"; fi; }

pg_isready -q -h localhost || service postgresql start >/dev/null
for _ in $(seq 30); do pg_isready -q -h localhost && break; sleep 1; done
as_pg "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='$DB_USER'\"" | grep -q 1 \
  || as_pg "psql -qc \"CREATE ROLE $DB_USER LOGIN PASSWORD '$DB_PASS'\""
as_pg "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='$DB_NAME'\"" | grep -q 1 \
  || as_pg "createdb -O $DB_USER $DB_NAME"

[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund

if ! "${HEALTH[@]}" | grep -q '"ok"'; then
  if ! { [ -f parse.pid ] && ps -p "$(cat parse.pid)" -o args= 2>/dev/null | grep -q parse-server; }; then
    nohup node node_modules/parse-server/bin/parse-server \
      --appId wyrAdults --masterKey wyrAdultsMaster \
      --databaseURI "postgres://$DB_USER:$DB_PASS@localhost:5432/$DB_NAME" \
      --serverURL http://localhost:1337/parse --port 1337 --mountPath /parse \
      --filesAdapter @parse/fs-files-adapter --masterKeyIps '127.0.0.1,::1' \
      >>parse.log 2>&1 &
    echo $! >parse.pid
  fi
  for _ in $(seq 60); do
    "${HEALTH[@]}" | grep -q '"ok"' && break
    kill -0 "$(cat parse.pid)" 2>/dev/null || break
    sleep 1
  done
  if ! "${HEALTH[@]}" | grep -q '"ok"'; then
    echo "parse-server did not come up; last lines of $DIR/parse.log:" >&2
    tail -n 30 parse.log >&2
    exit 1
  fi
fi
node seed.js
echo "parse-server up at http://localhost:1337/parse (pid $(cat parse.pid 2>/dev/null || echo ?))"

#!/usr/bin/env bash
# Starts or stops the app's chat and live-update hosts on this machine, as the current user, on
# loopback: Prosody (Debian's package) as the XMPP server, configured here, with logins checked by
# the backend stand-in (prosody/mod_auth_backend.lua), and the Socket.IO stand-in
# (socketio/server.js).
#
#   stubs/chat/hosts.sh start|stop
#
# Settings (environment):
#   CHAT_DIR       folder for config, data, certificate and logs  (target/chat)
#   XMPP_DOMAIN    the XMPP domain, the app's xmppDomain           (localhost)
#   XMPP_PORT      client port; the app always uses 5222          (5222)
#   SOCKETIO_PORT  Socket.IO port, in the app's socketioAddress   (3100)
#   BACKEND_URL    the backend stand-in                           (http://127.0.0.1:8080)
# The app requires TLS and checks the certificate against the XMPP domain: a JVM running it
# trusts the server with -Djavax.net.ssl.trustStore=$CHAT_DIR/truststore.p12
# -Djavax.net.ssl.trustStorePassword=changeit.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
dir=${CHAT_DIR:-$here/../../target/chat}
domain=${XMPP_DOMAIN:-localhost}
xmpp_port=${XMPP_PORT:-5222}
socketio_port=${SOCKETIO_PORT:-3100}
backend=${BACKEND_URL:-http://127.0.0.1:8080}

stop() {
  for name in prosody socketio; do
    if [ -f "$dir/$name.pid" ]; then
      pid=$(cat "$dir/$name.pid")
      kill "$pid" 2>/dev/null || true
      for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
      rm -f "$dir/$name.pid"
    fi
  done
}

wait_port() {
  for _ in $(seq 100); do
    (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null && return 0
    sleep 0.1
  done
  echo "$2 did not open port $1; see $dir/$2.log" >&2
  return 1
}

start() {
  stop
  mkdir -p "$dir/data" "$dir/certs"
  dir=$(cd "$dir" && pwd)
  if [ ! -f "$dir/certs/$domain.crt" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=$domain" \
      -addext "subjectAltName=DNS:$domain" \
      -keyout "$dir/certs/$domain.key" -out "$dir/certs/$domain.crt" 2>/dev/null
    keytool -delete -alias "$domain" -keystore "$dir/truststore.p12" -storepass changeit \
      >/dev/null 2>&1 || true
    keytool -importcert -noprompt -alias "$domain" -file "$dir/certs/$domain.crt" \
      -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
  fi
  cat >"$dir/prosody.cfg.lua" <<EOF
-- Written by stubs/chat/hosts.sh
run_as_root = true
pidfile = "$dir/prosody.pidfile"
data_path = "$dir/data"
certificates = "$dir/certs"
plugin_paths = { "$here/prosody" }
log = { info = "$dir/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { $xmpp_port }
c2s_require_encryption = true
modules_enabled = { "tls", "saslauth", "disco", "roster", "mam" }
modules_disabled = { "s2s", "s2s_auth_certs" }
archive_expires_after = "never"
authentication = "backend"
backend_token_check_url = "$backend/internal/token-check"

VirtualHost "$domain"
EOF
  [ -d "$here/socketio/node_modules" ] || (cd "$here/socketio" && npm ci --no-audit --no-fund)
  prosody -F --config "$dir/prosody.cfg.lua" >>"$dir/prosody.log" 2>&1 &
  echo $! >"$dir/prosody.pid"
  SOCKETIO_PORT=$socketio_port BACKEND_URL=$backend \
    node "$here/socketio/server.js" >>"$dir/socketio.log" 2>&1 &
  echo $! >"$dir/socketio.pid"
  wait_port "$xmpp_port" prosody
  wait_port "$socketio_port" socketio
  echo "XMPP on 127.0.0.1:$xmpp_port (domain $domain), Socket.IO on http://127.0.0.1:$socketio_port"
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac

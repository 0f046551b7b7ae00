-- Push server for runs and tests (decision 7): a minimal prosody on 127.0.0.1:5322, domain "localhost".
-- The app reaches it through the setting xmpp_host = "localhost:5322" (XmppController).
-- Accounts are created by in-band registration; no TLS (PLAIN login over the loopback only).
-- Data, pid and log go to $PUSH_PROSODY_DIR (start-prosody.sh sets it; default target/prosody).

local dir = ENV_PUSH_PROSODY_DIR or "/tmp/souti-prosody"

-- CI and the start command may run as root; this server only listens on the loopback.
run_as_root = true

data_path = dir
pidfile = dir .. "/prosody.pid"
certificates = dir -- no certificates: no TLS
log = {
	{ levels = { min = "info" }, to = "file", filename = dir .. "/prosody.log" };
}

interfaces = { "127.0.0.1" }
c2s_ports = { 5322 }
c2s_interfaces = { "127.0.0.1" }

modules_enabled = {
	"roster"; "saslauth"; "disco"; "ping"; "register";
}
-- No server-to-server links, no TLS
modules_disabled = { "s2s"; "s2s_auth_certs"; "tls" }

allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
storage = "internal"

VirtualHost "localhost"

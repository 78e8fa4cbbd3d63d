#!/usr/bin/env bash
# Encodes the plain settings in this folder into src/main/assets the way ZeusConfigLoader.loadProperties decodes them:
# asset text = hex( AES/ECB/PKCS5( Base64(plain file), key = ZeusCore.getSecretKey(1) ) ).
# The key is the native library stand-in's own level-1 key (stubs/ares/ares.c).
set -euo pipefail
cd "$(dirname "$0")"
key=$(printf '%s' 'AresStandInKey-1' | xxd -p)
for name in ares_developer_config.properties ares_ad_config.properties zeus_entry zeus_umeng_analytics_params; do
    [ -f "$name" ] || continue
    base64 -w0 "$name" | openssl enc -aes-128-ecb -K "$key" | xxd -p -c0 > "../assets/$name"
done

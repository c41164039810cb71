#!/usr/bin/env bash
# Starts the program for a user on Equinox: ./jhaven.sh USER (build first with mvn clean package).
# Settings: JHAVEN_DB_URL (the H2 database, default workspace/jhaven) and JHAVEN_PRODUCT
# (client, the default, or server).
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
B="$HERE/target/bundles"
RUN="$HERE/target/run"
APP_JAR="$HERE/target/com.eldano.jhaven-1.0.0.jar"
OSGI=$(ls "$B"/org.eclipse.osgi-[0-9]*.jar)
LAUNCHER=$(ls "$B"/org.eclipse.equinox.launcher-[0-9]*.jar)

rm -rf "$RUN/configuration"
mkdir -p "$RUN/configuration" "$HERE/workspace"

entries=()
for j in "$B"/*.jar "$APP_JAR"; do
  case "$j" in "$OSGI"|"$LAUNCHER") continue ;; esac
  bsn=$(unzip -p "$j" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' \
        | sed -n 's/^Bundle-SymbolicName: *\([^;[:space:]]*\).*/\1/p' | head -1)
  [ -z "$bsn" ] && continue
  case "$bsn" in
    org.eclipse.equinox.common|org.apache.felix.scr|org.eclipse.equinox.event) entries+=("reference:file:$j@2:start") ;;
    org.eclipse.core.runtime) entries+=("reference:file:$j@start") ;;
    *) entries+=("reference:file:$j") ;;
  esac
done

{
  echo "osgi.framework=file:$OSGI"
  echo "osgi.bundles=$(IFS=,; echo "${entries[*]}")"
  echo "osgi.bundles.defaultStartLevel=4"
} > "$RUN/configuration/config.ini"

exec java -Djhaven.db.url="${JHAVEN_DB_URL:-jdbc:h2:$HERE/workspace/jhaven}" \
     -Djhaven.product="${JHAVEN_PRODUCT:-client}" -jar "$LAUNCHER" \
     -install "$RUN" -configuration "$RUN/configuration" -data "$HERE/workspace" \
     -application com.eldano.jhaven.application -consoleLog -nosplash "$@"

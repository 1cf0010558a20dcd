#!/usr/bin/env bash
# Unpacks each AAR in aars/: its classes.jar (with its .kotlin_module) into classes/, its res/ and manifest into aar/<name>/.
# Two rewrites let Debian's aapt (v1) link these values.xml files: <id name="x"/> becomes
# <item type="id" name="x"/>, and format="..." is dropped from <attr name="android:...">.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes aar
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  dir=aar/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$f" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d classes -x 'META-INF/*'
    # Kotlin finds a library's top-level functions (lifecycleScope, ...) through its .kotlin_module.
    unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true
  fi
  for v in "$dir"/res/values*/values*.xml; do
    [ -f "$v" ] || continue
    sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g;
               s#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g;
               s#<attr format="[^"]*"[[:space:]]+name="(android:[^"]*)"#<attr name="\1"#g' "$v"
  done
  touch "$dir/.done"
done

#!/usr/bin/env bash
# Unpacks each AAR in aars/: its classes.jar into classes/, its res/ and manifest into aar/<name>/.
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
    # META-INF comes along: Kotlin finds a library's top-level functions through its .kotlin_module.
    unzip -q -o "$dir/classes.jar" -d classes
  fi
  for v in "$dir"/res/values*/values*.xml; do
    [ -f "$v" ] || continue
    sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g;
               s#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g;
               s#<attr format="[^"]*"[[:space:]]+name="(android:[^"]*)"#<attr name="\1"#g' "$v"
  done
  touch "$dir/.done"
done

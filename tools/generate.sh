#!/usr/bin/env bash
# Resources step of the build: aapt makes R (for the app, com.vallaria.ad, com.jiuyun.hhql and each
# AAR's package) and target/resources.ap_; then tools/bindings.py makes the ViewBinding classes.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
aars=android-libs/target/aar
res_args=() packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
packages+=(com.vallaria.ad com.jiuyun.hhql)
extra=$(IFS=:; echo "${packages[*]}")
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$framework" -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$extra"
python3 tools/bindings.py src/main/res/layout target/generated-sources/binding

#!/usr/bin/env bash
# Build step: links the app's resources with every unpacked AAR's (target/aar/*) against the
# framework's, and writes R for the app, its libraries' packages and every AAR package.
# Usage (from the project root): bash build/aapt.sh <framework-res.apk>
set -euo pipefail
args=(-S src/main/res)
packages=com.zalmetix.lib:com.dorvenor.sheep
for aar in target/aar/*/; do
  [ -d "$aar/res" ] && args+=(-S "$aar/res")
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$1" \
  "${args[@]}" --extra-packages "$packages" -J target/generated-sources/r -F target/resources.ap_
# The sources hold the app's Manifest class already (the permission names it declares).
rm -f target/generated-sources/r/com/zalmetix/app/Manifest.java

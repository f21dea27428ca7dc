#!/usr/bin/env bash
# Before compile: unpacks the AARs that Maven copied to target/aar (their classes into target/classes,
# their res/ for aapt), then runs aapt once to make every R class and the resource table Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
out="${1:-target}"
mkdir -p "$out/classes" "$out/generated-sources/r"
res=()
pkgs=com.solrerio.common:com.solrerio.wearables:com.solrerio.wearables.hrm.engine
for aar in "$out"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir="$out/aar-unpacked/$(basename "$aar" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"; }
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -n "$jar" -d "$out/classes" -x 'META-INF/*' > /dev/null 2>&1 || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --custom-package com.evlaria.wearables.watchfaces --extra-packages "$pkgs" -F "$out/resources.ap_"

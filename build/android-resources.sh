#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: unpacks each AAR that copy-dependencies put in
# target/aars, puts its classes on the class paths (Robolectric's androidx.test AARs on the test
# one), then lets Debian's aapt make R.java for the app, every library package and the two shared
# layers, and the resources apk Robolectric loads.
# Usage: android-resources.sh <project dir> <framework-res.apk>
set -euo pipefail
project=$1
framework=$2
rm -rf aar generated-sources/r
mkdir -p aar classes test-classes generated-sources/r
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "aar/$n"
  unzip -qo "$f" -d "aar/$n"
done
for d in aar/*; do
  dest=classes
  case $d in *monitor*|*espresso*) dest=test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest" -x 'META-INF/*'; fi
  done
done
pkgs=$(for m in aar/*/AndroidManifest.xml; do
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1
done | sort -u | paste -sd:)
res=()
for r in aar/*/res; do
  if [ -n "$(ls -A "$r" 2>/dev/null)" ]; then res+=(-S "$r"); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$project/src/main/AndroidManifest.xml" -I "$framework" \
  -J generated-sources/r -F resources.ap_ \
  --extra-packages "$pkgs:com.draveto.mosby.ext:com.draveto.tools.wenger" \
  -S "$project/src/main/res" "${res[@]}"

#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks each AAR that Maven copied to $1/aars, puts its
# classes.jar in $1/classes (androidx.test monitor stays apart, for the tests only), and runs aapt once
# for R (the app's and every AAR's package) and the resource package Robolectric loads, described
# in $1/test-classes/com/android/tools/test_config.properties.
set -euo pipefail
out=$1
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=() pkgs=()
for a in "$out"/aars/*.aar; do
  d="$out/aar/$(basename "$a" .aar)"
  if [[ ! -d $d ]]; then mkdir -p "$d" && unzip -qo "$a" -d "$d"; fi
  if [[ $(basename "$d") != androidx.test.* && -f $d/classes.jar ]]; then
    unzip -qo "$d/classes.jar" -d "$out/classes"
  fi
  if [[ -s $d/R.txt ]]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [[ -d $d/res ]] && [[ -n $(ls -A "$d/res") ]]; then res+=(-S "$d/res"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J "$out/generated-sources/r" \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" -A "$top/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.evvotra.mobile.seller
PROPS

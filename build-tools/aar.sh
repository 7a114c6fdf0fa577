#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that Maven copied into
# <target>/aar/{main,test}, puts their classes on the class path (target/classes for the
# app's dependencies, target/test-aar-classes for the test-only ones, which surefire adds) and runs aapt, which
# writes R (constant ids) for the app and each library package, and the resource apk.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
x=$target/aar-x
mkdir -p "$x" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"

unpack() { # $1 aar, $2 classes folder
  local name; name=$(basename "$1" .aar)
  local dir=$x/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    touch "$dir/.done"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" -x "META-INF/*" || [ $? -eq 11 ]; }
  done
  true
}

res_args=() packages=()
for aar in "$target"/aar/main/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$target/classes"
  dir=$x/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done
for aar in "$target"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  [ -f "$target/aar/main/$(basename "$aar")" ] && continue
  unpack "$aar" "$target/test-aar-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"

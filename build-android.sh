#!/usr/bin/env bash
# Android steps of the Maven build (run by exec-maven-plugin at generate-sources):
# unpacks each AAR's classes into target/classes and runs Debian's aapt to make R.java
# and the resource package that Robolectric reads.
# Usage: build-android.sh <target dir> <framework-res.apk>
set -euo pipefail
target="$1"; framework="$2"
root="$(cd "$(dirname "$0")" && pwd)"
aars="$target/aars"; unpacked="$target/aar-unpacked"; gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$unpacked" "$gen"

res_args=(); packages=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir="$unpacked/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: only META-INF
    done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # A package with a hand-written R in the tree keeps that R.
    if [ -n "$pkg" ] && [ ! -f "$root/src/main/java/${pkg//.//}/R.java" ]; then
      res_args+=(-S "$dir/res"); packages+=("$pkg")
    fi
  fi
done

extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")

aapt package -f -m --no-crunch \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" \
  -S "$root/src/main/res" "${res_args[@]}" "${extra[@]}" "${assets[@]}"

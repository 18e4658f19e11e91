#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs (classes and resources) and makes R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/aar-res" "$t/generated-sources/r"
res_args=() packages=()
for aar in "$t"/aars-test/*.aar; do
  name=$(basename "$aar" .aar)
  if [ -f "$t/aars/$name.aar" ]; then out="$t/classes"; else out="$t/test-classes"; fi
  if unzip -l "$aar" classes.jar >/dev/null 2>&1; then
    unzip -o -q -p "$aar" classes.jar > "$t/aar-res/$name.jar"
    unzip -o -q "$t/aar-res/$name.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  fi
  [ "$out" = "$t/classes" ] || continue
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    rm -rf "$t/aar-res/$name" && mkdir -p "$t/aar-res/$name"
    unzip -o -q "$aar" 'res/*' -d "$t/aar-res/$name"
    res_args+=(-S "$t/aar-res/$name/res")
  fi
  pkg=$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"

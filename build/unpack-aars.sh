#!/usr/bin/env bash
# Unpacks each AAR that build/aars copied: its classes.jar (and libs/*.jar) into that module's
# output, so build/app has them on its class path, and its res/ with AndroidManifest.xml into
# AAR_RES/NAME for aapt.  Usage: unpack-aars.sh AAR_FILES CLASSES_DIR AAR_RES
set -euo pipefail
files=$1 classes=$2 res=$3
rm -rf "$classes" "$res"
mkdir -p "$classes" "$res"
for aar in "$files"/*.aar; do
  d=$res/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$classes" 2>/dev/null || true; }
    [ -f "$j" ] && { unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; }
  done
  rm -rf "$d/classes.jar" "$d/libs"
done

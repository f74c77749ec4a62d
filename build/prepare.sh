#!/usr/bin/env bash
# Runs before compiling: stages src/main/java less the pending folders (build/pending.txt),
# unpacks the AARs' classes into target/classes (on every class path) and their resources, and has aapt write R and the resource apk.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
pending=${2:-$base/build/pending.txt}
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$t/staged" "$t/aar" "$t/classes" "$t/generated-sources/r"
mkdir -p "$t/staged" "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
cp -r "$base/src/main/java/." "$t/staged/"
[ -d "$base/stubs/src" ] && cp -r "$base/stubs/src/." "$t/staged/"
while read -r dir; do
  dir=${dir%%#*}; dir=${dir//[[:space:]]/}
  [ -n "$dir" ] || continue
  find "$t/staged/$dir" -maxdepth 1 -type f \( -name '*.java' -o -name '*.kt' \) -delete 2>/dev/null || true
done < "$pending"
python3 "$base/build/stage_component.py" "$t/staged"

ress=() pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$t/aar/$name
  mkdir -p "$d"
  unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$t/classes" 2>/dev/null || true
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    ress+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$base/src/main/assets"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${ress[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" \
  -F "$t/resources.apk"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.apk
android_custom_package=co.thanos.ykzsw
PROPS

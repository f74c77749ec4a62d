#!/usr/bin/env bash
# Runs before compiling: stages src/main/java (and stubs/src) less the pending folders
# (build/pending.txt), and has aapt write R and the resource apk from the app's resources and
# those of the AARs that maven-dependency-plugin unpacked into target/aar.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
pending=${2:-$base/build/pending.txt}
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$t/staged" "$t/staged-tests" "$t/generated-sources/r" "$t/classes"
mkdir -p "$t/staged" "$t/staged-tests" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
cp -r "$base/src/main/java/." "$t/staged/"
cp -r "$base/src/test/java/." "$t/staged-tests/"
[ -d "$base/stubs/src" ] && cp -r "$base/stubs/src/." "$t/staged/"
while read -r dir; do
  dir=${dir%%#*}; dir=${dir//[[:space:]]/}
  [ -n "$dir" ] || continue
  case "$dir" in
    test:*) rm -f "$t/staged-tests/${dir#test:}" ;;
    *.java|*.kt) rm -f "$t/staged/$dir" ;;
    *) find "$t/staged/$dir" -maxdepth 1 -type f \( -name '*.java' -o -name '*.kt' \) -delete 2>/dev/null || true ;;
  esac
done < "$pending"
python3 "$base/build/stage_component.py" "$t/staged"

ress=() pkgs=()
for d in "$t"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    ress+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}"):butterknife:com.razorpay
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

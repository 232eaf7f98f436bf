#!/usr/bin/env bash
# Puts the classes of the Android libraries (AARs) on the class path and makes R with Debian's aapt.
# Called by Maven in generate-sources with the build directory; reads the AAR lists that
# maven-dependency-plugin wrote there (aar-runtime.txt, aar-test.txt).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aars
gen=$target/generated-sources/r
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes"

unpack() { # aar dest-dir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
jars_into() { # dir-with-unpacked-aar classes-dir
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    # unzip exits 11 when a jar holds nothing but META-INF (support-v4 is such a jar)
    if command -v unzip >/dev/null; then unzip -qqo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; else (cd "$2" && jar xf "$j"); fi
  done
}

res_args=() packages=()
IFS=':' read -r -a runtime <<<"$(cat "$target/aar-runtime.txt" 2>/dev/null || true)"
for aar in "${runtime[@]}"; do
  [ -n "$aar" ] || continue
  dir=$work/$(echo "$aar" | cksum | cut -d" " -f1)-$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unpack "$aar" "$dir"; fi
  jars_into "$dir" "$target/classes"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
IFS=':' read -r -a testaars <<<"$(cat "$target/aar-test.txt" 2>/dev/null || true)"
for aar in "${testaars[@]}"; do
  [ -n "$aar" ] || continue
  case ":${runtime[*]}:" in *"$aar"*) continue ;; esac
  dir=$work/$(echo "$aar" | cksum | cut -d" " -f1)-$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unpack "$aar" "$dir"; fi
  jars_into "$dir" "$target/test-classes"
done

extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A "$base/src/main/assets" \
  -J "$gen" -F "$target/resources.apk" \
  -S "$base/src/main/res" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"}

mkdir -p "$target/robolectric-config/com/android/tools"
cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.teltavex.fightsportsmax
PROPS

#!/usr/bin/env bash
# Runs in generate-sources (from exec-maven-plugin), after maven-dependency-plugin has copied
# every AAR dependency to target/aar-all (all scopes) and target/aar-main (compile+runtime).
#  1. unpacks each AAR to target/aars/<artifactId>/
#  2. unzips its classes.jar (and libs/*.jar) into target/classes (main AARs)
#     or target/test-classes (test-only AARs such as androidx.test:monitor)
#  3. compiles app res + every AAR's res with aapt v1 into target/resources.ap_ and writes
#     R.java for the app package and (via --extra-packages) for every AAR package into
#     target/generated-sources/r
set -euo pipefail
BASE="${1:?usage: prepare-android.sh <basedir>}"
cd "$BASE"
T=target
FRAMEWORK="${AAPT_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aars" "$T/generated-sources/r" "$T/merged-assets" "$T/resources.ap_"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/merged-assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
RES_ARGS=(-S src/main/res)          # app first: the first -S wins on conflicts
PKGS=()
shopt -s nullglob
for aar in "$T"/aar-all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aars/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$T/aar-main/$name.aar" ]; then out="$T/classes"; else out="$T/test-classes"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$out"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$T/merged-assets/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)


"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${RES_ARGS[@]}" \
  -A "$T/merged-assets" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

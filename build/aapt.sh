#!/usr/bin/env bash
# Runs after the AARs are copied to TARGET/aar-files: unpacks each under TARGET/aars, merges the classes of their classes.jar into
# TARGET/aar-classes.jar, which both compilers and the tests have on their classpath,
# then Debian's aapt compiles the app's and the AARs' resources into R classes and the resource package
# that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$target/generated-sources/r" "$target/test-config/com/android/tools"

for aar in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  fi
done
rm -rf "$target/aar-merge" && mkdir -p "$target/aar-merge"
for jar in "$aars"/*/classes.jar; do
  (cd "$target/aar-merge" && jar xf "$jar")
done
rm -rf "$target/aar-merge/META-INF"
jar cf "$target/aar-classes.jar" -C "$target/aar-merge" .

# aapt (not aapt2) reads <item type="id"> only
res_args=()
packages=()
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ]; then
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  --extra-packages "$extra"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.cyrilia.blgls
PROPS

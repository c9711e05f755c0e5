#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin wrote
# the resolved AAR paths to target/android/aars-main.txt and aars-test.txt. It
#   1. unpacks each main-scope AAR's classes.jar (and libs/*.jar) into target/classes and each
#      test-only AAR's into target/test-classes, the folders javac and surefire already use;
#   2. runs aapt once: R.java for the app and for every library package that has resources
#      (target/generated-sources/r), and the compiled resources (target/android/resources.ap_);
#   3. writes com/android/tools/test_config.properties, which Robolectric reads to find them.
# Needs unzip, aapt and android-framework-res: apt-get install -y unzip aapt android-framework-res
set -euo pipefail

target=$1   # ${project.build.directory}
main=$2     # src/main: AndroidManifest.xml, res/, optional assets/
pkg=$3      # the app's package, as in the manifest
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for tool in aapt unzip; do
  command -v "$tool" >/dev/null ||
    { echo "android-aars.sh: $tool not found; apt-get install -y unzip aapt android-framework-res" >&2; exit 1; }
done
[ -f "$framework" ] ||
  { echo "android-aars.sh: $framework not found; apt-get install -y android-framework-res" >&2; exit 1; }

out=$target/android
rm -rf "$out/aar" "$out/assets" "$target/generated-sources/r"
mkdir -p "$out/aar" "$out/assets" "$target/generated-sources/r" "$target/classes" "$target/test-classes"

# build-classpath writes the paths on one line, joined by ':'.
read_list() { if [ -s "$1" ]; then tr ':' '\n' < "$1" | sed '/^$/d'; fi; }
mapfile -t main_aars < <(read_list "$out/aars-main.txt")
mapfile -t all_aars < <(read_list "$out/aars-test.txt")

# unpack AAR CLASSES_DIR: explodes the AAR under target/android/aar/ and its jars into CLASSES_DIR
unpack() {
  dir=$out/aar/$(basename "$1" .aar)
  mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # An empty jar (a 22-byte zip, as in Bugly's AAR) holds nothing to unpack.
    if [ -f "$jar" ] && [ "$(stat -c %s "$jar")" -gt 22 ]; then unzip -q -o "$jar" -d "$2"; fi
  done
}

res_args=(-S "$main/res")          # first -S wins: app resources override the libraries'
packages=()
declare -A is_main=()
if [ -d "$main/assets" ]; then cp -R "$main/assets/." "$out/assets/"; fi
for aar in "${main_aars[@]}"; do
  is_main[$aar]=1
  unpack "$aar" "$target/classes"
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then cp -R "$dir/assets/." "$out/assets/"; fi
  # A library with resources (non-empty R.txt) reads them through <its package>.R at run time.
  if [ -s "$dir/R.txt" ]; then
    lib_pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$lib_pkg" ] && [ "$lib_pkg" != "$pkg" ]; then packages+=("$lib_pkg"); fi
  fi
done
for aar in "${all_aars[@]}"; do
  if [ -z "${is_main[$aar]:-}" ]; then unpack "$aar" "$target/test-classes"; fi
done

extra=$(printf '%s\n' "${packages[@]}" | sed '/^$/d' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" -A "$out/assets" \
  ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$out/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
echo "android-aars.sh: ${#main_aars[@]} AARs unpacked; R.java for $pkg and $(printf '%s' "$extra" | tr ':' '\n' | grep -c .) library packages"

#!/usr/bin/env bash
# Maven has no Android plugin here: this unpacks the AARs that maven-dependency-plugin copied into
# target/aar/{main,test}, puts their classes on the class paths (target/classes, target/test-classes),
# makes R.java for the app and every library with resources with Debian's aapt, and writes the
# resources apk and test_config.properties that Robolectric reads.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar/unpacked

unpack() { # aar, destination of its classes
  local aar=$1 dest=$2 dir=$t/aar/unpacked/$(basename "$1" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    # Old aapt rejects a format= on an android: attr that the framework already defines.
    [ -f "$dir/res/values/values.xml" ] && sed -i -E 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g; s/<attr (name="android:[^"]*") format="[^"]*"/<attr \1/g' "$dir/res/values/values.xml"
    touch "$dir/.done"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
  done
  return 0
}

res_args=(); packages=()
for aar in $t/aar/main/*.aar; do
  unpack "$aar" $t/classes
  dir=$t/aar/unpacked/$(basename "$aar" .aar)
  if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $t/aar/test/*.aar; do
  [ -f "$t/aar/main/$(basename "$aar")" ] && continue
  unpack "$aar" $t/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework_res" -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.obberix.space.view.cameras
PROPS

#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class paths, and makes the
# R classes and the resource table with Debian's aapt (see README). Run by Maven at generate-sources.
set -euo pipefail
T=${1:-$PWD/target}  # the build directory (absolute)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar/x
unpack() { # aar, classes dir
  local name; name=$(basename "$1" .aar); local d=$T/aar/x/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    # framework-res.apk is API 29: drop what names newer framework attributes (Glance's layout-v31/-v33 name none)
    for r in "$d"/res/*-v3[0-9]*; do case "$r" in */layout-v3*) ;; *) rm -rf "$r" ;; esac; done
    if [ -f "$d/res/values/values.xml" ]; then
      sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g; /android:lStar/d' "$d/res/values/values.xml"
    fi
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  return 0
}
res_args=(); packages=()
for aar in $T/aar/main/*.aar; do
  unpack "$aar" $T/classes
  d=$T/aar/x/$(basename "$aar" .aar)
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$p" in ""|com.commit451.gitlab|coil3.core) ;; *) packages+=("$p") ;; esac
done
for aar in $T/aar/all/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" -I $FRAMEWORK \
  -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
# These two R classes stand in the first commit with their own ids (pinned in res/values/public.xml): they take
# the place of the generated ones, so javac compiles only this folder.
cp src/main/java/com/commit451/gitlab/R.java $T/generated-sources/r/com/commit451/gitlab/R.java
mkdir -p $T/generated-sources/r/coil3/core && cp src/main/java/coil3/core/R.java $T/generated-sources/r/coil3/core/R.java
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.commit451.gitlab
PROPS

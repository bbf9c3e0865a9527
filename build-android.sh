#!/bin/bash
# Android build steps that Maven has no plugin for, run in generate-sources (pom.xml):
# puts the classes of the AAR dependencies on the class paths, runs Debian's aapt to make R and
# the resource package, and tells Robolectric where they are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"

# Each AAR's classes.jar goes to the compile (main) or test class path; its res/ is kept.
for scope in main test; do
    dest=$target/classes
    [ "$scope" = test ] && dest=$target/test-classes
    for aar in "$target/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        [ "$scope" = test ] && [ -e "$target/aars/main/$name.aar" ] && continue
        mkdir -p "$target/aar/$name"
        (cd "$target/aar/$name" && jar xf "$aar")
        if [ -f "$target/aar/$name/classes.jar" ]; then
            (cd "$dest" && jar xf "$target/aar/$name/classes.jar" && rm -rf META-INF)
        fi
    done
done

# Only appcompat's, appcompat-resources' and core's resources are linked: Debian's aapt refuses
# the <id> items of the other androidx AARs, and the app needs none of them.
res_args=()
for lib in appcompat-1 appcompat-resources-1 core-1; do
    for dir in "$target/aar/$lib"*/res; do
        res_args+=(-S "$dir")
    done
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    --custom-package com.wellato.cortexscan.cortexscanner \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.wellato.cortexscan.cortexscanner
EOF

#!/usr/bin/env bash
# Builds the app and runs its tests: bash build.sh [maven goals and flags, default "test"].
# Maven puts no AAR on a class path and makes no R class, so a first Maven run copies the AARs,
# this script unpacks their classes into target/aar/aars.jar and has Debian's aapt make the R
# classes and resources.ap_ from src/main/res and the AARs' res; the second run builds on them.
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
rm -rf target/aar target/generated-sources/r target/generated-test-resources
mvn -B -q dependency:copy-dependencies -DincludeTypes=aar -Dmdep.prependGroupId=true -DoutputDirectory=target/aar
mkdir -p target/aar/classes target/generated-sources/r target/generated-test-resources/com/android/tools
res=() packages=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    unzip -q -o "$aar" -d "$dir"
    unzip -q -o "$dir/classes.jar" -d target/aar/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
(IFS=:; aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" --extra-packages "${packages[*]}" -I "$FRAMEWORK" -F target/resources.ap_)
# aapt's Manifest.java for the app's package would stand in for the project's own.
rm -f target/generated-sources/r/com/fenroren/dianli/Manifest.java
jar cf target/aar/aars.jar -C target/aar/classes .
cat > target/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fenroren.dianli
PROPS
if [ $# -eq 0 ]; then set -- test; fi
mvn -B "$@"

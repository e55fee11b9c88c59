#!/bin/bash
# Android packaging steps for the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks each AAR's classes into target/classes (main) or target/test-classes (test-only AARs),
# compiles src/main/res and the AARs' res with Debian's aapt into R classes and the resource apk,
# and writes the config from which Robolectric reads the manifest and that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.zaldanor.android.picturexx.business
APP_EXTRA=com.zaldanor.android.picturexx:com.zaldanor.android.picturexx.splash:com.zaldanor.android.compose:com.zaldanor.android.guide.memo27266:com.zaldanor.android.guide.memo27551
# AARs are unpacked again only when the set of AARs changed
stamp=$(ls $T/aars-main $T/aars-test 2>/dev/null | md5sum | cut -d' ' -f1)
[ "$(cat $T/aar-x/.stamp 2>/dev/null)" = "$stamp" ] || rm -rf $T/aar-x
fresh=0; [ -d $T/aar-x ] || fresh=1
rm -rf $T/generated-sources/aapt $T/src-main  # src-main is copied anew (less the exclusion list) right after
mkdir -p $T/aar-x $T/generated-sources/aapt $T/classes $T/test-classes/com/android/tools
pkgs=$APP_EXTRA
resargs=()
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in $T/aars-$scope/*.aar; do
    [ -f "$aar" ] || continue
    [ $scope = test ] && [ -f "$T/aars-main/$(basename "$aar")" ] && continue
    d=$T/aar-x/$(basename "$aar" .aar)
    if [ $fresh = 1 ]; then
      unzip -q -o "$aar" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $dest -x 'META-INF/MANIFEST.MF' || true
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $dest -x 'META-INF/MANIFEST.MF' || true; done
    fi
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
    if [ $scope = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      [ $fresh = 1 ] && python3 tools/fix-aar-res.py "$d/res"
      resargs+=(-S "$d/res")
    fi
  done
done
echo "$stamp" > $T/aar-x/.stamp
pkgs=$(echo "$pkgs" | tr ':' '\n' | grep -v "^$APP_PKG\$" | sort -u | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" "${assets[@]}" \
  -I $FRAMEWORK --min-sdk-version 24 --target-sdk-version 34 --extra-packages "$pkgs" \
  -J $T/generated-sources/aapt -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
CFG

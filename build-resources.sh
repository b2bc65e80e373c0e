#!/bin/bash
# Called by the build (pom.xml, generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes on the class paths, and makes R and the resource apk with
# Debian's aapt. Robolectric finds the apk through test_config.properties.
set -e
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for a in $T/aar/*/*.aar; do d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d; done
for d in $T/aar/compile/*/; do unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'; done
for d in $T/aar/test/*/; do unzip -qo $d/classes.jar -d $T/test-classes -x 'META-INF/*'; done
S=; P=
for d in $T/aar/compile/*/; do
  [ -d $d/res ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${P#:}
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.selvaro.fighttimetrainer\n' \
  $PWD/$T/resources.ap_ $PWD/src/main/AndroidManifest.xml > $T/test-classes/com/android/tools/test_config.properties

#!/bin/bash
# Run by Maven before compiling: unpacks the AARs (classes into target/classes), links the app's
# and the libraries' resources with Debian's aapt2 into the APK that Robolectric loads, and
# compiles each library's R.
set -e
t=target
rm -rf $t/aar $t/flat $t/gen
mkdir -p $t/flat $t/gen $t/classes $t/test-classes/com/android/tools
packages=
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename $aar .aar)
  mkdir -p $d && unzip -qo $aar -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ]; then
    aapt2 compile --dir $d/res -o $t/flat/$(basename $d).zip
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  fi
done
aapt2 compile --dir src/main/res -o $t/app.zip
aapt2 link -o $t/app.apk -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay --java $t/gen \
  --custom-package androidx.appcompat --extra-packages ${packages#:} $t/flat/*.zip -R $t/app.zip
javac -d $t/classes $(find $t/gen -name R.java)
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
END

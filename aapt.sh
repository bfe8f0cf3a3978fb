#!/bin/bash
# Run by Maven before compiling: unpacks the AAR dependencies, puts their classes in
# target/classes, and runs aapt over the app's and their resources, giving R.java for
# each package and the resource APK that Robolectric reads (named in test_config.properties).
set -e
cd "$(dirname "$0")/target"
mkdir -p aar classes generated-sources/r test-classes/com/android/tools
res= packages=
for aar in aars/*.aar; do
	dir=aar/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$dir"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		if [ -f "$jar" ]; then unzip -qo "$jar" -d classes -x 'META-INF/*'; fi
	done
	if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
	packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
	-M ../src/main/AndroidManifest.xml -A ../src/main/assets -S ../src/main/res $res \
	--extra-packages "${packages#:}" -J generated-sources/r -F app.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/app.ap_" \
	"$(dirname "$PWD")/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties

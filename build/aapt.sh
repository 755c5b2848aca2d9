#!/usr/bin/env bash
# Called by pom.xml (generate-sources), from the project's root. Links the app's sources. Runs Debian's aapt over the app's
# resources and those of every AAR (listed in target/aars.txt, unpacked under target/aar): writes R.java for the app and for each
# library package, and the resource table that Robolectric loads. Puts the AARs' classes on the
# class path (the test-only monitor AAR on the test one), merges their assets, and writes the
# test_config.properties through which Robolectric finds all this.
set -euo pipefail
t=target
# The app's source root, without src/main/java/coroutine (see pom.xml).
mkdir -p $t/src
ln -sfn ../../src/main/java/app $t/src/app
ln -sfn ../../src/main/java/com $t/src/com
gen=$t/generated-sources/r
mkdir -p "$gen" $t/aar $t/classes $t/test-classes/com/android/tools $t/merged-assets
res=()
pkgs=()
tr ':' '\n' < $t/aars.txt | while read -r f; do
    d=$t/aar/$(basename "$f" .aar)
    [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
for a in $t/aar/*/; do
    [ -d "$a/res" ] && res+=(-S "$a/res")
    p=$(grep -o 'package="[^"]*"' "$a/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
    [ -d "$a/assets" ] && cp -r "$a/assets/." $t/merged-assets/
    if [ -f "$a/classes.jar" ]; then
        case $a in *monitor*) dest=$t/test-classes ;; *) dest=$t/classes ;; esac
        unzip -qo "$a/classes.jar" -d "$dest"
    fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. $t/merged-assets/
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $t/merged-assets \
    --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/merged-assets
android_custom_package=com.wellator.dpbrazza
PROPS

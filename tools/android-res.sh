#!/usr/bin/env bash
# From the AARs in target/aars*: R.java for the app and every AAR package, target/resources.ap_ for Robolectric,
# target/aar-classes.jar and aar-test-classes.jar, and Robolectric's test_config.properties.
set -euo pipefail
B=$1 T=$2                                            # basedir, build dir
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
M=$B/src/main/AndroidManifest.xml
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
fixres() {  # make aapt2-era resources digestible for aapt v1
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}
APP_PKG=$(pkg "$M")
rm -rf "$T/generated-sources/r" "$T/merged" "$T/res-app" "$T/aar-classes" "$T/aar-test-classes"
mkdir -p "$T/aar" "$T/aar-test" "$T/generated-sources/r" "$T/merged/assets/fonts"
cp -r "$B/src/main/res" "$T/res-app"; fixres "$T/res-app"
res=(-S "$T/res-app"); pkgs=()
# the fonts HomeFrament names, as copies of this machine's DejaVu fonts (Debian's fonts-dejavu-core and -extra)
for f in DiamondRegular:Sans 中文像素字体:SansMono 刻石录颜体:Serif-Bold 包图小白体:SansCondensed 软笔手写体:Serif-Italic \
         细黑体繁:Sans-ExtraLight 锐字真言体:Sans-Bold; do
  cp "/usr/share/fonts/truetype/dejavu/DejaVu${f#*:}.ttf" "$T/merged/assets/fonts/${f%%:*}.ttf"
done
for a in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then unzip -qo "$a" -d "$d"; [ -d "$d/res" ] && fixres "$d/res"; fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$T/merged/assets/"
  [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(pkg "$d/AndroidManifest.xml")")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/aar-classes"; done
done
for a in "$T"/aars-test/*.aar; do   # test AARs: classes only, without the Kotlin module files that crash kotlinc 1.7
  [ -f "$a" ] || continue; j=$T/aar-test/$(basename "$a" .aar).jar
  unzip -p "$a" classes.jar > "$j"; unzip -qo "$j" -x "META-INF/*.kotlin_module" -d "$T/aar-test-classes"
done
mkdir -p "$T/aar-test-classes"   # jars, as kotlinc 1.7 misses nested classes in a class directory
(cd "$T/aar-classes" && jar cf "$T/aar-classes.jar" .); (cd "$T/aar-test-classes" && jar cf "$T/aar-test-classes.jar" .)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v -x -e '' -e "$APP_PKG" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$M" "${res[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
jar ufM "$T/resources.ap_" -C "$T/merged" assets   # aapt v1 refuses the fonts' non-ASCII asset names
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$M
android_merged_assets=$T/merged/assets
android_custom_package=$APP_PKG
P

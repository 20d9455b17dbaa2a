#!/usr/bin/env bash
# Runs in Maven's generate-sources phase. Unpacks the AARs that the dependency plugin copied,
# puts their classes on the compile and test class path (the output folders), rewrites the few
# things in their res/ that Debian's aapt 1 rejects, and runs aapt over the app's and the
# libraries' resources: R.java for the app and every library package, and the resource package,
# manifest and assets that Robolectric loads (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
T=${1:-$base/target}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() pkgs=()
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aars/$n
  unzip -qo "$f" -d "$d"
  out=$T/classes
  case $n in monitor*) out=$T/test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 knows no <macro>, no <id name=.../> shorthand, no android:lStar (API 31: core's code
    # still reads its styleable index, so an app attribute of that name stands in), and no
    # format on an android: attribute; resources for API 30 and later are left out.
    rm -rf "$d"/res/*-v3[0-9]* "$d"/res/*-v3[0-9]-*
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<macro [^>]*>[^<]*</macro>##g' \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#android:lStar="[^"]*"##g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#' \
      -e '/<item name="android:lStar"/d' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # aapt 1 wants an id declared before a layout refers to it.
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.brivelio.mobileshopper2
PROPS

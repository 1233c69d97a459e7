#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs, makes R and the resource table with aapt,
# writes Robolectric's test_config.properties and the cloud stand-in's key.
set -euo pipefail
T="$PWD/target"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=()
for aar in "$T"/aar/*.aar; do
  d="${aar%.aar}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    [ -f "$d/classes.jar" ] && (cd "$T/classes" && jar xf "$d/classes.jar")
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay -A src/main/assets -I "$FW" -F "$T/resources.ap_" \
  --extra-packages androidx.activity:androidx.appcompat:androidx.appcompat.resources:androidx.constraintlayout.widget:androidx.core:androidx.customview:androidx.drawerlayout:androidx.fragment:androidx.loader:androidx.swiperefreshlayout:androidx.vectordrawable:androidx.vectordrawable.animated:androidx.viewpager:pub.devrel.easypermissions
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.torriTra.isv
EOT
[ -f "$T/cloud.p12" ] || keytool -genkeypair -keystore "$T/cloud.p12" -storetype PKCS12 -storepass changeit \
  -alias cloud -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.vendor.example \
  -ext SAN=dns:api.vendor.example,dns:api.vendor-cloud.example >/dev/null 2>&1

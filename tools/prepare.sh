#!/usr/bin/env bash
# Does for this Maven build what the Android Gradle plugin would: puts the AARs' classes on the class paths
# (main AARs into classes/, the test AARs into test-classes/), links the app's resources with the AARs' through
# Debian's aapt into R classes and a resource apk, and writes Robolectric's test_config.properties.
set -euo pipefail
B="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/aar" "$B/generated-sources/r" "$B/assets"

res_args=(-S "$ROOT/src/main/res")
pkgs=()
for aar in "$B"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$B/aar/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        case "$name" in
            androidx.test.*|androidx.work.work-testing-*) out="$B/test-classes" ;;
            *) out="$B/classes" ;;
        esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
        done
        if [ -d "$dir/res" ]; then
            # aapt of API 29 reads neither <id name=".."/> nor android:lStar
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
                -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
        fi
        touch "$dir/.done"
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$FRAMEWORK" -J "$B/generated-sources/r" -F "$B/resources.ap_" --extra-packages "$extra"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_resources=$ROOT/src/main/res
android_merged_assets=$B/assets
android_resource_apk=$B/resources.ap_
android_custom_package=com.gartelor.constanza
PROPS


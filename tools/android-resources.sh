#!/usr/bin/env bash
# Resource step of the Maven build: unpack the AARs, put their classes on the class path,
# run Debian's aapt (v1) to make R and resources.ap_, and tell Robolectric where they are.
# Usage: android-resources.sh BASEDIR TARGETDIR
set -euo pipefail
base="$1"
target="$2"
framework="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
aars="$target/aars"
classes="$target/classes"
rdir="$target/generated-sources/r"

rm -rf "$aars" "$rdir"
mkdir -p "$aars" "$classes" "$rdir" "$target/test-classes/com/android/tools"

packages=()
res_args=()
for aar in $(ls "$target"/aar-files/*.aar | sort); do
    name=$(basename "$aar" .aar)
    dir="$aars/$name"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    rm -rf "$classes/META-INF/MANIFEST.MF"
    if [ -d "$dir/res" ]; then
        res="$dir/res"
        # aapt v1 knows neither API 31 qualifiers nor these newer value forms
        rm -rf "$res"/*-v3[0-9]* "$res"/*-v3[0-9]
        find "$res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
            -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'
        find "$res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
        res_args+=(-S "$res")
        if [ -s "$dir/R.txt" ]; then
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            packages+=("$pkg")
        fi
    fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" \
    -J "$rdir" -F "$target/resources.ap_" \
    --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.unicom.xdxf
EOF

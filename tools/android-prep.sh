#!/usr/bin/env bash
# Unpacks the AAR dependencies, runs aapt over the app's and the libraries' resources
# (R.java for each package + resources.ap_), and writes Robolectric's test_config.properties.
# Usage: android-prep.sh BASEDIR TARGET PACKAGE
set -euo pipefail
base=$1; target=$2; pkg=$3
out=$target/android
mkdir -p "$out/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # unpack AAR into dir, its classes into $2
    local aar=$1 dest=$2 name
    name=$(basename "$aar" .aar)
    local dir=$out/aar/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        if command -v unzip >/dev/null; then unzip -qo "$aar" -d "$dir"; else (cd "$dir" && jar xf "$aar"); fi
        touch "$dir/.done"
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] || continue
        if command -v unzip >/dev/null; then unzip -qo "$j" -d "$dest" -x 'META-INF/*' >/dev/null 2>&1; else (cd "$dest" && jar xf "$j"); fi
    done
    # aapt v1 does not know aapt2's short <id name=".."/> form.
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
    fi
    echo "$dir"
}

main_aars=$(tr ':' '\n' < "$out/aar-main.txt" | grep -v '^$' || true)
all_aars=$(tr ':' '\n' < "$out/aar-all.txt" | grep -v '^$' || true)

res_args=(); asset_args=(); pkgs=()
for aar in $main_aars; do
    dir=$(unpack "$aar" "$target/classes")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
    if [ -s "$dir/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && pkgs+=("$p")
    fi
done
for aar in $all_aars; do
    case " $main_aars " in *" $aar "*) continue ;; esac
    unpack "$aar" "$target/test-classes" >/dev/null
done

extra=$(IFS=:; echo "${pkgs[*]:-}")
app_assets=()
[ -d "$base/src/main/assets" ] && app_assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    "${app_assets[@]}" "${asset_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$out/resources.ap_" \
    ${extra:+--extra-packages "$extra"} > "$out/aapt.log" 2>&1 || { grep -v 'iCCP' "$out/aapt.log"; exit 1; }
{ grep -v 'iCCP\|libpng warning' "$out/aapt.log" || true; } | head -20

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
EOF

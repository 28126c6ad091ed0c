#!/usr/bin/env bash
# Android part of the Maven build (pom.xml runs it in generate-sources):
# unpacks the AARs that Maven copied to target/aar (and target/aar-test), puts their classes on the
# class path (target/classes, target/test-classes), and compiles src/main/res with Debian's aapt into
# target/app.ap_ and R.java (target/generated-sources/r) for the app and the androidx packages with res.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack AAR_FOLDER CLASSES_FOLDER [FOLDER_OF_AARS_TO_SKIP]
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        [ -n "${3:-}" ] && [ -e "$3/$name.aar" ] && continue
        dir=$1/$name
        [ -d "$dir" ] || (mkdir -p "$dir" && cd "$dir" && jar xf "$aar")
        [ -f "$dir/classes.jar" ] && (cd "$2" && jar xf "$dir/classes.jar")
    done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes" "$target/aar"

# Packages whose R classes are needed, and their res folders.
res_args=(-S src/main/res)
packages=()
for name in androidx.appcompat.appcompat androidx.appcompat.appcompat-resources androidx.core.core \
        androidx.fragment.fragment androidx.lifecycle.lifecycle-runtime androidx.lifecycle.lifecycle-viewmodel \
        androidx.savedstate.savedstate; do
    dir=$target/aar/$name
    # aapt 1 wants <item type="id"/> where these AARs write <id/>.
    sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/values.xml 2>/dev/null || true
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/app.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

#!/usr/bin/env bash
# Android build step that Maven lacks: unpacks the AARs that Maven copied to target/aar, puts
# their classes on the class path (target/classes) and runs Debian's aapt over the app's
# resources and theirs, giving the R sources and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aar
work=target/aar-unpacked
gen=target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" target/classes
res=()
pkgs=()
for f in "$aars"/*.aar; do
    d="$work/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F target/resources.ap_ --extra-packages "$extra"

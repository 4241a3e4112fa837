#!/usr/bin/env bash
# Makes R: Debian's aapt links src/main/res over the AARs' resources (prepared by the libs module) and writes
# com.telrotec.mobile.R into the source copy ($1); the libraries' R classes follow from the app's R.txt. src/main/assets
# goes into the same package (app.ap_), where Robolectric reads the app's assets.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
root=$here/..
out=$1
target=$2
mkdir -p "$target/r"
overlays=()
while read -r dir; do [ -n "$dir" ] && overlays+=(-S "$dir"); done < "$root/libs/target/res-overlays.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out" -F "$target/app.ap_" --output-text-symbols "$target/r" \
  -S "$root/src/main/res" "${overlays[@]}" -A "$root/src/main/assets"
python3 "$root/libs/gen_lib_r.py" "$target/r/R.txt" "$out"

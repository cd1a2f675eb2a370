#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies left in target/aars, puts their classes in target/classes,
# and has Debian's aapt make R (app and library packages) and target/resources.ap_ for Robolectric.
set -euo pipefail
framework_res="$1"
t="${2:-target}"
mkdir -p "$t/classes" "$t/aar" "$t/generated-sources/r"
res_args=(); packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$t/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*'; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
packages+=(com.luck.picture.lib)  # stand-in libraries in stubs/ whose R the app imports
extra=$(IFS=:; echo "${packages[*]}")
own=(-S src/main/res)
[ -d stubs/res ] && own+=(-S stubs/res)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${own[@]}" "${res_args[@]}" \
  -I "$framework_res" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  ${extra:+--extra-packages "$extra"} $( [ -d src/main/assets ] && echo -A src/main/assets )

#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources), given the target folder.
# Maven puts no AAR on a class path, so each AAR listed in target/aar-classpath.txt is unpacked:
# its classes.jar and libs/*.jar into target/classes, its res/ handed to Debian's aapt, which
# writes the R classes (the app's and each library package's) and target/resources.ap_ (the
# resources and assets that Robolectric loads).
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
aars=$target/aars gen=$target/generated-sources/r classes=$target/classes
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$classes"
res=() packages=()
IFS=: read -ra files < "$target/aar-classpath.txt" || true  # the list has no final newline
for aar in "${files[@]}"; do
  dir=$aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

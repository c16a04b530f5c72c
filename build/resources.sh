#!/usr/bin/env bash
# Build step run by Maven in generate-sources (shared/BUILD.md): unpacks the AARs' classes, compiles their
# res/ and the app's res/ with aapt2, and links them with ids kept from the committed R.java.
# Usage: build/resources.sh TARGET_DIR
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PKG=com.jaldedex.smart.community
A=$T/aapt
mkdir -p "$A/lib" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # aar, classes dir
  local tmp; tmp=$(mktemp -d)
  unzip -q -o "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  rm -rf "$tmp"
}

packages=()
libs=()
for aar in "$T"/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  unpack "$aar" "$T/classes"
  dir=$A/lib/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$dir.zip" ] || aapt2 compile --dir "$dir/res" -o "$dir.zip"
    libs+=(-R "$dir.zip")
  fi
done
for aar in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

rm -f "$A/app.zip"
aapt2 compile --dir "$ROOT/src/main/res" -o "$A/app.zip"

# One line per R.java field (styleables left out): pkg:type/name = id
awk -v pkg=$PKG '
  /static final class / { type = $5 }
  type != "styleable" && /public static final int [A-Za-z0-9_]+ = 0x/ {
    name = $5; id = $7; sub(/;/, "", id); print pkg ":" type "/" name " = " id
  }' "$ROOT/src/main/java/com/jaldedex/smart/community/R.java" > "$A/ids.txt"

extra=$(printf '%s\n' "${packages[@]}" | grep -v "^$PKG$" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt2 link -I "$FRAMEWORK" --manifest "$ROOT/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${libs[@]}" -R "$A/app.zip" --stable-ids "$A/ids.txt" --java "$T/generated-sources/r" \
  --extra-packages "$extra" -o "$T/resources.ap_"

# The committed R.java stays the app's R: check that the linked table gives every resource it names the same id.
gen=$T/generated-sources/r/com/jaldedex/smart/community/R.java
awk '/static final class / { type = $5 } type != "styleable" && /static final int [A-Za-z0-9_]+ = 0x/ { print type "/" $5 " " $7 }' "$gen" \
  | sed 's/;//' | sort > "$A/linked.txt"
rm "$gen"
sed 's/^[^:]*://; s/ = / /' "$A/ids.txt" | sort | comm -13 - "$A/linked.txt" | while read -r res id; do
  if grep -q "^$PKG:$res = " "$A/ids.txt"; then echo "resource $res linked as $id, not as in R.java" >&2; exit 1; fi
done

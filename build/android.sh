#!/usr/bin/env bash
# Build step run by Maven (generate-sources): jetifies the third-party AARs, unpacks every AAR,
# puts their classes on the class path and links all Android resources with aapt into R.java and
# target/resources.ap_ (read by Robolectric through test_config.properties).
set -euo pipefail
T=$(readlink -f "$1")
ROOT=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
cd "$T"
stamp="$T/android.stamp"
newest=$(find "$ROOT/src/main/res" "$ROOT/src/main/AndroidManifest.xml" "$ROOT/src/main/assets" "$ROOT/build" aar -newer "$stamp" 2>/dev/null | head -1 || true)
if [ -f "$stamp" ] && [ -z "$newest" ]; then exit 0; fi

rm -rf jetified aar-x classes-aar test-classes-aar
mkdir -p jetified aar-x classes test-classes generated-sources/r assets nosrc
args=()
for f in aar/*.aar; do
  case "$(basename "$f")" in
    androidx.*|com.google.android.material.*) ;;
    *) args+=("$f" "jetified/$(basename "$f")") ;;
  esac
done
java -cp "$T/jetifier/*" "$ROOT/build/Jetify.java" "${args[@]}" > jetifier.log 2>&1 || { cat jetifier.log; exit 1; }

packages=()
resdirs=()
for f in aar/*.aar; do
  name=$(basename "$f" .aar)
  src="$f"; [ -f "jetified/$name.aar" ] && src="jetified/$name.aar"
  d="aar-x/$name"
  mkdir -p "$d"
  unzip -qo "$src" -d "$d"
  case "$name" in
    androidx.test.*) dest=test-classes ;;
    *) dest=classes ;;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null
  done
  if [ -d "$d/res" ]; then
    # aapt (v1) does not know aapt2's short <id name="x"/> form
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[^/>]*/>#<item type="id" name="\1"/>#g' {} +
    resdirs+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." assets/
done
[ -d "$ROOT/src/main/assets" ] && cp -r "$ROOT/src/main/assets/." assets/

extra=$(IFS=:; echo "com.lorvera.baselibrary:${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$ROOT/src/main/res" "${resdirs[@]}" \
  -A assets \
  --extra-packages "$extra" \
  -J generated-sources/r \
  -F resources.ap_ 2>&1 | { grep -v 'libpng warning' || true; }
touch "$stamp"

#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. puts each AAR library's classes on the class path (target/classes) and collects its resources,
#     rewriting the few resource forms that Debian's aapt (AAPT 1, API 29) cannot read;
#  2. copies the sources that the build compiles (build/sources.txt, then the library stand-ins in stubs/lib/) to target/app-src;
#  3. runs aapt over src/main/res and the libraries' resources: R classes and target/cider.ap_;
#  4. tells Robolectric where that resource package is (test_config.properties).
set -euo pipefail
shopt -s globstar nullglob
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
mkdir -p "$t/classes" "$t/aar" "$t/test-classes/com/android/tools"

# 1. AARs
res_args=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d="$t/aar/$name"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
    done
    if [ -d "$d/res" ]; then
      rm -rf "$d"/res/*-v3[1-9] "$d"/res/*-v3[1-9]-* "$d"/res/*-v[4-9][0-9]
      for f in "$d"/res/values*/*.xml; do
        sed -i -E -e 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g' \
          -e '/<macro /d' -e '/<attr name="android:lStar"/d' \
          -e '/<item name="android:lStar">/d' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' "$f"
      done
      for f in "$d"/res/layout*/*.xml; do sed -i 's#"@id/#"@+id/#g' "$f"; done
      # Some declare-styleables name one attribute twice (constraintlayout 2.x): keep the first
      for f in "$d"/res/values/values.xml; do
        [ -f "$f" ] && python3 "$base/build/dedupe_styleables.py" "$f"
      done
    fi
    touch "$d/.done"
  fi
  # and every run, without overwriting: the compilers may drop classes from target/classes that they did not write
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    unzip -q -n "$jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
    # Kotlin finds a library's top-level functions (androidx.core.view.isVisible...) through its .kotlin_module
    unzip -q -n "$jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true
    # two libraries may name their module file alike (BaseRecyclerViewAdapterHelper 3 and 4): keep each under its AAR's name too
    for km in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
      mkdir -p "$t/classes/META-INF"; unzip -p "$jar" "$km" > "$t/classes/META-INF/$name.$(basename "$km")"
    done
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# 2. Sources
src="$t/app-src"
rm -rf "$src"; mkdir -p "$src"
cd "$base/src/main/java"
while read -r line; do
  line="${line%%#*}"; line="${line//[[:space:]]/}"
  [ -z "$line" ] && continue
  matched=0
  for f in $line; do
    [ -f "$f" ] && { mkdir -p "$src/$(dirname "$f")"; cp "$f" "$src/$f"; matched=1; }
  done
  [ $matched = 1 ] || { echo "build/sources.txt: nothing matches $line" >&2; exit 1; }
done < "$base/build/sources.txt"
if [ -d "$base/stubs/lib" ]; then
  cd "$base/stubs/lib"
  for f in **/*.java **/*.kt; do mkdir -p "$src/$(dirname "$f")"; cp "$f" "$src/$f"; done
fi

# 3. Resources
gen="$t/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}" | sed 's/::*/:/g; s/^://; s/:$//')
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" ${extra:+--extra-packages "$extra"} \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/cider.ap_"
python3 "$base/build/lstar.py" "$gen"

# 4. Robolectric's resource package
printf 'android_resource_apk=%s\nandroid_custom_package=com.solneno\n' "$t/cider.ap_" \
  > "$t/test-classes/com/android/tools/test_config.properties"

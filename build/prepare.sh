#!/usr/bin/env bash
# Run by Maven before compiling (generate-sources):
#  1. gathers what sources/*.txt list from src/main/java into target/src (links, so errors name the real file);
#  2. unpacks the AARs (copied by maven-dependency-plugin into target/aar-files) and puts their classes into target/classes;
#  3. makes R.java for the app, its other R packages and the AARs, and the resource package Robolectric reads,
#     with Debian's aapt against Debian's framework-res.apk;
#  4. writes com/android/tools/test_config.properties, which points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
t=$root/target

# 1. Sources. Each sources/*.txt lists paths under src/main/java: a file, or a folder taken whole; a line
#    starting with '-' leaves that path out again. '#' starts a comment. SOURCES may name the lists to use.
rm -rf "$t/src"; mkdir -p "$t/src"
: > "$t/sources.list"
for list in ${SOURCES:-sources/*.txt}; do
  : > "$t/sources.part"
  while read -r line; do
    line=${line%%#*}; line=$(echo "$line" | xargs)
    [ -z "$line" ] && continue
    if [ "${line:0:1}" = "-" ]; then
      p=${line:1}
      grep -v -e "^$p\$" -e "^$p/" "$t/sources.part" > "$t/sources.tmp" || true
      mv "$t/sources.tmp" "$t/sources.part"
    elif [ -d "src/main/java/$line" ]; then
      (cd src/main/java && find "$line" -type f \( -name '*.java' -o -name '*.kt' \)) >> "$t/sources.part"
    elif [ -f "src/main/java/$line" ]; then
      echo "$line" >> "$t/sources.part"
    else
      echo "$list: no such file or folder: $line" >&2; exit 1
    fi
  done < "$list"
  cat "$t/sources.part" >> "$t/sources.list"
done
sort -u -o "$t/sources.list" "$t/sources.list"
while read -r f; do
  mkdir -p "$t/src/$(dirname "$f")"
  ln -s "$root/src/main/java/$f" "$t/src/$f"
done < "$t/sources.list"
echo "prepare: $(wc -l < "$t/sources.list") source files from sources/"

# 2. The AARs (copied by maven-dependency-plugin into target/aar-files): unpacked into target/aar/<name>,
#    their classes into target/classes.
mkdir -p "$t/classes"
if [ ! -f "$t/aar.stamp" ] || [ -n "$(find "$t/aar-files" -newer "$t/aar.stamp" | head -1)" ]; then
  rm -rf "$t/aar"
  for f in "$t"/aar-files/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      # unzip exits 11 where a jar has no META-INF to leave out
      if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$t/classes" 2>/dev/null || [ $? -eq 11 ]; fi
    done
  done
  touch "$t/aar.stamp"
fi

# 3. Resources and R.
fw=/usr/share/android-framework-res/framework-res.apk
res_args=(-S src/main/res)
packages=(com.selnobex.eagle_eye.cyberex com.belvoza.jakshic.instagramauth com.selnobex.eagle_eye.cloudstorage app.cloud cyberex resources)
for d in $(ls -d "$t"/aar/*/ | sort); do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -d "$d/res-aapt" ] || python3 build/aar_res.py "$d/res" "$d/res-aapt"
    res_args+=(-S "$d/res-aapt")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$t/gen/r"; mkdir -p "$t/gen/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$fw" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$t/gen/r" -F "$t/gen/resources.ap_" 2> >(grep -v '^nothing matches overlay' >&2)

# 4. Robolectric's configuration.
mkdir -p "$t/gen/test-config/com/android/tools"
cat > "$t/gen/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/gen/resources.ap_
android_custom_package=com.selnobex.odonata.app
EOF

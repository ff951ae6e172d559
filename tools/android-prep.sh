#!/bin/bash
# Build step run by pom.xml (generate-sources): unpacks the AARs that Maven copied, puts their
# classes on the class path (target/classes) and generates R with Debian's aapt.
#   $1 aar dir (holds files/*.aar)   $2 R source dir   $3 classes dir   $4 framework-res.apk
#   $5 android-all jar (the framework's newer attribute ids)
set -euo pipefail
aar_dir=$1 r_dir=$2 classes=$3 framework=$4 android_all=$5
root=$(cd "$(dirname "$0")/.." && pwd)
build=$(dirname "$classes")
mkdir -p "$classes" "$r_dir"

attrs=$aar_dir/framework-attrs.txt
[ -s "$attrs" ] || aapt dump resources "$framework" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' > "$attrs"
res_args=() packages=()
for aar in "$aar_dir"/files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aar_dir/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'AndroidManifest.xml' 'R.txt' 'res/*' 2>/dev/null || true
    # -n: a class that the sources also hold stays the compiled source's
    [ -f "$dir/classes.jar" ] && unzip -q -n "$dir/classes.jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 2>/dev/null || true
    [ -d "$dir/res" ] && python3 "$root/tools/aar-res-fix.py" "$dir/res" "$attrs"
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# AARs that only the tests use
for aar in "$aar_dir"/test-files/*.aar; do
  unzip -q -o "$aar" classes.jar -d "$aar_dir/test-files/$(basename "$aar" .aar)"
  unzip -q -o "$aar_dir/test-files/$(basename "$aar" .aar)/classes.jar" -d "$build/test-classes" -x 'META-INF/MANIFEST.MF'
done

# R packages that the sources import besides the manifest's own
packages+=(app app.resources app.resources2 com.elrilio.sdk com.peltara.rating com.peltara.evsaza)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
rm -rf "$r_dir" && mkdir -p "$r_dir"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
  -I "$framework" -J "$r_dir" --extra-packages "$extra" -F "$build/resources.ap_"
python3 "$root/tools/attr-type.py" "$build/resources.ap_" "$r_dir"
cat "$aar_dir"/*/styleable-framework-attrs.txt > "$aar_dir/styleable-framework-attrs.txt" 2>/dev/null || true
python3 "$root/tools/styleable-attrs.py" "$r_dir" "$aar_dir/styleable-framework-attrs.txt" "$android_all"

# Robolectric reads the app's resources and manifest from here
mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.att.mobilesecurity
PROPS

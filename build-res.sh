#!/usr/bin/env bash
# Run by the pom (generate-sources). Unpacks the AARs that the dependency plugin copied into
# target/aars, puts each one's classes on the class path (main or test), and links the app's
# resources with the AARs' resources through Debian's aapt, against the framework-res.apk given as $1:
# R.java for com.tornetix and for each library package, target/resources.ap_ for Robolectric,
# and the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")"
FW=${1:-/usr/share/android-framework-res/framework-res.apk}
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# AARs built against the old support library (android.support.*) are rewritten to AndroidX by
# Jetifier (tools/Jetify.java, on the jars the pom copies into target/jetifier) into aars/main.
for f in "$T"/aars/jetify/*.aar; do
    [ -f "$f" ] || continue
    out=$T/aars/main/$(basename "$f")
    [ "$out" -nt "$f" ] || java -cp "$T/jetifier/*" tools/Jetify.java "$f" "$out"
done

RES=()
PACKAGES=()
for kind in main test; do
    dest=$T/classes
    [ "$kind" = test ] && dest=$T/test-classes
    for f in "$T"/aars/$kind/*.aar; do
        d=$T/aar/$(basename "$f" .aar)
        mkdir -p "$d"
        unzip -q -o "$f" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest"
        for lib in "$d"/libs/*.jar; do [ -f "$lib" ] && unzip -q -o "$lib" -d "$dest"; done
        [ "$kind" = main ] || continue
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            # The framework that aapt links against is Android 10: drop qualifiers for later versions.
            find "$d/res" -maxdepth 1 -type d -regex '.*-v\(2[6-9]\|3[0-9]\)$' -exec rm -rf {} +
            RES+=(-S "$d/res")
        fi
        if [ -s "$d/R.txt" ]; then
            pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
            # The first commit holds this one R itself (src/main/java/androidx/lifecycle/viewmodel/savedstate).
            [ "$pkg" = androidx.lifecycle.viewmodel.savedstate ] || PACKAGES+=("$pkg")
        fi
    done
done

rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"

# androidx.core declares android:lStar, which Android 10 lacks: keep the styleable's field
# (ColorStateListItem_android_lStar) through a local attribute of the same field name.
core=$T/aar/androidx.core-core/res/values/values.xml
sed -i 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' "$core"
grep -rl 'android:lStar=' "$T"/aar/*/res 2>/dev/null | xargs -r sed -i 's| android:lStar="[^"]*"||' || true

# Newer resource forms that aapt 1 does not read: <id> tags, fractions in <dimen>, formats given to android: attributes,
# ids named before they are declared, and material's <macro>s, which are put in place where @macro/ names them.
python3 - "$T"/aar/*/res <<'PY'
import glob, re, sys
files = [f for d in sys.argv[1:] for f in glob.glob(d + '/*/*.xml')]
macros = {}
for f in files:
    s = open(f).read()
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s):
        macros[name] = value
for f in files:
    s = open(f).read()
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], t)
    if '/layout' in f:
        t = t.replace('"@id/', '"@+id/')
    if t != s:
        open(f, 'w').write(t)
PY

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
extra=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
    -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.tornetix
PROPS

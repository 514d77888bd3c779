#!/usr/bin/env bash
# The part of an Android build that Maven has no plugin for: unpacks the AARs that
# maven-dependency-plugin listed, runs Debian's aapt over the app's and the libraries' resources,
# writes the R classes and Robolectric's test_config.properties.
set -euo pipefail
t=target gen=target/generated-sources/r
rm -rf $t/aar $t/lib-r $gen
mkdir -p $t/aar $t/lib-r $gen $t/classes $t/test-classes/com/android/tools
IFS=: read -r -a main < $t/aars.txt || true
IFS=: read -r -a all < $t/test-aars.txt || true
res=() dirs=()
unpack() { # the AAR, the class folder it goes to
  local d=$t/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  if [ "$2" = $t/classes ] && [ -d "$d/res" ]; then
    # aapt v1 does not take these aapt2-only forms.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res") dirs+=("$d")
  fi
}
for a in "${main[@]}"; do unpack "$a" $t/classes; done
for a in "${all[@]}"; do [[ " ${main[*]} " == *" $a "* ]] || unpack "$a" $t/test-classes; done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $gen --output-text-symbols $t -F $t/resources.ap_

# Each library's own R class, with its symbols at the values that the app's R.txt gives them.
for d in "${dirs[@]}"; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  out=$t/lib-r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    NR == FNR { s = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", s); v[$2 " " $3] = s; next }
    ($2 " " $3) in v { body[$2] = body[$2] "    public static " $1 " " $3 " = " v[$2 " " $3] ";\n" }
    END {
      printf "package %s;\npublic final class R {\n", pkg
      for (c in body) printf "  public static final class %s {\n%s  }\n", c, body[c]
      print "}"
    }' $t/R.txt "$d/R.txt" > "$out"
done
javac -nowarn -d $t/classes $(find $t/lib-r -name R.java)

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.mirinix.walkcounter
PROPS

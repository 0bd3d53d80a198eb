#!/usr/bin/env bash
# Android resource step of the Maven build (run by maven-antrun-plugin in generate-sources).
#   1. unzips each AAR that maven-dependency-plugin copied to target/aars/<scope>/ into
#      target/aar/<scope>/<name>/ (the pom puts their classes.jar on the classpaths);
#   2. copies the app's and the libraries' res/ and rewrites three aapt2-only idioms that
#      Debian's aapt (v1, Android 10) rejects;
#   3. runs aapt once: R.java for the app and, with the same ids, for every library package,
#      plus target/resources.ap_, the binary resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

rm -rf "$T/aar" "$T/res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/res" "$T/generated-sources/r"
cp -r src/main/res "$T/res/app"
res=(-S "$T/res/app")          # the first -S wins on duplicate names: app before libraries
pkgs=(com.ralrotec.base com.ralrotec.common com.common.updatalibrary)   # the app's other R packages
for aar in "$T"/aars/*/*.aar; do
  [ -e "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")")              # compile | runtime | test
  name=$(basename "$aar" .aar)
  dir="$T/aar/$scope/$name"
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then unzip -qo "$aar" -d "$dir"
  else (src="$PWD/$aar"; cd "$dir" && jar xf "$src"); fi   # JDK fallback, ~5 s slower
  [ "$scope" = test ] && continue                    # test-only AARs: classes only
  if [ -d "$dir/res" ]; then
    mv "$dir/res" "$T/res/$name"
    res+=(-S "$T/res/$name")
  fi
  # Library code reads its own R class (e.g. androidx.appcompat.R) unless its R.txt is empty.
  if [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done

# aapt2-only idioms -> aapt v1:
#   <id name="x"/>                          -> <item type="id" name="x"/>     (savedstate, lifecycle >= 2.3)
#   <attr format=".." name="android:x"/>    -> <attr name="android:x"/>       (constraintlayout >= 2.0)
#   "@id/x" forward references in layouts   -> "@+id/x"                      (material >= 1.3, ConstraintLayout layouts)
find "$T/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
find "$T/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

# -m: R.java into package directories; --no-version-vectors: vectors stay in drawable/ (AppCompat)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res[@]}" "${assets[@]}" "${extra[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

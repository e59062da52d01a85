#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpack the AARs, make R with aapt, make the AIDL Java.
set -euo pipefail
base=$1; target=$2
res_dirs=(); pkgs=com.evletix.zmappupdate
for scope in main test; do
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  mkdir -p "$out"
  [ -d "$target/aar/$scope" ] || continue
  while IFS= read -r aar; do
    dir=${aar%.aar}
    [ "$scope" = test ] && [ -f "$target/aar/main/${aar#$target/aar/test/}" ] && continue
    [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
    stamp="$out/.unpacked-$(echo "${dir#$target/aar/}" | tr / _)"
    if [ ! -f "$stamp" ]; then
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]; }
      done
      touch "$stamp"
    fi
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
    fi
  done < <(find "$target/aar/$scope" -name '*.aar' | sort)
done
mkdir -p "$target/generated-sources/r" "$target/generated-sources/aidl"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res_dirs[@]}" \
  --extra-packages "$pkgs" -J "$target/generated-sources/r" -F "$target/resources.ap_"
find "$base/src/main/aidl" -name '*.aidl' -exec aidl --lang=java -I "$base/src/main/aidl" -o "$target/generated-sources/aidl" {} \;

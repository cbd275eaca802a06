#!/bin/sh
# Unpacks each AAR that Maven copied to target/aar (those built on the old support library rewritten to androidx by
# Jetifier first), puts its classes on the class path (target/classes, or target/test-classes for the test AARs)
# and runs Debian's aapt over the app's res/ and every AAR's res/: R for the app and each library package, with
# final ids, and the resource table Robolectric loads (target/resources.ap_).
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=""
pkgs=""
for a in $T/aar/*.aar; do
  d=${a%.aar}/
  if [ ! -d "$d" ]; then
    case "$a" in
      */grantor-*|*/zxing-android-embedded-*)
        java -cp "$T/jetifier/*" tools/Jetify.java "$a" "$a.androidx"
        mv "$a.androidx" "$a" ;;
    esac
    unzip -qo "$a" -d "$d"
  fi
  case "$d" in
    */monitor-*|*/espresso-*) out=$T/test-classes ;;
    *) out=$T/classes ;;
  esac
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d $out -x "META-INF/*" 2>/dev/null || true
  done
  if [ -d "$d"res ] && [ -n "$(ls "$d"res)" ]; then
    res="$res -S ${d}res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "${pkgs#:}"

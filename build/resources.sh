#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt) and makes R and the
# resource table with Debian's aapt. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r
res=() pkgs=()
# signature-view's core (SignaturePad draws through it): its POM imports a Compose BOM that the
# registry lacks, so Maven can't resolve it; the AAR itself is served and is taken directly.
sig=$T/aar/signature-core.aar
[ -f $sig ] || curl -sSfL -o $sig \
  https://repo.maven.apache.org/maven2/se/warting/signature/signature-core/0.1.4/signature-core-0.1.4.aar
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module (Places'
    # are of a newer Kotlin, and none of its functions is called).
    [ -f "$d/classes.jar" ] && [ "$(basename "$d")" != places ] && { unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes || true; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
  fi
  # Places' resources need a newer aapt; only its model classes are used.
  [ "$(basename "$d")" = places ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  ${extra:+--extra-packages "$extra"} \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_

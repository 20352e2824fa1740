#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and target/app.ap_ with aapt.
# Runs in generate-sources, after copy-dependencies copied the AARs to target/aar/<scope>/.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/aar-x" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  x="$t/aar-x/$scope-$(basename "$aar" .aar)"
  if [ ! -d "$x" ]; then
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    out="$t/classes"; [ "$scope" = test ] && out="$t/test-classes"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; }  # 11: only META-INF
    done
  fi
  [ "$scope" = test ] && continue
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && res+=(-S "$x/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
ap="$t/app.ap_"
if [ -f "$ap" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets -newer "$ap" 2>/dev/null)" ]; then
  exit 0
fi
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$ap"

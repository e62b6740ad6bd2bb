#!/bin/sh
# Unpacks the AndroidX AARs that Maven copied to target/aar (their classes go to target/classes)
# and runs Debian's aapt to make R for the app, dorlavia.co.uk.common and each AAR package.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r
RES=''
PKGS=dorlavia.co.uk.common
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then (cd $T/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*'); fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then RES="$RES -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then PKGS="$PKGS:$p"; fi
done
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -S res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/app.apk \
  --extra-packages $PKGS

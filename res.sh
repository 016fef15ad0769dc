#!/bin/bash
set -e
T=target; rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/generated-sources/r
pk=(); S=""
for f in $T/aars/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -qo ../../aars/$n.aar)
  if [ -f $T/aar/$n/classes.jar ]; then (cd $T/classes && unzip -qo ../aar/$n/classes.jar); fi
  if [ -d $T/aar/$n/res ] && [ -n "$(ls $T/aar/$n/res)" ]; then
    S="$S -S $T/aar/$n/res"; pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1))
  fi
done
python3 fixres.py $T/aar /usr/share/android-framework-res/framework-res.apk
# R packages the code imports besides the app namespace
pk+=(app.drawable app.drawables app.ui com.elvalia.adlib com.elvalia.dialogslib com.elvalia.facearlib com.elvalia.gallerylib com.elvalia.imagesharelib dialogslib)
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ $([ -d src/main/assets ] && echo -A src/main/assets) --extra-packages $extra
# aapt v1 can't keep android:lStar (API 31); androidx.core reads ColorStateListItem_android_lStar, so it points at app:lStar
grep -rl 'int ColorStateListItem_lStar' $T/generated-sources/r | xargs -r sed -i 's/\(public static \(final \)\?int ColorStateListItem_lStar *= *\([0-9x]*\);\)/\1 public static \2int ColorStateListItem_android_lStar = \3;/'
# assets go in with their folder entries too, so that AssetManager.list finds the subfolders
[ -d src/main/assets ] && (cd src/main && zip -q ../../$T/resources.ap_ $(find assets -type d))

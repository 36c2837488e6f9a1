#!/bin/sh -e
# Builds the app and runs its launch test under Robolectric.
npm ci
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -retrieve 'target/lib/[artifact]-[revision].[ext]'
cd target
C=../node_modules/@capacitor/android/capacitor/src/main
for a in lib/*.aar; do
    unzip -qod "${a%.aar}" "$a"
    cp "${a%.aar}/classes.jar" "${a%.aar}.jar"
done
for r in lib/*/res $C/res ../src/main/res; do
    aapt2 compile --dir "$r" -o $((i+=1)).zip
done
aapt2 link *.zip -I lib/android-all-*.jar --manifest ../src/main/AndroidManifest.xml -A ../src/main/assets -A $C/assets -o app.ap_ --java gen --custom-package com.getcapacitor.android --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' lib/*/AndroidManifest.xml | paste -sd:)
javac -d classes -cp "lib/*" $(find ../src $C/java gen -name '*.java')
java -cp "../src/test/resources:classes:lib/*" org.junit.runner.JUnitCore com.sylarex.walter_orga.MainActivityTest

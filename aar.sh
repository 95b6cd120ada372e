set -e
t=target S= P=
for a in $t/dependency/*.aar; do
  d=$t/aar/$(basename $a .aar)
  mkdir -p $d && unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] && S="$S -S $d/res"
  find $d -name values.xml -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
mkdir -p $t/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J $t/r -F $t/app.apk
javac -d $t/classes $(find $t/r -name R.java)

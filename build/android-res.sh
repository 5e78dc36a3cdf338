#!/usr/bin/env bash
# Resource step of the Maven build (exec-maven-plugin, generate-sources), run from the project's top;
# its argument is the build directory (target by default).
# 1. Expands each AAR that Maven copied into target/aar: classes.jar and libs/*.jar into target/classes
#    (test-*.aar into target/test-classes), res/ into target/aar-res with the rewrites Debian's aapt (v1) needs.
# 2. Runs aapt over src/main/res and the libraries' res: R for com.erp.orders, and target/resources.ap_
#    (resources, manifest, assets) that Robolectric reads.
# 3. Writes each library package's R from its AAR's R.txt names with the values aapt gave them.
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
RDIR=$T/generated-sources/r
X=$T/aar-x
rm -rf "$X" "$RDIR" "$T/r-txt"
mkdir -p "$X" "$RDIR" "$T/r-txt" "$T/classes" "$T/test-classes"

# AARs whose res/ goes first: a library before those it depends on (aapt's -S order).
ORDER="msal identity-common yubikit-android browser camera-view camera-video camera-lifecycle camera-camera2
camera-core featurecombinationquery barcode-scanning barcode-scanning-common vision-common vision-interfaces
mlkit-common play-services-mlkit-barcode-scanning odml-image transport-backend-cct transport-runtime transport-api
firebase-encoders-json firebase-components play-services-maps play-services-location play-services-auth
play-services-auth-api-phone play-services-auth-base play-services-fido play-services-base play-services-basement
play-services-tasks security-crypto signature-pad material-calendarview viewpagerindicator rootbeer-lib
pdfium-android navigation-fragment navigation-runtime navigation-common fragment-ktx activity-ktx savedstate-ktx
lifecycle-runtime-ktx lifecycle-viewmodel-ktx lifecycle-livedata-core-ktx core-ktx localbroadcastmanager
material appcompat appcompat-resources constraintlayout viewpager2 recyclerview coordinatorlayout
drawerlayout cardview transition dynamicanimation fragment activity viewpager loader customview
customview-poolingcontainer emoji2-views-helper emoji2 vectordrawable-animated vectordrawable cursoradapter
interpolator lifecycle-process lifecycle-viewmodel-savedstate lifecycle-livedata lifecycle-livedata-core
lifecycle-viewmodel lifecycle-runtime savedstate core core-runtime versionedparcelable annotation-experimental
startup-runtime profileinstaller tracing"
names=""
for n in $ORDER; do [ -f "$T/aar/$n.aar" ] && names="$names $n"; done
for a in "$T"/aar/*.aar; do
  n=$(basename "$a" .aar)
  case " $names " in *" $n "*) ;; *) names="$names $n";; esac
done

# Rewrites the UTF-8 constants of a class file (names and descriptors) with the support-to-androidx map.
JETIFY=$(mktemp); trap 'rm -f "$JETIFY"' EXIT
cat > "$JETIFY" <<'PERL'
BEGIN { %m = (
  'android/support/annotation/' => 'androidx/annotation/',
  'android/support/v4/util/SparseArrayCompat' => 'androidx/collection/SparseArrayCompat',
  'android/support/v4/util/ArrayMap' => 'androidx/collection/ArrayMap',
  'android/support/v4/view/PagerAdapter' => 'androidx/viewpager/widget/PagerAdapter',
  'android/support/v4/view/ViewPager' => 'androidx/viewpager/widget/ViewPager',
  'android/support/v4/view/MotionEventCompat' => 'androidx/core/view/MotionEventCompat',
  'android/support/v4/view/ViewConfigurationCompat' => 'androidx/core/view/ViewConfigurationCompat');
  $re = join '|', map { quotemeta } sort { length $b <=> length $a } keys %m; }
my $b = $_; my $n = unpack 'n', substr($b, 8, 2); my ($o, $out) = (10, substr($b, 0, 10));
my %sz = (3,4, 4,4, 5,8, 6,8, 7,2, 8,2, 9,4, 10,4, 11,4, 12,4, 15,3, 16,2, 17,4, 18,4, 19,2, 20,2);
for (my $i = 1; $i < $n; $i++) {
  my $t = ord substr($b, $o, 1);
  if ($t == 1) { my $l = unpack 'n', substr($b, $o + 1, 2); my $s = substr($b, $o + 3, $l); $s =~ s/($re)/$m{$1}/g;
    $out .= pack('Cn', 1, length $s) . $s; $o += 3 + $l; next }
  die "constant tag $t" unless $sz{$t};
  $out .= substr($b, $o, 1 + $sz{$t}); $o += 1 + $sz{$t}; $i++ if $t == 5 || $t == 6;
}
$_ = $out . substr($b, $o);
PERL

SARGS=()
for n in $names; do
  d=$X/$n
  mkdir -p "$d"
  unzip -q -o "$T/aar/$n.aar" -d "$d"
  dest=$T/classes
  case $n in test-*) dest=$T/test-classes;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    if unzip -p "$j" '*.class' 2>/dev/null | grep -ac 'android/support/\(annotation\|v4/util\|v4/view\)/' >/dev/null; then
      # old support-library classes: rename the support types to their androidx names (as jetifier does)
      rm -rf "$d/jet" && unzip -q -o "$j" -d "$d/jet" -x "META-INF/*" && find "$d/jet" -name '*.class' -print0 | xargs -0 perl -0777 -pi "$JETIFY"
      cp -r "$d/jet/." "$dest/"
    else
      unzip -q -o "$j" -d "$dest" -x "META-INF/*" "module-info.class" 2>/dev/null || [ $? -eq 11 ]
    fi
  done
  [ -d "$d/res" ] || continue
  # aapt v1 rewrites (GUIDE.md, build facts)
  for v in "$d"/res/*-v*; do
    [ -d "$v" ] || continue
    [[ $(basename "$v") =~ -v([0-9]+)$ ]] && [ "${BASH_REMATCH[1]}" -gt 29 ] && rm -rf "$v"
  done
  find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s/<id name=/<item type="id" name=/g;
    s{<attr\b([^>]*)>}{ my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; "<attr$t>" }ge;
    s/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
    s/android:lStar/lStar/g;
  '
  find "$d/res" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
  # material's <macro name="m">v</macro>: inline each use of @macro/m
  if grep -rqs '<macro ' "$d/res"; then
    perl -0 -ne 'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' "$d"/res/values/*.xml > "$d/macros.tsv"
    find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      BEGIN { local $/ = "\n"; open(M, "<", "'"$d/macros.tsv"'"); while (<M>) { chomp; my ($k,$v) = split /\t/; $m{$k} = $v } }
      s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
      s/\@macro\/([A-Za-z0-9_]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge;'
  fi
  # a duplicate <attr> inside one <declare-styleable>
  find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)}{
      my ($o,$b,$c) = ($1,$2,$3); my %seen;
      $b =~ s{(\s*<attr name="([^"]+)"(?:[^>]*/>|[^>]*>.*?</attr>))}{ $seen{$2}++ ? "" : $1 }gse;
      "$o$b$c" }gse;'
  SARGS+=(-S "$d/res")
done

# lStar lives in newer frameworks only: a local attr stands for it.
mkdir -p "$X/compat/res/values"
cat > "$X/compat/res/values/attrs.xml" <<'XML'
<?xml version="1.0" encoding="utf-8"?>
<resources><attr name="lStar" format="float"/></resources>
XML

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${SARGS[@]}" -S "$X/compat/res" "${ASSETS[@]}" \
  -I "$FW" -J "$RDIR" -F "$T/resources.ap_" --output-text-symbols "$T/r-txt"

# Library R classes: the AAR's R.txt names, the app's values.
for n in $names; do
  d=$X/$n
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != com.erp.orders ] || continue
  out=$RDIR/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; line[key] = $0; next }
    # android:lStar became a local attr (see above): a library X_android_lStar is the app X_lStar
    { key = $2 " " $3; app = key; sub(/_android_lStar$/, "_lStar", app)
      if (app in line && !(key in done)) { done[key] = 1; l = line[app]; sub(/_lStar /, "_android_lStar ", l)
        want[$2] = want[$2] "\n" (app == key ? line[key] : l) } }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in want) {
        print "  public static final class " t " {"
        n = split(substr(want[t], 2), ls, "\n")
        for (i = 1; i <= n; i++) {
          split(ls[i], f, " ")
          v = ls[i]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
          if (f[1] == "int[]") print "    public static int[] " f[3] " = " v ";"
          else print "    public static int " f[3] " = " v ";"
        }
        print "  }"
      }
      print "}"
    }' "$T/r-txt/R.txt" "$d/R.txt" > "$out"
done

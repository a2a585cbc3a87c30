#!/usr/bin/env bash
# Compiles the app's and the libraries' resources with Debian's aapt:
#  - R.java (final ids) for the app package and for every library package that has resources
#  - target/resources.ap_ (resources.arsc, compiled XML, AndroidManifest.xml, assets) for Robolectric
set -euo pipefail
TARGET=${1:?target dir}
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ]; then
    echo "aapt.sh: installing aapt and android-framework-res"
    (apt-get install -y aapt android-framework-res || { apt-get update && apt-get install -y aapt android-framework-res; }) >/dev/null
  else
    echo "aapt.sh: need 'apt-get install aapt android-framework-res'" >&2; exit 1
  fi
fi

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"

SARGS=(-S "$BASE/src/main/res")
PKGS=()
for aar in $(find "$TARGET/aars/main" -name '*.aar' | sort); do
  d=$(dirname "$aar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    SARGS+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${SARGS[@]}" \
  "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"
# the sources already hold com.cyneto.dyrsjm.Manifest; keep no second copy
rm -f "$GEN/com/cyneto/dyrsjm/Manifest.java"
echo "aapt.sh: $(find "$GEN" -name R.java | wc -l) R.java files"

#!/bin/sh
# Copies the first commit's sources ($1) into $3, less the paths listed in $2
# (one path or shell pattern per line, relative to $1; '#' starts a comment).
# That list is the one place where parts that don't compile yet are left out of the build.
set -eu
SRC=$1; LIST=$2; OUT=$3
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$SRC"/. "$OUT"/
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$LIST" | while read -r p; do
  [ -n "$p" ] || continue
  (cd "$OUT" && rm -rf $p)
done
echo "select-sources: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files in the build"

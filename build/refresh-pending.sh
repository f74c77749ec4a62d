#!/usr/bin/env bash
# Recomputes build/pending.txt: compiles with only the superseded copies left out, leaves out each
# file that fails, and repeats until the rest compiles; then folds the files of a folder that fails
# whole into one line.
# Usage: build/refresh-pending.sh [BUILD_DIR]   (default /tmp/refresh-pending)
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
d=${1:-/tmp/refresh-pending}
mkdir -p "$d"
cd "$base"
grep '# superseded' build/pending.txt | sed 's/[[:space:]]*#.*//' > "$d/pending.txt"
for i in $(seq 1 40); do
  if mvn -q -o compile -Dbuild.dir="$d/target" -Dpending.list="$d/pending.txt" > "$d/log" 2>&1; then
    python3 "$base/build/fold_pending.py" "$base" "$d/pending.txt" "$base/build/pending.txt"
    exit 0
  fi
  failing=$(grep -oE "$d/target/staged/[^:]+\.(kt|java)" "$d/log" | sed "s|$d/target/staged/||" | sort -u)
  if [ -z "$failing" ]; then tail -40 "$d/log"; exit 1; fi
  echo "round $i: $(echo "$failing" | wc -l) more files left out"
  { cat "$d/pending.txt"; echo "$failing"; } | sort -u > "$d/next.txt"
  mv "$d/next.txt" "$d/pending.txt"
done
exit 1

#!/usr/bin/env bash
# Developer's probe: javac over every .java file of src/main/java with stubs/ and R (no Kotlin), to see which
# errors remain in the whole tree. Writes the errors to target/probe-errors.txt. Run `mvn -o -q compile` once
# first (it makes R and unpacks the AARs).
set -uo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
[ -f "$t/cp.txt" ] || mvn -q -o dependency:build-classpath -Dmdep.outputFile="$t/cp.txt" >/dev/null
rm -rf "$t/probe"; mkdir -p "$t/probe"
{ find src/main/java stubs "$t/gen/r" -name '*.java'; } > "$t/probe.files"
javac -proc:none -nowarn -Xmaxerrs 200000 -encoding UTF-8 -d "$t/probe" \
  -cp "$t/classes:$(cat "$t/cp.txt")" @"$t/probe.files" > "$t/probe-errors.txt" 2>&1
echo "probe: $(grep -c ': error:' "$t/probe-errors.txt") errors in $(grep ': error:' "$t/probe-errors.txt" | cut -d: -f1 | sort -u | wc -l) files (target/probe-errors.txt)"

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

# With --kotlin: the Kotlin compiler over every .kt file (Java files read for their declarations), errors to
# target/probe-kt-errors.txt.
if [ "${1:-}" = "--kotlin" ]; then
  m2=$HOME/.m2/repository/org/jetbrains
  kc="$m2/kotlin/kotlin-compiler/2.1.0/kotlin-compiler-2.1.0.jar:$m2/kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar"
  kc="$kc:$m2/kotlin/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar:$m2/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar"
  kc="$kc:$m2/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$HOME/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/kotlinx-coroutines-core-jvm-1.6.4.jar"
  kc="$kc:$m2/annotations/13.0/annotations-13.0.jar"
  rm -rf "$t/probe-kt"
  java -Xmx6g -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -language-version 1.9 -api-version 1.9 \
    -jvm-target 17 -Xjvm-default=all -opt-in=kotlinx.coroutines.InternalCoroutinesApi -Xnullability-annotations=@android.annotation:warn -no-stdlib -no-reflect \
    -cp "$t/classes:$(cat "$t/cp.txt")" -d "$t/probe-kt" src/main/java stubs "$t/gen/r" > "$t/probe-kt-errors.txt" 2>&1
  echo "probe --kotlin: $(grep -c ': error:' "$t/probe-kt-errors.txt") errors in $(grep ': error:' "$t/probe-kt-errors.txt" | cut -d: -f1 | sort -u | wc -l) files (target/probe-kt-errors.txt)"
fi

#!/usr/bin/env bash
# Developer's probe, like probe.sh but with the Kotlin declarations: kapt (stubs mode: declarations only, bodies
# not analysed) writes a Java stub of every Kotlin class of src/main/java and stubs/, and javac then checks every
# .java file against them, so that its errors are the Java files' own (not "cannot find symbol" for every
# Kotlin class outside the build). Errors to target/probe-kapt-errors.txt. Run `mvn -o -q compile` once first;
# needs org.jetbrains.kotlin:kotlin-annotation-processing:2.1.0 in ~/.m2 (mvn dependency:get fetches it).
set -uo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target; o=$t/probe-kapt; rm -rf "$o"; mkdir -p "$o/stubs" "$o/src" "$o/cls" "$o/inc" "$o/jout"
[ -f "$t/cp.txt" ] || mvn -q -o dependency:build-classpath -Dmdep.outputFile="$t/cp.txt" >/dev/null
m2=$HOME/.m2/repository/org/jetbrains
kc="$m2/kotlin/kotlin-compiler/2.1.0/kotlin-compiler-2.1.0.jar:$m2/kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar"
kc="$kc:$m2/kotlin/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar:$m2/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar"
kc="$kc:$m2/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$HOME/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/kotlinx-coroutines-core-jvm-1.6.4.jar"
kc="$kc:$m2/annotations/13.0/annotations-13.0.jar"
kapt=$m2/kotlin/kotlin-annotation-processing/2.1.0/kotlin-annotation-processing-2.1.0.jar
P=plugin:org.jetbrains.kotlin.kapt3
java -Xmx6g -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -language-version 1.9 -api-version 1.9 \
  -jvm-target 17 -Xjvm-default=all -no-stdlib -no-reflect -Xplugin="$kapt" \
  -P $P:aptMode=stubs -P $P:stubs="$o/stubs" -P $P:sources="$o/src" -P $P:classes="$o/cls" -P $P:incrementalData="$o/inc" \
  -P $P:correctErrorTypes=true -P $P:apclasspath="$kapt" \
  -cp "$t/classes:$(cat "$t/cp.txt")" -d "$o/cls" src/main/java stubs "$t/gen/r" > "$o/kapt.log" 2>&1 \
  || { echo "kapt failed: $o/kapt.log"; exit 1; }
{ find src/main/java stubs "$t/gen/r" "$o/stubs" -name '*.java'; } > "$o/files"
javac -proc:none -nowarn -Xmaxerrs 200000 -encoding UTF-8 -d "$o/jout" -cp "$t/classes:$(cat "$t/cp.txt")" @"$o/files" \
  > "$t/probe-kapt-errors.txt" 2>&1
echo "probe-kapt: $(grep -c ': error:' "$t/probe-kapt-errors.txt") errors in $(grep ': error:' "$t/probe-kapt-errors.txt" | cut -d: -f1 | sort -u | wc -l) files (target/probe-kapt-errors.txt; files under target/probe-kapt/stubs are Kotlin classes)"

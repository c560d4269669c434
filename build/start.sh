#!/usr/bin/env bash
# Start command: builds if needed, then runs the app under Robolectric as Android would (the manifest's
# Application, the launcher intent and then the USB accessory intent to LauncherActivity) against
# stubs/standin/DeviceStandIn serving FOLDER (or a small sample it makes), prints which screen shows, saves
# target/start/screen.png once the connection is INITIATED (or SECONDS, default 20, have passed) and stops.
# Usage: build/start.sh [FOLDER] [SECONDS]
set -euo pipefail
cd "$(dirname "$0")/.."
folder=""
[ -n "${1:-}" ] && folder=$(cd "$1" && pwd)
seconds=${2:-20}
# The accessory the app answers for: the manufacturer and model USBConnectionManager compares with.
usb=src/main/java/com/selnobex/eagle_eye/app/data/usb/USBConnectionManager.java
maker=$(grep -A1 'accessory.getManufacturer(),' "$usb" | grep -o '"[^"]*"' | head -1 | tr -d '"')
model=$(grep -A1 'accessory.getModel(),' "$usb" | grep -o '"[^"]*"' | head -1 | tr -d '"')
given=(); [ -n "$folder" ] && given=(-Dstart.folder="$folder")
mvn -B -q test -Dtest=start.StartRun -Dsurefire.failIfNoSpecifiedTests=false -Dstart.run=1 \
  "${given[@]}" -Dstart.seconds="$seconds" -Dstart.usb.manufacturer="$maker" -Dstart.usb.model="$model" \
  -DtrimStackTrace=false -Dsurefire.useFile=false 2>&1 | grep -E '^\[start\]|ERROR|FAIL|Exception' || true

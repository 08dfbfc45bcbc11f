#!/bin/bash
# Team compile check (not part of the build): serialised across callers; prints the build's errors.
exec 9>/tmp/team/check.lock; flock 9
cd /work/main
newest=$(find src stubs pom.xml build/resources.py -type f -newer /tmp/team/last.start 2>/dev/null | head -1)
if [ -f /tmp/team/last.start ] && [ -z "$newest" ] && [ -f /tmp/team/last.log ]; then
  echo "(cached result of the compile started $(date -r /tmp/team/last.start +%T))"
else
  touch /tmp/team/last.start
  mvn -o -B compile > /tmp/team/last.log 2>&1
fi
grep -E "^\[ERROR\] /work|: error:|aapt failed|ERROR: " /tmp/team/last.log | sed 's/^\[ERROR\] //' | sort -u
echo "== $(grep -cE "^\[ERROR\] /work" /tmp/team/last.log) compiler errors; BUILD $(grep -oE 'BUILD (SUCCESS|FAILURE)' /tmp/team/last.log)"

#!/bin/bash
# Builds each C stand-in library under stubs/native/<name>/ into target/native/lib<name>.so (found by the tests
# through java.library.path). Extra linker flags for a library, if any, stand in stubs/native/<name>/LDFLAGS.
set -e
out=target/native; mkdir -p $out
jh=$(dirname $(dirname $(readlink -f $(which javac))))
for d in stubs/native/*/; do
  [ -d "$d" ] || continue
  n=$(basename $d); ld=""; [ -f $d/LDFLAGS ] && ld=$(cat $d/LDFLAGS)
  gcc -shared -fPIC -O2 -I$jh/include -I$jh/include/linux -o $out/lib$n.so $d/*.c $ld
done

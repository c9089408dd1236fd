#!/usr/bin/env python3
"""Prints the <dependency> list of deps/pom.xml from tools/closure.tsv: each library flat, with
its own dependencies excluded (their versions are chosen by tools/closure.py instead)."""
import sys

for line in open(sys.argv[1]):
    if line.startswith("#") or not line.strip():
        continue
    g, a, v, kind = line.split()[:4]
    if kind == "pom":
        continue
    t = f"\n      <type>{kind}</type>" if kind != "jar" else ""
    print(f"""    <dependency>
      <groupId>{g}</groupId>
      <artifactId>{a}</artifactId>
      <version>{v}</version>{t}
      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>
    </dependency>""")

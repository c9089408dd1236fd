#!/usr/bin/env python3
"""Computes the flat dependency closure of the Android libraries the app imports.

Maven cannot resolve Google's POMs transitively (no <type>aar</type>, clashing exact ranges), so
the build lists every AAR and jar flat, each with its own dependencies excluded. This script makes
that list the way Gradle would: the highest requested version wins, and pinned groups keep the
version given in roots.txt. Usage: tools/closure.py tools/roots.txt > tools/closure.tsv
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

BASE = "https://repo.maven.apache.org/maven2/"
CACHE = os.path.expanduser("~/.cache/closure-poms")
NS = "{http://maven.apache.org/POM/4.0.0}"


def fetch(path):
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        with open(local, "rb") as f:
            return f.read()
    try:
        data = urllib.request.urlopen(BASE + path, timeout=60).read()
    except Exception:
        data = b""
    os.makedirs(os.path.dirname(local), exist_ok=True)
    with open(local, "wb") as f:
        f.write(data)
    return data


def gpath(g, a, v):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}"


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


POMS = {}


def pom(g, a, v):
    key = (g, a, v)
    if key in POMS:
        return POMS[key]
    raw = fetch(gpath(g, a, v) + ".pom")
    if not raw:
        POMS[key] = None
        return None
    root = ET.fromstring(raw)
    props, managed = {}, {}
    par = root.find(NS + "parent")
    if par is not None:
        pp = pom(text(par, "groupId"), text(par, "artifactId"), text(par, "version"))
        if pp:
            props.update(pp["props"])
            managed.update(pp["managed"])
    props.update({"project.version": v, "project.groupId": g, "version": v, "pom.version": v,
                  "project.parent.version": text(par, "version") if par is not None else v})
    pe = root.find(NS + "properties")
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, "")] = (p.text or "").strip()

    def sub(s):
        for _ in range(5):
            if s and "${" in s:
                s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s

    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            dg, da, dv = sub(text(d, "groupId")), sub(text(d, "artifactId")), sub(text(d, "version"))
            if text(d, "scope") == "import":
                b = pom(dg, da, dv)
                if b:
                    managed.update(b["managed"])
            else:
                managed[(dg, da)] = dv
    deps = []
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de.findall(NS + "dependency"):
            scope = text(d, "scope") or "compile"
            if scope not in ("compile", "runtime") or text(d, "optional") == "true":
                continue
            dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
            dv = sub(text(d, "version")) or managed.get((dg, da))
            if not dv:
                continue
            m = re.match(r"^[\[(]([^,\])]*)", dv)
            if m:
                dv = m.group(1).strip() or dv
            deps.append((dg, da, dv))
    result = {"packaging": text(root, "packaging") or "jar", "props": props, "managed": managed,
              "deps": deps}
    POMS[key] = result
    return result


def vkey(v):
    return [int(x) if x.isdigit() else x for x in re.split(r"[.\-]", v)]


def newer(a, b):
    try:
        return vkey(a) > vkey(b)
    except TypeError:
        return a > b


def kind(g, a, v, packaging):
    for ext in (["aar", "jar"] if packaging != "jar" else ["jar", "aar"]):
        url = BASE + gpath(g, a, v) + "." + ext
        try:
            req = urllib.request.Request(url, method="HEAD")
            urllib.request.urlopen(req, timeout=60)
            return ext
        except Exception:
            pass
    return "pom"


def main():
    roots, pins, drop = [], {}, set()
    for line in open(sys.argv[1]):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("pin "):
            g, v = line[4:].split()
            pins[g] = v
        elif line.startswith("drop "):
            drop.add(line[5:].strip())
        else:
            g, a, v = line.split(":")[:3]
            roots.append((g, a, v))
    chosen = {}
    changed = True
    while changed:
        changed = False
        queue = list(roots) + [(g, a, v) for (g, a), v in list(chosen.items())]
        seen = set()
        while queue:
            g, a, v = queue.pop()
            if f"{g}:{a}" in drop or g in drop:
                continue
            v = pins.get(f"{g}:{a}", pins.get(g, v))
            cur = chosen.get((g, a))
            if cur is None or newer(v, cur):
                chosen[(g, a)] = v
                changed = True
            v = chosen[(g, a)]
            if (g, a, v) in seen:
                continue
            seen.add((g, a, v))
            p = pom(g, a, v)
            if p is None:
                print(f"# missing POM {g}:{a}:{v}", file=sys.stderr)
                continue
            queue.extend(p["deps"])
    reach, stack = set(), list(roots)
    while stack:
        g, a, v = stack.pop()
        if (g, a) in reach or f"{g}:{a}" in drop or g in drop:
            continue
        reach.add((g, a))
        p = pom(g, a, chosen[(g, a)])
        if p:
            stack.extend(p["deps"])
    print("# group\tartifact\tversion\tkind")
    for (g, a), v in sorted(chosen.items()):
        if (g, a) not in reach:
            continue
        p = pom(g, a, v)
        if p is None:
            print(f"# unresolved {g}:{a}:{v}")
            continue
        print(f"{g}\t{a}\t{v}\t{kind(g, a, v, p['packaging'])}")


if __name__ == "__main__":
    main()

#!/usr/bin/env python3
"""Writes the layout of each committed *Binding.java that has none in src/main/res/layout.

The app's layouts are not in the repository; its ViewBinding classes are. Each binding names its
layout, its root type and the views it binds (type and id), but not where they sit, so the layout
written here holds just those views, stacked from top to bottom: a ConstraintLayout root chains
them vertically (a toolbar first), any other container root gets one vertical LinearLayout inside. Scrolling views
take the remaining height of full-screen layouts. A button gets a word from its id. An included
binding becomes an <include>. Review each written layout against the code that uses it.

Usage: tools/layouts-from-bindings.py [--force] BINDING.java|FOLDER ...
"""
import os
import re
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LAYOUT_DIR = os.path.join(ROOT, "src/main/res/layout")
SRC = os.path.join(ROOT, "src/main/java")
PLAIN_PACKAGES = ("android.widget.", "android.view.", "android.webkit.")
NO_CHILDREN = {"TextView", "Button", "CheckedTextView", "AppCompatTextView", "AppCompatButton",
               "AppCompatCheckedTextView", "SwitchCompat", "ImageView", "View", "EditText"}
SCROLLERS = {"RecyclerView", "NestedScrollView", "ScrollView", "ViewPager2", "WebView", "MapView",
             "FrameLayout", "CropImageView", "ComposeView"}
HELPERS = {"Guideline", "Group", "Barrier"}
BUTTONS = {"Button", "AppCompatButton", "MaterialButton"}
TOP = {"Toolbar", "AppBarLayout", "MaterialToolbar"}


def camel(name):
    parts = name.split("_")
    return parts[0] + "".join(p[:1].upper() + p[1:] for p in parts[1:])


def all_bindings():
    found = {}
    for d, _, files in os.walk(SRC):
        for f in files:
            if f.endswith("Binding.java"):
                path = os.path.join(d, f)
                m = re.search(r"R\.layout\.(\w+)", open(path).read())
                if m:
                    found[f[:-5]] = m.group(1)
    return found


def package_ids(path):
    """The ids of the package's committed R.java, so that a root field can be given its id."""
    pkg_dir = os.path.dirname(os.path.dirname(path))
    r = os.path.join(pkg_dir, "R.java")
    ids = set()
    if os.path.exists(r):
        text = open(r).read()
        m = re.search(r"class id \{(.*?)\n  \}", text, re.S)
        if m:
            ids = set(re.findall(r"int (\w+) =", m.group(1)))
    return ids


def parse(path, bindings):
    text = open(path).read()
    imports = dict((m.group(2), m.group(1) + m.group(2))
                   for m in re.finditer(r"^import ([\w.]+\.)(\w+);", text, re.M))
    layout = re.search(r"R\.layout\.(\w+)", text).group(1)
    root_type = re.search(r"public (\w+) getRoot\(\)", text).group(1)
    merge = "attachToParent" not in text and re.search(r"inflate\([^)]*ViewGroup parent\)", text)
    b = re.search(r" bind\((?:@NonNull )?View (\w+)\)", text)
    bind, rv = text[b.start():], b.group(1)
    views, root_id = [], None
    for m in re.finditer(r"id = R\.id\.(\w+);(?:\s*//[^\n]*)*\s*(\w+) (\w+) = ViewBindings\.findChildViewById\(" + rv + r", id\);", bind):
        vid, vtype, var = m.groups()
        inc = re.search(r"(\w+Binding) \w+ = \1\.bind\(" + var + r"\);", bind)
        if inc:
            views.append(("include", vid, bindings.get(inc.group(1))))
        else:
            views.append((vtype, vid, None))
    m = re.search(r"(\w+) (\w+) = \(\w+\) " + rv + ";", bind)
    if m:
        for i in package_ids(path):
            if camel(i) == m.group(2):
                root_id = i
    views.sort(key=lambda v: 0 if v[0] in TOP else 1)
    return layout, root_type, bool(merge), views, root_id, imports


def tag(t, imports):
    fqn = imports.get(t, t)
    return t if fqn.startswith(PLAIN_PACKAGES) or "." not in fqn else fqn


def button_word(vid, layout):
    parts = vid.split("_")[1:]
    screen = layout.split("_", 1)[-1].replace("_", "")
    if len(parts) > 1 and parts[0] in (screen, layout.replace("_", ""), "item" + screen):
        parts = parts[1:]
    if len(parts) > 1:
        parts = parts[1:] if parts[0].startswith("item") or parts[0] == screen else parts
    return " ".join(parts).capitalize() or "OK"


def view_xml(kind, vid, inc, imports, indent, attrs, layout):
    pad = " " * indent
    if kind == "include":
        return f'{pad}<include\n{pad}    android:id="@+id/{vid}"\n{pad}    layout="@layout/{inc}"{attrs} />\n'
    extra = ""
    if kind == "Guideline":
        extra = f'\n{pad}    android:orientation="horizontal"\n{pad}    app:layout_constraintGuide_begin="0dp"'
    elif kind == "RangeSlider":
        extra = f'\n{pad}    android:valueFrom="0"\n{pad}    android:valueTo="100"'
    elif kind in BUTTONS:
        extra = f'\n{pad}    android:text="{button_word(vid, layout)}"'
    return f'{pad}<{tag(kind, imports)}\n{pad}    android:id="@+id/{vid}"{attrs}{extra} />\n'


def write(path, bindings, force, twins):
    layout, root_type, merge, views, root_id, imports = parse(path, bindings)
    out = os.path.join(LAYOUT_DIR, layout + ".xml")
    if os.path.exists(out) and not force:
        return None
    # Bindings of other modules that share the layout's name bind the same file: hold all their views.
    for twin in twins.get(layout, []):
        if twin == path:
            continue
        _, t_root, _, t_views, t_root_id, t_imports = parse(twin, bindings)
        if t_root != root_type:
            print(f"warning: {layout}: root {root_type} here, {t_root} in {twin}")
        ids = {v[1]: v for v in views}
        for v in t_views:
            if v[1] not in ids:
                views.append(v)
            elif ids[v[1]][0] != v[0]:
                print(f"warning: {layout}: {v[1]} is {ids[v[1]][0]} here, {v[0]} in {twin}")
        root_id = root_id or t_root_id
        imports = {**t_imports, **imports}
    full = layout.startswith(("fragment_", "activity_"))
    height = "match_parent" if full else "wrap_content"
    ns = ' xmlns:android="http://schemas.android.com/apk/res/android"\n    xmlns:app="http://schemas.android.com/apk/res-auto"'
    rid = f'\n    android:id="@+id/{root_id}"' if root_id else ""
    root_tag = "merge" if merge else tag(root_type, imports)
    size = "" if merge else f'\n    android:layout_width="match_parent"\n    android:layout_height="{height}"'
    s = '<?xml version="1.0" encoding="utf-8"?>\n'
    s += f"<!-- Written from {os.path.basename(path)}: the views it binds, stacked. -->\n"
    if root_type in NO_CHILDREN and not views:
        extra = f'\n    android:text="{button_word(root_id or layout, layout)}"' if root_type in BUTTONS else ""
        s += f"<{root_tag}{ns}{rid}{size}{extra} />\n"
        open(out, "w").write(s)
        return out
    s += f"<{root_tag}{ns}{rid}{size}"
    if root_type == "ConstraintLayout" and not merge:
        s += ">\n\n"
        chain = [v for v in views if v[0] not in HELPERS]
        for i, (kind, vid, inc) in enumerate(views):
            if kind in HELPERS:
                s += view_xml(kind, vid, inc, imports, 4,
                              '\n        android:layout_width="wrap_content"\n        android:layout_height="wrap_content"', layout) + "\n"
                continue
            j = chain.index((kind, vid, inc))
            fill = full and kind in SCROLLERS
            a = f'\n        android:layout_width="0dp"\n        android:layout_height="{"0dp" if fill else "wrap_content"}"'
            a += '\n        app:layout_constraintStart_toStartOf="parent"\n        app:layout_constraintEnd_toEndOf="parent"'
            a += ('\n        app:layout_constraintTop_toTopOf="parent"' if j == 0
                  else f'\n        app:layout_constraintTop_toBottomOf="@id/{chain[j - 1][1]}"')
            if full:
                a += ('\n        app:layout_constraintBottom_toBottomOf="parent"' if j == len(chain) - 1
                      else f'\n        app:layout_constraintBottom_toTopOf="@id/{chain[j + 1][1]}"')
                if j == 0:
                    a += '\n        app:layout_constraintVertical_chainStyle="packed"\n        app:layout_constraintVertical_bias="0"'
            s += view_xml(kind, vid, inc, imports, 4, a, layout) + "\n"
        s += f"</{root_tag}>\n"
    else:
        linear = root_type == "LinearLayout" or merge
        inner = 4
        if linear:
            s += '\n    android:orientation="vertical">\n\n' if not merge else ">\n\n"
        else:
            s += '>\n\n    <LinearLayout\n        android:layout_width="match_parent"\n'
            s += f'        android:layout_height="{"match_parent" if full and root_type not in ("ScrollView", "NestedScrollView") else "wrap_content"}"\n'
            s += '        android:orientation="vertical">\n\n'
            inner = 8
        p = " " * (inner + 4)
        for kind, vid, inc in views:
            fill = full and kind in SCROLLERS
            a = f'\n{p}android:layout_width="match_parent"\n{p}android:layout_height="{"0dp" if fill else "wrap_content"}"'
            if fill:
                a += f'\n{p}android:layout_weight="1"'
            s += view_xml(kind, vid, inc, imports, inner, a, layout) + "\n"
        if not linear:
            s += "    </LinearLayout>\n"
        s += f"</{root_tag}>\n"
    open(out, "w").write(s)
    return out


def main():
    args = sys.argv[1:]
    force = "--force" in args
    args = [a for a in args if a != "--force"]
    bindings = all_bindings()
    twins = {}
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith("Binding.java"):
                path = os.path.join(d, f)
                m = re.search(r"R\.layout\.(\w+)", open(path).read())
                if m:
                    twins.setdefault(m.group(1), []).append(path)
    os.makedirs(LAYOUT_DIR, exist_ok=True)
    for a in args:
        paths = [a] if a.endswith(".java") else [
            os.path.join(d, f) for d, _, fs in os.walk(a) for f in fs if f.endswith("Binding.java")]
        for p in sorted(paths):
            out = write(p, bindings, force, twins)
            print(("wrote " + os.path.relpath(out, ROOT)) if out else ("kept the existing layout of " + p))


if __name__ == "__main__":
    main()

#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/ into the forms that Debian's aapt (aapt1) reads:
<id name=x/> and a fraction or plain-number <dimen> become <item>s, <macro> values are put in place of their @macro/
references, an attribute named twice in one declare-styleable keeps its first entry, a framework
attribute is not given a format again, a framework attribute that the framework does not have
(argv[2] lists those it has) is dropped (those dropped from a declare-styleable are written to
res/../styleable-framework-attrs.txt, for tools/styleable-attrs.py to put back into R), an id that a layout names first is declared there, and folders for API levels above the framework's (29) go."""
import os, re, shutil, sys

res = sys.argv[1]
known = set(open(sys.argv[2]).read().split())
for d in os.listdir(res):
    v = re.search(r'-v(\d+)(-|$)', d)
    if v and int(v.group(1)) > 29:
        shutil.rmtree(os.path.join(res, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
texts = {p: open(p, encoding='utf-8').read() for p in files}
macros = {}
for p, t in texts.items():
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
        macros[m.group(1)] = m.group(2).strip()


def unmacro(v, depth=0):
    return re.sub(r'@macro/([\w.]+)', lambda m: unmacro(macros[m.group(1)], depth + 1), v) if depth < 10 else v


def dedupe_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr [^>]*name="([^"]+)"', line)
        if a and a.group(1) in seen and line.strip().endswith('/>'):
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)


dropped = []


def drop_from_styleable(m):
    name = re.search(r'name="([^"]+)"', m.group(0)).group(1)
    def keep(a):
        if a.group(1) in known:
            return a.group(0)
        dropped.append(name + ' ' + a.group(1))
        return ''
    return re.sub(r'\s*<attr[^>]* name="android:(\w+)"[^>]*/>', keep, m.group(0))


for p, t in texts.items():
    t0 = t
    t = re.sub(r'<declare-styleable .*?</declare-styleable>', drop_from_styleable, t, flags=re.S)
    n = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    n = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', n)
    n = unmacro(n)
    unknown = lambda m: m.group(0) if m.group(1) in known else ''
    n = re.sub(r'\s*<attr[^>]* name="android:(\w+)"[^>]*/>', unknown, n)
    n = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', unknown, n)
    n = re.sub(r'\s+android:(\w+)="[^"]*"', unknown, n)
    n = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', n)
    n = re.sub(r'<dimen name="([^"]+)">([0-9.]+)</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', n)
    if '/layout' in p:
        n = n.replace('"@id/', '"@+id/')
    n = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', n)
    n = re.sub(r'<declare-styleable .*?</declare-styleable>', dedupe_styleable, n, flags=re.S)
    if n != t0:
        open(p, 'w', encoding='utf-8').write(n)
if dropped:
    open(os.path.join(os.path.dirname(res), 'styleable-framework-attrs.txt'), 'w').write('\n'.join(dropped) + '\n')

#!/usr/bin/env python3
"""Puts back into the generated R classes the framework attributes newer than Debian's
framework-res (API 29) that tools/aar-res-fix.py had to take out of the AARs' declare-styleables
(e.g. ColorStateListItem_android_lStar, which androidx.core reads): the attribute's id, read from
the android-all jar's android.R$attr, joins the styleable's sorted array and every index field of
that styleable is set again from the new order. Robolectric's framework knows those attributes.
    styleable-attrs.py R_SOURCE_DIR DROPPED_LIST ANDROID_ALL_JAR"""
import re, subprocess, sys, os

r_dir, dropped_file, jar = sys.argv[1:]
dropped = {}
for line in open(dropped_file).read().split('\n'):
    if line.strip():
        styleable, attr = line.split()
        dropped.setdefault(styleable.replace('.', '_'), set()).add(attr)
out = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$attr'], capture_output=True, text=True).stdout
ids = {m.group(1): int(m.group(2)) for m in re.finditer(r'int (\w+) = (\d+);', out)}

for d, _, fs in os.walk(r_dir):
    if 'R.java' not in fs:
        continue
    p = os.path.join(d, 'R.java')
    t = open(p).read()
    for styleable, attrs in dropped.items():
        m = re.search(r'public static final int\[\] ' + styleable + r' = \{([^}]*)\};', t)
        if not m:
            continue
        old = [int(x, 16) for x in re.findall(r'0x[0-9a-f]+', m.group(1))]
        index = {f: old[int(i)] for f, i in re.findall(r'public static final int (' + styleable + r'_\w+) = (\d+);', t)}
        for a in attrs:
            if a in ids:
                index[styleable + '_android_' + a] = ids[a]
        new = sorted(set(old) | set(index.values()))
        t = t.replace(m.group(0), 'public static final int[] ' + styleable + ' = {\n            ' +
                      ', '.join('0x%08x' % v for v in new) + '\n        };')
        for f, v in index.items():
            field = 'public static final int ' + f + ' = '
            if field in t:
                t = re.sub(re.escape(field) + r'\d+;', field + str(new.index(v)) + ';', t)
            else:
                t = t.replace('public static final int[] ' + styleable + ' = {',
                              field + str(new.index(v)) + ';\n        public static final int[] ' + styleable + ' = {', 1)
    open(p, 'w').write(t)

#!/usr/bin/env python3
"""Gives the app's attributes the resource type id 0x04 (0x7f04xxxx), the ids the sources hold in
their styleable arrays, where Debian's aapt (aapt1) always makes attr the first type (0x7f01xxxx).
It swaps type ids 0x01 and 0x04 of the app's package in the packaged resources (resources.arsc and
every compiled XML file) and in the generated R.java files. Entry ids are kept, so an attribute
pinned in res/values/public.xml at 0x7f01EEEE ends at 0x7f04EEEE.
    attr-type.py RESOURCES.ap_ R_SOURCE_DIR"""
import os, re, struct, sys, zipfile

A, B = 0x01, 0x04


def swap_id(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (A, B):
        return (v & 0xff00ffff) | ((B if (v >> 16) & 0xff == A else A) << 16)
    return v


def fix_value(buf, at):  # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', buf, at + 4, swap_id(struct.unpack_from('<I', buf, at + 4)[0]))


def chunks(buf, start, end):
    while start < end:
        ctype, hsize, size = struct.unpack_from('<HHI', buf, start)
        yield start, ctype, hsize, size
        start += size


def fix_xml(buf):
    ctype, hsize, size = struct.unpack_from('<HHI', buf, 0)
    if ctype != 0x0003:
        return False
    for at, ctype, hsize, size in chunks(buf, hsize, size):
        if ctype == 0x0180:  # resource map
            for p in range(at + hsize, at + size, 4):
                struct.pack_into('<I', buf, p, swap_id(struct.unpack_from('<I', buf, p)[0]))
        elif ctype == 0x0102:  # start element
            ext = at + hsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                fix_value(buf, ext + astart + i * asize + 12)
        elif ctype == 0x0104:  # cdata
            fix_value(buf, at + hsize + 4)
    return True


def fix_package(buf, at, hsize, size):
    type_strings = struct.unpack_from('<I', buf, at + 8 + 4 + 256)[0]
    pool = at + type_strings
    count = struct.unpack_from('<I', buf, pool + 8)[0]
    offsets = pool + struct.unpack_from('<H', buf, pool + 2)[0]
    if count >= B:  # type names are looked up by id - 1
        a, b = struct.unpack_from('<I', buf, offsets + (A - 1) * 4)[0], struct.unpack_from('<I', buf, offsets + (B - 1) * 4)[0]
        struct.pack_into('<I', buf, offsets + (A - 1) * 4, b)
        struct.pack_into('<I', buf, offsets + (B - 1) * 4, a)
    for c, ctype, chsize, csize in chunks(buf, at + hsize, at + size):
        if ctype in (0x0201, 0x0202):  # type, type spec: id byte first after the header
            tid = buf[c + 8]
            buf[c + 8] = B if tid == A else A if tid == B else tid
        if ctype != 0x0201:
            continue
        flags = buf[c + 9]
        entry_count, entries_start = struct.unpack_from('<II', buf, c + 12)
        for i in range(entry_count):
            if flags & 0x02:
                off = struct.unpack_from('<H', buf, c + chsize + i * 2)[0]
                off = 0xffffffff if off == 0xffff else off * 4
            else:
                off = struct.unpack_from('<I', buf, c + chsize + i * 4)[0]
            if off == 0xffffffff:
                continue
            e = c + entries_start + off
            esize, eflags = struct.unpack_from('<HH', buf, e)
            if eflags & 0x0001:  # map entry: parent, count, then maps of (name, value)
                parent, n = struct.unpack_from('<II', buf, e + 8)
                struct.pack_into('<I', buf, e + 8, swap_id(parent))
                for m in range(n):
                    p = e + esize + m * 12
                    struct.pack_into('<I', buf, p, swap_id(struct.unpack_from('<I', buf, p)[0]))
                    fix_value(buf, p + 4)
            else:
                fix_value(buf, e + esize)


def fix_table(buf):
    ctype, hsize, size = struct.unpack_from('<HHI', buf, 0)
    for at, ctype, chsize, csize in chunks(buf, hsize, size):
        if ctype == 0x0200 and struct.unpack_from('<I', buf, at + 8)[0] == 0x7f:
            fix_package(buf, at, chsize, csize)


def main(apk, r_dir):
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as src, zipfile.ZipFile(tmp, 'w') as dst:
        for info in src.infolist():
            data = bytearray(src.read(info))
            if info.filename == 'resources.arsc':
                fix_table(data)
            elif info.filename.endswith('.xml'):
                fix_xml(data)
            dst.writestr(info, bytes(data))
    os.replace(tmp, apk)
    swap = {'0x7f%02x' % A: '0x7f%02x' % B, '0x7f%02x' % B: '0x7f%02x' % A}
    for d, _, fs in os.walk(r_dir):
        for f in fs:
            if f == 'R.java':
                p = os.path.join(d, f)
                t = open(p).read()
                open(p, 'w').write(re.sub(r'0x7f0[14](?=[0-9a-f]{4}\b)', lambda m: swap[m.group(0)], t))


main(*sys.argv[1:])

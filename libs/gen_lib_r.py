#!/usr/bin/env python3
"""Write the R classes of the libraries (AARs) from the app's R.txt.

Usage: gen_lib_r.py <app R.txt> <output java dir>

For each line of target/aar-packages.txt (next to this script; written by prepare_res.py) this writes
<output>/<package path>/R.java: public final class R with public static final nested classes (anim, attr, id,
styleable, ...) holding, as non-final `public static int` / `int[]` fields, every field named in that AAR's R.txt,
with the value that the app's R.txt gives to the same type and name (the app's aapt run merged all library
resources into the app package). Fields that the app's R.txt lacks are skipped, and so is the app's own package.
AARs that share a package get one R class with the union of their fields.
"""
import os, re, sys

APP_PACKAGE = 'com.telrotec.mobile'
HERE = os.path.dirname(os.path.abspath(__file__))


def read_rtxt(path):
    """{(type, name): (java type, value)} from an R.txt (`int attr foo 0x7f..` / `int[] styleable Foo { .. }`)."""
    out = {}
    with open(path, encoding='utf-8') as f:
        for line in f:
            m = re.match(r'(int\[\]|int)\s+(\w+)\s+(\w+)\s+(.*)$', line.strip())
            if m:
                out[(m.group(2), m.group(3))] = (m.group(1), m.group(4).strip())
    return out


def main():
    if len(sys.argv) != 3:
        sys.exit(__doc__)
    app = read_rtxt(sys.argv[1])
    outdir = sys.argv[2]
    wanted = {}  # package -> set((type, name))
    with open(os.path.join(HERE, 'target', 'aar-packages.txt'), encoding='utf-8') as f:
        for line in f:
            parts = line.rstrip('\n').split('\t')
            if len(parts) < 2 or not parts[0] or parts[0] == APP_PACKAGE or parts[1] == '-':
                continue
            rtxt = parts[1] if os.path.isabs(parts[1]) else os.path.join(HERE, parts[1])
            if os.path.exists(rtxt):
                wanted.setdefault(parts[0], set()).update(read_rtxt(rtxt).keys())
    count = 0
    for pkg, keys in sorted(wanted.items()):
        types = {}
        for t, n in keys:
            if (t, n) in app:
                types.setdefault(t, []).append(n)
        lines = [f'/* Written by libs/gen_lib_r.py from the app\'s R.txt. */', f'package {pkg};', '',
                 'public final class R {', '    private R() {}']
        for t in sorted(types):
            lines.append(f'    public static final class {t} {{')
            lines.append(f'        private {t}() {{}}')
            for n in sorted(types[t]):
                jt, v = app[(t, n)]
                lines.append(f'        public static {jt} {n} = {v};')
                count += 1
            lines.append('    }')
        lines.append('}')
        d = os.path.join(outdir, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as o:
            o.write('\n'.join(lines) + '\n')
    print(f'gen_lib_r.py: {len(wanted)} R classes, {count} fields')


if __name__ == '__main__':
    main()

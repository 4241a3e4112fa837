#!/usr/bin/env python3
"""Prepare the unzipped AARs (target/aar/<artifactId>-<version>/) for the app's aapt run.

For every AAR of libs/pom.xml (in the pom's order, which is the overlay priority: dependents first) this writes
  target/res/<artifactId>-<version>/ a copy of the AAR's res/ that Debian's aapt v1 (API 29 framework) accepts as an overlay
  target/aar-packages.txt       <manifest package> TAB <abs path of R.txt or -> TAB <abs path of rewritten res or ->
  target/res-overlays.txt       the rewritten res dirs, one a line, in overlay order (pass each as -S after the app's res)
Android attributes newer than API 29 that libraries declare in styleables are renamed android_X (declared once in
target/res/_compat/, the last overlay) so that the library R fields (Foo_android_X) still exist; others are dropped.
Usage: prepare_res.py [libs dir]   (default: this script's folder)
"""
import os, re, shutil, subprocess, sys, xml.etree.ElementTree as ET

HERE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.dirname(__file__))
TARGET = os.path.join(HERE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MAX_API = 29


def aar_dirs():
    """(artifactId, dir) for each <type>aar</type> dependency of pom.xml, in document order."""
    txt = open(os.path.join(HERE, 'pom.xml'), encoding='utf-8').read()
    txt = re.sub(r'<!--.*?-->', '', txt, flags=re.S)
    props = dict(re.findall(r'<([\w.-]+)>([^<]*)</\1>', re.search(r'<properties>(.*?)</properties>', txt, re.S).group(1)))
    out = []
    for dep in re.findall(r'<dependency>(.*?)</dependency>', txt, re.S):
        if '<type>aar</type>' not in dep:
            continue
        a = re.search(r'<artifactId>([^<]+)</artifactId>', dep).group(1)
        v = re.sub(r'\$\{([^}]+)\}', lambda m: props[m.group(1)], re.search(r'<version>([^<]+)</version>', dep).group(1))
        out.append((a, os.path.join(TARGET, 'aar', f'{a}-{v}')))
    return out


def framework_public():
    """{type: set(names)} of the public resources of the API 29 framework."""
    cache = os.path.join(TARGET, 'framework-public.txt')
    if not os.path.exists(cache):
        if not shutil.which('aapt') or not os.path.exists(FRAMEWORK):
            sys.exit('prepare_res.py: needs aapt and ' + FRAMEWORK + ' (apt-get install -y aapt android-framework-res)')
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True, check=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x\w+ android:(\w+/[\w.]+): flags=0x40000000', dump)))
        with open(cache, 'w') as f:
            f.write('\n'.join(names) + '\n')
    pub = {}
    for line in open(cache):
        t, n = line.strip().split('/', 1)
        pub.setdefault(t, set()).add(n)
    return pub


PUB = None
NEW_ATTRS = {}   # android attr name unknown to API 29 -> format seen (or None)
MACROS = {}


def known(t, n):
    return n in PUB.get(t, ())


def refs_ok(s):
    """False if s references an android resource that API 29 lacks."""
    for t, n in re.findall(r'@\*?android:(\w+)/([\w.]+)', s):
        if not known(t, n):
            return False
    for n in re.findall(r'\?(?:\*?android:)(?:attr/)?([\w.]+)', s):
        if not known('attr', n):
            return False
    return True


def api_of(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def inline_macros(s):
    for _ in range(10):
        if '@macro/' not in s:
            break
        s = re.sub(r'@macro/([\w.]+)', lambda m: MACROS.get(m.group(1), m.group(0)), s)
    return s


def rewrite_values(s):
    s = inline_macros(s)
    s = re.sub(r'<macro\b[^>]*?(?:/>|>.*?</macro>)', '', s, flags=re.S)
    # <id name="x"/> -> <item type="id" name="x"/>
    s = re.sub(r'<id\s+name="([^"]+)"\s*(?:/>|>[^<]*</id>)', r'<item type="id" name="\1"/>', s)
    # <dimen>30%</dimen> -> a fraction item
    s = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>',
               r'<item name="\1" type="dimen" format="fraction">\2</item>', s)

    # <attr ... name="android:X" .../> inside styleables: no format; X unknown to API 29 -> android_X
    def attr(m):
        body = m.group(0)
        n = re.search(r'name="android:([\w.]+)"', body).group(1)
        if known('attr', n):
            return f'<attr name="android:{n}"/>'
        fm = re.search(r'format="([^"]+)"', body)
        NEW_ATTRS.setdefault(n, fm.group(1) if fm else None)
        if fm and not NEW_ATTRS[n]:
            NEW_ATTRS[n] = fm.group(1)
        return f'<attr name="android_{n}"/>'
    s = re.sub(r'<attr\b[^>]*\bname="android:[\w.]+"[^>]*?(?:/>|>\s*</attr>)', attr, s)

    # style items naming or referencing android resources that API 29 lacks
    def item(m):
        name = m.group(1)
        if name.startswith('android:') and not known('attr', name[8:]):
            return ''
        if not refs_ok(m.group(0)):
            return ''
        return m.group(0)
    s = re.sub(r'<item\s+name="([^"]+)"\s*(?:/>|>.*?</item>)', item, s, flags=re.S)
    # styles whose parent is an android style that API 29 lacks
    s = re.sub(r'(<style\b[^>]*\bparent=")@?android:style/([\w.]+)"',
               lambda m: m.group(0) if known('style', m.group(2)) else m.group(1) + '"', s)
    return s


def rewrite_xml(s):
    s = inline_macros(s)
    s = s.replace('"@id/', '"@+id/')

    def attr(m):
        n = m.group(1)
        if not known('attr', n) or not refs_ok(m.group(2)):
            return ''
        return m.group(0)
    s = re.sub(r'\s+android:([\w.]+)\s*=\s*"([^"]*)"', attr, s)
    return s


def collect_macros(dirs):
    for _, d in dirs:
        vd = os.path.join(d, 'res', 'values')
        if not os.path.isdir(vd):
            continue
        for f in os.listdir(vd):
            if f.endswith('.xml'):
                for n, v in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>',
                                       open(os.path.join(vd, f), encoding='utf-8').read(), re.S):
                    MACROS[n] = v.strip()


PLACEHOLDER = {'color': '<color name="{n}">#00000000</color>', 'drawable': '<drawable name="{n}">#00000000</drawable>',
               'dimen': '<dimen name="{n}">0dp</dimen>', 'bool': '<bool name="{n}">false</bool>',
               'integer': '<integer name="{n}">0</integer>', 'string': '<string name="{n}"></string>',
               'style': '<style name="{n}"/>', 'id': '<item type="id" name="{n}"/>'}


def defined(folder, path):
    """(type, name) of the resources that a res file defines."""
    base = folder.split('-')[0]
    if base != 'values':
        return {(base if base != 'mipmap' else 'drawable', os.path.basename(path).split('.')[0])}
    out = set()
    try:
        root = ET.parse(path).getroot()
    except ET.ParseError:
        return out
    for el in root:
        t = el.get('type') if el.tag == 'item' else el.tag
        if t and el.get('name'):
            out.add(({'string-array': 'array', 'integer-array': 'array'}.get(t, t), el.get('name')))
    return out


def copy_res(src, dst):
    """Copy src to dst rewritten; resources defined only in dropped -vNN (NN > MAX_API) folders get a placeholder
    value in values/ so that the library R fields still exist (their real values are for API 30+ devices)."""
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    kept, dropped = set(), set()
    for folder in sorted(os.listdir(src)):
        sd, dd = os.path.join(src, folder), os.path.join(dst, folder)
        if not os.path.isdir(sd):
            continue
        if api_of(folder) > MAX_API:
            for f in os.listdir(sd):
                dropped |= defined(folder, os.path.join(sd, f))
            continue
        os.makedirs(dd, exist_ok=True)
        for f in os.listdir(sd):
            sf, df = os.path.join(sd, f), os.path.join(dd, f)
            kept |= defined(folder, sf)
            if f.endswith('.xml'):
                s = open(sf, encoding='utf-8').read()
                s = rewrite_values(s) if folder.split('-')[0] == 'values' else rewrite_xml(s)
                with open(df, 'w', encoding='utf-8') as o:
                    o.write(s)
            else:
                shutil.copyfile(sf, df)
    missing = sorted(k for k in dropped - kept if k[0] in PLACEHOLDER)
    if missing:
        os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
        with open(os.path.join(dst, 'values', 'zz_api30_placeholders.xml'), 'w', encoding='utf-8') as o:
            o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            o.writelines(f'  {PLACEHOLDER[t].format(n=n)}\n' for t, n in missing)
            o.write('</resources>\n')


def main():
    global PUB
    os.makedirs(TARGET, exist_ok=True)
    PUB = framework_public()
    dirs = aar_dirs()
    collect_macros(dirs)
    res_root = os.path.join(TARGET, 'res')
    os.makedirs(res_root, exist_ok=True)
    packages, overlays = [], []
    for a, d in dirs:
        if not os.path.isdir(d):
            sys.exit(f'prepare_res.py: {d} is missing (run the libs build)')
        pkg = ET.parse(os.path.join(d, 'AndroidManifest.xml')).getroot().get('package')
        rtxt = os.path.join(d, 'R.txt')
        src = os.path.join(d, 'res')
        out = '-'
        if os.path.isdir(src) and any(files for _, _, files in os.walk(src)):
            out = os.path.join(res_root, os.path.basename(d))
            copy_res(src, out)
            overlays.append(out)
        packages.append(f"{pkg}\t{rtxt if os.path.exists(rtxt) else '-'}\t{out}")
    # android attributes newer than API 29, as plain attrs android_X (R fields Foo_android_X keep their names)
    compat = os.path.join(res_root, '_compat')
    if os.path.isdir(compat):
        shutil.rmtree(compat)
    if NEW_ATTRS:
        os.makedirs(os.path.join(compat, 'values'))
        with open(os.path.join(compat, 'values', 'attrs.xml'), 'w') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            for n, fm in sorted(NEW_ATTRS.items()):
                f.write(f'  <attr name="android_{n}" format="{fm or "reference|string|color|dimension|boolean|integer|float"}"/>\n')
            f.write('</resources>\n')
        overlays.append(compat)
    with open(os.path.join(TARGET, 'aar-packages.txt'), 'w') as f:
        f.write('\n'.join(packages) + '\n')
    with open(os.path.join(TARGET, 'res-overlays.txt'), 'w') as f:
        f.write('\n'.join(overlays) + '\n')
    print(f'prepare_res.py: {len(packages)} AARs, {len(overlays)} res overlays, {len(NEW_ATTRS)} android attrs renamed')


if __name__ == '__main__':
    main()

#!/usr/bin/env python3
"""Build step run by Maven (generate-sources) before the compilers.

1. Copies src/main/java into target/src/main, less the files listed in build/excludes.txt
   (files that don't compile yet; the list only shrinks).
2. Unzips each AAR's classes.jar (and libs/*.jar) into target/classes, where the compilers and
   the tests find them.
3. Rewrites the AARs' resources into a form that Debian's aapt (v1) reads, merges the manifests,
   and runs aapt: it makes com.smartplay.nextv.R, an R class for each library package, and the
   resources apk that Robolectric loads (com/android/tools/test_config.properties).
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
APP_PACKAGE = 'com.smartplay.nextv'


def copy_sources():
    excludes = set()
    with open(os.path.join(ROOT, 'build', 'excludes.txt')) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith('#'):
                excludes.add(line)
    src = os.path.join(ROOT, 'src', 'main', 'java')
    dst = os.path.join(T, 'src', 'main')
    shutil.rmtree(dst, ignore_errors=True)
    for d, _, files in os.walk(src):
        for name in files:
            path = os.path.join(d, name)
            rel = os.path.relpath(path, src)
            if rel in excludes or any(rel.startswith(e.rstrip('/') + '/') for e in excludes if e.endswith('/')):
                continue
            out = os.path.join(dst, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copyfile(path, out)


def aars():
    d = os.path.join(T, 'aars')
    return sorted(os.path.join(d, n) for n in os.listdir(d) if n.endswith('.aar'))


def unzip_classes():
    classes = os.path.join(T, 'classes')
    stamp = os.path.join(T, 'aar-classes.stamp')
    if os.path.exists(stamp):
        return
    os.makedirs(classes, exist_ok=True)
    for aar in aars():
        with zipfile.ZipFile(aar) as z:
            for inner in z.namelist():
                if inner == 'classes.jar' or (inner.startswith('libs/') and inner.endswith('.jar')):
                    tmp = os.path.join(T, 'tmp.jar')
                    with open(tmp, 'wb') as f:
                        f.write(z.read(inner))
                    with zipfile.ZipFile(tmp) as j:
                        for e in j.infolist():
                            n = e.filename
                            if e.is_dir() or n.endswith('module-info.class') or n.startswith('META-INF/versions') \
                                    or re.match(r'META-INF/.*\.(SF|RSA|DSA|EC)$', n):
                                continue
                            out = os.path.join(classes, n)
                            os.makedirs(os.path.dirname(out), exist_ok=True)
                            with open(out, 'wb') as f:
                                f.write(j.read(n))
                    os.remove(tmp)
    open(stamp, 'w').close()


# ---- resources -------------------------------------------------------------------------------

def rewrite_values(text, macros):
    text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<(public|staging-public-group|staging-public-group-final)\b[^>]*/>', '', text)
    text = re.sub(r'<(public-group|staging-public-group|staging-public-group-final)\b.*?</\1>', '', text, flags=re.S)
    text = re.sub(r'<overlayable\b.*?</overlayable>', '', text, flags=re.S)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for attr in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), flags=re.S):
            a = attr.group(0)
            name = re.search(r'name="([^"]+)"', a).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith('android:'):
                a = re.sub(r'\s+format="[^"]*"', '', a)
            out.append(a)
        return m.group(1) + '\n'.join(out) + '</declare-styleable>'
    text = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)
    return inline_macros(text, macros)


def inline_macros(text, macros):
    return re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)


def extract_res():
    """Each AAR's res folder, rewritten for aapt v1; returns (res dirs, packages with an R.txt, manifests)."""
    base = os.path.join(T, 'libres')
    shutil.rmtree(base, ignore_errors=True)
    dirs, packages, manifests, macros, ids = [], [], [], {}, set()
    contents = []
    for aar in aars():
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            manifest = z.read('AndroidManifest.xml').decode()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            manifests.append(manifest)
            rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
            if rtxt.strip():
                packages.append((package, rtxt))
            files = [(n, z.read(n)) for n in names if n.startswith('res/') and not n.endswith('/')]
            if files:
                contents.append((os.path.basename(aar)[:-4], files))
            for n, data in files:
                if '/values' in n and n.endswith('.xml'):
                    for m in re.finditer(r'<macro\s+name="([^"]+)">(.*?)</macro>', data.decode(), flags=re.S):
                        macros[m.group(1)] = m.group(2).strip()
    for name, files in contents:
        res = os.path.join(base, name, 'res')
        for n, data in files:
            out = os.path.join(base, name, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if n.endswith('.xml'):
                text = data.decode()
                if '/values' in n:
                    text = rewrite_values(text, macros)
                else:
                    text = inline_macros(text, macros)
                ids.update(re.findall(r'@\+?id/([\w.]+)', text))
                data = text.encode()
            with open(out, 'wb') as f:
                f.write(data)
        dirs.append(res)
    # Library layouts refer to ids before they are declared: declare them all up front.
    pre = os.path.join(base, '0ids', 'res', 'values')
    os.makedirs(pre)
    with open(os.path.join(pre, 'ids.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')
    dirs.append(os.path.dirname(pre))
    return dirs, packages, manifests


def merge_manifest(manifests):
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('tools', TOOLS)
    app_manifest = ET.parse(os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')).getroot()
    application = app_manifest.find('application')
    by_name = {e.get('{%s}name' % ANDROID): e for e in application}
    permissions = {e.get('{%s}name' % ANDROID) for e in app_manifest.findall('uses-permission')}
    for text in manifests:
        text = text.replace('${applicationId}', APP_PACKAGE)
        lib = ET.fromstring(text)
        for p in lib.findall('uses-permission'):
            name = p.get('{%s}name' % ANDROID)
            if name not in permissions:
                permissions.add(name)
                app_manifest.insert(0, strip_tools(p))
        lib_app = lib.find('application')
        if lib_app is None:
            continue
        for e in lib_app:
            name = e.get('{%s}name' % ANDROID)
            if name in by_name:
                have = {c.get('{%s}name' % ANDROID) for c in by_name[name]}
                for c in e:
                    if c.get('{%s}name' % ANDROID) not in have:
                        by_name[name].append(strip_tools(c))
            else:
                by_name[name] = strip_tools(e)
                application.append(by_name[name])
    out = os.path.join(T, 'merged', 'AndroidManifest.xml')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    ET.ElementTree(app_manifest).write(out, encoding='utf-8', xml_declaration=True)
    return out


def strip_tools(e):
    for k in [k for k in e.attrib if k.startswith('{%s}' % TOOLS)]:
        del e.attrib[k]
    for c in list(e):
        strip_tools(c)
    return e


def parse_rtxt(text):
    values = {}
    for line in text.splitlines():
        m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)', line.strip())
        if m:
            values[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return values


def write_library_r(packages, app_r):
    gen = os.path.join(T, 'generated-sources', 'r')
    done = {APP_PACKAGE}
    for package, rtxt in packages:
        if package in done:
            continue
        done.add(package)
        by_type = {}
        for (rtype, name), (kind, value) in parse_rtxt(rtxt).items():
            kind, value = app_r.get((rtype, name), (kind, value))
            by_type.setdefault(rtype, []).append((kind, name, value))
        lines = ['package %s;' % package, '', 'public final class R {']
        for rtype in sorted(by_type):
            lines.append('  public static final class %s {' % rtype)
            for kind, name, value in sorted(by_type[rtype], key=lambda x: x[1]):
                if kind == 'int[]':
                    lines.append('    public static int[] %s = %s;' % (name, value))
                else:
                    lines.append('    public static int %s = %s;' % (name, value))
            lines.append('  }')
        lines.append('}')
        out = os.path.join(gen, package.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'w') as f:
            f.write('\n'.join(lines) + '\n')


def run_aapt():
    dirs, packages, manifests = extract_res()
    manifest = merge_manifest(manifests)
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(T, 'rtxt')
    os.makedirs(symbols, exist_ok=True)
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-I', os.path.join(T, 'framework.jar'), '-J', gen, '-F', apk,
           '--output-text-symbols', symbols, '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for d in dirs:
        cmd += ['-S', d]
    subprocess.run(cmd, check=True)
    with open(os.path.join(symbols, 'R.txt')) as f:
        write_library_r(packages, parse_rtxt(f.read()))
    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, apk, APP_PACKAGE))


if __name__ == '__main__':
    copy_sources()
    unzip_classes()
    run_aapt()

#!/usr/bin/env python3
"""Unpacks the AAR libraries that maven-dependency-plugin copied to target/aars, links their resources
with the app's through Debian's aapt (API 29 framework-res), and writes for Robolectric:
  - each AAR's classes (and libs/*.jar) into target/classes (androidx.test AARs into target/test-classes),
  - R.java of the app and of every AAR package, compiled into target/classes,
  - target/photorepair.ap_ (resources, manifest, assets),
  - target/test-classes/com/android/tools/test_config.properties.
Usage: resources.py <framework-res.apk>   (run from the project root by Maven)"""
import glob, os, re, shutil, subprocess, sys, time, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = sys.argv[1]
ROOT = os.getcwd()
TARGET = os.path.join(ROOT, 'target')
AARS, LIBRES, GEN = f'{TARGET}/aars', f'{TARGET}/aar-res', f'{TARGET}/generated-sources/r'
CLASSES, TEST_CLASSES = f'{TARGET}/classes', f'{TARGET}/test-classes'
APK, MANIFEST, ASSETS = f'{TARGET}/photorepair.ap_', f'{ROOT}/src/main/AndroidManifest.xml', f'{ROOT}/src/main/assets'
APP_RES = f'{ROOT}/src/main/res'
MAX_API = 29


def newest(paths):
    m = 0
    for p in paths:
        for dp, _, fs in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in fs:
                fp = os.path.join(dp, f)
                if os.path.exists(fp):
                    m = max(m, os.path.getmtime(fp))
    return m


def unpack_classes(zf, dest, classes_only=False):
    """Unzips a jar outside META-INF (only its classes with classes_only), keeping the Kotlin module files, which carry the extension functions."""
    with zipfile.ZipFile(zf) as z:
        for n in z.namelist():
            if n.endswith('/') or (n.startswith('META-INF/') and not n.endswith('.kotlin_module')):
                continue
            if n.endswith('.class') or n.endswith('.kotlin_module') or not classes_only:
                z.extract(n, dest)


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    if 'android:lStar' in text:
        text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
        text = text.replace('<declare-styleable name="ColorStateListItem">',
                            '<attr name="android_lStar" format="float"/>\n<declare-styleable name="ColorStateListItem">', 1)
    return text


def expand_macros(res):
    macros = {}
    for f in glob.glob(f'{res}/values*/*.xml'):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    if not macros:
        return
    for f in glob.glob(f'{res}/*/*.xml'):
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        new = re.sub(r'[@?]macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


def copy_res(src, dest):
    """Copies an AAR's res folder, leaving out what API 29's aapt cannot link."""
    for d in os.listdir(src):
        api = [int(q[1:]) for q in d.split('-')[1:] if re.fullmatch(r'v\d+', q)]
        if api and api[0] > MAX_API:
            continue
        os.makedirs(f'{dest}/{d}', exist_ok=True)
        for f in os.listdir(f'{src}/{d}'):
            data = open(f'{src}/{d}/{f}', 'rb').read()
            if f.endswith('.xml'):
                text = data.decode('utf-8')
                text = rewrite_values(text) if d.startswith('values') else text.replace('"@id/', '"@+id/')
                data = text.encode('utf-8')
            open(f'{dest}/{d}/{f}', 'wb').write(data)
    expand_macros(dest)


def library_order(libs):
    """A library before those it depends on, so that its resources win over theirs."""
    deps = {}
    for name in libs:
        pom = glob.glob(f'{AARS}/{name}.pom')
        text = open(pom[0], encoding='utf-8').read() if pom else ''
        deps[name] = {a for a in re.findall(r'<artifactId>([^<]+)</artifactId>', text)}
    order, seen = [], set()

    def visit(n, depth=0):
        if n in seen or depth > 50:
            return
        seen.add(n)
        for d in libs:
            if d != n and d.rsplit('-', 1)[0] in deps[n]:
                visit(d, depth + 1)
        order.append(n)
    for n in sorted(libs):
        visit(n)
    return list(reversed(order))


def main():
    aars = sorted(glob.glob(f'{AARS}/*.aar'))
    stamp = f'{TARGET}/resources.stamp'
    inputs = [APP_RES, MANIFEST, ASSETS, AARS, __file__]
    if os.path.exists(stamp) and os.path.exists(APK) and os.path.getmtime(stamp) >= newest(inputs):
        return
    started = time.time()
    shutil.rmtree(LIBRES, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    packages, libs = [], {}
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            tmp = f'{LIBRES}/.x/{name}'
            z.extractall(tmp)
        pom = open(aar[:-4] + '.pom', encoding='utf-8').read()
        test_only = re.sub(r'<parent>.*?</parent>', '', pom, flags=re.S).split('<groupId>')[1].startswith('androidx.test')
        dest = TEST_CLASSES if test_only else CLASSES
        if 'classes.jar' in names:
            unpack_classes(f'{tmp}/classes.jar', dest)
        for j in glob.glob(f'{tmp}/libs/*.jar'):
            unpack_classes(j, dest)
        pkg = ET.parse(f'{tmp}/AndroidManifest.xml').getroot().get('package')
        if os.path.isdir(f'{tmp}/res') and os.listdir(f'{tmp}/res'):
            copy_res(f'{tmp}/res', f'{LIBRES}/{name}')
            libs[name] = pkg
            packages.append(pkg)
    shutil.rmtree(f'{LIBRES}/.x', ignore_errors=True)
    os.makedirs(GEN, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK, '-S', APP_RES]
    for name in library_order(list(libs)):
        cmd += ['-S', f'{LIBRES}/{name}']
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    extra = sorted(set(p for p in packages if p != 'com.whymjy.photorepair'))
    cmd += ['--extra-packages', ':'.join(extra), '-J', GEN, '-F', APK]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('aapt failed')
    sources = glob.glob(f'{GEN}/**/R.java', recursive=True)
    subprocess.run(['javac', '-nowarn', '-proc:none', '-J-Xmx3g', '-d', CLASSES] + sources, check=True)
    os.makedirs(f'{TEST_CLASSES}/com/android/tools', exist_ok=True)
    with open(f'{TEST_CLASSES}/com/android/tools/test_config.properties', 'w') as f:
        f.write(f'android_resource_apk={APK}\nandroid_merged_manifest={MANIFEST}\n'
                'android_custom_package=com.whymjy.photorepair\n')
    open(stamp, 'w').close()
    os.utime(stamp, (started, started))


main()

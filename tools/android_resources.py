#!/usr/bin/env python3
"""Android packaging steps that Maven has no plugin for, run before compilation.

Usage: android_resources.py <project dir> <target dir>

1. Unpacks each AAR that Maven copied to target/aars: its classes.jar and libs/*.jar go into
   target/classes (META-INF kept, Kotlin needs the .kotlin_module files), its res/ into
   target/aar-res/<name> after the rewrites below.
2. Compiles src/main/res, src/main/assets and the libraries' resources with Debian's aapt against
   framework-res.apk (API 29), which writes R.java for the app package, for every library package
   and for every package whose R the sources import, and the resource APK Robolectric loads.
3. Writes com/android/tools/test_config.properties, which tells Robolectric where that APK and the
   manifest are.

aapt is aapt1 and framework-res.apk is API 29, so library resources written for aapt2 and newer
APIs are rewritten first: -v30+ folders left out, <id>/<macro>/percent <dimen> spelled the old way,
framework attributes unknown to API 29 dropped (or declared locally inside a styleable, so the
R.styleable field keeps its name).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "no.renrolor.mobil.radio"


def framework_attrs(target):
    cache = os.path.join(target, "framework-attrs.txt")
    if not os.path.exists(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+)", dump)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    with open(cache) as f:
        return set(f.read().split())


def newer_than_29(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return m is not None and int(m.group(1)) >= 30


def rewrite_values(text, known, macros):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>[^<]*</macro>", "", text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([^<]*%)</dimen>",
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+name=\"(android:[^\"]+)\"", r'<attr name="\1"', text)
    text = re.sub(r"<attr\s+name=\"(android:[^\"]+)\"\s+format=\"[^\"]*\"", r'<attr name="\1"', text)

    def styleable_attr(m):
        name = m.group(1)
        if name in known:
            return m.group(0)
        return '<attr name="android_%s" format="reference|color|dimension|float|integer|boolean|string"/>' % name
    text = re.sub(r"<attr\s+name=\"android:(\w+)\"\s*/>", styleable_attr, text)

    def style_item(m):
        return m.group(0) if m.group(1) in known else ""
    text = re.sub(r"<item\s+name=\"android:(\w+)\"[^>]*>[^<]*</item>", style_item, text)
    return replace_macros(text, macros)


def rewrite_xml(text, known, macros):
    def attribute(m):
        return m.group(0) if m.group(1) in known else ""
    text = re.sub(r"\s+android:(\w+)=\"[^\"]*\"", attribute, text)
    text = text.replace("\"@id/", "\"@+id/")
    return replace_macros(text, macros)


def replace_macros(text, macros):
    if "@macro/" in text:
        text = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def unpack(aar, target, known):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(target, "aar-res", name)
    stamp = os.path.join(out, ".done")
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
        if os.path.exists(stamp):
            return package, os.path.join(out, "res")
        if os.path.exists(out):
            shutil.rmtree(out)
        os.makedirs(out)
        classes = os.path.join(target, "classes")
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                jar = os.path.join(out, os.path.basename(entry))
                with open(jar, "wb") as f:
                    f.write(z.read(entry))
                with zipfile.ZipFile(jar) as j:
                    for e in j.namelist():
                        if e.endswith("/") or e == "META-INF/MANIFEST.MF" or e.endswith("module-info.class") \
                                or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", e):
                            continue
                        j.extract(e, classes)
        macros = {}
        for entry in z.namelist():
            if entry.startswith("res/values") and entry.endswith(".xml"):
                for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>([^<]*)</macro>", z.read(entry).decode("utf-8")):
                    macros[m.group(1)] = m.group(2).strip()
        for entry in z.namelist():
            parts = entry.split("/")
            if parts[0] != "res" or len(parts) != 3 or not parts[2] or newer_than_29(parts[1]):
                continue
            data = z.read(entry)
            if entry.endswith(".xml"):
                text = data.decode("utf-8")
                text = rewrite_values(text, known, macros) if parts[1].startswith("values") \
                    else rewrite_xml(text, known, macros)
                data = text.encode("utf-8")
            path = os.path.join(out, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)
    open(stamp, "w").close()
    return package, os.path.join(out, "res")


def source_r_packages(source_dirs):
    packages = set()
    for source_dir in source_dirs:
        for path in glob.glob(os.path.join(source_dir, "**", "*.*"), recursive=True):
            if not path.endswith((".kt", ".java")):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            packages.update(re.findall(r"^import\s+([\w.]+)\.R\b", text, re.M))
            own = re.search(r"^package\s+([\w.]+)", text, re.M)
            if own and re.search(r"(?<![\w.])R\.\w+\.\w+", text) and not re.search(r"^import\s+[\w.]+\.R\b", text, re.M):
                packages.add(own.group(1))
    return packages


def main():
    base, target = sys.argv[1], sys.argv[2]
    known = framework_attrs(target)
    packages, res_dirs = set(), []
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        package, res = unpack(aar, target, known)
        packages.add(package)
        if os.path.isdir(res):
            res_dirs.append(res)
    packages |= source_r_packages([os.path.join(base, "src", "main", "java")])
    packages.discard(APP_PACKAGE)

    gen = os.path.join(target, "generated-sources", "r")
    if os.path.exists(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
               "-S", os.path.join(base, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    command += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(sorted(packages)), "-F", apk]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit(result.returncode)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()

#!/usr/bin/env python3
"""Prepares the Android parts that Maven can't: run by exec-maven-plugin in generate-sources.

1. Unzips the classes of every AAR (target/aars-main.txt, target/aars-test.txt, written by
   dependency:build-classpath) into target/classes or target/test-classes.
2. Copies src/main/java, less the files named in build/left-out.txt, to target/src: both compilers
   take that copy.
3. Compiles the AARs' and the app's resources with aapt2, links them against Debian's
   framework-res.apk into target/resources.ap_ and writes app.melnevan.R to target/generated/r.
4. Writes an R class for each AAR package, its symbols from the AAR's R.txt, its values from the
   linked R.txt.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
GEN = os.path.join(TARGET, "generated", "r")


def aars(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unpack(aar):
    """Unzips an AAR once into target/aars/<file name> and returns that folder."""
    folder = os.path.join(TARGET, "aars", os.path.basename(aar)[:-4])
    if not os.path.exists(os.path.join(folder, ".done")):
        shutil.rmtree(folder, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        open(os.path.join(folder, ".done"), "w").close()
    return folder


def unzip_classes(folder, into):
    jars = [os.path.join(folder, "classes.jar")]
    libs = os.path.join(folder, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.startswith("META-INF/") or entry.startswith("META-INF/services/") \
                            or entry.endswith(".kotlin_module"):
                        z.extract(entry, into)


def copy_sources():
    listed = set()
    left_out = os.path.join(ROOT, "build", "left-out.txt")
    for line in open(left_out):
        line = line.split("#", 1)[0].strip()
        if line:
            listed.add(line)
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(TARGET, "src")
    shutil.rmtree(out, ignore_errors=True)
    missing = set(listed)
    for base, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(base, f), src)
            if rel in listed:
                missing.discard(rel)
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(base, f), os.path.join(out, rel))
    if missing:
        sys.exit("build/left-out.txt names files that don't exist: " + ", ".join(sorted(missing)))


def package_of(folder):
    manifest = os.path.join(folder, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def compile_res(folder, name):
    """aapt2-compiles one AAR's res/ (once), with android:lStar left out, which API 29 lacks."""
    res = os.path.join(folder, "res")
    out = os.path.join(TARGET, "res", name + ".zip")
    if os.path.exists(out):
        return out
    if not os.path.isdir(res) or not any(os.scandir(res)):
        return None
    clean = os.path.join(TARGET, "res", name)
    shutil.rmtree(clean, ignore_errors=True)
    shutil.copytree(res, clean)
    for base, _, files in os.walk(clean):
        for f in files:
            p = os.path.join(base, f)
            if os.path.basename(base).startswith("values") and f.endswith(".xml"):
                text = open(p, encoding="utf-8").read()
                stripped = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
                if stripped != text:
                    open(p, "w", encoding="utf-8").write(stripped)
    subprocess.run(["aapt2", "compile", "--dir", clean, "-o", out], check=True)
    return out


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, own, linked):
    classes = {}
    for (kind, name), (jtype, value) in own.items():
        found = linked.get((kind, name))
        if found is None and name.endswith("_android_lStar"):
            found = linked.get((kind, name[: -len("_android_lStar")] + "_lStar"))
        jtype, value = found if found else (jtype, value)
        value = value if jtype == "int" else "{ " + value.strip("{} ") + " }"
        classes.setdefault(kind, []).append(f"        public static {jtype} {name} = {value};")
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as out:
        out.write(f"package {package};\n\npublic final class R {{\n")
        for kind in sorted(classes):
            out.write(f"    public static final class {kind} {{\n")
            out.write("\n".join(classes[kind]) + "\n    }\n")
        out.write("}\n")


def main():
    main_aars = [unpack(a) for a in aars("aars-main.txt")]
    test_aars = [unpack(a) for a in aars("aars-test.txt")]
    stamp = os.path.join(TARGET, "classes", ".aars")
    if not os.path.exists(stamp):
        for folder in main_aars:
            unzip_classes(folder, os.path.join(TARGET, "classes"))
        for folder in test_aars:
            unzip_classes(folder, os.path.join(TARGET, "test-classes"))
        open(stamp, "w").close()
    copy_sources()

    zips = []
    for folder in main_aars:
        z = compile_res(folder, os.path.basename(folder))
        if z:
            zips.append(z)
    app_res = os.path.join(TARGET, "res", "app.zip")
    if os.path.exists(app_res):
        os.remove(app_res)
    subprocess.run(["aapt2", "compile", "--dir", os.path.join(ROOT, "src", "main", "res"), "-o", app_res],
                   check=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    command = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
               "--auto-add-overlay", "--java", GEN, "--output-text-symbols", os.path.join(TARGET, "R.txt"),
               "-o", os.path.join(TARGET, "resources.ap_")]
    for z in zips + [app_res]:
        command += ["-R", z]
    subprocess.run(command, check=True)

    linked = read_symbols(os.path.join(TARGET, "R.txt"))
    done = {"app.melnevan"}
    for folder in main_aars + test_aars:
        package = package_of(folder)
        r_txt = os.path.join(folder, "R.txt")
        if package and package not in done and os.path.exists(r_txt) and os.path.getsize(r_txt):
            done.add(package)
            write_r(package, read_symbols(r_txt), linked)


if __name__ == "__main__":
    main()

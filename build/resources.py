#!/usr/bin/env python3
"""Build step: unpacks the AARs that Maven copied to target/aar, links their res with the app's
through Debian's aapt (v1), writes the R classes and the resource apk, and tells Robolectric where
they are. Usage: resources.py <project dir>.

aapt v1 cannot read some of what newer AARs hold, so their res are rewritten on the way (see
BUILD-NOTES): -v30+ folders dropped, <id>/<macro> forms rewritten, android: attr formats and
duplicate attrs in a styleable dropped, percent dimens as fractions, @id/ forward references as
@+id/, android:lStar dropped (and put back into the R styleable). It has no navigation type, so
graphs are linked as xml and R gets a navigation class pointing at them.
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
work = os.path.join(target, "aar-res")
r_dir = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.ap_")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
LSTAR = "0x01010647"


def unpack_classes(aar, out):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in jars:
            path = os.path.join(target, "tmp.jar")
            with open(path, "wb") as f:
                f.write(z.read(name))
            with zipfile.ZipFile(path) as j:
                for entry in j.namelist():
                    if entry.endswith("/") or re.match(r"META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA|EC))$", entry):
                        continue
                    dest = os.path.join(out, entry)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    with open(dest, "wb") as f:
                        f.write(j.read(entry))
            os.remove(path)


def fix_values(text, macros):
    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\">[^<]*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", r'<item name="\1" type="fraction">\2</item>', text)
    text = re.sub(r"<item name=\"android:lStar\">[^<]*</item>", "", text)

    def styleable(m):
        seen, out = set(), []
        for attr in re.finditer(r"<attr\b[^>]*?(/>|>.*?</attr>)", m.group(2), re.S):
            whole = attr.group(0)
            name = re.search(r"name=\"([^\"]+)\"", whole).group(1)
            if name in seen or name == "android:lStar":
                continue
            seen.add(name)
            if name.startswith("android:"):
                whole = re.sub(r"\s+format=\"[^\"]*\"", "", whole)
            out.append(whole)
        return m.group(1) + "\n".join(out) + "</declare-styleable>"

    return re.sub(r"(<declare-styleable[^>]*>)(.*?)</declare-styleable>", styleable, text, flags=re.S)


def copy_res(src, dest, macros, fractions):
    for folder in os.listdir(src):
        v = re.search(r"-v(\d+)$", folder)
        if v and int(v.group(1)) >= 30:
            continue
        kind = "xml" if folder == "navigation" else folder
        for name in os.listdir(os.path.join(src, folder)):
            with open(os.path.join(src, folder, name), "rb") as f:
                data = f.read()
            if name.endswith(".xml"):
                text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], data.decode("utf-8"))
                text = re.sub(r"@dimen/(\w+)", lambda m: ("@fraction/" if m.group(1) in fractions else "@dimen/") + m.group(1), text)
                if folder.startswith("values"):
                    text = fix_values(text, macros)
                else:
                    text = re.sub(r"\"@id/", "\"@+id/", text)
                    text = text.replace("@navigation/", "@xml/")
                    text = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", text)
                data = text.encode("utf-8")
            os.makedirs(os.path.join(dest, kind), exist_ok=True)
            with open(os.path.join(dest, kind, name), "wb") as f:
                f.write(data)


def main():
    shutil.rmtree(work, ignore_errors=True)
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    main_aars = sorted(os.listdir(os.path.join(target, "aar", "main")))
    packages, res_dirs, macros = [], [], {}
    fractions = set()
    for aar in main_aars:
        path = os.path.join(target, "aar", "main", aar)
        unpack_classes(path, classes)
        with zipfile.ZipFile(path) as z:
            packages.append(re.search(r"package=\"([^\"]+)\"", z.read("AndroidManifest.xml").decode()).group(1))
            names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            if not names:
                continue
            src = os.path.join(work, "raw", aar)
            for n in names:
                z.extract(n, src)
            for n in names:
                if "/values" in n:
                    text = z.read(n).decode("utf-8")
                    macros.update(re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", text))
                    fractions.update(re.findall(r"<dimen name=\"([^\"]+)\">[0-9.]+%</dimen>", text))
        res_dirs.append((os.path.join(src, "res"), os.path.join(work, aar)))
    for aar in sorted(os.listdir(os.path.join(target, "aar", "test"))):
        if aar not in main_aars:
            unpack_classes(os.path.join(target, "aar", "test", aar), test_classes)
    # Macros may point at other macros.
    for _ in range(3):
        for name, value in macros.items():
            if value.startswith("@macro/"):
                macros[name] = macros.get(value[len("@macro/"):], value)
    app_res = os.path.join(work, "app")
    copy_res(os.path.join(base, "src", "main", "res"), app_res, macros, fractions)
    args = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "--non-constant-id",
            "-M", manifest, "-I", FRAMEWORK, "-S", app_res]
    for src, dest in res_dirs:
        copy_res(src, dest, macros, fractions)
        args += ["-S", dest]
    extra = sorted(set(packages) - {"jp.velralor.fourcropper"})
    args += ["--extra-packages", ":".join(extra), "--custom-package", "jp.velralor.fourcropper",
             "-J", r_dir, "-F", apk]
    subprocess.run(args, check=True)
    for root, _, files in os.walk(r_dir):
        for name in files:
            patch_r(os.path.join(root, name))
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=jp.velralor.fourcropper\n"
                % (manifest, apk))


def patch_r(path):
    with open(path) as f:
        text = f.read()
    # The navigation graphs were linked as xml.
    xml = re.search(r"public static final class xml \{(.*?)\n    \}", text, re.S)
    if xml:
        graphs = os.listdir(os.path.join(base, "src", "main", "res", "navigation"))
        fields = [l for l in xml.group(1).splitlines() if any(" %s=" % g[:-4] in l for g in graphs)]
        text = text.replace("public static final class xml {",
                            "public static final class navigation {\n%s\n    }\n    public static final class xml {"
                            % "\n".join(fields), 1)
    # ColorStateListItem gets android:lStar back, in id order, and its indices follow.
    m = re.search(r"(public static final int\[\] ColorStateListItem = \{)(.*?)(\};)", text, re.S)
    if m and "ColorStateListItem_android_lStar" not in text:
        old = [v.strip() for v in m.group(2).split(",") if v.strip()]
        new = sorted(old + [LSTAR], key=lambda v: int(v, 16))
        text = text[:m.start(2)] + " " + ", ".join(new) + " " + text[m.end(2):]

        def index(f):
            return "%s%d;" % (f.group(1), new.index(old[int(f.group(2))]))
        text = re.sub(r"(public static int ColorStateListItem_\w+ = )(\d+);", index, text)
        text = text.replace("public static int ColorStateListItem_android_alpha = ",
                            "public static int ColorStateListItem_android_lStar = %d;\n        "
                            "public static int ColorStateListItem_android_alpha = " % new.index(LSTAR), 1)
    with open(path, "w") as f:
        f.write(text)


main()

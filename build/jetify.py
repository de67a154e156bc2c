#!/usr/bin/env python3
"""Build step (run by Maven after build/android.sh): the AARs of ARouter 1.5.2 and SmartRefreshLayout 2.1.0
on Maven Central are built against the old support library (android.support.*), and Android projects
use them through Jetifier. This does Jetifier's job for their unpacked classes in target/classes: every
support-library type named in a class file's constant pool is renamed to its AndroidX name (the names
below are the entries of Jetifier's default mapping, jetifier-core 1.0.0-beta10, for the types these
libraries use). Class files already rewritten are left as they are.

usage: jetify.py CLASSES_DIR PACKAGE_DIR...   (e.g. target/classes com/alibaba/android/arouter com/scwang)
       jetify.py --jar IN_JAR OUT_JAR            (an annotation processor's jar, as Jetifier does for the
       annotationProcessor configuration: arouter-compiler names the support Fragment as the string
       "android.support.v4.app.Fragment"; the copy names androidx.fragment.app.Fragment, so @Autowired
       fields of androidx fragments are accepted. OUT_JAR is rewritten only when IN_JAR is newer.)
"""
import os
import re
import struct
import sys

MAP = {
    "android/support/annotation/ColorInt": "androidx/annotation/ColorInt",
    "android/support/annotation/ColorRes": "androidx/annotation/ColorRes",
    "android/support/annotation/DrawableRes": "androidx/annotation/DrawableRes",
    "android/support/annotation/FloatRange": "androidx/annotation/FloatRange",
    "android/support/annotation/IdRes": "androidx/annotation/IdRes",
    "android/support/annotation/NonNull": "androidx/annotation/NonNull",
    "android/support/annotation/Nullable": "androidx/annotation/Nullable",
    "android/support/annotation/RequiresApi": "androidx/annotation/RequiresApi",
    "android/support/annotation/RestrictTo": "androidx/annotation/RestrictTo",
    "android/support/design/widget/AppBarLayout": "com/google/android/material/appbar/AppBarLayout",
    "android/support/design/widget/CoordinatorLayout": "androidx/coordinatorlayout/widget/CoordinatorLayout",
    "android/support/v4/app/ActivityCompat": "androidx/core/app/ActivityCompat",
    "android/support/v4/app/ActivityOptionsCompat": "androidx/core/app/ActivityOptionsCompat",
    "android/support/v4/app/Fragment": "androidx/fragment/app/Fragment",
    "android/support/v4/app/FragmentActivity": "androidx/fragment/app/FragmentActivity",
    "android/support/v4/app/FragmentManager": "androidx/fragment/app/FragmentManager",
    "android/support/v4/content/ContextCompat": "androidx/core/content/ContextCompat",
    "android/support/v4/view/NestedScrollingChild": "androidx/core/view/NestedScrollingChild",
    "android/support/v4/view/NestedScrollingChildHelper": "androidx/core/view/NestedScrollingChildHelper",
    "android/support/v4/view/NestedScrollingParent": "androidx/core/view/NestedScrollingParent",
    "android/support/v4/view/NestedScrollingParentHelper": "androidx/core/view/NestedScrollingParentHelper",
    "android/support/v4/view/ScrollingView": "androidx/core/view/ScrollingView",
    "android/support/v4/view/ViewCompat": "androidx/core/view/ViewCompat",
    "android/support/v4/view/ViewPager": "androidx/viewpager/widget/ViewPager",
    "android/support/v4/widget/NestedScrollView": "androidx/core/widget/NestedScrollView",
    "android/support/v7/widget/RecyclerView": "androidx/recyclerview/widget/RecyclerView",
}
TYPE = re.compile(r"android/support/[A-Za-z0-9_/]+")
DOTTED = re.compile(r"android\.support\.[A-Za-z0-9_.]+")


def rename(text, missing):
    def sub(m):
        t = m.group(0)
        if t in MAP:
            return MAP[t]
        missing.add(t)
        return t
    return TYPE.sub(sub, text)


def rename_dotted(text, missing):
    def sub(m):
        t = m.group(0).replace(".", "/")
        if t in MAP:
            return MAP[t].replace("/", ".")
        missing.add(t)
        return m.group(0)
    return DOTTED.sub(sub, text)


def jetify(path, missing, dotted=False):
    data = open(path, "rb").read()
    new = jetify_bytes(data, path, missing, dotted)
    if new != data:
        open(path, "wb").write(new)
        return True
    return False


def jetify_bytes(data, path, missing, dotted=False):
    if b"android/support/" not in data and not (dotted and b"android.support." in data):
        return data
    count = struct.unpack(">H", data[8:10])[0]
    out = [data[:10]]
    i, pos = 1, 10
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            raw = data[pos + 3:pos + 3 + n]
            if b"android/support/" in raw or (dotted and b"android.support." in raw):
                # modified UTF-8; class and descriptor names here are plain ASCII
                text = rename(raw.decode("utf-8", "surrogatepass"), missing)
                if dotted:
                    text = rename_dotted(text, missing)
                new = text.encode("utf-8", "surrogatepass")
                out.append(bytes([1]) + struct.pack(">H", len(new)) + new)
            else:
                out.append(data[pos:pos + 3 + n])
            pos += 3 + n
        elif tag in (7, 8, 16, 19, 20):
            out.append(data[pos:pos + 3]); pos += 3
        elif tag == 15:
            out.append(data[pos:pos + 4]); pos += 4
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            out.append(data[pos:pos + 5]); pos += 5
        elif tag in (5, 6):
            out.append(data[pos:pos + 9]); pos += 9; i += 1
        else:
            raise ValueError("%s: unknown constant tag %d" % (path, tag))
        i += 1
    out.append(data[pos:])
    return b"".join(out)


def jetify_jar(src, dst):
    import zipfile
    if os.path.exists(dst) and os.path.getmtime(dst) >= os.path.getmtime(src):
        return
    missing, changed = set(), 0
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst + ".tmp", "w", zipfile.ZIP_DEFLATED) as zout:
        for info in zin.infolist():
            data = zin.read(info.filename)
            if info.filename.endswith(".class"):
                new = jetify_bytes(data, info.filename, missing, dotted=True)
                changed += new != data
                data = new
            zout.writestr(info, data)
    os.replace(dst + ".tmp", dst)
    print("jetify: %s: %d class files renamed to AndroidX types" % (os.path.basename(dst), changed))
    for t in sorted(missing):
        print("jetify: no AndroidX name known for %s (left as is)" % t, file=sys.stderr)


def main():
    if sys.argv[1] == "--jar":
        jetify_jar(sys.argv[2], sys.argv[3])
        return
    base = sys.argv[1]
    missing, changed = set(), 0
    for pkg in sys.argv[2:]:
        for root, _, files in os.walk(os.path.join(base, pkg)):
            for f in files:
                if f.endswith(".class") and jetify(os.path.join(root, f), missing):
                    changed += 1
    if changed:
        print("jetify: %d class files renamed to AndroidX types" % changed)
    for t in sorted(missing):
        print("jetify: no AndroidX name known for %s (left as is)" % t, file=sys.stderr)


if __name__ == "__main__":
    main()

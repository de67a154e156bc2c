#!/usr/bin/env python3
"""Build step: Debian's aapt (API 29) has no android:lStar, so the build drops it from androidx.core's
ColorStateListItem; androidx.core still reads R.styleable.ColorStateListItem_android_lStar. This puts the
attribute (API 31 id 0x01010647, which Robolectric's SDK 35 resolves) back into each generated R,
in sorted place, and renumbers the other ColorStateListItem indices to match."""
import re, sys, pathlib
LSTAR = 0x01010647
for path in pathlib.Path(sys.argv[1]).rglob('R.java'):
    s = path.read_text()
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)', s)
    if not m or 'ColorStateListItem_android_lStar' in s:
        continue
    old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    new = sorted(old + [LSTAR])
    s = s[:m.start(2)] + ' ' + ', '.join('0x%08x' % v for v in new) + ' ' + s[m.end(2):]
    s = re.sub(r'(public static final int ColorStateListItem_\w+ ?= ?)(\d+);',
               lambda f: f.group(1) + str(new.index(old[int(f.group(2))])) + ';', s)
    s = s.replace(m.group(1), 'public static final int ColorStateListItem_android_lStar = %d;\n        %s'
                  % (new.index(LSTAR), m.group(1)), 1)
    path.write_text(s)

"""Drops a repeated <attr> inside one <declare-styleable> (AAPT 1 rejects it). Used by build/android.sh."""
import re, sys

path = sys.argv[1]
text = open(path, encoding='utf-8').read()


def dedupe(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr [^>]*name="([^"]+)"', line)
        if a and '/>' in line:
            if a.group(1) in seen:
                continue
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)


new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)
if new != text:
    open(path, 'w', encoding='utf-8').write(new)

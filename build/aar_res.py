#!/usr/bin/env python3
"""Copies an AAR's res/ folder into a form that Debian's aapt (v1) reads: AARs are built by aapt2, whose
values files may hold <id> tags, an attribute twice in one <declare-styleable>, and the like.
Usage: aar_res.py SRC_RES DEST_RES"""
import os
import re
import shutil
import sys

src, dest = sys.argv[1], sys.argv[2]
shutil.rmtree(dest, ignore_errors=True)
shutil.copytree(src, dest)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)

    def dedupe(m):
        seen = set()
        out = []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr (?:format="[^"]*" )?name="([^"]+)"', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)

    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)


for folder in os.listdir(dest):
    for name in os.listdir(os.path.join(dest, folder)):
        path = os.path.join(dest, folder, name)
        if not name.endswith('.xml'):
            continue
        with open(path, encoding='utf-8') as f:
            text = f.read()
        # aapt v1 wants an id declared (@+id) where a layout names one that no earlier file declared
        fixed = fix_values(text) if folder.startswith('values') else text.replace('"@id/', '"@+id/')
        if fixed != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(fixed)

#!/usr/bin/env python3
"""Rewrites an AAR's res/ in place into what Debian's aapt 10 (framework-res API 29) reads:
<id name=".."/> becomes <item type="id" .../>; <macro> values are put in place of their @macro/ references;
an android: attribute redeclared with a format loses the format; android:lStar (API 31) becomes the
app attribute android_lStar in a declare-styleable and is dropped elsewhere; folders for API 30+ go, but layouts (Glance keeps its own only in layout-v33);
layouts refer to ids forward as @+id."""
import os, re, shutil, sys
res = sys.argv[1]
for d in os.listdir(res):  # folders for API 30 and above name attributes framework-res lacks
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) > 29 and not d.startswith('layout'):
        shutil.rmtree(os.path.join(res, d))
files = [os.path.join(r, f) for r, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
macros = {}
for f in files:
    if '/values' in f:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2)
for f in files:
    s = t = open(f, encoding='utf-8').read()
    if '/values' in f:
        s = re.sub(r'<id name="([^"]*)"[^/>]*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id name="([^"]*)"[^>]*>[^<]*</id>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
        s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
        s = re.sub(r'(<dimen name="[^"]+">)[\d.]+%(</dimen>)', r'\g<1>16dp\2', s)  # no fraction dimens in aapt 10
        s = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', s)
        s = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', s)
    s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
    if '/layout' in f:  # aapt 10 wants forward id references as @+id
        s = s.replace('"@id/', '"@+id/')
    if s != t:
        open(f, 'w', encoding='utf-8').write(s)

#!/usr/bin/env python3
"""Stages AppComponent with the members-injection methods of the screens that exist so far.

AppComponent names every host (Activity, Fragment, sheet) of the app, and its modules; the hosts
are written screen by screen. Until all of them compile, the staged copy drops the import, the
injectX method and the module reference of each class that no staged file declares.
Usage: stage_component.py STAGED_DIR"""
import os, re, sys

staged = sys.argv[1]
path = os.path.join(staged, 'app/di/component/AppComponent.java')
if os.path.exists(path):
    declared = set()
    for d, _, fs in os.walk(staged):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                src = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                pkg = re.search(r'^package\s+([\w.]+)', src, re.M)
                for m in re.finditer(r'\b(?:class|interface|object)\s+(\w+)', src):
                    declared.add((pkg.group(1) if pkg else '') + '.' + m.group(1))
    src = open(path, encoding='utf-8').read()
    missing = []
    for m in re.finditer(r'^import\s+([\w.]+);[ \t]*$', src, re.M):
        name = m.group(1)
        if name.startswith(('app.', 'e.')) and name not in declared:
            missing.append(name.rsplit('.', 1)[1])
            src = src.replace(m.group(0), '', 1)
    for simple in missing:
        src = re.sub(r'^\s*void\s+\w+\(\s*' + simple + r'\s+\w+\s*\);[ \t]*$', '', src, flags=re.M)
        src = re.sub(r',\s*' + simple + r'\.class\b', '', src)
    def declared_or_library(m):
        name = m.group(2)
        if name.startswith(('app.', 'e.')) and name not in declared:
            missing.append(name)
            return ''
        return m.group(0)
    src = re.sub(r'^(\s*void\s+\w+\(\s*)((?:\w+\.)+\w+)\s+\w+\s*\);[ \t]*$', declared_or_library, src, flags=re.M)
    open(path, 'w', encoding='utf-8').write(src)
    print(f'AppComponent: {len(missing)} hosts not written yet')

# ActivityComponentImpl hands each feature area's members and view models to its <Area>Injections
# class; an area whose Injections class is not staged yet is left out of the staged copy.
impl = os.path.join(staged, 'app/di/component/ActivityComponentImpl.java')
if os.path.exists(impl):
    src = open(impl, encoding='utf-8').read()
    for m in set(re.findall(r'^\s*(\w+Injections)\.\w+\(this, \w+\);[ \t]*$', src, re.M)):
        if not any(os.path.exists(os.path.join(staged, 'app/di/component', m + ext)) for ext in ('.java', '.kt')):
            src = re.sub(r'^\s*' + m + r'\.\w+\(this, \w+\);[ \t]*\n', '', src, flags=re.M)
    open(impl, 'w', encoding='utf-8').write(src)

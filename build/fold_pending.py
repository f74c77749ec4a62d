#!/usr/bin/env python3
"""fold_pending.py BASE FILES OUT: writes the pending list OUT from a list of left-out files,
one line for a folder whose files are all left out, else one line a file."""
import os, sys

base, listed, out = sys.argv[1:4]
left = set(l.strip() for l in open(listed) if l.strip() and not l.startswith('#'))
superseded = {}
for l in open(os.path.join(base, 'build/pending.txt')):
    if '# superseded' in l:
        superseded[l.split('#')[0].strip()] = l.rstrip('\n')
folders = {}
for root in ('src/main/java', 'stubs/src'):
    for d, _, fs in os.walk(os.path.join(base, root)):
        for f in fs:
            if f.endswith(('.kt', '.java')):
                rel = os.path.relpath(os.path.join(d, f), os.path.join(base, root))
                folders.setdefault(os.path.dirname(rel), []).append(rel)
lines = []
for folder, files in sorted(folders.items()):
    out_files = [f for f in files if f in left or folder in left]
    if out_files:
        lines.extend([folder] if len(out_files) == len(files) else sorted(superseded.get(f, f) for f in out_files))
with open(out, 'w') as f:
    f.write('# Left out of the build until they compile: a folder (its own files) or a single file.\n'
            '# See README.md, "The pending list"; build/refresh-pending.sh recomputes it.\n')
    f.write('\n'.join(lines) + '\n')

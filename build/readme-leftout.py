import re
reasons={}
group={}
cur=None
for line in open('build/left-out-reasons.md'):
    if line.startswith('## '): cur=line[3:].split('(')[0].strip()
    elif '|' in line and cur:
        p,r=line.split('|',1); reasons[p.strip()]=r.strip(); group[p.strip()]=cur
listed=[l.split('#')[0].strip() for l in open('build/left-out.txt') if l.split('#')[0].strip()]
out={}
for p in listed:
    g=group.get(p,'Candidates'); r=reasons.get(p,'not yet mended')
    if g.startswith('Candidates'):
        g='Not joined yet'; r=r.replace('candidate — ','not yet mended; ')
    out.setdefault(g,[]).append(f'- `{p}`: {r}')
order=['Twins','Provided by a library artifact','Can\'t compile','Not joined yet']
titles={'Twins':'Twins of what the Kotlin compiler makes from the Kotlin code in the tree',
 'Provided by a library artifact':'Library internals that the real AndroidX / play-services artifacts provide',
 "Can't compile":"Can't compile",'Not joined yet':'Not joined yet (would compile with name mends; their jobs are in open issues)'}
s=''
for g in order:
    if g in out:
        s+=f'\n### {titles[g]} ({len(out[g])})\n\n'+'\n'.join(out[g])+'\n'
print(s)

#!/usr/bin/env python3
"""Pins the ids of the resources to the values of the project's own R.java.

Run by the build (pom.xml, before aapt) on the copy of src/main/res in target/res: it writes
values/ids.xml (every id that a layout or menu declares with @+id) and values/public.xml (one
<public> line for each resource that is defined, with the id that src/main/java/cinema/cn/vcfilm/R.java
gives it), so that aapt builds the resource table with exactly those ids.
Usage: public_ids.py R.java RES_DIR
"""
import os, re, sys
import xml.etree.ElementTree as ET

FILE_TYPES = {"layout", "drawable", "anim", "raw", "menu", "xml", "color", "mipmap"}
VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
               "string-array": "array", "integer-array": "array", "array": "array", "bool": "bool",
               "integer": "integer", "drawable": "drawable"}


def r_ids(path):
    ids, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class (\w+) \{", line)
        if m and m.group(1) != "R":
            kind = m.group(1)
        m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def defined(res):
    found, new_ids = set(), set()
    for d in sorted(os.listdir(res)):
        kind = d.split("-")[0]
        for f in sorted(os.listdir(os.path.join(res, d))):
            path = os.path.join(res, d, f)
            if kind in FILE_TYPES:
                found.add((kind, f.split(".")[0]))
                if f.endswith(".xml"):
                    new_ids.update(re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()))
            elif kind == "values" and f not in ("public.xml", "ids.xml"):
                for el in ET.parse(path).getroot():
                    kids = [a for a in el if a.get("format")] if el.tag == "declare-styleable" else [el]
                    for k in kids:
                        kind_v = k.get("type") if k.tag == "item" else VALUE_TYPES.get(k.tag)
                        if kind_v and k.get("name"):
                            found.add((kind_v, k.get("name")))
    found.update(("id", i) for i in new_ids)
    return found, new_ids


def main():
    ids = r_ids(sys.argv[1])
    res = sys.argv[2]
    found, new_ids = defined(res)
    unknown = sorted(k for k in found if k not in ids)
    if unknown:
        sys.exit("resources that R.java does not name: " + ", ".join("%s/%s" % k for k in unknown))
    values = os.path.join(res, "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "ids.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n")
        out.writelines('    <item type="id" name="%s"/>\n' % i for i in sorted(new_ids))
        out.write("</resources>\n")
    with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n")
        out.writelines('    <public type="%s" name="%s" id="0x%08x"/>\n' % (k[0], k[1], ids[k]) for k in sorted(found))
        out.write("</resources>\n")


if __name__ == "__main__":
    main()

#!/usr/bin/env python3
"""Makes the Parcelize compiler plugin loadable by kotlin-maven-plugin.

Usage: unshade_compiler_plugin.py <plugin jar in> <plugin jar out>

kotlin-parcelize-compiler is built against the embeddable Kotlin compiler, whose IntelliJ classes
are relocated to org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs the plain compiler,
where they stay com.intellij. This rewrites those names in the plugin's class files.
"""
import struct
import sys
import zipfile

RENAMES = [(b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/"),
           (b"org.jetbrains.kotlin.com.intellij.", b"com.intellij.")]
# sizes of the constant-pool entries other than Utf8 (tag 1), by tag
ENTRY_SIZES = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}


def rename_in_class(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, i, index = bytearray(data[:10]), 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in RENAMES:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + ENTRY_SIZES[tag]]
            i += ENTRY_SIZES[tag]
            if tag in (5, 6):  # long and double take two slots
                index += 1
        index += 1
    return bytes(out + data[i:])


def main():
    source, target = sys.argv[1], sys.argv[2]
    with zipfile.ZipFile(source) as jar_in, zipfile.ZipFile(target, "w", zipfile.ZIP_DEFLATED) as jar_out:
        for entry in jar_in.infolist():
            data = jar_in.read(entry.filename)
            if entry.filename.endswith(".class"):
                data = rename_in_class(data)
            jar_out.writestr(entry, data)


if __name__ == "__main__":
    main()

#!/usr/bin/env python3
"""Recomputes a module's left-out.txt: the source files that do not compile yet.

Usage: python3 tools/left-out.py MODULE [MODULE ...]   (from the repository root, after
`mvn -q test-compile` or at least `generate-sources` of the module and `compile` of stubs)

Compiles MODULE/src/main/java with javac, drops every file that javac reports an error in,
and repeats until the rest compiles; the dropped files are written to MODULE/left-out.txt.
"""
import os, re, subprocess, sys, tempfile

def classpath(module):
    out = os.path.join(module, "target", "classpath.txt")
    if not os.path.exists(out):
        subprocess.run(["mvn", "-q", "-pl", module, "dependency:build-classpath",
                        "-Dmdep.includeScope=compile", "-Dmdep.outputFile=" + os.path.abspath(out)],
                       check=True)
    jars = [j for j in open(out).read().strip().split(os.pathsep)
            if j and not j.endswith("stubs-1.0-SNAPSHOT.jar")]
    jars.sort(key=lambda j: "android-all" not in j)   # the framework's copies first, as in the pom
    return os.pathsep.join(jars + [os.path.abspath("stubs/target/classes")])

def main():
    for module in sys.argv[1:]:
        src = os.path.join(module, "src", "main", "java")
        files = sorted(os.path.relpath(os.path.join(d, f), src)
                       for d, _, fs in os.walk(src) for f in fs if f.endswith(".java"))
        gen = os.path.join(module, "target", "generated-sources", "r")
        extra = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith(".java")]
        cp = classpath(module)
        out = set()
        while True:
            keep = [f for f in files if f not in out]
            with tempfile.TemporaryDirectory() as tmp:
                args = os.path.join(tmp, "args")
                with open(args, "w") as a:
                    a.write("\n".join('"%s"' % p for p in [os.path.join(src, f) for f in keep] + extra))
                r = subprocess.run(["javac", "-d", tmp, "-cp", cp, "-sourcepath", "", "-implicit:none",
                                    "-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "100000",
                                    "--release", "17", "@" + args], capture_output=True, text=True)
            bad = {os.path.relpath(m, src) for m in re.findall(r"^(\S+\.java):\d+: error", r.stderr, re.M)}
            bad = {b for b in bad if not b.startswith("..")}
            if r.returncode == 0:
                break
            if not bad:
                sys.exit(r.stderr[-3000:])
            out |= bad
            print("%s: %d left out" % (module, len(out)), flush=True)
        with open(os.path.join(module, "left-out.txt"), "w") as f:
            f.write("".join(p.replace(os.sep, "/") + "\n" for p in sorted(out)))
        print("%s: %d of %d files compile" % (module, len(files) - len(out), len(files)))

if __name__ == "__main__":
    main()

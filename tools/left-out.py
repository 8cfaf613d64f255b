#!/usr/bin/env python3
"""Recomputes a module's left-out.txt: the source files that do not compile yet.

Usage: python3 tools/left-out.py [--out FILE] [--why REGEX] MODULE [MODULE ...]
(from the repository root; the first run asks Maven for the module's class path)

Makes R with aapt and compiles stubs/ into a temporary folder, then compiles MODULE/src/main/java
with javac, drops every file that javac reports an error in, and repeats until the rest compiles.
The dropped files go to MODULE/left-out.txt (or FILE). --why prints javac's errors for the files
whose path matches REGEX. Nothing under target/ is written but the cached class path.
"""
import argparse, os, re, subprocess, sys, tempfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

def classpath(module):
    out = os.path.join(module, "target", "classpath.txt")
    if not os.path.exists(out):
        # the module's class path names the stubs jar, so Maven must find one in ~/.m2
        subprocess.run(["mvn", "-q", "-pl", "stubs", "-am", "install"], check=True,
                       stdout=subprocess.DEVNULL)
        subprocess.run(["mvn", "-q", "-pl", module, "dependency:build-classpath",
                        "-Dmdep.includeScope=compile", "-Dmdep.outputFile=" + os.path.abspath(out)],
                       check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open(out).read().strip().split(os.pathsep)
            if j and "/ect/emessager/stubs/" not in j and not j.endswith("stubs/target/classes")]
    jars.sort(key=lambda j: "android-all" not in j)   # the framework's copies first, as in the pom
    return os.pathsep.join(jars)

def sources(root):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(".java"))

def javac(out, cp, files):
    with open(os.path.join(out, "args"), "w") as a:
        a.write("\n".join('"%s"' % p for p in files))
    return subprocess.run(["javac", "-d", out, "-cp", cp, "-sourcepath", "", "-implicit:none",
                           "-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "100000",
                           "--release", "17", "@" + os.path.join(out, "args")],
                          capture_output=True, text=True)

def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--out")
    ap.add_argument("--why")
    ap.add_argument("modules", nargs="+")
    opts = ap.parse_args()
    for module in opts.modules:
        src = os.path.join(module, "src", "main", "java")
        files = [os.path.relpath(p, src) for p in sources(src)]
        cp = classpath(module)
        with tempfile.TemporaryDirectory() as tmp:
            gen, stubs = os.path.join(tmp, "r"), os.path.join(tmp, "stubs")
            os.makedirs(gen); os.makedirs(stubs)
            r = subprocess.run(["aapt", "package", "-f", "-m", "-J", gen,
                                "-M", os.path.join(module, "src", "main", "AndroidManifest.xml"),
                                "-S", os.path.join(module, "src", "main", "res"), "-I", FRAMEWORK],
                               capture_output=True, text=True)
            if r.returncode:
                sys.exit("aapt failed:\n" + r.stderr)
            stub_src = sources("stubs/src/main/java")
            if stub_src:
                r = javac(stubs, cp, stub_src)
                if r.returncode:
                    sys.exit("stubs do not compile:\n" + r.stderr[-5000:])
            cp += os.pathsep + stubs
            out = set()
            while True:
                keep = [os.path.join(src, f) for f in files if f not in out]
                with tempfile.TemporaryDirectory() as classes:
                    r = javac(classes, cp, keep + sources(gen))
                if r.returncode == 0:
                    break
                bad = {os.path.relpath(m, src)
                       for m in re.findall(r"^(\S+\.java):\d+: error", r.stderr, re.M)}
                bad = {b for b in bad if not b.startswith("..")}
                if opts.why:
                    for block in re.split(r"\n(?=\S+\.java:\d+: error)", r.stderr):
                        if re.search(opts.why, block.split(":", 1)[0]):
                            print(block.rstrip())
                if not bad:
                    sys.exit(r.stderr[-3000:])
                out |= bad
                print("%s: %d left out" % (module, len(out)), flush=True)
        with open(opts.out or os.path.join(module, "left-out.txt"), "w") as f:
            f.write("".join(p.replace(os.sep, "/") + "\n" for p in sorted(out)))
        print("%s: %d of %d files compile" % (module, len(files) - len(out), len(files)))

if __name__ == "__main__":
    main()

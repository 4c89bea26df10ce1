// Build step run by pom.xml (generate-sources): unpacks the AARs that Maven copied into target/aars
// (their classes onto target/classes, their resources beside them), then runs Debian's aapt once to make
// the R classes of the app and of every library, and the resource apk that Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class PrepareAndroid {
  public static void main(String[] args) throws Exception {
    // args[0] is the project base directory, and every other path is resolved beneath it.
    Path base = Paths.get(args[0]);
    Path target = base.resolve("target");
    Path classes = target.resolve("classes");
    Path unpacked = target.resolve("aars-unpacked");
    List<String> resDirs = new ArrayList<>();
    // A TreeSet keeps the package names sorted and without repeats, so --extra-packages comes out
    // the same on every run and lists a library package once; the app's own package is always in
    // it.
    Set<String> packages = new TreeSet<>(List.of("com.zennobex.ui"));
    File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
    // Sorting fixes the order of unpacking: a later AAR overwrites same-named classes in
    // target/classes, and resDirs follow this order on the aapt command line.
    Arrays.sort(aars);
    for (File aar : aars) {
      // Each AAR is unpacked into a folder named after its file, e.g. foo-1.0.aar goes to
      // aars-unpacked/foo-1.0.
      Path out = unpacked.resolve(aar.getName().replace(".aar", ""));
      try (ZipFile zip = new ZipFile(aar)) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          // The library's classes.jar and any jar under libs/ are expanded straight into
          // target/classes, beside the project's own compiled classes.
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            unzip(zip.getInputStream(e), classes);
          } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
            // Resources, R.txt and the manifest keep their path inside the archive under the AAR's
            // folder.
            Path p = out.resolve(n);
            Files.createDirectories(p.getParent());
            try (InputStream in = zip.getInputStream(e)) {
              Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
      }
      Path rtxt = out.resolve("R.txt");
      // Only a library with a non-empty R.txt gets its manifest package added, so aapt makes an R
      // class only for libraries that declare resources.
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
            .matcher(Files.readString(out.resolve("AndroidManifest.xml")));
        if (m.find()) packages.add(m.group(1));
      }
      if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res").toString());
    }
    Path gen = target.resolve("generated-sources/r");
    Files.createDirectories(gen);
    // -m makes package folders under -J, -f overwrites existing output, and --auto-add-overlay
    // lets library resource folders add resources the app does not declare.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-S", base.resolve("src/main/res").toString()));
    // The library folders follow the app's own -S; aapt lets the leftmost -S win on a clash, so
    // the app's resources take priority.
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    if (Files.isDirectory(base.resolve("src/main/assets"))) {
      cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
    }
    cmd.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk",
        "--extra-packages", String.join(":", packages),
        "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
    // inheritIO puts aapt's output into the build log.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    // A non-zero exit code fails the build step.
    if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
  }

  /**
   * Expands one jar stream into dest. Directory entries and the jar manifest are skipped, so the
   * manifests of several jars do not overwrite each other; other same-named files are replaced by
   * the later jar.
   */
  static void unzip(InputStream jar, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(jar)) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
        Path p = dest.resolve(e.getName());
        Files.createDirectories(p.getParent());
        // On a ZipInputStream, Files.copy reads only the current entry's bytes.
        Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Merges the classes of every AAR on a dependency class path into one folder, so that Maven can
 * put them on the compile and test class path as one jar. Maven can't unpack AARs itself.
 *
 * <p>Usage: java AarClasses.java CLASSPATH_FILE OUT_DIR AAR_LIST. The class path file is what
 * dependency:build-classpath writes; an entry is an AAR when it holds classes.jar, whatever its
 * extension (one library publishes its AAR as .jar). AAR_LIST receives the AARs' paths, one a line,
 * for the resource step.
 */
public class AarClasses {
  public static void main(String[] args) throws IOException {
    String cp = Files.readString(Path.of(args[0])).trim();
    Path out = Path.of(args[1]);
    deleteTree(out);
    Files.createDirectories(out);
    List<String> aars = new ArrayList<>();
    for (String entry : cp.split(File.pathSeparator)) {
      if (entry.isEmpty()) continue;
      try (ZipFile zip = new ZipFile(entry)) {
        if (zip.getEntry("classes.jar") == null) continue;
        aars.add(entry);
        for (ZipEntry e : Collections.list(zip.entries())) {
          String n = e.getName();
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            try (InputStream in = zip.getInputStream(e)) {
              unzipClasses(in, out);
            }
          }
        }
      }
    }
    Files.write(Path.of(args[2]), aars);
    System.out.println("AarClasses: merged " + aars.size() + " AARs into " + out);
  }

  static void unzipClasses(InputStream jar, Path out) throws IOException {
    ZipInputStream zin = new ZipInputStream(jar);
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
          && !n.endsWith(".kotlin_module")) continue;
      Path target = out.resolve(n).normalize();
      if (!target.startsWith(out)) continue;
      Files.createDirectories(target.getParent());
      if (n.startsWith("META-INF/services/") && Files.exists(target)) {
        Files.write(target, ("\n" + new String(zin.readAllBytes())).getBytes(), StandardOpenOption.APPEND);
      } else if (n.endsWith(".kotlin_module") && Files.exists(target)) {
        // Two libraries named their Kotlin module alike: keep both, or one loses its top-level functions.
        for (int i = 2; ; i++) {
          Path other = out.resolve(n.replace(".kotlin_module", "_" + i + ".kotlin_module"));
          if (!Files.exists(other)) {
            Files.copy(zin, other);
            break;
          }
        }
      } else {
        Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
    }
  }
}

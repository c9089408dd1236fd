import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Merges the classes of every AAR on a dependency class path into one folder, so that Maven can
 * put them on the compile and test class path as one jar. Maven can't unpack AARs itself.
 *
 * <p>Two old libraries (debugdrawer 0.8.0, crunchycalendar 1.1.0, the only versions served) are built
 * against the android.support classes that AndroidX replaced; their classes are mapped to the
 * AndroidX names on the way, as Android's jetifier does (JETIFIED; AndroidRes maps their layouts).
 *
 * <p>Usage: java AarClasses.java CLASSPATH_FILE OUT_DIR AAR_LIST. The class path file is what
 * dependency:build-classpath writes; an entry is an AAR when it holds classes.jar, whatever its
 * extension (one library publishes its AAR as .jar). AAR_LIST receives the AARs' paths, one a line,
 * for the resource step.
 */
public class AarClasses {
  /** The android.support classes these libraries use, and their AndroidX names. */
  static final String[][] JETIFIED = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"},
    {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
    {"android/support/v4/widget/DrawerLayout", "androidx/drawerlayout/widget/DrawerLayout"},
    {"android/support/v4/widget/ImageViewCompat", "androidx/core/widget/ImageViewCompat"},
    {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
  };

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
      } else if (n.endsWith(".class")) {
        Files.write(target, jetify(zin.readAllBytes()));
      } else {
        Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Rewrites the android.support names in a class file's constant pool; other classes pass as they are. */
  static byte[] jetify(byte[] c) throws IOException {
    if (!new String(c, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) return c;
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(in.readInt());
    out.writeInt(in.readInt());
    int count = in.readUnsignedShort();
    out.writeShort(count);
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1 -> {
          String utf = in.readUTF();
          for (String[] m : JETIFIED) utf = utf.replace(m[0], m[1]);
          out.writeUTF(utf);
        }
        case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
        case 5, 6 -> {
          out.writeLong(in.readLong());
          i++;
        }
        case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
        case 15 -> {
          out.writeByte(in.readUnsignedByte());
          out.writeShort(in.readUnsignedShort());
        }
        default -> throw new IOException("unknown constant pool tag " + tag);
      }
    }
    in.transferTo(out);
    return bytes.toByteArray();
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
    }
  }
}

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Links the sources that are in the build into one folder for the compilers: every file under
 * SRC except the paths that the not-yet-built list names (see README, "What is not built yet").
 *
 * <p>Usage: java StageSources.java REPO_ROOT SRC LIST OUT
 */
public class StageSources {
  public static void main(String[] args) throws IOException {
    Path root = Path.of(args[0]).toAbsolutePath().normalize();
    Path src = root.resolve(args[1]);
    List<Path> excluded = new ArrayList<>();
    for (String line : Files.readAllLines(root.resolve(args[2]))) {
      String path = line.split("#")[0].trim().split("\\s+")[0];
      if (path.isEmpty()) continue;
      Path p = root.resolve(path).normalize();
      if (!Files.exists(p)) throw new IllegalStateException("The not-yet-built list names a missing path: " + path);
      excluded.add(p);
    }
    Path out = Path.of(args[3]).toAbsolutePath();
    if (Files.exists(out)) {
      try (Stream<Path> s = Files.walk(out)) {
        for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
      }
    }
    int count = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).toList()) {
        if (excluded.stream().anyMatch(f::startsWith)) continue;
        Path t = out.resolve(src.relativize(f).toString());
        Files.createDirectories(t.getParent());
        try {
          Files.createLink(t, f);
        } catch (IOException | UnsupportedOperationException e) {
          Files.copy(f, t, StandardCopyOption.COPY_ATTRIBUTES);
        }
        count++;
      }
    }
    System.out.println("StageSources: " + count + " files in the build, " + excluded.size() + " paths left out");
  }
}

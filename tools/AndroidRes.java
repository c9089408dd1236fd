/*
 * Copies every res folder into OUT_DIR, rewrites the copies until aapt 1 accepts them, runs aapt,
 * and then derives Java sources and a test config from its output. The static fields carry state
 * from step to step, so the order in main matters. readFrameworkSymbols fills publicFramework,
 * which frameworkRefOk and both rewriters consult, so it has to run before any rewrite.
 * collectMacros reads the macros of every folder before rewriteRes edits any of them. Each rewrite
 * adds to a counter in rewrites, which is dumped to rewrites.txt. The rewriters edit only the
 * unpacked and copied files under OUT_DIR.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * Compiles the app's and its libraries' Android resources with Debian's aapt (aapt 1), the way
 * the Android build would, for the Maven build and Robolectric.
 *
 * <p>Steps: unpack each AAR's res/, manifest, assets and R.txt; rewrite what aapt 1 can't read
 * (newer aapt2 syntax and framework symbols newer than framework-res.apk); pin the ids of the
 * committed R.java files with a public.xml; run aapt; write each library's R class from its own
 * R.txt; write Robolectric's test_config.properties.
 *
 * <p>Usage: java AndroidRes.java AAR_LIST APP_RES MANIFEST JAVA_SRC OUT_DIR GEN_DIR
 * TEST_CONFIG_DIR EXTRA_PACKAGES
 */
public class AndroidRes {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
  static final Pattern FRAMEWORK_REF = Pattern.compile("^[@?](?:\\*)?android:(?:(\\w+)/)?([\\w.]+)$");

  /**
   * Entries have the form "type/name", for example "color/white" or "attr/textColor". Only names
   * that framework-res marks with the flags value matched in readFrameworkSymbols are added.
   */
  static Set<String> publicFramework = new HashSet<>();
  static Map<String, String> macros = new HashMap<>();
  /**
   * Shared by every file, so each extracted inline resource gets its own number. Two source files
   * with the same name in different folders therefore never produce the same target name.
   */
  static int inlineCount = 0;
  /**
   * Maps each kind of rewrite to the number of times it happened. A TreeMap lists the kinds in
   * rewrites.txt sorted by description.
   */
  static Map<String, Integer> rewrites = new TreeMap<>();

  public static void main(String[] args) throws Exception {
    Path aarList = Path.of(args[0]);
    Path appRes = Path.of(args[1]);
    Path manifest = Path.of(args[2]);
    Path javaSrc = Path.of(args[3]);
    Path out = Path.of(args[4]);
    Path gen = Path.of(args[5]);
    Path testConfig = Path.of(args[6]);
    String extraPackages = args[7];

    // Both folders are emptied completely, so rewritten copies or R files from an earlier run
    // never linger. Anything else kept in them is lost.
    deleteTree(out);
    deleteTree(gen);
    Files.createDirectories(out);
    Files.createDirectories(gen);
    // This has to run before step 3; until it does, publicFramework is empty and every framework
    // name would count as missing.
    readFrameworkSymbols();

    // 1. Unpack the AARs.
    List<Path> libRes = new ArrayList<>();
    Map<String, List<Path>> libRTxt = new TreeMap<>();
    Path assets = out.resolve("assets");
    Files.createDirectories(assets);
    // The "%03d-" prefix keeps unpack folders apart when two AARs share a file name. For example,
    // the third entry foo.aar unpacks to "002-foo".
    int n = 0;
    for (String aar : Files.readAllLines(aarList)) {
      if (aar.isBlank()) continue;
      Path dir = out.resolve("aars").resolve(String.format("%03d-", n++)
          + Path.of(aar).getFileName().toString().replaceAll("\\.(aar|jar)$", ""));
      unzip(Path.of(aar), dir);
      // The package is null when the AAR has no manifest or the manifest has no package attribute.
      // That library's R.txt is then ignored.
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      if (Files.isDirectory(dir.resolve("res")) && hasFiles(dir.resolve("res"))) {
        libRes.add(dir.resolve("res"));
      }
      Path rtxt = dir.resolve("R.txt");
      // Several AARs can declare the same package, so their R.txt files are grouped by package and
      // merged into one R class in step 5.
      if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) {
        libRTxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
      }
      // The assets of all AARs are merged into one folder. A file at the same path from a later
      // AAR replaces the earlier one.
      if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets);
    }

    // 2. The app's res, with the ids of the committed R.java files pinned.
    Path app = out.resolve("app-res");
    if (Files.isDirectory(appRes)) copyTree(appRes, app);
    // The values folder is created even when the app has no res, because pinCommittedIds writes
    // public.xml and pinned_ids.xml into it.
    Files.createDirectories(app.resolve("values"));
    pinCommittedIds(javaSrc, app);

    // 3. Rewrite what aapt 1 can't read.
    List<Path> all = new ArrayList<>();
    // The app comes first, so its folder is the first -S that aapt is given. aapt 1 lets the
    // leftmost -S win when two folders define the same resource.
    all.add(app);
    all.addAll(libRes);
    // All macros from every folder are read before any folder is rewritten. A reference in one
    // folder may name a macro from another, and rewriteValues deletes macro elements once it runs.
    for (Path res : all) collectMacros(res);
    for (Path res : all) rewriteRes(res);
    Files.write(out.resolve("rewrites.txt"), rewrites.entrySet().stream()
        .map(e -> e.getKey() + "\t" + e.getValue()).toList());

    // 4. aapt.
    Path symbols = out.resolve("symbols");
    Files.createDirectories(symbols);
    Path rJava = gen;
    // -m puts R.java under package folders in -J. The symbols folder receives aapt's R.txt, which
    // step 5 reads. resources.ap_ is the APK that step 6 points Robolectric at.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifest.toString(), "-I", FRAMEWORK,
        "-J", rJava.toString(), "--output-text-symbols", symbols.toString(),
        "-A", assets.toString(), "-F", out.resolve("resources.ap_").toString()));
    // EXTRA_PACKAGES is a colon-separated list, as the split in step 5 shows. aapt writes an R
    // class for each of these packages too.
    if (!extraPackages.isBlank()) {
      cmd.add("--extra-packages");
      cmd.add(extraPackages);
    }
    for (Path res : all) {
      cmd.add("-S");
      cmd.add(res.toString());
    }
    // The command is saved before aapt runs, so a failed run can be repeated by hand.
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) {
      throw new IllegalStateException("aapt failed; the command is in " + out.resolve("aapt-command.txt"));
    }

    // 5. Each library's R, from its own R.txt with the app's values.
    Map<String, String> values = new HashMap<>();
    for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
    }
    // The app's package plus the extra packages already get an R class from aapt, so no library R
    // is written for them. With blank EXTRA_PACKAGES, "pkg:" splits to just "pkg", because split
    // drops trailing empty strings.
    Set<String> own = new HashSet<>(Arrays.asList((manifestPackage(manifest) + ":" + extraPackages).split(":")));
    for (var e : libRTxt.entrySet()) {
      if (own.contains(e.getKey())) continue;
      writeLibraryR(e.getKey(), e.getValue(), values, gen);
    }

    // 6. Robolectric's configuration.
    Path cfg = testConfig.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
        + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
        + "android_resource_apk=" + out.resolve("resources.ap_").toAbsolutePath() + "\n"
        + "android_custom_package=" + manifestPackage(manifest) + "\n");
    System.out.println("AndroidRes: " + all.size() + " res folders, " + libRTxt.size() + " library R classes");
  }

  // ---- framework symbols -------------------------------------------------------------------

  static void readFrameworkSymbols() throws Exception {
    // redirectErrorStream drains stderr together with stdout, so aapt cannot stall on a full error
    // pipe while its output is being read.
    Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
    // Only spec lines with exactly this flags value count. A line such as "spec resource 0x...
    // android:color/white: flags=0x40000000" adds "color/white".
    Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\S+): flags=0x40000000");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String line; (line = r.readLine()) != null; ) {
        Matcher m = spec.matcher(line);
        if (m.find()) publicFramework.add(m.group(1) + "/" + m.group(2));
      }
    }
    p.waitFor();
  }

  /** Whether a framework reference such as @android:color/x or ?android:attr/x exists in framework-res. */
  static boolean frameworkRefOk(String value) {
    Matcher m = FRAMEWORK_REF.matcher(value.trim());
    // Text that is not a framework reference counts as fine, such as plain strings, colours or app
    // references. Callers therefore act only on framework references.
    if (!m.matches()) return true;
    // With no type segment the reference is treated as an attr. "?android:textColorPrimary" checks
    // "attr/textColorPrimary", and "@android:color/white" checks "color/white".
    String type = m.group(1) == null ? "attr" : m.group(1);
    if (value.trim().startsWith("?") && m.group(1) == null) type = "attr";
    return publicFramework.contains(type + "/" + m.group(2));
  }

  // ---- pinning -------------------------------------------------------------------------------

  /**
   * Writes values/public.xml for every name a committed R.java gives an id, where the app's res
   * has that resource, and declares each committed id so that it can be pinned.
   */
  static void pinCommittedIds(Path javaSrc, Path app) throws IOException {
    Pattern cls = Pattern.compile("public static final class (\\w+)");
    // "int x = 0x7f..;", "int x=2131..;", or "x = 2131..;" in a static block of a decompiled R
    Pattern field = Pattern.compile("^\\s*(?:public static final int )?(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|[0-9]{6,});");
    // Keys are "type/name". putIfAbsent means that the first R.java in sorted path order decides
    // the id of a name that several R files share.
    Map<String, String> pins = new TreeMap<>();
    List<Path> rFiles;
    try (Stream<Path> s = Files.walk(javaSrc)) {
      rFiles = s.filter(f -> f.getFileName().toString().equals("R.java")).sorted().toList();
    }
    for (Path r : rFiles) {
      String type = null;
      for (String line : Files.readAllLines(r)) {
        Matcher c = cls.matcher(line);
        if (c.find()) type = c.group(1);
        Matcher f = field.matcher(line);
        // Decimal ids are converted to lowercase hex, and hex ids are lowercased. For example,
        // 2131165184 becomes "0x7f070000". Both forms of the same id then compare equal in
        // usedValues.
        if (f.find() && type != null) pins.putIfAbsent(type + "/" + f.group(1), f.group(2).startsWith("0x")
            ? f.group(2).toLowerCase() : "0x" + Integer.toHexString(Integer.parseInt(f.group(2))));
      }
    }
    // Only resources that the copied app res defines are pinned; ids are the exception and are
    // handled below.
    Set<String> present = resourceNames(app);
    StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    Set<String> usedValues = new HashSet<>();
    for (var e : pins.entrySet()) {
      String[] tn = e.getKey().split("/");
      // A value already pinned under an earlier name, in sorted key order, is skipped, so no two
      // public entries carry the same id.
      if (!usedValues.add(e.getValue())) continue;
      // An id the app does not declare is first declared in pinned_ids.xml, so it exists to be
      // pinned. Any other type is pinned only when the app defines it.
      if (tn[0].equals("id")) {
        if (!present.contains(e.getKey())) ids.append("  <item type=\"id\" name=\"").append(tn[1]).append("\"/>\n");
      } else if (!present.contains(e.getKey())) {
        continue;
      }
      pub.append("  <public type=\"").append(tn[0]).append("\" name=\"").append(tn[1])
          .append("\" id=\"").append(e.getValue()).append("\"/>\n");
    }
    // Both files replace any file of the same name that was copied from the app's res.
    Files.writeString(app.resolve("values/public.xml"), pub + "</resources>\n");
    Files.writeString(app.resolve("values/pinned_ids.xml"), ids + "</resources>\n");
  }

  /** type/name of every resource a res folder defines (ids only where declared in values). */
  static Set<String> resourceNames(Path res) throws IOException {
    // File resources take their type from the folder name up to the first "-" and their name up to
    // the first dot. For example, "drawable-hdpi/ic.9.png" gives "drawable/ic".
    Set<String> names = new HashSet<>();
    if (!Files.isDirectory(res)) return names;
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(Files::isRegularFile).toList()) {
        String dir = f.getParent().getFileName().toString();
        String type = dir.split("-")[0];
        if (!type.equals("values")) {
          String name = f.getFileName().toString().replaceAll("\\..*$", "");
          names.add(type + "/" + name);
          continue;
        }
        String xml = Files.readString(f);
        // Scans raw text, not a DOM. Any tag carrying a name attribute counts. An item takes its
        // type from its type attribute, and dots become underscores as in R field names, so
        // "Theme.App" gives "style/Theme_App".
        Matcher m = Pattern.compile("<(\\w[\\w-]*)\\s+(?:[^>]*?\\s)?name=\"([^\"]+)\"([^>]*)>").matcher(xml);
        while (m.find()) {
          String tag = m.group(1);
          String t = tag.equals("item") ? attr(m.group(0), "type") : tag;
          if (t == null) continue;
          if (t.equals("string-array") || t.equals("integer-array")) t = "array";
          names.add(t + "/" + m.group(2).replace('.', '_'));
        }
      }
    }
    return names;
  }

  static String attr(String tag, String name) {
    // The leading whitespace keeps "type" from matching the end of a longer attribute name. Only
    // the first match is used.
    Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(tag);
    return m.find() ? m.group(1) : null;
  }

  // ---- rewriting -----------------------------------------------------------------------------

  static void collectMacros(Path res) throws Exception {
    // Only values* files whose text contains "<macro" are parsed. Macros are keyed by name alone,
    // so a later folder's macro of the same name replaces an earlier one.
    for (Path f : xmlFiles(res)) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      String text = Files.readString(f);
      if (!text.contains("<macro")) continue;
      Document doc = parse(f);
      for (Element e : children(doc.getDocumentElement())) {
        if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
      }
    }
  }

  static String expandMacros(String v) {
    // Repeated passes expand macros that refer to other macros. For example, a="@macro/b" and
    // b="@dimen/x" turn "@macro/a" into "@dimen/x" after two passes. The cap of 10 stops a loop of
    // macros, and an unknown name is left as written.
    for (int i = 0; i < 10 && v.contains("@macro/"); i++) {
      Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(v);
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
      m.appendTail(sb);
      v = sb.toString();
    }
    return v;
  }

  static void count(String what) {
    rewrites.merge(what, 1, Integer::sum);
  }

  static void rewriteRes(Path res) throws Exception {
    for (Path f : xmlFiles(res)) {
      String text = Files.readString(f);
      String dir = f.getParent().getFileName().toString();
      boolean values = dir.startsWith("values");
      // A cheap text test decides whether a file needs a DOM parse at all. Files without any of
      // these markers are never parsed or reserialized. "\"@id/" matters only outside values
      // files, because rewriteXml turns it into "@+id/".
      boolean suspicious = text.contains("<macro") || text.contains("@macro/") || text.contains("android:")
          || text.contains("<id ") || text.contains("%</dimen>") || text.contains("aapt:attr")
          || (!values && text.contains("\"@id/"));
      // This edit works on the raw text and is written back before the parse below, so it applies
      // to non-suspicious files as well. The parse re-reads the file and sees the new names.
      if (text.contains("android.support.")) {
        // Two old libraries name android.support views in their layouts: their AndroidX names (see AarClasses).
        text = text.replace("android.support.v4.widget.DrawerLayout", "androidx.drawerlayout.widget.DrawerLayout")
            .replace("android.support.v7.widget.RecyclerView", "androidx.recyclerview.widget.RecyclerView");
        Files.writeString(f, text);
        count("android.support view mapped to AndroidX");
      }
      if (!suspicious) continue;
      Document doc = parse(f);
      // A file is reserialized only when something changed, so untouched files keep their original
      // formatting.
      boolean changed = values ? rewriteValues(doc) : rewriteXml(doc, f);
      if (changed) write(doc, f);
    }
  }

  static boolean rewriteValues(Document doc) {
    boolean changed = false;
    Element root = doc.getDocumentElement();
    // children returns a fixed list, so removing or replacing root elements inside this loop does
    // not disturb the iteration.
    for (Element e : children(root)) {
      String tag = e.getTagName();
      if (tag.equals("macro")) {
        root.removeChild(e);
        count("macro removed");
        changed = true;
        continue;
      }
      // <id name="x"/> becomes <item type="id" name="x"/>, the form that aapt 1 reads.
      if (tag.equals("id")) {
        Element item = doc.createElement("item");
        item.setAttribute("type", "id");
        item.setAttribute("name", e.getAttribute("name"));
        root.replaceChild(item, e);
        count("<id> to <item type=id>");
        changed = true;
        continue;
      }
      // For example, <dimen name="w">50%</dimen> becomes <item type="dimen" format="fraction"
      // name="w">50%</item>.
      if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
        Element item = doc.createElement("item");
        item.setAttribute("type", "dimen");
        item.setAttribute("format", "fraction");
        item.setAttribute("name", e.getAttribute("name"));
        item.setTextContent(e.getTextContent().trim());
        root.replaceChild(item, e);
        count("fraction dimen");
        changed = true;
        continue;
      }
      if (tag.equals("declare-styleable")) {
        for (Element a : children(e)) {
          String name = a.getAttribute("name");
          if (!a.getTagName().equals("attr") || !name.startsWith("android:")) continue;
          // substring(8) strips the prefix "android:". A framework attr that framework-res lacks
          // is renamed, for example to "android_lStar", and given a format, so aapt defines it
          // locally instead of rejecting it.
          if (!publicFramework.contains("attr/" + name.substring(8))) {
            a.setAttribute("name", "android_" + name.substring(8));
            a.setAttribute("format", name.equals("android:lStar") ? "float" : "reference|string");
            while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
            count("styleable framework attr made local: " + name);
            changed = true;
          } else if (a.hasAttribute("format") || a.getFirstChild() != null) {
            a.removeAttribute("format");
            while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
            count("format dropped on styleable android: attr");
            changed = true;
          }
        }
        continue;
      }
      if (tag.equals("style") || tag.equals("array") || tag.endsWith("-array") || tag.equals("plurals")) {
        for (Element item : children(e)) {
          String name = item.getAttribute("name");
          String v = item.getTextContent().trim();
          // A style item that names a framework attr missing from framework-res is removed. Other
          // items only have their text fixed.
          if (name.startsWith("android:") && !publicFramework.contains("attr/" + name.substring(8))) {
            e.removeChild(item);
            count("style item of a newer framework attr dropped");
            changed = true;
            continue;
          }
          changed |= fixValueText(item, v, e);
        }
        continue;
      }
      // Any other values element, such as a string, colour or dimen, has its own text fixed; root
      // is passed as the parent that fixValueText removes it from.
      changed |= fixValueText(e, e.getTextContent().trim(), root);
    }
    return changed;
  }

  /** Expands macros and replaces framework references that framework-res lacks. */
  static boolean fixValueText(Element e, String v, Element parent) {
    // Elements with child elements are skipped, such as a string holding markup, because
    // setTextContent would flatten the children.
    if (e.getElementsByTagName("*").getLength() > 0) return false;
    String x = expandMacros(v);
    if (!frameworkRefOk(x)) {
      // A missing framework colour is replaced by opaque grey, so the value stays defined. A
      // missing reference of any other type removes the element.
      if (x.contains("android:color/")) {
        x = "#FF808080";
        count("newer framework colour to grey");
      } else {
        parent.removeChild(e);
        count("value with a newer framework reference dropped");
        return true;
      }
    }
    // Change is detected against the original text. "macro inlined" is counted only when that text
    // contained a macro reference.
    if (!x.equals(v)) {
      if (v.contains("@macro/")) count("macro inlined");
      e.setTextContent(x);
      return true;
    }
    return false;
  }

  static boolean rewriteXml(Document doc, Path file) throws Exception {
    boolean changed = false;
    // Descendants are copied out of the live NodeList into a fixed list before extractInline
    // restructures the tree.
    List<Element> all = new ArrayList<>();
    all.add(doc.getDocumentElement());
    NodeList nl = doc.getDocumentElement().getElementsByTagName("*");
    for (int i = 0; i < nl.getLength(); i++) all.add((Element) nl.item(i));
    for (Element e : all) {
      if (AAPT_NS.equals(e.getNamespaceURI()) && "attr".equals(e.getLocalName())) {
        extractInline(doc, e, file);
        changed = true;
        continue;
      }
      NamedNodeMap attrs = e.getAttributes();
      // The loop runs backwards because removing an attribute from the live NamedNodeMap shifts
      // the indexes after it.
      for (int i = attrs.getLength() - 1; i >= 0; i--) {
        Attr a = (Attr) attrs.item(i);
        String v = a.getValue();
        if (ANDROID_NS.equals(a.getNamespaceURI()) && !publicFramework.contains("attr/" + a.getLocalName())) {
          e.removeAttributeNode(a);
          count("newer framework attribute dropped: android:" + a.getLocalName());
          changed = true;
          continue;
        }
        String x = expandMacros(v);
        // For example, "@id/title" becomes "@+id/title", so aapt declares the id when no values
        // file does.
        if (x.startsWith("@id/")) x = "@+id/" + x.substring(4);
        if (!frameworkRefOk(x)) {
          if (x.contains("android:color/")) {
            x = "#FF808080";
            count("newer framework colour to grey");
          } else {
            e.removeAttributeNode(a);
            count("attribute with a newer framework reference dropped");
            changed = true;
            continue;
          }
        }
        if (!x.equals(v)) {
          a.setValue(x);
          changed = true;
        }
      }
    }
    return changed;
  }

  /** Moves an inline <aapt:attr> resource into a file of its own and refers to it. */
  static void extractInline(Document doc, Element aaptAttr, Path file) throws Exception {
    Element parent = (Element) aaptAttr.getParentNode();
    Element content = children(aaptAttr).get(0);
    String tag = content.getTagName();
    // The resource type is chosen from the root tag of the inline content. Any tag not listed,
    // such as vector, becomes a drawable.
    String type = switch (tag) {
      case "objectAnimator", "set", "animator", "propertyValuesHolder" -> "animator";
      case "pathInterpolator", "linearInterpolator", "accelerateDecelerateInterpolator" -> "interpolator";
      default -> "drawable";
    };
    // For example, ic_anim.xml with counter 4 gives "ic_anim__inline4". It goes into the
    // unqualified animator, interpolator or drawable folder of the same res, whatever qualifiers
    // the source folder has.
    String name = file.getFileName().toString().replace(".xml", "") + "__inline" + (inlineCount++);
    Path target = file.getParent().getParent().resolve(type).resolve(name + ".xml");
    Files.createDirectories(target.getParent());
    Document inner = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element copy = (Element) inner.importNode(content, true);
    // Declares the android prefix on the new root element. The content's attributes use that
    // prefix, but its declaration was on an ancestor in the source file.
    copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
    inner.appendChild(copy);
    // The extracted file is rewritten as well, so nested aapt:attr elements are extracted in turn
    // and framework attributes are filtered.
    rewriteXml(inner, target);
    write(inner, target);
    String attrName = aaptAttr.getAttribute("name");
    String local = attrName.contains(":") ? attrName.substring(attrName.indexOf(':') + 1) : attrName;
    // An android: name is set through the namespace so that it remains a real android attribute.
    // Any other name, such as "app:srcCompat", is set exactly as written.
    if (attrName.startsWith("android:")) parent.setAttributeNS(ANDROID_NS, "android:" + local, "@" + type + "/" + name);
    else parent.setAttribute(attrName, "@" + type + "/" + name);
    parent.removeChild(aaptAttr);
    count("inline aapt:attr extracted");
  }

  // ---- library R classes ---------------------------------------------------------------------

  static void writeLibraryR(String pkg, List<Path> rtxts, Map<String, String> values, Path gen) throws IOException {
    // Each library R declares only the names from its own R.txt, with the final values from aapt's
    // R.txt. Names that the build did not produce are skipped. The TreeMaps sort both types and
    // names.
    Map<String, TreeMap<String, String>> types = new TreeMap<>();
    for (Path rtxt : rtxts) {
      for (String line : Files.readAllLines(rtxt)) {
        String[] f = line.split(" ", 4);
        if (f.length < 3) continue;
        String v = values.get(f[1] + " " + f[2]);
        if (v == null) continue;
        // An int[] value already has the form "{ 0x..., 0x... }", which is a valid array
        // initializer.
        String decl = f[0].equals("int[]")
            ? "public static final int[] " + f[2] + " = " + v + ";"
            : "public static final int " + f[2] + " = " + v + ";";
        types.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], decl);
      }
    }
    StringBuilder sb = new StringBuilder("/* Written by tools/AndroidRes.java from the library's R.txt. */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n");
    for (var t : types.entrySet()) {
      sb.append("  public static final class ").append(t.getKey()).append(" {\n");
      for (String d : t.getValue().values()) sb.append("    ").append(d).append('\n');
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb);
  }

  // ---- helpers -------------------------------------------------------------------------------

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    // Takes the first package="..." anywhere in the file text, without parsing the XML.
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static List<Path> xmlFiles(Path res) throws IOException {
    if (!Files.isDirectory(res)) return List.of();
    try (Stream<Path> s = Files.walk(res)) {
      // Sorting keeps the processing order, and with it the inline numbering, the same from run to
      // run.
      return s.filter(f -> f.toString().endsWith(".xml") && Files.isRegularFile(f)).sorted().toList();
    }
  }

  static List<Element> children(Element e) {
    List<Element> out = new ArrayList<>();
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof Element el) out.add(el);
    }
    return out;
  }

  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace awareness is needed for getNamespaceURI and getLocalName, which rewriteXml and
    // extractInline rely on.
    dbf.setNamespaceAware(true);
    return dbf.newDocumentBuilder().parse(f.toFile());
  }

  static void write(Document doc, Path f) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    t.transform(new DOMSource(doc), new StreamResult(f.toFile()));
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      return s.anyMatch(Files::isRegularFile);
    }
  }

  static void unzip(Path zip, Path dir) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        // Only res/, assets/, the manifest and R.txt are extracted. Parent folders are created for
        // each file, since directory entries are skipped.
        if (e.isDirectory() || !(n.startsWith("res/") || n.startsWith("assets/")
            || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) continue;
        Path t = dir.resolve(n).normalize();
        // An entry whose normalized path leaves the target folder, for example through "..", is
        // skipped.
        if (!t.startsWith(dir)) continue;
        Files.createDirectories(t.getParent());
        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.toList()) {
        // Existing files are replaced, so when several trees are copied into one folder the later
        // copy wins.
        Path t = to.resolve(from.relativize(f).toString());
        if (Files.isDirectory(f)) Files.createDirectories(t);
        else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order deletes children before their parent folders.
      for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
    }
  }
}

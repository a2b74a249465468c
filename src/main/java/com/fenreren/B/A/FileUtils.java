package com.fenreren.B.A;

import com.fenreren.B.CharArrayUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Static helper methods for copying, deleting and listing files and directories.
 */
public class FileUtils {

  /**
   * The class file extension.
   */
  private static final String CLASS_EXTENSION = ".class";

  /**
   * Copies the given source directory (including its sub-directories) to the destination directory.
   * Only a file named exactly ".cvsignore" is skipped.
   *
   * @param srcDir a {@link String} object. The name of the source directory.
   * @param dstDir a {@link String} object. The name of the destination directory.
   */
  public static void copyRecursiveTo(String srcDir, String dstDir) {
    // With false, "CVS" directories are copied too.
    copyRecursiveTo(srcDir, dstDir, false);
  }


  /**
   * Copies the given source directory (including its sub-directories) to the destination directory.
   *
   * @param srcDir a {@link String} object. The name of the source directory.
   * @param dstDir a {@link String} object. The name of the destination directory.
   * @param excludeCvsFiles           A <code>boolean</code> value. When <code>true</code>, paths ending with
   * "CVS" or ".cvsignore" are not copied. A path equal to ".cvsignore" is never copied.
   */
  public static void copyRecursiveTo(String srcDir, String dstDir,
          boolean excludeCvsFiles) {

    srcDir = replaceSeparator(srcDir);
    dstDir = replaceSeparator(dstDir);
    File fsrcDir = new File(srcDir);


    if (excludeCvsFiles && srcDir.endsWith("CVS")) {
      return;
    }

    // Compares the whole path, so only a bare relative ".cvsignore" matches; "src/.cvsignore" does
    // not.
    if (srcDir.equals(".cvsignore")) {
      return;
    }

    if (fsrcDir.isDirectory()) {

      if (excludeCvsFiles) {
        if (srcDir.endsWith("CVS")) {
          return;
        }
      }

      File fdstDir = new File(dstDir);

      // An existing destination that is not a directory aborts the whole copy.
      if (fdstDir.exists()) {
        if (!fdstDir.isDirectory()) {
          throw new RuntimeException("Failed in copy " + fsrcDir + " in " + (dstDir));
        }

      } else {
        // mkdir creates a single level, so the parent of dstDir must already exist here.
        fdstDir.mkdir();
      }

      final File[] files = fsrcDir.listFiles();
      int i = files.length;
      while (--i >= 0) {
        // Children are visited in reverse listing order, and their paths are built from the
        // separator-normalised srcDir.
        copyRecursiveTo(srcDir + File.separatorChar + files[i].getName(), dstDir
                + File.separatorChar + files[i].getName(), excludeCvsFiles);
      }

    } else {
      if (excludeCvsFiles) {
        if (srcDir.endsWith(".cvsignore")) {
          return;
        }
      }

      final File dstDirFile = new File(dstDir);
      // Creates any missing parents, so a single file can be copied into a new tree.
      File dstParent = dstDirFile.getParentFile();
      if (dstParent != null) {
        dstParent.mkdirs();
      }
      // copy reports I/O failures as false, and this turns them into an exception.
      if (!FileUtils.copy(fsrcDir, dstDirFile)) {
        throw new RuntimeException("Failed in copy " + fsrcDir + " in " + (dstDir));
      }
    }
  }

  /**
   * Replaces '/' by separator character of the current platform.
   *
   * @param path the path to process
   * @return the path with / replaced by platform-specific separator
   */
  public static String replaceSeparator(String path) {
    // On '/' platforms the path comes back unchanged. Elsewhere "a/b" becomes "a\b".
    if (File.separatorChar == '/') {
      return path;
    }
    char[] c = path.toCharArray();
    CharArrayUtils.hardReplace(c, '/', File.separatorChar);
    return new String(c);
  }

  /**
   * Copy the content of sourceFile file in destFile.
   *
   * @param fileIn a {@link File} object. The sourceFile file.
   * @param fileOut a {@link File} object. The destination file.
   * @return a boolean. Whether the copy succeed or no.
   */
  public static boolean copy(File fileIn, File fileOut) {
    boolean ok = false;
    if (fileOut.exists()) {
      // An existing destination is deleted first, so the result holds only the source bytes.
      fileOut.delete();
    }

    FileInputStream fis = null;
    FileOutputStream fos = null;

    try {
      fis = new FileInputStream(fileIn);
      fos = new FileOutputStream(fileOut);
      final byte[] buf = new byte[1024 * 512];
      int i = 0;
      while ((i = fis.read(buf)) != -1) {
          fos.write(buf, 0, i);
      }
      ok = true;
    } catch (IOException ex) {
      // Any read or write failure yields false, and a partly written output file may remain.
      ok = false;
    } finally {
      // The two streams are closed independently, and close errors never change the result.
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) { /* ignore */
        }
      }
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) { /* ignore */
        }
      }
    }
    return ok;
  }


  /**
   * Delete recursively a file or a directory.
   * @param file the file to remove or a directory to recursively remove
   */
  public static void rmRecursively(File file) {
    // Children go first because File.delete only removes empty directories.
    if (file.isDirectory()) {
      final File[] files = file.listFiles();
      if (files != null) {
        int i = files.length;
        while (--i >= 0) {
          rmRecursively(files[i]);
        }
      }
    }
    // The delete result is ignored, so a failure goes unreported.
    file.delete();
  }


  /**
   * Deletes all files and sub directories of the given path.
   *
   * @param directoryPath a {@link String} object. The directory to make empty.
   */
  public static void clearDirectory(String directoryPath) {
	directoryPath = replaceSeparator(directoryPath);

    File directory = new File(directoryPath);
    // A missing path or a plain file does nothing. The directory itself is kept.
    if (directory.exists() && directory.isDirectory()) {
      File[] files = directory.listFiles();
      int i = files.length;
      while (--i >= 0) {
        rmRecursively(files[i]);
      }
    }

  }

  /**
   * Cleans recursively all CVS directories.
   *
   * @param path the absolute path
   */
  public static void cleanCVSdirectories(String path) {
    File currentFile = new File(path);

    if (currentFile.isDirectory()) {
      // A directory named "CVS" is removed whole without descending into it. Plain files are
      // ignored.
      if (currentFile.getName().equals("CVS")) {
        rmRecursively(currentFile);
      } else {
        File[] files = currentFile.listFiles();
        int i = files.length;
        while (--i >= 0) {
          cleanCVSdirectories(files[i].getAbsolutePath());
        }
      }
    }
  }


  /**
   * Creates a chain of directories.
   *
   * @param name the absolute path
   */
  public static void createDirectoriesChain(String name) {
    File directory = new File(name);
    // Any existing entry, file or directory, ends the recursion.
    if (directory.exists()) {
      return;
    }
    String parentPath = directory.getParent();
    if (parentPath != null) {
      // Parents are created first, top-down, because mkdir creates only one level.
      createDirectoriesChain(parentPath);
    }
    directory.mkdir();
  }

  /**
   * List all files recursively under the specified directory.
   * No matter how many subfolders it contains.
   *
   * @param path the path of the directory
   * @return the list of found files
   */
  public static File[] listAllFilesRecursively(String path) {
    // null patterns means every file is kept.
    ArrayList results = listAllFilesRecursively(path, null);
    File[] files = new File[results.size()];
    results.toArray(files);
    return files;
  }

  /**
   * List all files recursively under the specified directory.
   * No matter how many subfolders it contains.
   *
   * @param path the path of the directory
   * @param patterns the patterns to consider
   * @return the list of found files
   */
  public static ArrayList listAllFilesRecursively(String path, String[] patterns) {
    ArrayList results = new ArrayList();
    File folder = new File(path);

    if (folder.exists() && folder.isDirectory()) {
      File[] files = folder.listFiles();
      int i = files.length;
      while (--i >= 0) {
        File file = files[i];
        if (file.isFile()) {
          if (patterns != null) {
            // Patterns are matched against the bare file name here, not the path.
            if (matches(file.getName(), patterns)) {
              results.add(file);
            }
          } else {
            results.add(file);
          }
        } else {
          // Anything that is not a file is descended into. Subdirectories always exist at this
          // point, so the exception below only fires for the root.
          results.addAll(listAllFilesRecursively(file.getAbsolutePath(), patterns));
        }
      }
    } else {
      throw new IllegalArgumentException("Wrong given path: " + path);
    }
    return results;
  }

  /**
   * Tests if the given name matches one of the given patterns.
   *
   * @param name the name to test
   * @param patterns the registered patterns
   * @return true if the name matches one pattern at least
   */
  public static boolean matches(String name, String[] patterns) {
    int i = patterns.length;
    while (--i >= 0) {
      // String.matches needs the whole name to match: ".*\.txt" matches "a.txt", but "txt" does
      // not. An empty array gives false.
      if (name.matches(patterns[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * List all classes recursively under the specified directory or jar.
   * No matter how many folders and sub folders it contains.
   *
   * @param path the path of the directory or the path of the jar
   * @param patterns a string array used to filter result . its a list of pattern but can be null .
   * @return the list of fully qualified names of java classes
   */
  public static ArrayList listAllClassesRecursively(String path, String[] patterns) {
    // The length is measured on the absolute path because collectClasses compares it against
    // absolute child paths. For a jar path it is passed along but never used.
    return collectClasses(path, patterns, new File(path).getAbsolutePath().length());
  }

  /**
   * List all classes recursively under the specified directory.
   * No matter how many folders and sub folders it contains.
   *
   * @param path   the path of the folder
   * @param patterns a string array used to filter result . its a list of pattern but can be null .
   * @param pathLength the length of the root path, stripped from each class file path.
   * @return the list of fully qualified names of java classes.
   */
  private static ArrayList collectClasses(String path, String[] patterns, int pathLength) {
    ArrayList results = new ArrayList();
    File folder = new File(path);

    if (folder.exists() && folder.isDirectory()) {
      File[] files = folder.listFiles();
      int i = files.length;
      while (--i >= 0) {
        File file = files[i];
        if (file.isFile()) {
          String filePath = file.getAbsolutePath();

          if (filePath.endsWith(CLASS_EXTENSION)) {

            // Strips the root path plus one separator, then the extension. For example, root
            // "/a/b" (length 4) and file "/a/b/x/Y.class" give "x/Y", which becomes "x.Y".
            String className = filePath.substring(pathLength + 1, filePath.length()
                    - CLASS_EXTENSION_LENGTH).replace(File.separatorChar, '.');

            if (patterns != null) {
              // Here patterns are matched against the fully qualified class name, e.g. "x.Y".
              if (matches(className, patterns)) {
                results.add(className);
              }
            } else {
              results.add(className);
            }
          }
        } else if (file.isDirectory()) {
          results.addAll(collectClasses(file.getAbsolutePath(), patterns, pathLength));
        }
      }
    } else if (!(folder.exists() && (folder.getName().endsWith(".jar")))) {
      // Reached for a missing path, or for an existing non-directory whose name does not end with
      // ".jar". Anything ending with ".jar" goes on to be read as a jar.
      throw new IllegalArgumentException("Bad given path: " + path);
    } else {
      results.addAll(getJavaClassesInJar(folder, patterns));
    }
    return results;
  }

  /**
   * Returns the java classes contained in the given jar.
   * @param jar a {@link java.io.File} object. The jar.
   * @param patterns the patterns used to filter the class names, or null.
   * @return a {@link java.util.ArrayList} object. The java classes contained in the given jar.
   */
  static public ArrayList getJavaClassesInJar(File jar, String[] patterns) {
    JarFile jarfile = null;
    ArrayList list = new ArrayList();

    try {
      // The false argument means jar signatures are not verified while reading.
      jarfile = new JarFile(jar, false); // Opens an existing jar file.
      Enumeration jarEnum = jarfile.entries();

      while (jarEnum.hasMoreElements()) {
        JarEntry jarElement = (JarEntry) jarEnum.nextElement();
        if (jarElement.isDirectory()) {
          continue;
        }

        String elemName = jarElement.getName();
        if (!elemName.endsWith(CLASS_EXTENSION)) {
          continue;
        }

        // Jar entry names always use '/', whatever the platform, so '/' is replaced here rather
        // than File.separatorChar.
        String className = elemName.substring(0, elemName.length() - CLASS_EXTENSION_LENGTH)
                .replace('/', '.');

        if (patterns != null) {
          if (matches(className, patterns)) {
            list.add(className);
          }
        } else {
          list.add(className);
        }

      }
    } catch (Exception ex) {
      // Any failure, including a file that is not a valid jar, is rethrown as
      // IllegalArgumentException with the original cause.
      throw new IllegalArgumentException("Bad given jar: " + jar, ex);
    } finally {
      if (jarfile != null) {
        try {
          jarfile.close();
        } catch (IOException ex) { /* ignore */
        }
      }
    }
    return list;
  }

  /**
   * The class extension length.
   */
  private static int CLASS_EXTENSION_LENGTH = CLASS_EXTENSION.length();


}

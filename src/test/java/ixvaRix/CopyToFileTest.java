/*
 * Checks that print writes exactly the copier's text to its path and replaces an older file whole,
 * that separate copiers keep their own text and path, and that the constructor throws IOException
 * when the path cannot be opened.
 */
package ixvaRix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class CopyToFileTest {

  @Test
  public void writesTheTextAndOverwritesAnOldFile() throws Exception {
    File file = File.createTempFile("save", ".txt");
    file.deleteOnExit();
    // The old content is longer than the new text, so any tail left over would fail the equality
    // check.
    Files.writeString(file.toPath(), "an older and longer content\r\n");

    new CopyToFile("Starting clearExport_tc.....\r\nline two", file.getPath()).print();

    assertEquals("Starting clearExport_tc.....\r\nline two", Files.readString(file.toPath()));
  }

  @Test
  public void twoCopiersKeepTheirOwnTextAndFile() throws Exception {
    File first = File.createTempFile("first", ".txt");
    File second = File.createTempFile("second", ".txt");
    first.deleteOnExit();
    second.deleteOnExit();

    // Built before the second copier prints, so text or a path shared between copiers would put
    // "two" into the first file.
    CopyToFile firstCopy = new CopyToFile("one", first.getPath());
    new CopyToFile("two", second.getPath()).print();
    firstCopy.print();

    assertEquals("one", Files.readString(first.toPath()));
    assertEquals("two", Files.readString(second.toPath()));
  }

  @Test(expected = IOException.class)
  public void aFileThatCannotBeOpenedThrows() throws Exception {
    File notADirectory = File.createTempFile("plain", ".txt");
    notADirectory.deleteOnExit();
    // The parent is a plain file, so this path cannot be created; the exception must come from the
    // constructor alone, with no print call.
    new CopyToFile("text", new File(notADirectory, "save.txt").getPath());
  }
}

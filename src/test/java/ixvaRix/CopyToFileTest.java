package ixvaRix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class CopyToFileTest {

  @Test
  public void writesTheTextAndOverwritesAnOldFile() throws Exception {
    File file = File.createTempFile("save", ".txt");
    file.deleteOnExit();
    Files.writeString(file.toPath(), "an older and longer content\r\n");

    new CopyToFile("Starting clearExport_tc.....\r\nline two", file.getPath()).print();

    assertEquals("Starting clearExport_tc.....\r\nline two", Files.readString(file.toPath()));
  }
}

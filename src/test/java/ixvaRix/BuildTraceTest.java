/*
 * Checks that BuildTrace, once given a file and switched on, writes each line with a 14-digit
 * stamp and ": " in front, joins a print and the println after it into one line, and writes
 * nothing after setTraceOff.
 */
package ixvaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class BuildTraceTest {

  @Test
  public void linesAreStampedWhileOnAndDroppedWhenOff() throws Exception {
    File file = File.createTempFile("trace", ".out");
    file.deleteOnExit();
    BuildTrace.setTraceFile(file);
    BuildTrace.setTraceOn();
    try {
      BuildTrace.println("first");
      BuildTrace.print("second ");
      BuildTrace.println("part");
    } finally {
      // In finally, so tracing, switched through static calls, is off again even if a write
      // throws.
      BuildTrace.setTraceOff();
    }
    BuildTrace.println("after off");

    List<String> lines = Files.readAllLines(file.toPath());
    assertEquals(2, lines.size());
    assertTrue(lines.get(0), lines.get(0).matches("\\d{14}: first"));
    assertTrue(lines.get(1), lines.get(1).matches("\\d{14}: second part"));
  }
}

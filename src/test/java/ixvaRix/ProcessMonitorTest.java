/*
 * Runs export commands through ProcessMonitor and records each IOEvent's paramString, which takes
 * the form TYPE,output=text. The tests check stdout lines followed by one ENDPROCESS, stderr with
 * a nonzero exit code, a command that cannot start, and that waitFor still returns when the
 * listener throws.
 */
package ixvaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class ProcessMonitorTest {

  /**
   * A copy-on-write list, because events are added from the monitor's reader threads while the
   * test thread reads them.
   */
  private final List<String> events = new CopyOnWriteArrayList<String>();

  private ProcessMonitor run(String cmd) throws IOException {
    ProcessMonitor pm = new ProcessMonitor();
    // The listener is added before execProcess, so no early line is missed.
    pm.addIoListener(new IOListener() {
      public void ioPerformed(IOEvent e) {
        events.add(e.paramString());
      }
    });
    pm.execProcess(cmd, null);
    return pm;
  }

  @Test(timeout = 20000)
  public void deliversStdoutLinesThenTheEnd() throws Exception {
    File out = File.createTempFile("monitor", ".out");
    out.deleteOnExit();

    assertEquals(0, run("clearExport_tc -users -map -o " + out).waitFor());

    assertEquals("STDOUT,output=Exporting users from tc to " + out, events.get(0));
    assertEquals("STDOUT,output=0 records written", events.get(1));
    assertTrue(events.get(2), events.get(2).startsWith("ENDPROCESS,output="));
  }

  @Test(timeout = 20000)
  public void deliversAnErrorAsStderrWithANonZeroCode() throws Exception {
    assertNotEquals(0, run("clearExport_tc -users -o").waitFor());

    // stderr has its own reader, which may still be busy after waitFor returns
    while (!events.contains("STDERR,output=clearExport_tc: -o needs a file name")) {
      Thread.sleep(10);
    }
    assertTrue(events.toString(), events.toString().contains("ENDPROCESS,output="));
    assertTrue(events.toString(), !events.toString().contains("STDOUT"));
  }

  @Test(timeout = 20000)
  public void aCommandThatCannotStartThrowsAndWaitForReturns() throws Exception {
    ProcessMonitor pm = new ProcessMonitor();
    try {
      pm.execProcess("clearExport_none -users", null);
      fail("no error");
    } catch (IOException expected) {
    }
    // With no process started, waitFor gives Integer.MIN_VALUE rather than blocking.
    assertEquals(Integer.MIN_VALUE, pm.waitFor());
  }

  @Test(timeout = 20000)
  public void waitForReturnsWhenTheStdoutReaderFails() throws Exception {
    File out = File.createTempFile("monitor", ".out");
    out.deleteOnExit();
    ProcessMonitor pm = new ProcessMonitor();
    pm.addIoListener(new IOListener() {
      public void ioPerformed(IOEvent e) {
        // Every delivery throws, so the stdout reader fails on its first line; the exit code still
        // comes back as 0.
        throw new IllegalStateException("listener failed");
      }
    });
    pm.execProcess("clearExport_tc -users -o " + out, null);

    assertEquals(0, pm.waitFor());
  }
}

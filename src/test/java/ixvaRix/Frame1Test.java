/*
 * Drives the Frame1 tab through its buttons and checks the command line and output file the export
 * tool gives for the chosen options. It also checks the error for an unreadable input file and for
 * a tool that cannot start, and how browse fills the file fields. awaitText and answerChooser are
 * shared with ExportFilesTest: one polls a text area that fills after the click returns, the other
 * answers a modal file chooser from a second thread.
 */
package ixvaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class Frame1Test {

  private Frame1 tab;
  private File out;

  /** Waits, at most ten seconds, until the area holds part, and returns its text. */
  static String awaitText(JTextArea area, String part) throws InterruptedException {
    // 1000 polls 10 ms apart make up the limit.
    for (int i = 0; i < 1000; i++) {
      String text = area.getText();
      if (text.contains(part)) return text;
      Thread.sleep(10);
    }
    fail("no \"" + part + "\" in: " + area.getText());
    // fail throws, so this line is never reached; the return only satisfies the compiler.
    return null;
  }

  /** Answers the next file chooser that opens: chooses file, or cancels when file is null. */
  static void answerChooser(final File file) {
    // Must be started before the browse click, since the chooser's modal dialog keeps doClick from
    // returning until the dialog closes.
    new Thread() {
      public void run() {
        while (true) {
          for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
              // The first showing dialog is taken to be the chooser, which must be the first
              // component of its content pane.
              final JFileChooser fc = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
              // The answer is posted to the event thread, where Swing components are meant to be
              // changed.
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  if (file == null) {
                    fc.cancelSelection();
                  } else {
                    fc.setSelectedFile(file);
                    fc.approveSelection();
                  }
                }
              });
              // Stops after one dialog, so each chooser needs its own call.
              return;
            }
          }
          try {
            Thread.sleep(10);
          } catch (InterruptedException e) {
            return;
          }
        }
      }
    }.start();
  }

  @Before
  public void setUp() throws Exception {
    tab = new Frame1();
    tab.initComponents();
    // These clicks set a known choice of users, map and tc, whatever the tab starts with.
    tab.jUsers.doClick();
    tab.jMap.doClick();
    tab.jTC.doClick();
    // a blank in the name, as a browsed path may have
    out = File.createTempFile("frame1 ", ".out");
    // Deleted so the name is unique but no file exists yet; the missing-input test relies on the
    // export not creating it.
    out.delete();
    out.deleteOnExit();
  }

  @Test
  public void exportWithTheDefaultsWritesTheFile() throws Exception {
    tab.jOutFileText.setText(out.getPath());
    tab.jExport.doClick();

    String text = awaitText(tab.jTextArea1, "records written");
    assertTrue(text, text.contains("\r\nclearExport_tc -users -map -where \"1=1 and dropDate is null\"   -o " + out));
    assertTrue(text, text.contains("Exporting users from tc to " + out + "\r\n"));
    List<String> lines = Files.readAllLines(out.toPath());
    // The output file starts with the tool type and record kind, then the options line.
    assertEquals("tc -users", lines.get(0));
    assertEquals("-map -where \"1=1 and dropDate is null\"", lines.get(1));
  }

  @Test
  public void defectsNoMapAndCmvcChangeTheCommand() throws Exception {
    tab.jDefects.doClick();
    tab.jNoMap.doClick();
    tab.jCMVC.doClick();
    // Choosing defects replaces the query and the output name, so the output path is set only
    // after these clicks.
    assertEquals("-where \"1=1\" ", tab.jQstringText.getText());
    assertEquals("defectsExport.out", tab.jOutFileText.getText());

    tab.jOutFileText.setText(out.getPath());
    tab.jExport.doClick();

    String text = awaitText(tab.jTextArea1, "records written");
    assertTrue(text, text.contains("\r\nclearExport_cmvc -defects -nomap -where \"1=1\"   -o " + out));
    assertEquals("cmvc -defects", Files.readAllLines(out.toPath()).get(0));
  }

  @Test
  public void aMissingInputFileShowsTheErrorAndClearEmptiesIt() throws Exception {
    tab.jOutFileText.setText(out.getPath());
    tab.jInfileText.setText(out.getPath() + ".missing");
    tab.jExport.doClick();

    awaitText(tab.jTextArea1, "cannot read input file " + out + ".missing\r\n");
    // A failed read leaves no output file behind.
    assertFalse(out.exists());

    tab.jClear.doClick();
    assertEquals("", tab.jTextArea1.getText());
  }

  @Test
  public void aToolThatCannotStartIsShown() {
    Frame1.exportCmd = "clearExport_none";
    tab.jExport.doClick();

    assertEquals(-1, tab.rc);
    String text = tab.jTextArea1.getText();
    assertTrue(text, text.contains("Cannot run program \"clearExport_none\""));
  }

  @Test(timeout = 20000)
  public void browseFillsAFieldOnlyWhenAFileIsChosen() {
    tab.jOutFileText.setText("typed.out");
    answerChooser(null);
    tab.jBrowse1.doClick();
    assertEquals("typed.out", tab.jOutFileText.getText());

    answerChooser(null);
    tab.jBrowse2.doClick();
    assertEquals("", tab.jInfileText.getText());

    answerChooser(out);
    tab.jBrowse2.doClick();
    assertEquals(out.getAbsolutePath(), tab.jInfileText.getText());
  }
}

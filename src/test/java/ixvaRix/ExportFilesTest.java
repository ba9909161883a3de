/*
 * Drives the Export Files tab through its buttons and fields and checks the command it shows, the
 * file the export tool writes, and which fields lock one another. Each test starts from a new tab
 * with tc chosen and an output path that does not exist yet. export() waits for the tool's last
 * line, because the run finishes after the click returns.
 */
package ixvaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class ExportFilesTest {

  private ExportFiles tab;
  private File out;

  @Before
  public void setUp() throws Exception {
    // These are static, so they outlive any one tab; blanking them before the tab is built keeps
    // values from an earlier test out of this one.
    ExportFiles.crlf = "";
    ExportFiles.sid = "";
    ExportFiles.components = "";
    tab = new ExportFiles();
    tab.TCButton.doClick();
    out = File.createTempFile("parts ", ".txt");
    out.delete();
    out.deleteOnExit();
    tab.outfileTxt.setText(out.getPath());
  }

  private String export() throws Exception {
    // Clearing first means a "records written" line from an earlier export cannot end the wait.
    tab.clearButton.doClick();
    tab.exportButton.doClick();
    return Frame1Test.awaitText(tab.scrollText, "records written");
  }

  @Test
  public void aReleaseGoesIntoTheCommandAndTheFile() throws Exception {
    tab.releaseTxt.setText("R1");

    String text = export();
    assertTrue(text, text.contains("\r\nclearExport_tc -parts   -o " + out + " -release R1 "));
    String file = Files.readString(out.toPath());
    // The test expects the output file to start with the tool type and record kind, then the
    // release option, each on its own line.
    assertTrue(file, file.startsWith("tc -parts\n-release R1\n"));
  }

  @Test
  public void labelBoxesShowForCmvcOnlyAndTeamcDropsTheirFlags() throws Exception {
    tab.CMVCButton.doClick();
    assertTrue(tab.sidCheckBox.isVisible() && tab.componentCheckBox.isVisible());
    tab.sidCheckBox.doClick();
    tab.componentCheckBox.doClick();
    tab.crlfCheckBox.doClick();

    String text = export();
    assertTrue(text, text.contains("\r\nclearExport_cmvc -parts "));
    // With cmvc, the three boxes add -crlf, -sidlabels and -componentlabels at the end of the
    // command line.
    assertTrue(text, text.contains(" -crlf -sidlabels -componentlabels\r\n"));

    // Going back to tc hides and unselects both label boxes, so only -crlf stays in the next
    // command.
    tab.TCButton.doClick();
    assertFalse(tab.sidCheckBox.isVisible() || tab.componentCheckBox.isVisible());
    assertFalse(tab.sidCheckBox.isSelected() || tab.componentCheckBox.isSelected());

    text = export();
    assertTrue(text, text.contains("\r\nclearExport_tc -parts ") && text.contains(" -crlf "));
    assertFalse(text, text.contains("labels"));
  }

  @Test
  public void filledFieldsLockTheFieldsTheyExclude() {
    tab.relspecTxt.setText("old.spec");
    tab.releaseTxt.setText("R1");
    assertEquals("", tab.relspecTxt.getText());
    assertFalse(tab.relspecTxt.isEditable() || tab.whereTxt.isEditable());
    assertTrue(tab.partspecTxt.isEditable());

    tab.releaseTxt.setText("");
    assertTrue(tab.relspecTxt.isEditable() && tab.whereTxt.isEditable());

    tab.partspecTxt.setText("parts.spec");
    assertFalse(tab.whereTxt.isEditable());
    assertTrue(tab.releaseTxt.isEditable() && tab.relspecTxt.isEditable());
    // Release locks where too; clearing release must not unlock a field that partspec still locks.
    tab.releaseTxt.setText("R1");
    tab.releaseTxt.setText("");
    assertFalse("partspec still excludes where", tab.whereTxt.isEditable());
    tab.partspecTxt.setText("");
    assertTrue(tab.whereTxt.isEditable());

    tab.whereTxt.setText("name like 'a%'");
    assertFalse(tab.releaseTxt.isEditable() || tab.relspecTxt.isEditable() || tab.partspecTxt.isEditable());
  }

  @Test
  public void aToolThatCannotStartIsShown() {
    // Starting a missing command fails before doClick returns, so rc and the message are read at
    // once with no wait.
    ExportFiles.exportCmd = "clearExport_none";
    tab.exportButton.doClick();

    assertEquals(-1, tab.rc);
    String text = tab.scrollText.getText();
    assertTrue(text, text.contains("Cannot run program \"clearExport_none\""));
  }

  @Test(timeout = 20000)
  public void browseFillsAFieldOnlyWhenAFileIsChosen() {
    // null cancels the chooser, and the field keeps its earlier text.
    Frame1Test.answerChooser(null);
    tab.outchButton.doClick();
    assertEquals(out.getPath(), tab.outfileTxt.getText());

    Frame1Test.answerChooser(null);
    tab.relspecButton.doClick();
    Frame1Test.answerChooser(null);
    tab.partspecButton.doClick();
    assertEquals("", tab.relspecTxt.getText() + tab.partspecTxt.getText());
    assertTrue(tab.releaseTxt.isEditable() && tab.whereTxt.isEditable());

    Frame1Test.answerChooser(out);
    tab.partspecButton.doClick();
    assertEquals(out.getAbsolutePath(), tab.partspecTxt.getText());
  }
}

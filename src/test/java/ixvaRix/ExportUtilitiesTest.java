/*
 * Runs main and checks the window it shows: its title, and its two tabs in order with their titles
 * and the panel type behind each.
 */
package ixvaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JTabbedPane;

import org.junit.Test;

public class ExportUtilitiesTest {

  @Test
  public void mainShowsTheWindowWithBothTabs() throws Exception {
    ExportUtilities.main(new String[0]);
    Frame2 shown = null;
    // main returns no frame, so the test picks the visible Frame2 from all frames.
    for (Frame f : Frame.getFrames()) {
      if (f instanceof Frame2 && f.isVisible()) shown = (Frame2) f;
    }
    assertNotNull(shown);
    try {
      assertEquals("Export Utilities", shown.getTitle());
      JTabbedPane tabs = (JTabbedPane) shown.getContentPane().getComponent(0);
      assertEquals(2, tabs.getTabCount());
      assertEquals("Export Users/Defects/Features", tabs.getTitleAt(0));
      assertTrue(tabs.getComponentAt(0) instanceof Frame1);
      assertEquals("Export Files", tabs.getTitleAt(1));
      assertTrue(tabs.getComponentAt(1) instanceof ExportFiles);
    } finally {
      // Disposed in finally, so the window does not stay open after a failed assertion.
      shown.dispose();
    }
  }
}

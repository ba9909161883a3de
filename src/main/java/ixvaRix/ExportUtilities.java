package ixvaRix;

/**
 * Starts the "Export Utilities" window. Frame2's constructor builds the tabs, and initComponents
 * adds the title and the window listeners.
 */
public class ExportUtilities {

  public static void main(String[] args) throws Exception {
    Frame2 frame = new Frame2();
    frame.initComponents();
    frame.setVisible(true);
  }
}

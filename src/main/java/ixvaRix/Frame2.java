/*
 * A top-level window that holds a Frame1 panel and an ExportFiles panel on two tabs and
 * revalidates on each tab switch. The constructor builds this content. initComponents, called
 * separately, sets the title and the window listeners, and closing the window ends the JVM.
 */
package ixvaRix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Frame2 extends JFrame {


  //Construct the frame
  public Frame2() {
     JTabbedPane tabbedPane = new JTabbedPane();
     Frame1 p1 = new Frame1();
    try {
           p1.initComponents();
    } catch (Exception e) {
      return;
    }

     ExportFiles  p2  = new ExportFiles();

     tabbedPane.addTab("Export Users/Defects/Features", p1);
     tabbedPane.addTab("Export Files", p2);

     this.getContentPane().add(tabbedPane, BorderLayout.CENTER);

     // make sure the top tab shows
     tabbedPane.setSelectedComponent(p1);

     this.setSize(800,600);

    // Revalidate the frame when the selected tab changes
    tabbedPane.addChangeListener(new ChangeListener() {
    public void stateChanged(final ChangeEvent changeEvent) {
               validate();
       }
    });
  }

  private boolean mShown = false;
  /**
   * On the first notification only, adds the menu bar's preferred height to the frame when a menu
   * bar is set, so the content keeps its full area.
   */
  public void addNotify() {
    super.addNotify();

    if (mShown)
      return;

    // resize frame to account for menubar
    JMenuBar jMenuBar = getJMenuBar();
    if (jMenuBar != null) {
      int jMenuBarHeight = jMenuBar.getPreferredSize().height;
      Dimension dimension = getSize();
      dimension.height += jMenuBarHeight;
      setSize(dimension);
    }

    mShown = true;
  }

  //Component initialization
  public void initComponents() throws Exception {
    // Set up the GUI.
    this.setTitle("Export Utilities");

   // add window listener
    addWindowListener(new WindowAdapter() {
       public void windowActivated(final WindowEvent windowEvent) {
         thisWindowActivated(windowEvent);
     }
       public void windowClosing(final WindowEvent windowEvent) {
        thisWindowClosing(windowEvent);
     }
    });
  }

  void thisWindowActivated(WindowEvent windowEvent){

       BuildTrace.println("WindowActivated called");

       setVisible(true);
       repaint();
  }

  void thisWindowClosing(WindowEvent windowEvent) {
       setVisible(false);
       dispose();
       // Ends the JVM, which also stops any running output reader threads.
       System.exit(0);
   }
}

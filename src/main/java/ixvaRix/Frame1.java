/*
 * Builds an export command from radio-button choices and three text fields, starts it as an
 * external process and shows the process output in a scrolling text area. The radio buttons write
 * static fields (exportCmd, type, map, out, in), which every instance of this panel shares. The
 * Export button combines those fields with the text-field contents into an argument list for
 * execPgm. execPgm hands the list to a ProcessMonitor, with this panel as its listener, and
 * returns at once, so output lines arrive later through ioPerformed. The constructor wires
 * listeners and button groups, and initComponents must then be called to place every component at
 * fixed coordinates on a null layout.
 */
package ixvaRix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;

public class Frame1  extends JPanel
                     implements  ActionListener, IOListener {

  JButton            jExport   =   new   JButton();
  JButton           saveAsButton = new JButton();
  JButton            jExit     =   new   JButton();
  JTextField         jQstringText      =   new   JTextField();
  JTextField         jOutFileText      =   new   JTextField();
  JTextField         jInfileText      =   new   JTextField();
  JLabel             jQueryString      =   new   JLabel();
  JLabel             jOutputFile      =   new   JLabel();
  JLabel             jInputFile      =   new   JLabel();
  JButton            jClear    =   new   JButton();
  JRadioButton       jUsers    =   new   JRadioButton();
  JRadioButton       jDefects  =   new   JRadioButton();
  JRadioButton       jFeatures =   new   JRadioButton();
  JPanel             jPanel1   =   new   JPanel();
  JPanel             jPanel2  =   new   JPanel();
  JRadioButton       jNoMap    =   new   JRadioButton();
  JRadioButton       jMap      =   new   JRadioButton();
  JPanel             jPanel3  =   new   JPanel();
  JRadioButton       jCMVC     =   new   JRadioButton();
  JRadioButton       jTC       =   new   JRadioButton();
  JButton            jBrowse1   =   new   JButton();
  JButton            jBrowse2   =   new   JButton();

  JScrollPane        jScrollPane1 =   new   JScrollPane();
  JTextArea          jTextArea1 =   new   JTextArea();

  /**
   * Static, so a choice made on one Frame1 also changes the command built by any other instance.
   * This is the program name that Export places first in the argument list.
   */
  public  static String exportCmd = "clearExport_tc";

  /**
   * These initial values agree with the buttons initComponents preselects (jUsers, jMap, jTC).
   * Those preselections fire no ActionEvent, so a first Export uses these values unless a button
   * is clicked.
   */
  public  static String type = "-users";
  public  static String   where = "-where \"1=1 and dropDate is Null\"";
  public  static String  map = "-map";
  public  static String  out = "usersExport.out";
  public  static String  in = "";


  /**
   * Dispatches on the component that fired. The radio-button branches only update static state and
   * the text fields, while Export, Save, Clear and the two Browse buttons do the work.
   */
  public void actionPerformed(ActionEvent ae) {
      Object  src =   ae.getSource();
      if(src == jUsers ) {
          BuildTrace.println("Users radio button selected");
          // Picking a type overwrites both the output-file field and the query field, discarding
          // any edits there. Export builds the command from the field text.
          type  =   "-users";
          where = "\"-where 1=1 and dropDate is null\"";
          out =   "usersExport.out";
          jOutFileText.setText(out);
          jQstringText.setText("-where \"1=1 and dropDate is null\" ");
      } else if(src == jDefects) {
        BuildTrace.println("Defect radio utton selected");
        type  =   "-defects";
        where  = "\"-where 1=1 order by name\"";
        out =   "defectsExport.out";
        jOutFileText.setText(out);
        jQstringText.setText("-where \"1=1\" ");
      } else if(src == jFeatures) {
          BuildTrace.println("Features radio button selected");
          type  =   "-features";
          where = "\"-where 1=1 order by name\"";
          out =   "featuresExport.out";
          jOutFileText.setText(out);
          jQstringText.setText("-where \"1=1\" ");
      } else if(src == jMap) {
          // Only stored here; the new value takes effect at the next Export.
          map = "-map";
      } else if(src == jNoMap) {
            map = "-nomap";
      } else if(src == jTC ) {
            BuildTrace.println("TC migration radio button selected");
            exportCmd = "clearExport_tc";
      } else if(src == jCMVC) {
            BuildTrace.println("CMVC migration radio button selected");
            exportCmd = "clearExport_cmvc";
      } else if(src == jExit ) {
            System.exit(0);
      } else if(src == jBrowse1) {
            // Uses an open dialog to pick the output path, starting in the working directory with
            // the current out preselected. On cancel the method returns with out and the field
            // unchanged.
            JFileChooser outFile = new JFileChooser();
            outFile.setCurrentDirectory(new File("."));
            outFile.setSelectedFile(new File(out));
            if (outFile.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
            out = outFile.getSelectedFile().getAbsolutePath();
            jOutFileText.setText(out);
      } else if(src == jBrowse2) {
            JFileChooser inFile = new JFileChooser();
            inFile.setCurrentDirectory(new File("."));
            inFile.setSelectedFile(new File(in));
            // Cancel returns early, leaving in and the input field untouched.
            if (inFile.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
            in = inFile.getSelectedFile().getAbsolutePath();
            jInfileText.setText(in);
      } else if(src  ==  jClear ) {
            jTextArea1.setText("");
      } else if(src  ==  saveAsButton ) {
            // Writes the whole text area, including the echoed command lines, to the chosen file
            // through CopyToFile. An IOException from it is reported in the area rather than
            // thrown.
            JFileChooser fc = new JFileChooser();
            fc.setCurrentDirectory(new File("."));
            int returnVal = fc.showSaveDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                String outfile =  fc.getSelectedFile().getAbsolutePath();
                String file = jTextArea1.getText();
                try {
                  CopyToFile copyTo  = new CopyToFile(file,outfile);
                  copyTo.print();
                } catch (IOException e) {
                  jTextArea1.append("Save failed: " + e.getMessage() + "\r\n");
                }
            }
      } else if(src  == jExport ) {
            BuildTrace.println("export button pressed");
            String infileflag = "";
            // With an empty input field, both infileflag and the field text are empty strings.
            // ProcessMonitor.execProcess removes empty words, so neither reaches the program.
            if(jInfileText.getText().length()>0) infileflag="-infile";
            // cmd is only echoed to the area and traced. The process receives the separate args
            // list built below, so changing this string does not change what runs.
            cmd   =  exportCmd.concat(" ").concat(type).concat(" ").concat(map).concat(" ").concat(jQstringText.getText())
            .concat("  -o ").concat(jOutFileText.getText()).concat(" ").concat(infileflag).concat(" ").concat(jInfileText.getText());

            jTextArea1.append("Starting " + exportCmd+".....");
            jTextArea1.append("\r\n");

            jTextArea1.append(cmd);
            jTextArea1.append("\r\n");
            jTextArea1.append("\r\n");

            jTextArea1.append("Please be patient...");
            jTextArea1.append("\r\n");
            jTextArea1.append("\r\n");

            BuildTrace.println("enter program: "+cmd);

            // The query is split at whitespace; each other field stays one argument.
            List<String> args = new ArrayList<String>(Arrays.asList(exportCmd, type, map));
            // The split has no quote handling. The default Users query becomes -where, "1=1, and,
            // dropDate, is, null" with the quote characters kept inside the words. Empty words
            // from doubled spaces are removed later by execProcess.
            args.addAll(Arrays.asList(jQstringText.getText().split("\\s")));
            // The output and input paths are added whole, so a path containing spaces stays a
            // single argument.
            args.addAll(Arrays.asList("-o", jOutFileText.getText(), infileflag, jInfileText.getText()));

            // Returns before the program ends, so rc only tells whether it started (0) or not
            // (-1).
            rc = execPgm(args.toArray(new String[0]));

      }
  }

  /**
   * Set true on an empty command, on a failed start, or when an ENDPROCESS event arrives.
   */
  private   boolean   execPgmFinished   =   false;
  /**
   * Written by the Export branch from execPgm's result; execPgm's own local rc shadows this field.
   */
  int rc=0;
  String cmd;

  /**
   * Starts cmdParms and registers this panel for its output, then returns without waiting for the
   * process. rc is -1 for an empty command or when starting it throws, otherwise 0.
   */
  public int  execPgm(String[] cmdParms) {
      int rc = 0;
      ProcessMonitor pm = null;

      try {

            if (cmdParms.length > 0) {
              // The listener is set before the process starts, so no early line is lost.
              pm = new ProcessMonitor();
              pm.addIoListener(this);
              pm.execProcess(cmdParms, null);
            } else {
              execPgmFinished=true;
              pm= null;
              rc = -1;
            }

      } catch (Throwable e ) {
            rc = -1;
            pm= null;
            execPgmFinished=true;
            jTextArea1.append(e.getMessage() + "\r\n");
      }

      // These trace lines run on every path, including the -1 ones, and nothing in this method
      // blocks on the process.
      BuildTrace.println("ProcessMonitor created.  Adding Listener.");

      BuildTrace.println("Listener added.  Waiting for program to complete.");

      BuildTrace.println("Program completed.");

      BuildTrace.println("Exiting: BuildCommand.execPgm(String)");
      return rc;

  }

  /**
   * Called from ProcessMonitor's reader threads. The stdout reader sends STDOUT lines and then
   * ENDPROCESS, while the stderr reader sends STDERR lines, so lines from the two streams can
   * interleave in the area.
   */
  public    void  ioPerformed(IOEvent e)   {
    // ENDPROCESS carries the exit value as text, but here it only sets the flag and nothing is
    // shown.
    if( e.getID() == IOEvent.ENDPROCESS )  {
      execPgmFinished =  true;
    }

    if( e.getID() == IOEvent.STDOUT)   {
      String  output = e.getOutput();
      // readLine strips line endings, so CRLF is appended after each line.
      jTextArea1.append(output);
      jTextArea1.append("\r\n");
    }

    if( e.getID() == IOEvent.STDERR)  {
      String  output = e.getOutput();
      jTextArea1.append(output);
      jTextArea1.append("\r\n");

    }

  }

  /**
   * Groups and wires the controls but neither sizes nor adds them. initComponents does that and
   * must be called before the panel is shown.
   */
  public Frame1() {

      BuildTrace.println("begin Frame1 constructor");

     // Three separate groups reuse the bg variable. Each group keeps its own buttons, so the
     // choices are exclusive only within a group.
     ButtonGroup    bg = new ButtonGroup();
     bg.add(jUsers);
     bg.add(jDefects);
     bg.add(jFeatures);

     jUsers.addActionListener(this);
     jDefects.addActionListener(this);
     jFeatures.addActionListener(this);

     // Matches the Users type that initComponents preselects.
     jQstringText.setText("-where \"1=1 and dropDate is null\" ");

     Border etched = BorderFactory.createEtchedBorder();
     Border titled = BorderFactory.createTitledBorder(etched, "Export Type");
     jPanel1.setBorder(titled);

     bg = new ButtonGroup();
     bg.add(jMap);
     bg.add(jNoMap);

     jMap.addActionListener(this);
     jNoMap.addActionListener(this);

     etched = BorderFactory.createEtchedBorder();
     titled = BorderFactory.createTitledBorder(etched, "Mapping");
     jPanel2.setBorder(titled);

     bg = new ButtonGroup();
     bg.add(jCMVC);
     bg.add(jTC);

     jCMVC.addActionListener(this);
     jTC.addActionListener(this);

     etched = BorderFactory.createEtchedBorder();
     titled = BorderFactory.createTitledBorder(etched, "Export Source");
     jPanel3.setBorder(titled);

     jExport.addActionListener(this);
     jExit.addActionListener(this);
     jBrowse1.addActionListener(this);
     jBrowse2.addActionListener(this);
     saveAsButton.addActionListener(this);
     jClear.addActionListener(this);

     // Copies the static out, which may hold a path chosen on another instance rather than the
     // initial default.
     jOutFileText.setText(out);

    BuildTrace.println("End Frame1 constructor");
  }


  //Component initialization
  public void initComponents() throws Exception {


    // Sizes and locations are absolute because the layout is set to null further down. Without
    // that, JPanel's default layout manager would reposition every component.
    jExport.setSize(new Dimension(73, 30));
    jExport.setHorizontalTextPosition(SwingConstants.RIGHT);
    jExport.setVisible(true);
    jExport.setAlignmentY(Component.TOP_ALIGNMENT);
    jExport.setText("Export");
    jExport.setLocation(new Point(40, 470));
    jExit.setSize(new Dimension(80, 30));
    jExit.setHorizontalTextPosition(SwingConstants.RIGHT);
    jExit.setVisible(true);
    jExit.setAlignmentY(Component.TOP_ALIGNMENT);
    jExit.setText("Exit");
    jExit.setLocation(new Point(190, 470));
    jQstringText.setSize(new Dimension(250, 30));
    jQstringText.setVisible(true);
    jQstringText.setMinimumSize(new Dimension(4, 19));
    jQstringText.setLocation(new Point(270, 20));
    jOutFileText.setSize(new Dimension(250, 30));
    jOutFileText.setVisible(true);
    jOutFileText.setMinimumSize(new Dimension(4, 19));
    jOutFileText.setLocation(new Point(270, 70));
    jInfileText.setSize(new Dimension(250, 30));
    jInfileText.setVisible(true);
    jInfileText.setMinimumSize(new Dimension(4, 19));
    jInfileText.setLocation(new Point(270, 120));
    jQueryString.setHorizontalTextPosition(SwingConstants.RIGHT);
    jQueryString.setSize(new Dimension(75, 20));
    jQueryString.setVisible(true);
    jQueryString.setText("Query String");
    jQueryString.setLocation(new Point(190, 20));
    jQueryString.setHorizontalAlignment(SwingConstants.LEFT);
    jOutputFile.setHorizontalTextPosition(SwingConstants.RIGHT);
    jOutputFile.setSize(new Dimension(70, 20));
    jOutputFile.setVisible(true);
    jOutputFile.setText("Output File");
    jOutputFile.setLocation(new Point(190, 70));
    jOutputFile.setHorizontalAlignment(SwingConstants.LEFT);
    jInputFile.setHorizontalTextPosition(SwingConstants.RIGHT);
    jInputFile.setSize(new Dimension(74, 23));
    jInputFile.setVisible(true);
    jInputFile.setText("Input  File");
    jInputFile.setLocation(new Point(190, 120));
    jInputFile.setHorizontalAlignment(SwingConstants.LEFT);
    jClear.setSize(new Dimension(70, 30));
    jClear.setHorizontalTextPosition(SwingConstants.RIGHT);
    jClear.setVisible(true);
    jClear.setAlignmentY(Component.TOP_ALIGNMENT);
    jClear.setText("Clear");
    jClear.setLocation(new Point(400, 470));
    saveAsButton.setSize(new Dimension(70, 30));
    saveAsButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    saveAsButton.setVisible(true);
    saveAsButton.setAlignmentY(Component.TOP_ALIGNMENT);
    saveAsButton.setText("Save...");
    saveAsButton.setLocation(new Point(500, 470));
    jUsers.setHorizontalTextPosition(SwingConstants.RIGHT);
    jUsers.setSize(new Dimension(90, 30));
    jUsers.setVisible(true);
    // setSelected fires no ActionEvent, so the static defaults must already agree with this choice
    // and with jMap and jTC below.
    jUsers.setSelected(true);
    jUsers.setAlignmentY(Component.TOP_ALIGNMENT);
    jUsers.setText("Users");
    jUsers.setLocation(new Point(40, 50));
    jUsers.setRequestFocusEnabled(false);
    jDefects.setHorizontalTextPosition(SwingConstants.RIGHT);
    jDefects.setSize(new Dimension(90, 30));
    jDefects.setVisible(true);
    jDefects.setAlignmentY(Component.TOP_ALIGNMENT);
    jDefects.setText("Defects");
    jDefects.setLocation(new Point(40, 110));
    jDefects.setRequestFocusEnabled(false);
    jFeatures.setHorizontalTextPosition(SwingConstants.RIGHT);
    jFeatures.setSize(new Dimension(90, 30));
    jFeatures.setVisible(true);
    jFeatures.setAlignmentY(Component.TOP_ALIGNMENT);
    jFeatures.setText("Features");
    jFeatures.setLocation(new Point(40, 180));
    jFeatures.setRequestFocusEnabled(false);
    // jPanel1 only draws the titled border. The three type buttons are added to this panel
    // directly and lie inside its bounds, from (10,20) to (160,240).
    jPanel1.setSize(new Dimension(150, 220));
    jPanel1.setVisible(true);
    jPanel1.setLocation(new Point(10, 20));
    jPanel2.setSize(new Dimension(150, 60));
    jPanel2.setVisible(true);
    jPanel2.setLocation(new Point(10, 270));
    // jPanel2 and jPanel3 keep JPanel's default flow layout, which places their two buttons, so
    // those buttons get no size or location here.
    jPanel2.add(jNoMap);
    jPanel2.add(jMap);

    jNoMap.setHorizontalTextPosition(SwingConstants.RIGHT);
    jNoMap.setVisible(true);
    jNoMap.setAlignmentY(Component.TOP_ALIGNMENT);
    jNoMap.setText("No Map");
    jNoMap.setRequestFocusEnabled(false);
    jMap.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMap.setVisible(true);
    jMap.setSelected(true);
    jMap.setAlignmentY(Component.TOP_ALIGNMENT);
    jMap.setText("Map");
    jMap.setRequestFocusEnabled(false);
    jPanel3.setSize(new Dimension(150, 60));
    jPanel3.setVisible(true);
    jPanel3.setLocation(new Point(10, 350));
    jPanel3.add(jCMVC);
    jPanel3.add(jTC);

    jCMVC.setHorizontalTextPosition(SwingConstants.RIGHT);
    jCMVC.setVisible(true);
    jCMVC.setAlignmentY(Component.TOP_ALIGNMENT);
    jCMVC.setText("CMVC");
    jCMVC.setRequestFocusEnabled(false);
    jTC.setHorizontalTextPosition(SwingConstants.RIGHT);
    jTC.setVisible(true);
    jTC.setSelected(true);
    jTC.setAlignmentY(Component.TOP_ALIGNMENT);
    jTC.setText("TeamC");
    jTC.setRequestFocusEnabled(false);
    jBrowse1.setSize(new Dimension(80, 30));
    jBrowse1.setHorizontalTextPosition(SwingConstants.RIGHT);
    jBrowse1.setVisible(true);
    jBrowse1.setAlignmentY(Component.TOP_ALIGNMENT);
    jBrowse1.setText("Browse");
    jBrowse1.setLocation(new Point(530, 70));
    jBrowse2.setSize(new Dimension(80, 30));
    jBrowse2.setHorizontalTextPosition(SwingConstants.RIGHT);
    jBrowse2.setVisible(true);
    jBrowse2.setAlignmentY(Component.TOP_ALIGNMENT);
    jBrowse2.setText("Browse");
    jBrowse2.setLocation(new Point(530, 120));

    jScrollPane1.setSize(new Dimension(430, 280));
    jScrollPane1.setVisible(true);
    jScrollPane1.setAutoscrolls(true);
    jScrollPane1.setBackground(Color.white);
    jScrollPane1.setLocation(new Point(180, 170));
    // Makes the text area the scroll pane's view.
    jScrollPane1.getViewport().add(jTextArea1);

    jTextArea1.setVisible(true);
    // The panel is 626 by 548, smaller than the 800 by 600 frame that hosts it.
    this.setSize(new Dimension(626, 548));
    this.setLayout(null);
    this.setLocation(new Point(0,0));
    this.add(jExport);
    this.add(jExit);
    this.add(jQstringText);
    this.add(jOutFileText);
    this.add(jInfileText);
    this.add(jQueryString);
    this.add(jOutputFile);
    this.add(jInputFile);
    this.add(jClear);
    // These buttons are added before jPanel1, so they get lower indexes and paint above the panel
    // that frames them.
    this.add(jUsers);
    this.add(jDefects);
    this.add(jFeatures);
    this.add(jPanel1);
    this.add(jPanel2);
    this.add(jPanel3);
    this.add(jBrowse1);
    this.add(jBrowse2);
    this.add(jScrollPane1);
    this.add(saveAsButton);
    // Pressing Enter in the output field reaches jOutFileTextActionPerformed, which is empty.
    // Export reads the field's text directly.
    jOutFileText.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jOutFileTextActionPerformed(e);
      }
    });
  }

  private boolean mShown = false;

  /**
   * Records the first notification in mShown; later calls only forward to super.
   */
  public void addNotify() {
    super.addNotify();
    if (mShown)
      return;
    mShown = true;
  }

  public void jDefectsStateChanged(ChangeEvent e) {
  }

  public void jOutFileTextActionPerformed(ActionEvent e) {
  }

  public void jInfileTextActionPerformed(ActionEvent e) {
  }
}

/*
 * Swing panel that gathers options for an external command, runs it, and shows its output. The
 * chosen radio button picks the program name in exportCmd, and check boxes set flag words in
 * static fields. Four text fields lock and unlock one another through their document listeners.
 * Pressing Export turns each non-empty field into a flag plus value and hands the array to
 * execPgm, which starts the process through ProcessMonitor. Output lines come back later through
 * ioPerformed into the same text area, which can be cleared or saved to a file.
 */
package ixvaRix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * One instance listens to its own buttons, documents, check boxes and process output, so each
 * handler tells events apart by comparing the source against these fields.
 */
public class ExportFiles extends JPanel implements ActionListener, IOListener, DocumentListener, ItemListener {
	/**
	 * Program run on Export, switched between two names by the radio buttons; the initial value
	 * matches the TeamC button, which starts selected.
	 */
	public static String exportCmd = "clearExport_tc";
	/**
	 * Passed as the second argument of every run; nothing shown here changes it.
	 */
	public static String type = "-parts";
	public static String where = "";
	/**
	 * Starts as the initial text of outfileTxt and the preset file in the output Browse dialog;
	 * Browse replaces it with an absolute path.
	 */
	public static String out = "partsExport.txt";
	/**
	 * relspec and partspec first hold the path picked in their Browse dialog, and Export then
	 * overwrites them with the flag word or an empty string.
	 */
	public static String relspec = "";
	public static String partspec = "";
	/**
	 * release, since, index and where are set only on Export, from whether their text field is
	 * non-empty.
	 */
	public static String release = "";
	public static String since = "";
	public static String index = "";
	/**
	 * crlf, sid and components are set only by itemStateChanged and read when the export command
	 * is built.
	 */
	public static String crlf = "";
	public static String sid = "";
	public static String components = "";

	BorderLayout border = new BorderLayout();
	BorderLayout outputPanelLayout = new BorderLayout();
	FlowLayout fl = new FlowLayout();
	BorderLayout layoutButtons = new BorderLayout();
	FlowLayout fl1 = new FlowLayout();


	JPanel exportTypePanel = new JPanel();
	JPanel outputPanel = new JPanel();
	JPanel boxPanel = new JPanel();
	JPanel buttonPanel = new JPanel();


	JButton clearButton = new JButton("Clear");
	JButton exitButton = new JButton("Exit");
	JButton exportButton = new JButton("Export");
	JButton saveAsButton = new JButton("Save...");
	JButton outchButton = new JButton("Browse");
	JButton relspecButton = new JButton("Browse");
	JButton partspecButton = new JButton("Browse");

	JRadioButton CMVCButton = new JRadioButton();
	JRadioButton TCButton = new JRadioButton();

	Box labelBox = new Box(BoxLayout.Y_AXIS);
	Box textfieldBox = new Box(BoxLayout.Y_AXIS);
	Box buttonBox = new Box(BoxLayout.Y_AXIS);

	JScrollPane scrollOutput = new JScrollPane();

	JTextArea scrollText = new JTextArea();
	JLabel releaseLab = new JLabel("Release:");
	JLabel relspecLab = new JLabel("RelSpec file:");
	JLabel partspecLab = new JLabel("PartSpecFile:");
	JLabel indexLab = new JLabel("Index:");
	JLabel sinceLab = new JLabel("Update Since:");
	JLabel outfileLab = new JLabel("OutFile:");
	JLabel whereLab = new JLabel("Where:");

	JTextField releaseTxt = new JTextField(20);
	JTextField relspecTxt = new JTextField(20);
	JTextField partspecTxt = new JTextField(20);
	JTextField indexTxt = new JTextField(20);
	JTextField sinceTxt	= new JTextField(20);
	JTextField outfileTxt = new JTextField(out,20);
	JTextField whereTxt = new JTextField(20);
	JCheckBox crlfCheckBox = new JCheckBox("crlf");
	JCheckBox sidCheckBox = new JCheckBox("Label SIDs");
	JCheckBox componentCheckBox = new JCheckBox("Label Components");


	/**
	 * Holds the value execPgm returned for the last Export press.
	 */
	int rc = 0;
	/**
	 * Display form of the last command, written to the trace and the text area.
	 */
	String cmd;

	/**
	 * Set on the first addNotify call.
	 */
	private boolean mShown = false;

	/**
	 * Child panels are built first, then listeners are attached, then the panels go into the
	 * BorderLayout regions.
	 */
	public ExportFiles() {
		setLayout(border);

		setButtonPanelLayout();
		setBoxLayout();
		setOutputPanelLayout();
		setExportTypePanelLayout();

		CMVCButton.addActionListener(this);
		TCButton.addActionListener(this);
		exitButton.addActionListener(this);
		clearButton.addActionListener(this);
		exportButton.addActionListener(this);
		outchButton.addActionListener(this);
		relspecButton.addActionListener(this);
		partspecButton.addActionListener(this);
		saveAsButton.addActionListener(this);
		// Only these four fields take part in the locking rules; index, since and outfile have no
		// document listener.
		releaseTxt.getDocument().addDocumentListener(this);
		relspecTxt.getDocument().addDocumentListener(this);
		partspecTxt.getDocument().addDocumentListener(this);
		whereTxt.getDocument().addDocumentListener(this);
		crlfCheckBox.addItemListener(this);
		sidCheckBox.addItemListener(this);
		componentCheckBox.addItemListener(this);

		// Container.add(String, Component) passes the region name to BorderLayout as the
		// constraint.
		add("North", exportTypePanel);
		add("Center", outputPanel);
		add("South", buttonPanel);
		add("West", boxPanel);
	}

	private void setExportTypePanelLayout() {
		BuildTrace.println("In setExportTypePanelLayout");

		exportTypePanel.setSize(new Dimension(150, 220));

		exportTypePanel.setVisible(true);

		exportTypePanel.add(CMVCButton);
		exportTypePanel.add(TCButton);

		TitledBorder border = BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Export Source");
		exportTypePanel.setBorder(border);

		// The group makes the two radio buttons exclusive, so exactly one program name is chosen
		// at a time.
		ButtonGroup group = new ButtonGroup();
		group.add(CMVCButton);
		group.add(TCButton);


		CMVCButton.setVisible(true);
		CMVCButton.setText("CMVC");
		CMVCButton.setRequestFocusEnabled(false);

		TCButton.setVisible(true);
		// Matches the initial exportCmd value, so the display and the command agree before any
		// click.
		TCButton.setSelected(true);
		TCButton.setText("TeamC");
		TCButton.setRequestFocusEnabled(false);

		BuildTrace.println("Leaving ExportTypePanelLayout");
	}

	private void setOutputPanelLayout() {
		BuildTrace.println("In setOutputPanelLayout");
		outputPanel.setLayout(outputPanelLayout);

		scrollOutput.setVisible(true);
		scrollOutput.setAutoscrolls(true);
		scrollOutput.setBackground(Color.white);

		scrollOutput.getViewport().add(scrollText);
		scrollText.setVisible(true);

		outputPanel.add("Center", scrollOutput);
		BuildTrace.println("Leaving setOutputPanelLayout");
	}

	private void setButtonPanelLayout() {
		BuildTrace.println("In setButtonPanelLayout");

		buttonPanel.setLayout(layoutButtons);

		//build west and east panels so that buttons can be spread out properly
		Container westPanel = new JPanel();
		Container eastPanel = new JPanel();
		westPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 10));
		eastPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 10));
		buttonPanel.add("West", westPanel);
		buttonPanel.add("East", eastPanel);

		//add the buttons to the two panels
		westPanel.add(exportButton);
		eastPanel.add(clearButton);
		westPanel.add(exitButton);
		eastPanel.add(saveAsButton);
		BuildTrace.println("Leaving setButtonPanelLayout");
	}

	private void setBoxLayout() {
		BuildTrace.println("In setBoxLayout");
		boxPanel.setLayout(fl1);

		// Labels, text fields and Browse buttons sit in three separate vertical boxes, so the rows
		// line up only through these strut heights; changing one column's spacing means adjusting
		// the other two.
		labelBox.add(Box.createVerticalStrut(30));
		labelBox.add(releaseLab);
		labelBox.add(Box.createVerticalStrut(22));
		labelBox.add(relspecLab);
		labelBox.add(Box.createVerticalStrut(22));
		labelBox.add(partspecLab);
		labelBox.add(Box.createVerticalStrut(22));
		labelBox.add(indexLab);
		labelBox.add(Box.createVerticalStrut(22));
		labelBox.add(sinceLab);
		labelBox.add(Box.createVerticalStrut(22));
		labelBox.add(outfileLab);
		labelBox.add(Box.createVerticalStrut(22));
		labelBox.add(whereLab);
		labelBox.add(Box.createVerticalStrut(20));
		labelBox.add(crlfCheckBox);
		labelBox.add(Box.createVerticalStrut(12));
		labelBox.add(sidCheckBox);
		sidCheckBox.setVisible(false);	//shown for CMVC only
		labelBox.add(Box.createVerticalStrut(12));
		labelBox.add(componentCheckBox);
		componentCheckBox.setVisible(false);	//shown for CMVC only

		//set size of labelBox
		Dimension pref = labelBox.getPreferredSize();
		labelBox.setSize(pref);
		labelBox.setVisible(true);

		textfieldBox.add(Box.createVerticalStrut(15));
		textfieldBox.add(releaseTxt);
		textfieldBox.add(Box.createVerticalStrut(17));
		textfieldBox.add(relspecTxt);
		textfieldBox.add(Box.createVerticalStrut(17));
		textfieldBox.add(partspecTxt);
		textfieldBox.add(Box.createVerticalStrut(17));
		textfieldBox.add(indexTxt);
		textfieldBox.add(Box.createVerticalStrut(17));
		textfieldBox.add(sinceTxt);
		textfieldBox.add(Box.createVerticalStrut(17));
		textfieldBox.add(outfileTxt);
		textfieldBox.add(Box.createVerticalStrut(17));
		textfieldBox.add(whereTxt);
		textfieldBox.add(Box.createVerticalStrut(17));

		// Hidden fields and the struts between them extend this column down past the check-box
		// rows of labelBox; being invisible, the fields are not drawn.
		JTextField phantomTxt1 = new JTextField(20);
		phantomTxt1.setVisible(false);
		textfieldBox.add(phantomTxt1);
		JTextField phantomTxt2 = new JTextField(20);
		phantomTxt2.setVisible(false);
		textfieldBox.add(Box.createVerticalStrut(17));
		textfieldBox.add(phantomTxt2);
		JTextField phantomTxt3 = new JTextField(20);
		phantomTxt3.setVisible(false);
		textfieldBox.add(Box.createVerticalStrut(17));
		textfieldBox.add(phantomTxt3);

		//set size of textfieldBox
		pref = textfieldBox.getPreferredSize();
		textfieldBox.setSize(pref);
		textfieldBox.setVisible(true);



		// Borderless blank buttons fill rows that have no Browse button, so relspecButton,
		// partspecButton and outchButton sit level with their own fields; none of the blank
		// buttons has a listener.
		JButton userSpecifiedHostButton = new JButton("              ");
		userSpecifiedHostButton.setBorderPainted(false);
		JButton wherePhantomButton = new JButton("              ");
		wherePhantomButton.setBorderPainted(false);
		JButton userSpecifiedFileButton = new JButton("              ");
		userSpecifiedFileButton.setBorderPainted(false);
		JButton outfilePhantomButton = new JButton("              ");
		outfilePhantomButton.setBorderPainted(false);
		JButton sincePhantomButton = new JButton("              ");
		sincePhantomButton.setBorderPainted(false);
		JButton partspecPhantomButton = new JButton("              ");
		partspecPhantomButton.setBorderPainted(false);
		JButton relspecPhantomButton = new JButton("              ");
		relspecPhantomButton.setBorderPainted(false);

		buttonBox.add(Box.createVerticalStrut(20));
		buttonBox.add(userSpecifiedHostButton);
		buttonBox.add(Box.createVerticalStrut(12));
		buttonBox.add(relspecButton);
		buttonBox.add(Box.createVerticalStrut(12));
		buttonBox.add(partspecButton);
		buttonBox.add(Box.createVerticalStrut(12));
		buttonBox.add(sincePhantomButton);
		buttonBox.add(Box.createVerticalStrut(12));
		buttonBox.add(outfilePhantomButton);
		buttonBox.add(Box.createVerticalStrut(8));
		buttonBox.add(outchButton);
		buttonBox.add(Box.createVerticalStrut(12));
		buttonBox.add(wherePhantomButton);
		buttonBox.add(Box.createVerticalStrut(12));
		buttonBox.add(relspecPhantomButton);
		buttonBox.add(Box.createVerticalStrut(12));
		buttonBox.add(partspecPhantomButton);
		buttonBox.add(Box.createVerticalStrut(12));
		buttonBox.add(userSpecifiedFileButton);

		buttonBox.setVisible(true);

		boxPanel.add(labelBox);
		boxPanel.add(textfieldBox);
		boxPanel.add(buttonBox);
		boxPanel.setVisible(true);
		BuildTrace.println("Leaving setBoxLayout");
	}



	/**
	 * Dispatches on the event source; exactly one branch runs per event.
	 */
	public void actionPerformed(ActionEvent evt) {

		Object obj = evt.getSource();
		if(obj == TCButton) {
			BuildTrace.println("TC migration radio button selected");
			exportCmd = "clearExport_tc";
			sidCheckBox.setVisible(false);
			componentCheckBox.setVisible(false);
			// doClick deselects a box that is being hidden and fires itemStateChanged, so sid and
			// components go back to empty strings and a hidden box adds no flag to the next TeamC
			// run.
			if(sidCheckBox.isSelected()) sidCheckBox.doClick();
			if(componentCheckBox.isSelected()) componentCheckBox.doClick();
		}

		else if(obj == CMVCButton) {
			BuildTrace.println("CMVC migration radio button selected");
			exportCmd = "clearExport_cmvc";
			sidCheckBox.setVisible(true);
			componentCheckBox.setVisible(true);
			}

		else if(obj == exitButton) {
			BuildTrace.println("ExitButton selected");
			// Ends the whole JVM, not just this panel.
			System.exit(0);
		}


		else if(obj == outchButton) {
			JFileChooser fileDlg = new JFileChooser();
			fileDlg.setCurrentDirectory(new File("."));
			// Presets the dialog to the current output path; on cancel the method returns and out
			// keeps its value.
			fileDlg.setSelectedFile(new File(out));
			if (fileDlg.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
			out = fileDlg.getSelectedFile().getAbsolutePath();
			outfileTxt.setText(out);
		}

		else if (obj == relspecButton) {
			JFileChooser fileDlg = new JFileChooser();
			fileDlg.setCurrentDirectory(new File("."));
			fileDlg.setSelectedFile(new File(relspec));
			if (fileDlg.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
			relspec = fileDlg.getSelectedFile().getAbsolutePath();

			// When relspecTxt is locked by release or where text, the chosen path is kept in
			// relspec but not shown, and it never reaches the command because Export reads the
			// field text.
			if(relspecTxt.isEditable()) {
				relspecTxt.setText(relspec);
			}

		}

		else if (obj == partspecButton) {
			JFileChooser fileDlg = new JFileChooser();
			fileDlg.setCurrentDirectory(new File("."));
			fileDlg.setSelectedFile(new File(partspec));
			if (fileDlg.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
			partspec = fileDlg.getSelectedFile().getAbsolutePath();
			if(partspecTxt.isEditable()) {
				partspecTxt.setText(partspec);
			}
		}



		else if (obj == clearButton) {
			BuildTrace.println("clear buttonpressed");
			// Clears only the log area; fields and flags keep their values.
			scrollText.setText("");
		}

		else if (obj == saveAsButton) {
			JFileChooser fileDlg = new JFileChooser();
			fileDlg.setCurrentDirectory(new File("."));
			int results = fileDlg.showSaveDialog(this);
			if (results == JFileChooser.APPROVE_OPTION) {
				String filename = fileDlg.getSelectedFile().getAbsolutePath();
				String buffer = scrollText.getText();
				try {
					// Writes the whole log text to the chosen file; an IOException is reported in
					// the log area rather than a dialog.
					new CopyToFile(buffer, filename).print();
				}
				catch (IOException e) {
					scrollText.append("Save failed: " + e.getMessage() + "\r\n");
				}
			}
		}

		else if(obj == exportButton) {

			BuildTrace.println("export button pressed");


			// A flag is emitted only when its field has text. For example, release field "R1"
			// gives release = "-release" and the pair "-release R1"; an empty field gives two
			// empty strings.
			if(releaseTxt.getText().length() > 0) release = "-release"; else release = "";
			if(relspecTxt.getText().length() > 0) relspec = "-relspec"; else relspec = "";
			if(partspecTxt.getText().length() > 0) partspec = "-partspec"; else partspec = "";
			if(sinceTxt.getText().length() > 0) since = "-since"; else since = "";
			if(whereTxt.getText().length() > 0) where = "-where"; else where = "";
			if(indexTxt.getText().length() > 0) index = "-partindex"; else index = "";



			// Each part is joined with spaces, so empty flags and values leave runs of blanks;
			// with only the output file set, this reads "clearExport_tc -parts   -o
			// partsExport.txt" followed by trailing spaces.
			cmd =  exportCmd.concat(" ") + type.concat(" ").
			concat("  -o ").
			concat(outfileTxt.getText()).concat(" ").
			concat(release).concat(" ").concat(releaseTxt.getText()).concat(" ").
			concat(relspec).concat(" ").concat(relspecTxt.getText()).concat(" ").
			concat(partspec).concat(" ").concat(partspecTxt.getText()).concat(" ").
			concat(since).concat(" ").concat(sinceTxt.getText()).concat(" ").
			concat(index).concat(" ").concat(indexTxt.getText()).concat(" ").
			concat(where).concat(" ").concat(whereTxt.getText()).concat(" ").
			concat(crlf).concat(" ").concat(sid).concat(" ").
			concat(components);

			// The echoed string is for display only; the array passed to execPgm keeps empty flags
			// and values as empty-string elements, for 19 elements in every run.
			BuildTrace.println("enter program: " + cmd);
			scrollText.append("Starting " + exportCmd + ".....");
			scrollText.append("\r\n");
			scrollText.append(cmd);
			scrollText.append("\r\n");
			scrollText.append("\r\n");
			// Each field is one argument, whatever blanks it holds.
			rc = execPgm(new String[] {exportCmd, type, "-o", outfileTxt.getText(),
				release, releaseTxt.getText(), relspec, relspecTxt.getText(),
				partspec, partspecTxt.getText(), since, sinceTxt.getText(),
				index, indexTxt.getText(), where, whereTxt.getText(), crlf, sid, components});

		}

	}




	/**
	 * Routes an insertion to the handler for the field whose document changed; documents without a
	 * handler are ignored.
	 */
	public void insertUpdate(DocumentEvent evt) {
		if((releaseTxt.getDocument() == evt.getDocument())) {
			releaseTxtInsert();
		}
		else if((relspecTxt.getDocument() == evt.getDocument())) {
			relspecTxtInsert();
		}
		else if((partspecTxt.getDocument() == evt.getDocument())) {
			partspecTxtInsert();
		}
		else if((whereTxt.getDocument() == evt.getDocument())) {
			whereTxtInsert();
		}

	}

	/**
	 * Mirrors insertUpdate for deletions, which can unlock fields once a field becomes empty.
	 */
	public void removeUpdate(DocumentEvent evt) {
		BuildTrace.println("removeUpdate called for releaseTxt");

		if((releaseTxt.getDocument() == evt.getDocument())) {
			releaseTxtRemove();
		}
		else if ((relspecTxt.getDocument() == evt.getDocument())) {
			relspecTxtRemove();
		}
		else if ((partspecTxt.getDocument() == evt.getDocument())) {
			partspecTxtRemove();
		}
		else if ((whereTxt.getDocument() == evt.getDocument())) {
			whereTxtRemove();
		}


	}

	/**
	 * Only attribute changes arrive here, which these plain text fields do not produce, so the
	 * method just logs.
	 */
	public void changedUpdate(DocumentEvent evt) {
		BuildTrace.println("not used by text fields");
	}

	/**
	 * Typing a release locks relspec and where: a gray background, an empty read-only field and a
	 * dimmed label. The text and state change only if the field is still editable, so repeated
	 * keystrokes do not clear the field again.
	 */
	public void releaseTxtInsert() {
		BuildTrace.println("insertUpdate called for releaseTxt");
		relspecTxt.setBackground(new Color(220, 220, 220));
		if (relspecTxt.isEditable() == true) {
			// Clearing a field fires that field's own document events back into this class, so any
			// text removed here re-enters the matching Remove handler.
			relspecTxt.setText("");
			relspecTxt.setEditable(false);
			relspecLab.setForeground(new Color(120, 120, 120));
		}
		whereTxt.setBackground(new Color(220, 220, 220));
		if (whereTxt.isEditable() == true) {
			whereTxt.setText("");
			whereTxt.setEditable(false);
			whereLab.setForeground(new Color(120, 120, 120));
		}
	}

	/**
	 * A relspec path excludes a release and a where clause, just as a release excludes relspec and
	 * where.
	 */
	public void relspecTxtInsert() {
		BuildTrace.println("insertUpdate called for relspecTxt");
		releaseTxt.setBackground(new Color(220, 220, 220));
		if (releaseTxt.isEditable() == true) {
			releaseTxt.setText("");
			releaseTxt.setEditable(false);
			releaseLab.setForeground(new Color(120, 120, 120));
		}
		whereTxt.setBackground(new Color(220, 220, 220));
		if (whereTxt.isEditable() == true) {
			whereTxt.setText("");
			whereTxt.setEditable(false);
			whereLab.setForeground(new Color(120, 120, 120));
		}
	}

	/**
	 * A part spec locks only the where field; release and relspec stay usable alongside it.
	 */
	public void partspecTxtInsert() {
		BuildTrace.println("insertUpdate called for partspecTxt");
		whereTxt.setBackground(new Color(220, 220, 220));
		if (whereTxt.isEditable() == true) {
			whereTxt.setText("");
			whereTxt.setEditable(false);
			whereLab.setForeground(new Color(120, 120, 120));
		}
	}

	/**
	 * A where clause excludes all three spec fields, so it locks release, relspec and partspec.
	 */
	public void whereTxtInsert() {
		BuildTrace.println("insertUpdate called for whereTxt");
		releaseTxt.setBackground(new Color(220, 220, 220));
		if (releaseTxt.isEditable() == true) {
			releaseTxt.setText("");
			releaseTxt.setEditable(false);
			releaseLab.setForeground(new Color(120, 120, 120));
		}
		relspecTxt.setBackground(new Color(220, 220, 220));
		if (relspecTxt.isEditable() == true) {
			relspecTxt.setText("");
			relspecTxt.setEditable(false);
			relspecLab.setForeground(new Color(120, 120, 120));
		}
		partspecTxt.setBackground(new Color(220, 220, 220));
		if (partspecTxt.isEditable() == true) {
			partspecTxt.setText("");
			partspecTxt.setEditable(false);
			partspecLab.setForeground(new Color(120, 120, 120));
		}

	}

	/**
	 * Unlocking happens only when the field has become completely empty, not on each deleted
	 * character.
	 */
	public void releaseTxtRemove() {
		BuildTrace.println("Release Length: " + releaseTxt.getDocument().getLength());

		if(releaseTxt.getDocument().getLength() == 0) {
			// Copies the background of the field just emptied, which is still editable, to restore
			// the normal editable color.
			relspecTxt.setBackground(releaseTxt.getBackground());
			if(relspecTxt.isEditable() == false) {
				relspecTxt.setEditable(true);
				relspecLab.setForeground(Color.black);
			}

			/*
			 * Do not assign the background of whereTxt unless relspecTxt, partspecTxt
			 * and releaseTxt are length = 0
			 */

			if(relspecTxt.getDocument().getLength() == 0 &&
					partspecTxt.getDocument().getLength() == 0) {
				whereTxt.setBackground(releaseTxt.getBackground());
				if(whereTxt.isEditable() == false) {
					whereTxt.setEditable(true);
					whereLab.setForeground(Color.black);
				}
			}
		}
	}

	public void relspecTxtRemove() {
		BuildTrace.println("Relspec Length: " + relspecTxt.getDocument().getLength());

		// Emptying relspec unlocks release at once, but unlocks where only if release and partspec
		// are also empty. For example, with relspec "x" and partspec "p", deleting "x" unlocks
		// release while where stays locked.
		if(relspecTxt.getDocument().getLength() == 0) {
			releaseTxt.setBackground(relspecTxt.getBackground());
			if(releaseTxt.isEditable() == false) {
				releaseTxt.setEditable(true);
				releaseLab.setForeground(Color.black);
			}

			if(releaseTxt.getDocument().getLength() == 0 &&
					partspecTxt.getDocument().getLength() == 0) {
					whereTxt.setBackground(relspecTxt.getBackground());
					if(whereTxt.isEditable() == false) {
					whereTxt.setEditable(true);
					whereLab.setForeground(Color.black);
				}
			}
		}
	}

	public void partspecTxtRemove() {
		BuildTrace.println("Partspec Length: " + partspecTxt.getDocument().getLength());

		// Where is unlocked only when all three fields that can lock it are empty; release and
		// relspec are not touched because partspec never locks them.
		if(partspecTxt.getDocument().getLength() == 0 &&
				releaseTxt.getDocument().getLength() == 0 &&
				relspecTxt.getDocument().getLength() == 0) {
			whereTxt.setBackground(partspecTxt.getBackground());
			if(whereTxt.isEditable() == false) {
				whereTxt.setEditable(true);
				whereLab.setForeground(Color.black);
			}
		}
	}


	public void whereTxtRemove() {
		BuildTrace.println("Where Length: " + whereTxt.getDocument().getLength());

		// Where text locks all three other fields, so once it is empty they can all be unlocked
		// without further checks.
		if(whereTxt.getDocument().getLength() == 0) {
			releaseTxt.setBackground(whereTxt.getBackground());
			if(releaseTxt.isEditable() == false) {
				releaseTxt.setEditable(true);
				releaseLab.setForeground(Color.black);
			}
			relspecTxt.setBackground(whereTxt.getBackground());
			if(relspecTxt.isEditable() == false) {
				relspecTxt.setEditable(true);
				relspecLab.setForeground(Color.black);
			}
			partspecTxt.setBackground(whereTxt.getBackground());
			if(partspecTxt.isEditable() == false) {
				partspecTxt.setEditable(true);
				partspecLab.setForeground(Color.black);
			}

		}
	}


	/**
	 * Returns -1 when the command is empty or ProcessMonitor cannot start it, else 0. It returns
	 * as soon as the listener is attached; process output arrives later through ioPerformed.
	 */
	public int execPgm(String[] prog) {
		// Starts at 0 and becomes -1 for an empty array or any failure to create or start the
		// process.
		int ircode = 0;
		ProcessMonitor proc = null;
		try {
			if(prog.length > 0) {
				// The listener is set before the process starts, so no early line is lost.
				proc = new ProcessMonitor();
				proc.addIoListener(this);
				proc.execProcess(prog, null);
			}
			else {
				// Export always passes 19 elements, so only a direct call with an empty array
				// reaches this branch.
				ircode = -1;
			}
		}
		catch (Throwable e) {
			// Any Throwable from construction or start, including Errors, ends up here; its
			// message goes to the log area so the user sees why nothing ran.
			proc = null;
			ircode = -1;
			scrollText.append(e.getMessage() + "\r\n");
		}

		BuildTrace.println("ProcessMonitor created.  Adding Listener.");
		BuildTrace.println("Listener added.  Waiting for program to complete.");

		BuildTrace.println("Program completed.");

		BuildTrace.println("Exiting: BuildCommand.execPgm(String)");
		return (ircode);
	}

	/*
	* This is called when an IOEvent occurs
	*/
	public void ioPerformed(IOEvent evt) {
		// Stdout and stderr lines are handled the same way, so they are interleaved in one text
		// area, each chunk ending in CRLF.
		if (evt.getID() == IOEvent.STDOUT) {
			// Every chunk from either stream gets its own CRLF line ending in the log area.
			String output = evt.getOutput();
			scrollText.append(output);
			scrollText.append("\r\n");
		}
		// An event carries a single ID, so at most one of these two blocks runs for any event.
		if (evt.getID() == IOEvent.STDERR){
			String output = evt.getOutput();
			scrollText.append(output);
			scrollText.append("\r\n");

		}
	}

//-----------------------------------------------------------
//	implementation of the ItemListener method
//-----------------------------------------------------------
	public void itemStateChanged(ItemEvent aItemEvent) {

	// Each check box maps to one static flag, which is an empty string when deselected or the
	// option word when selected. The value persists until the box is toggled again and is read on
	// the next Export.
	ItemSelectable is = aItemEvent.getItemSelectable();
	if (is == crlfCheckBox) {
		if (aItemEvent.getStateChange() == ItemEvent.DESELECTED) {
			crlf = "";
		}
		else {
			crlf = "-crlf";
		}
		BuildTrace.println("crlf = " + crlf);
	}
	else if (is == sidCheckBox) {
		if (aItemEvent.getStateChange() == ItemEvent.DESELECTED) {
			sid = "";
		}
		else {
			sid = "-sidlabels";
		}
		BuildTrace.println("sid = " + sid);
	}
	else if (is == componentCheckBox) {
		if (aItemEvent.getStateChange() == ItemEvent.DESELECTED) {
			components = "";
		}
		else {
			components = "-componentlabels";
		}
		BuildTrace.println("components = " + components);
	}

}


//-----------------------------------------------------------
//	Overrides
//-----------------------------------------------------------



	public void addNotify() {
		// Creates the native peer on every call; mShown makes everything after the check run only
		// on the first call.
		super.addNotify();

		if (mShown)  {
			return;
		}

		// Later addNotify calls, such as after the panel is removed and added back, return early
		// from here.
		mShown = true;
	}



}

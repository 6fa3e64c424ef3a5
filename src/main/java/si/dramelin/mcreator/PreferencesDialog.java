/*
 * Builds a three-tab preferences window and shows it from its own constructor. Values come from
 * three places: user.pylo fills the disabled login fields, ./forge/eclipse/options.txt fills the
 * game tab through one OptionsReader, and five ./user/id.* files each fill one starting-ID
 * spinner. Save writes the spinners back to the id files and the game settings back through that
 * same OptionsReader, then hides the window and asks for a restart. Cancel only hides the window.
 * The game tab is disabled when options.txt is missing or has no difficulty entry.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;

public class PreferencesDialog extends MCDialog {

	private static final long serialVersionUID = 1L;

	JPanel cont = new JPanel(new BorderLayout());

	JList list = null;

	RSyntaxTextArea textArea = new RSyntaxTextArea();
	RTextScrollPane scrollPane = new RTextScrollPane(textArea);

	JButton saveButton = new JButton("Save");

	//Userdata fields.
	JTextField userField = new JTextField(20);
	JPasswordField passwordField = new JPasswordField(20);
	JTextField extraField1 = new JTextField(20);
	JTextField extraField2 = new JTextField(20);

	//Misc data fields.
	JTextField shortField1 = new JTextField(3);
	JTextField shortField2 = new JTextField(3);
	JTextField shortField3 = new JTextField(3);

	//Options fields
	JTextField pathField  = new JTextField(37);
	JTextField valueField1 = new JTextField(30);
	JTextField valueField2 = new JTextField(30);

	//Spinners
	JSpinner difficultySpinner = new JSpinner(new SpinnerNumberModel(1, 0, 3, 1));
	/**
	 * ID spinners accept 0 to 10000 in steps of 1, and difficulty accepts 0 to 3.
	 */
	JSpinner blockIdSpinner = new JSpinner(new SpinnerNumberModel(1, 0, 10000, 1));
	JSpinner itemIdSpinner = new JSpinner(new SpinnerNumberModel(1, 0, 10000, 1));
	JSpinner achievementIdSpinner = new JSpinner(new SpinnerNumberModel(1, 0, 10000, 1));
	JSpinner biomeIdSpinner = new JSpinner(new SpinnerNumberModel(1, 0, 10000, 1));
	JSpinner mobIdSpinner = new JSpinner(new SpinnerNumberModel(1, 0, 10000, 1));
	/**
	 * Music and sound use double models from 0 to 1 in steps of 0.01, so Save writes Double text
	 * such as "0.5".
	 */
	JSpinner musicSpinner = new JSpinner(new SpinnerNumberModel(1d, 0d, 1d, 0.01d));
	JSpinner soundSpinner = new JSpinner(new SpinnerNumberModel(1d, 0d, 1d, 0.01d));

	public PreferencesDialog(MainUI cu, boolean first){
		super(cu);
		setTitle("MCreator's preferences");

		//Nastavitve za pozicijo ter velikost okoja.
		Dimension ekranSize = getToolkit().getScreenSize();
		// The size is set before getBounds so that centring uses 550x500; on a 1920x1080 screen
		// the window lands at (685, 290).
		setSize(550, 500);
		Rectangle abounds = getBounds();
		setLocation((ekranSize.width - abounds.width) / 2,
				(ekranSize.height - abounds.height) / 2);

		JTabbedPane tabPane = new JTabbedPane();

		//Tab: Userdata.
		//Nastavi userdata data.
		boolean userdataAvailable = new File("./user/user.pylo").isFile();
		// Without user.pylo, the name and password fields stay empty.
		if(userdataAvailable){
			String data = FileIO.readCode(new File("./user/user.pylo"));
			// user.pylo holds the encrypted name and password joined by MainUI.SPPER6xS.
			userField.setText(data.split(MainUI.SPPER6xS)[0]);
			// Index 1 requires that the file contains at least one MainUI.SPPER6xS separator.
			passwordField.setText(data.split(MainUI.SPPER6xS)[1]);
		}
		JButton logInButton = new JButton("Log in");
		JButton removeDataponents = new JButton("Remove Pylo data");

		//Tab: Basic settings.
		JPanel mainPanel = new JPanel(new GridLayout(3,2));
		mainPanel.add(new JLabel("Folder of MCreator: "));
		mainPanel.add(new JLabel(new File("").getAbsolutePath()));
		// The blank label fills the first cell of the second row, which pushes the remove button
		// into the second column.
		mainPanel.add(new JLabel());

		mainPanel.add(pr(removeDataponents));

		//Turn login off.
		userField.setEnabled(false);
		passwordField.setEnabled(false);
		logInButton.setEnabled(false);

		//Removes Pylo data from MCreator.
		removeDataponents.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				new File("./user/user.pylo").delete();
				new File("./user/skip.pylo").delete();
				// Both pylo files are deleted before refreshApplication is called; this listener
				// does not hide the dialog.
				cu.refreshApplication();
			}
		});

		//Tab: Mine properties.
		//Options
		JPanel minePanel = new JPanel(new GridLayout(4,4));

		minePanel.add(new JLabel("Dificultly: "));
		minePanel.add(pr(difficultySpinner));

		JCheckBox fullscreenBox = new JCheckBox();
		minePanel.add(new JLabel("Fullscreen mode: "));
		minePanel.add(pr(fullscreenBox));

		JCheckBox cloudsBox = new JCheckBox();
		minePanel.add(new JLabel("Enable clouds: "));
		minePanel.add(pr(cloudsBox));

		JCheckBox graphicsBox  = new JCheckBox();
		minePanel.add(new JLabel("Fancy graphics: "));
		minePanel.add(pr(graphicsBox));

		JCheckBox openglBox  = new JCheckBox();
		minePanel.add(new JLabel("Advanced OpenGL mode: "));
		minePanel.add(pr(openglBox));

		JCheckBox anaglphic3DBox  = new JCheckBox();
		minePanel.add(new JLabel("Anyglyph 3D mode: "));
		minePanel.add(pr(anaglphic3DBox));

		minePanel.add(new JLabel("Music: "));
		minePanel.add(pr(musicSpinner));

		minePanel.add(new JLabel("Sounds: "));
		minePanel.add(pr(soundSpinner));

		// Setting the preferred size after the spinners are added still works, because layout
		// happens later.
		musicSpinner.setPreferredSize(new Dimension(70, 20));
		soundSpinner.setPreferredSize(new Dimension(70, 20));

		// The five label and spinner pairs fill the 5x2 grid one pair per row.
		JPanel usersPanel = new JPanel(new GridLayout(5,2));
		usersPanel.add(new JLabel("Starting ID for blocks (158 + x): "));
		usersPanel.add(pr(blockIdSpinner));
		usersPanel.add(new JLabel("Starting ID for items (152 + x): "));
		usersPanel.add(pr(itemIdSpinner));
		usersPanel.add(new JLabel("Starting ID for achievements (26 + x): "));
		usersPanel.add(pr(achievementIdSpinner));
		usersPanel.add(new JLabel("Starting ID for biomes (22 + x): "));
		usersPanel.add(pr(biomeIdSpinner));
		usersPanel.add(new JLabel("Starting ID for mobs (120 + x): "));
		usersPanel.add(pr(mobIdSpinner));

		tabPane.addTab("Basic settings", pr(mainPanel));
		tabPane.addTab("Minecraft test environment", pr(minePanel));
		tabPane.addTab("Block/Item ID's", pr(usersPanel));

		// The file is read at construction, before the isFile check. The reader is final so the
		// Save listener uses this same instance, whose in-memory text each setProperty updates
		// before rewriting the file.
		final OptionsReader options = new OptionsReader("./forge/eclipse/options.txt");
		if(new File("./forge/eclipse/options.txt").isFile()){
			// A difficulty entry is taken as the sign of a usable options file; the other keys are
			// read unchecked, and toBoolean turns any missing one into false.
			if(options.readProperty("difficulty")!=null){
				difficultySpinner.setValue(Integer.parseInt(options.readProperty("difficulty")));
				fullscreenBox.setSelected(toBoolean(options.readProperty("fullscreen")));
				cloudsBox.setSelected(toBoolean(options.readProperty("clouds")));
				graphicsBox.setSelected(toBoolean(options.readProperty("fancyGraphics")));
				openglBox.setSelected(toBoolean(options.readProperty("advancedOpengl")));
				anaglphic3DBox.setSelected(toBoolean(options.readProperty("anaglyph3d")));
				String music = options.readProperty("music");
				// A missing or empty value leaves the spinner at its default of 1.0.
				if(music!=null&&!music.equals(""))musicSpinner.setValue(Double.parseDouble(music));
				String sound = options.readProperty("sound");
				if(sound!=null&&!sound.equals(""))soundSpinner.setValue(Double.parseDouble(sound));
			}else{
				// Index 1 is the "Minecraft test environment" tab, the second one added.
				tabPane.setEnabledAt(1, false);
			}
		}else{
			tabPane.setEnabledAt(1, false);
		}
		// Each id file must hold a whole number; trim strips surrounding whitespace, so "200\n"
		// gives 200.
		blockIdSpinner.setValue(Integer.parseInt(FileIO.readCode(new File("./user/id.block")).trim()));
		itemIdSpinner.setValue(Integer.parseInt(FileIO.readCode(new File("./user/id.item")).trim()));
		achievementIdSpinner.setValue(Integer.parseInt(FileIO.readCode(new File("./user/id.achievement")).trim()));
		biomeIdSpinner.setValue(Integer.parseInt(FileIO.readCode(new File("./user/id.biome")).trim()));
		mobIdSpinner.setValue(Integer.parseInt(FileIO.readCode(new File("./user/id.mob")).trim()));

		saveButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// getValue()+"" writes the Integer's digits with no trailing newline, which the
				// trim on load also accepts.
				FileIO.writeCode(blockIdSpinner.getValue()+"", new File("./user/id.block"));
				FileIO.writeCode(itemIdSpinner.getValue()+"", new File("./user/id.item"));
				FileIO.writeCode(achievementIdSpinner.getValue()+"", new File("./user/id.achievement"));
				FileIO.writeCode(biomeIdSpinner.getValue()+"", new File("./user/id.biome"));
				FileIO.writeCode(mobIdSpinner.getValue()+"", new File("./user/id.mob"));

				// Booleans are written as "true" or "false", the exact text toBoolean reads back.
				options.setProperty("fullscreen", fullscreenBox.isSelected()+"");
				options.setProperty("clouds", cloudsBox.isSelected()+"");
				options.setProperty("fancyGraphics", graphicsBox.isSelected()+"");
				options.setProperty("advancedOpengl", openglBox.isSelected()+"");
				options.setProperty("anaglyph3d", anaglphic3DBox.isSelected()+"");

				// setProperty only replaces lines whose key already exists, so a key missing from
				// options.txt is not added. Each of these eight calls rewrites the whole file.
				options.setProperty("difficulty", difficultySpinner.getValue()+"");

				options.setProperty("music", musicSpinner.getValue()+"");
				options.setProperty("sound", soundSpinner.getValue()+"");
				// The window is hidden before the blocking restart message appears.
				setVisible(false);
				JOptionPane.showMessageDialog(cu, "You have to restart MCreator to make all changes visible.");
			}
		});

		//Nastavi GUI
		add("Center", tabPane);
		JPanel buttonPanel = new JPanel();
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				setVisible(false);
			}
		});
		buttonPanel.add(saveButton);
		buttonPanel.add(cancel);
		add("South", buttonPanel);

		// Shown only after every listener is attached, so the buttons work from the first moment.
		setVisible(true);
	}

	public static void main(String[] args){

		try {
			// Only sets the system look and feel; any failure is ignored and the default look
			// stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) { }
	}


	//Pretvori niz "true" v boolean, vse ostalo (tudi null) je false.
	public boolean toBoolean(String t){
		if(t==null)return false;
		// The comparison is case-sensitive, so "True" gives false.
		if(t.equals("true"))return true;
		return false;
	}

	//Ovije komponento v panel s centriranim FlowLayout.
	private JPanel pr(Component p){
		// The FlowLayout wrapper keeps a control at its preferred size instead of letting
		// GridLayout stretch it to fill the cell.
		JPanel jp = new JPanel(new FlowLayout(FlowLayout.CENTER));
		jp.add(p);
		return jp;
	}
}

/*
 * Builds a Swing wizard page that collects settings for a randomly spawned block structure and, on
 * finish, turns them into Java world-generation source. The constructor loads localized labels and
 * builds the form: schematic chooser, spawn air and room checks, probability, location, world
 * type, and block and biome restrictions. It places that form in a JSplit together with a closing
 * page. Picking a schematic converts it at once into code held in the schematic field. koncaj
 * later wraps that code in generated conditions, fills a template and writes the file. saveMod and
 * openInEditingMode write and read the same keys, so the two must change together.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

public class NewStructureGenGUI extends NewGUI {

    private static final long serialVersionUID = 1L;
    /**
     * Holds the visible pages; nazaj and naprej move it with back and next while page tracks the
     * index, so both must always change together.
     */
    JSplit split = null;
    /**
     * Seven tile choosers built in the constructor, all sharing the tla icon array; td[0] is the
     * one wired to the gor tile and to the recipe and furnace icons.
     */
    TileDialog[] td = new TileDialog[7];
    /**
     * Icons cut from items.png in 16-pixel tiles, indexed 0..255; every entry stays null when that
     * file is missing.
     */
    ImageUtils tla[] = new ImageUtils[256];
    /**
     * Up to ten (use, variable name) rows filled by addUsed, with lused as the next free row; an
     * eleventh call throws ArrayIndexOutOfBoundsException.
     */
    String used[][] = new String[10][2];
    int lused = 0;
    ReciepeMaker2 rm = null;
    FurnaceMaker3 fm = null;

    JTextField name = new JTextField(20);
    JMaterial material = new JMaterial();
    JTile gor = null;

    JTile dol = null;
    JTile st1 = null, st2 = null, st3 = null, st4 = null;
    JButton blo = new JButton("...");
    File schemfile = null;

    ProgressMonitor pm = new ProgressMonitor();

    String drop = "";
    /**
     * spa1 defaults to 1600 in 0..1,000,000 and spa2 to 4 in 0..64, both stepping by 1.
     */
    SpinnerModel model = new SpinnerNumberModel(1600, 0, 1000000, 1);
    SpinnerModel model2 = new SpinnerNumberModel(4, 0, 64, 1);
    JSpinner spa1 = new JSpinner(model), spa2 = new JSpinner(model2);
    JTextField tf = new JTextField(20);

    /**
     * Range 0..60 with default 10; enabled only while cba2 is ticked.
     */
    SpinnerModel model3 = new SpinnerNumberModel(10, 0, 60, 1);
    JSpinner spa3 = new JSpinner(model3);

    /**
     * Range 0..100 with default 80, shown beside the h_potc label and enabled together with cba2.
     */
    SpinnerModel model4 = new SpinnerNumberModel(80, 0, 100, 1);
    JSpinner spa4 = new JSpinner(model4);

    JCheckBox cba = new JCheckBox(), cba2 = new JCheckBox(), cba3 = new JCheckBox();
    JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju"), cba5 = new JCheckBox("Zaženi v testnem okolju");

    String[] s = new String[]{"hunger", "moveSpeed", "moveSlowdown", "digSpeed", "digSlowdown", "damageBoost", "heal",
            "harm", "jump", "confusion", "regeneration", "resistance", "fireResistance", "waterBreathing", "invisibility",
            "blindness", "nightVision", "weakness", "poison"};
    JComboBox cb = new JComboBox(s);

    JMCItemButton br = null;
    boolean has;

    /**
     * Java source converted from the chosen schematic file; it stays empty until a file converts,
     * and while it is empty naprej on the first page does nothing.
     */
    String schematic = "";

    /**
     * sch1 and sch2 are read only when a file is converted, while sch3 and sch4 are read by koncaj
     * to add block and biome conditions.
     */
    JCheckBox sch1 = new JCheckBox();
    JCheckBox sch2 = new JCheckBox();
    JCheckBox sch3 = new JCheckBox();
    JCheckBox sch4 = new JCheckBox();
    /**
     * The chosen text is pasted into the generated method name, so Surface yields generateSurface
     * and Nether yields generateNether.
     */
    JComboBox cbosa1 = new JComboBox(new String[]{"Surface", "Nether"});
    /**
     * Selects which height formula koncaj emits for j.
     */
    JComboBox cbosa2 = new JComboBox(new String[]{"Ground", "Air", "Underground"});
    /**
     * Structures per 1,000,000 attempts; for example 100 makes the generated draw succeed 100
     * times in 1,000,000.
     */
    JSpinner sp = new JSpinner(new SpinnerNumberModel(100, 0, 1000000, 1));
    /**
     * Built-in biome field names; each gets the BiomeGenBase. prefix in sd4 so the item can be
     * pasted directly into generated code.
     */
    String sa[] = new String[]{"ocean", "plains", "desert", "extremeHills", "forest", "taiga", "swampland", "river",
            "hell", "sky", "frozenOcean", "frozenRiver", "icePlains", "iceMountains", "mushroomIsland",
            "mushroomIslandShore", "beach", "desertHills", "forestHills", "taigaHills", "extremeHillsEdge", "jungle",
            "jungleHills", "jungleEdge", "deepOcean", "stoneBeach", "coldBeach", "birchForest", "birchForestHills",
            "roofedForest", "coldTaiga", "coldTaigaHills", "extremeHillsPlus", "savanna", "savannaPlateau", "mesa",
            "mesaPlateau_F", "mesaPlateau"};
    /**
     * Holds the prefixed built-in names first, then whatever BlockUtil.loadBiomes returns, added
     * without a prefix.
     */
    JComboBox<String> sd4 = new JComboBox<>();

    /**
     * f owns the file chooser and message dialogs; blocks feeds the recipe maker.
     */
    public NewStructureGenGUI(JFrame f, Block[] blocks) {
        maxPage = 0;
        setLayout(new BorderLayout());
        setOpaque(false);
        br = new JMCItemButton(BlockUtil.load2_a());
        for (int i = 0; i < sa.length; i++) {
            sd4.addItem("BiomeGenBase." + sa[i]);
        }
        Object o[] = BlockUtil.loadBiomes();
        for (int i = 0; i < o.length; i++) {
            sd4.addItem((String) o[i]);
        }
        rm = new ReciepeMaker2(blocks);
        fm = new FurnaceMaker3(BlockUtil.load_a());
        // Toolkit.getImage does not fail on a missing file, so existence is checked separately
        // before the 256 tiles are cut.
        Image image = Toolkit.getDefaultToolkit().getImage("./mcp/temp/bin/minecraft/gui/items.png");
        if (new File("./mcp/temp/bin/minecraft/gui/items.png").exists()) {
            for (int i = 0; i < 256; i++) {
                tla[i] = new ImageUtils(image, 16, i);
            }
        }
        // Start time for the DONE IN message printed at the end of the constructor.
        long time = System.currentTimeMillis();
        GridLayout gl1 = new GridLayout(1, 2);
        gl1.setVgap(10);

        name.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                // Any non-letter typed character is consumed, so digits, spaces and punctuation
                // never reach the field; the look and feel beeps or flashes instead.
                if (!(Character.isLetter(e.getKeyChar()))) {
                    e.consume();
                    UIManager.getLookAndFeel().provideErrorFeedback(name);
                }
            }

            // After each key release the first character is upper-cased, e.g. typing tower leaves
            // Tower; the text is set again even when unchanged.
            public void keyReleased(KeyEvent e) {
                String text = name.getText();
                if (text.length() > 1) {
                    text = text.substring(0, 1).toUpperCase() + text.substring(1);
                } else if (text.length() == 1) {
                    text = text.substring(0, 1).toUpperCase();
                }
                name.setText(text);
            }
        });

        // Labels come from res/data/lang/GUI_<lang>.lang; if it cannot be read the trace is
        // printed, getProperty returns null and those labels show no text.
        Properties lang = new Properties();
        try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_" + MainUI.lang + ".lang")) {
            lang.load(langIn);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        cancel.setText(lang.getProperty("cancel"));
        naprej.setText(lang.getProperty("next"));

        cba4.setText(lang.getProperty("sb1"));
        cba5.setText(lang.getProperty("sb2"));
        nazaj.setText(lang.getProperty("back"));
        JPanel pane1 = new JPanel(new BorderLayout(10, 10));
        JPanel pane2 = new JPanel(new BorderLayout(10, 10));
        JPanel pane3 = new JPanel(new BorderLayout(10, 10));
        JPanel pane4 = new JPanel(new BorderLayout(10, 10));
        JPanel pane5 = new JPanel(new BorderLayout(10, 10));
        JPanel pane6 = new JPanel(new BorderLayout(10, 10));

        JPanel subpane1 = new JPanel(gl1);

        name.setPreferredSize(new Dimension(100, 30));
        JLabel title1 = new JLabel(lang.getProperty("h_title1"));
        title1.setBackground(new Color(200, 200, 250));
        title1.setOpaque(true);
        name.setOpaque(false);
        name.setForeground(Color.white);
        name.setFont(new Font("Arial", Font.BOLD, 16));

        subpane1.setOpaque(false);

        tf.setForeground(Color.white);
        tf.setOpaque(false);
        tf.setFont(new Font("Arial", Font.BOLD, 16));

        JPanel sbbp = new JPanel();
        sbbp.setOpaque(false);
        sbbp.add(subpane1);
        pane1.add("Center", sbbp);

        JPanel destal = new JPanel(new FlowLayout(FlowLayout.CENTER));
        destal.setOpaque(false);
        for (int i = 0; i < td.length; i++) {
            td[i] = new TileDialog(tla);
        }

        // When the first tile dialog confirms, the icon at its selected index is copied onto both
        // the recipe and furnace makers' cb buttons.
        td[0].naprej.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                rm.cb.setIcon(td[0].tla[td[0].ts.selected]);
                fm.cb.setIcon(td[0].tla[td[0].ts.selected]);
            }
        });

        gor = new JTile(f, td[0]);
        gor.setOpaque(false);
        destal.add(nc(pa(gor), "Food texture"));

        JLabel title2 = new JLabel(lang.getProperty("h_title2"));
        title2.setBackground(new Color(200, 200, 250));
        title2.setOpaque(true);
        JPanel sbbp2 = new JPanel(new BorderLayout());
        JPanel sbbp22 = new JPanel();
        sbbp22.setOpaque(false);
        sbbp2.setOpaque(false);
        sbbp22.add(destal);
        sbbp2.add("Center", sbbp22);
        pane2.setOpaque(false);
        pane2.add("Center", sbbp2);

        JLabel title4 = new JLabel(lang.getProperty("h_title3"));
        title4.setBackground(new Color(200, 200, 250));
        title4.setOpaque(true);
        GridLayout gl2 = new GridLayout(8, 2);
        gl2.setVgap(10);
        JPanel selp = new JPanel(gl2);
        selp.setOpaque(false);
        tf.setPreferredSize(new Dimension(100, 30));
        tf.setOpaque(false);
        cba.setOpaque(false);
        cba2.setOpaque(false);
        cba3.setOpaque(false);
        tf.setForeground(Color.white);
        tf.setFont(new Font("Arial", Font.BOLD, 16));
        spa1.setOpaque(false);
        spa2.setOpaque(false);
        selp.add(c(new JLabel(lang.getProperty("n_gui"))));
        selp.add(tf);
        selp.add(c(new JLabel(lang.getProperty("h_stack"))));
        selp.add(spa1);
        selp.add(c(new JLabel(lang.getProperty("h_food"))));
        selp.add(spa2);
        selp.add(c(new JLabel(lang.getProperty("h_dog"))));
        selp.add(p(cba));
        selp.add(c(new JLabel(lang.getProperty("h_potq"))));
        selp.add(p(cba2));
        // Keeps cb, spa3 and spa4 enabled only while cba2 is ticked; the three calls after it
        // apply the same rule to the initial, unticked state.
        cba2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cb.setEnabled(cba2.isSelected());
                spa3.setEnabled(cba2.isSelected());
                spa4.setEnabled(cba2.isSelected());
            }
        });
        cb.setEnabled(cba2.isSelected());
        spa3.setEnabled(cba2.isSelected());
        spa4.setEnabled(cba2.isSelected());
        selp.add(c(new JLabel(lang.getProperty("h_pot"))));
        selp.add(cb);
        selp.add(c(new JLabel(lang.getProperty("h_pott"))));
        selp.add(spa3);
        selp.add(c(new JLabel(lang.getProperty("h_potc"))));
        selp.add(spa4);

        JPanel slpa = new JPanel();
        slpa.add(selp);
        slpa.setOpaque(false);
        pane4.setOpaque(false);
        pane4.add("Center", slpa);

        final JPanel enderpanel = new JPanel(new BorderLayout(30, 30));
        JPanel ps = new JPanel();
        ps.setOpaque(false);
        blo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ea) {
                // The chooser starts in the working directory and filters on .schematic; a
                // cancelled dialog returns null and leaves everything as it was.
                File sch = FileIO.getOpenDialog(f, new File(System.getProperty("user.dir")), new String[]{".schematic"});
                if (sch != null) {
                    try {
                        // Conversion happens here, so sch1 and sch2 must be set before picking;
                        // changing them later does not rebuild the code. sch1 is passed negated,
                        // sch2 as is.
                        schematic = Schematic.getCodeForSchematic(sch, !sch1.isSelected(), sch2.isSelected());
                        blo.setText(sch.getName());
                        schemfile = sch;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a read error schematic, schemfile and the button text keep their
                        // previous values.
                        JOptionPane.showMessageDialog(f, "The schematic file could not be read: " + e.getMessage());
                    }
                }
                // schemfile is assigned only when conversion succeeds, so it stays in step with
                // schematic and the button text.
            }
        });
        blo.setOpaque(false);
        sch1.setOpaque(false);
        sch3.setOpaque(false);
        sch2.setOpaque(false);
        sch4.setOpaque(false);
        cbosa2.setOpaque(false);
        cbosa1.setOpaque(false);
        sp.setOpaque(false);

        // Both start ticked, so a file picked without touching them converts with spawn air and
        // room check on.
        sch1.setSelected(true);
        sch2.setSelected(true);

        // Ten label and control rows; c2 adds a help button to a label when MainUI.help is on.
        final JPanel c = new JPanel(new GridLayout(10, 2));
        c.setOpaque(false);
        c.add(c2(new JLabel("Spawn air (good for underground): ")));
        c.add(pr(sch1));
        c.add(c2(new JLabel("Check for room before spawning (don't check for underground): ")));
        c.add(pr(sch2));
        c.add(c2(new JLabel(
                "<html>Schematic file to import: <br><small><font color=red>Select spawn air and check room before importing file if you wan't to define so!")));
        c.add(pr(blo));
        c.add(c2(new JLabel("Spawn probability (number of structures per 1.000.000 chunks): ")));
        c.add(pr(sp));
        c.add(c2(new JLabel("Spawn location: ")));
        c.add(pr(cbosa2));
        c.add(c2(new JLabel("Spawn world type: ")));
        c.add(pr(cbosa1));
        c.add(c2(new JLabel("Restrict spawn per block: ")));
        c.add(pr(sch3));
        c.add(c2(new JLabel("Spawn block type (if restricted): ")));
        c.add(pr(br));
        c.add(c2(new JLabel("Restrict spawn per biome: ")));
        c.add(pr(sch4));
        c.add(c2(new JLabel("Biome to spawn in (if restricted): ")));
        c.add(pr(sd4));
        sd4.setOpaque(false);
        sd4.setFont(new Font("Arial", Font.BOLD, 16));
        // Starts disabled to match the unticked sch3; the listener below keeps the two in step.
        br.setEnabled(false);
        sch3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                br.setEnabled(sch3.isSelected());
            }
        });

        enderpanel.add("North", pr(c));
        rm.setOpaque(false);
        fm.setOpaque(false);
        enderpanel.setOpaque(false);
        JPanel cstr = new JPanel();
        cstr.add(enderpanel);
        cstr.setOpaque(false);
        pane5.setOpaque(false);
        pane5.add("Center", cstr);
        JLabel title5 = new JLabel(lang.getProperty("h_title4"));
        title5.setBackground(new Color(200, 200, 250));
        title5.setOpaque(true);
        JLabel title6 = new JLabel(lang.getProperty("h_title5"));
        title6.setBackground(new Color(200, 200, 250));
        JPanel blockout = new JPanel(new BorderLayout(30, 150));
        JLabel wip2 = new JLabel(lang.getProperty("h_end"));
        blockout.add("North", pr(c(wip2)));
        blockout.setOpaque(false);
        JPanel bla = new JPanel(new BorderLayout(10, 10));
        bla.add("South", cba5);
        cba4.setForeground(Color.white);
        cba5.setForeground(Color.white);
        cba4.setOpaque(false);
        cba5.setOpaque(false);
        bla.setOpaque(false);
        blockout.add("Center", pr(bla));
        pane6.add(blockout);
        title6.setOpaque(true);
        pane6.setOpaque(false);
        // pane5 holds the settings form and pane6 the closing text with cba5; the split shows them
        // at 880 by 540.
        split = new JSplit(880, 540, pane5, pane6);
        JPanel buttons = new JPanel();
        naprej.setOpaque(false);
        buttons.add(naprej);
        buttons.add(nazaj);
        buttons.add(cancel);
        // Gives the three navigation buttons the same outlined, hover-highlighted look.
        update(naprej);
        update(nazaj);
        update(cancel);
        nazaj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Back does nothing on the first page, so page never goes below 0.
                if (page == 0) {

                } else {
                    page--;
                    split.back();

                }

            }

        });

        naprej.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // On page 0, finishing needs converted schematic code and, when block restriction
                // is ticked, a chosen block (br.have); otherwise the click is ignored without a
                // message.
                if (page == 0) {
                    if (!schematic.equals("")) {
                        if (sch3.isSelected()) {
                            if (br.have) {

                                koncaj();
                            }
                        } else if (!sch3.isSelected()) {
                            koncaj();
                        }

                    }

                } else if (page == 1) {
                    if (name.equals("")) {

                    } else {

                    }
                } else {
                    // On later pages split and page advance together.
                    if (!name.equals("")) {
                        split.next();
                        page++;
                    }
                }
            }
        });
        split.setPreferredSize(new Dimension(880, 540));

        pane1.setPreferredSize(new Dimension(880, 540));
        pane2.setPreferredSize(new Dimension(880, 540));
        pane3.setPreferredSize(new Dimension(880, 540));
        pane4.setPreferredSize(new Dimension(880, 540));
        pane5.setPreferredSize(new Dimension(880, 540));
        pane6.setPreferredSize(new Dimension(880, 540));
        split.setOpaque(false);

        pane1.setOpaque(false);
        buttons.setOpaque(false);
        add("Center", split);
        add("South", buttons);
        // Prints the construction time in milliseconds measured from the start time taken above.
        System.out.println("DONE IN " + (System.currentTimeMillis() - time) + "ms");

    }

    /**
     * Builds a generate method as text, wraps the schematic code in optional block, biome and
     * probability checks, fills the structure template, writes it, then saves and optionally
     * recompiles, opens or runs.
     */
    @Override
    public void koncaj() {
        String names = name.getText();
        StringBuffer sb2 = new StringBuffer(), gen = new StringBuffer();
        // With Surface chosen the header reads public void generateSurface(World world, Random
        // random, int i2, int k2).
        gen.append("public void generate" + cbosa1.getSelectedItem() + "(World world, Random random, int i2, int k2){\n\n");
        // nextInt(15) returns 0..14, so x and z land up to 14 blocks past the values passed in.
        gen.append("int i = i2 + random.nextInt(15);\n");
        gen.append("int k = k2 + random.nextInt(15);\n\n");
        // Shifting by 4 gives the chunk holding the point and masking with 15 the column inside
        // it, e.g. i = 37 gives chunk 2 and column 5.
        gen.append("int chunkX = i >> 4;\n");
        gen.append("int chunkZ = k >> 4;\n");
        gen.append("int height = world.getChunkFromChunkCoords(chunkX, chunkZ).getHeight(i & 15, k & 15);\n\n");
        // Ground puts j one below the height; Air puts it 20 to 127 above it; Underground picks 0
        // to height-1, and a height of 0 makes the generated nextInt throw.
        if (cbosa2.getSelectedItem().equals("Ground")) {
            gen.append("int j = height-1;\n");
        } else if (cbosa2.getSelectedItem().equals("Air")) {
            gen.append("int j = height + random.nextInt(108) + 20;\n");
        } else if (cbosa2.getSelectedItem().equals("Underground")) {
            gen.append("int j = Math.abs(random.nextInt(Math.abs(height)));\n");
        }
        // Each ticked restriction opens an if block here that is closed after the schematic code,
        // so each opening append must keep a matching closing one below.
        if (sch3.isSelected()) {
            // br.block is pasted verbatim as a Java expression compared by identity with the block
            // at (i, j, k).
            gen.append("if(world.getBlockState(new BlockPos(i,j,k)).getBlock()==" + br.block + "){\n\n");
        }
        if (sch4.isSelected()) {
            // The sd4 item is pasted verbatim, e.g. BiomeGenBase.desert.biomeName, and compared by
            // name with the biome at the point.
            gen.append("if(world.getBiomeGenForCoords(new BlockPos(i, j, k)).biomeName.equals(" + sd4.getSelectedItem()
                    + ".biomeName)) {\n\n");
        }

        // The draw is 1..1,000,000, so sp 0 never spawns and sp 1,000,000 always spawns once the
        // other checks pass.
        gen.append("\nif((random.nextInt(1000000)+1)<=" + sp.getValue() + "){\n");
        gen.append(schematic);
        if (sch3.isSelected()) {
            gen.append("\n}\n");
        }
        if (sch4.isSelected()) {
            gen.append("\n}\n");
        }

        // Closes the probability if and then the method itself.
        gen.append("}\n}\n\n");
        // The other world type gets an empty stub, so the generated text always defines both
        // generateSurface and generateNether.
        if (cbosa1.getSelectedItem().equals("Nether")) {
            gen.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}");
        } else {
            gen.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}");
        }

        // replaceAll reads its replacement as a replacement pattern, so a $ or backslash in the
        // name or generated code is treated as a group reference or escape.
        sb2.append(CodeBins.read("structure.tmp_java")
                .replaceAll("%name%", NameTranslator.translateName(names))
                .replaceAll("%structure%", gen.toString()));
        // The file is mcreator_ plus the translated name, plus .java, under MainUI.CODEBASE.
        FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(names) + ".java"));
        // openInEditingMode sets editingMode, so an edited structure is saved again without adding
        // a second mod entry.
        if (!editingMode) {
            ModUtil.addMod(names, "Structure", "Structure is set of blocks that spawns in overworld or nether randomly.");
        }
        saveMod();
        // recompile is inherited; the progress monitor pm is shared with startClient below.
        if (recompile) {
            MCPUtil.recompile(pm);
        }
        if (cba4.isSelected()) {
            try {
                // Opens the generated source in the MCP source tree with the system's default
                // handler; a failure only prints a stack trace.
                Desktop.getDesktop().open(new File(MCPUtil.getLoc() + "/mcp/src/minecraft/net/minecraft/src/mcreator_"
                        + NameTranslator.translateName(names) + ".java"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (cba5.isSelected()) {
            MCPUtil.startClient(pm);
        }
    }

    /**
     * Wraps a tile in a 100 by 100 panel with a two-pixel white border.
     */
    private JPanel pa(JTile gor) {
        JPanel p = new JPanel();
        p.add(gor);
        p.setOpaque(false);
        p.setPreferredSize(new Dimension(100, 100));
        p.setBorder(BorderFactory.createLineBorder(Color.white, 2));
        return p;
    }

    /**
     * Hovering makes the button opaque with black text; leaving restores transparency and white
     * text.
     */
    private void update(final JButton bnew) {
        bnew.setForeground(Color.white);
        bnew.setOpaque(false);
        bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
        bnew.setContentAreaFilled(false);
        bnew.setPreferredSize(new Dimension(150, 40));
        bnew.addMouseListener(new MouseListener() {
            public void mouseReleased(MouseEvent e) {

            }

            public void mousePressed(MouseEvent e) {

            }

            public void mouseExited(MouseEvent e) {
                bnew.setOpaque(false);
                bnew.setForeground(Color.white);
            }

            public void mouseEntered(MouseEvent e) {
                bnew.setOpaque(true);
                bnew.setForeground(Color.black);
            }

            public void mouseClicked(MouseEvent e) {

            }
        });

    }

    /**
     * Left-aligned row with no gaps, used to keep single controls from stretching in grid cells.
     */
    private JPanel p(Component c) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p.setOpaque(false);
        p.add(c);

        return p;
    }

    /**
     * Duplicates are stored again in a new row, but lookups return the earlier row.
     */
    public void addUsed(String use, String varName) {
        used[lused][0] = use;
        used[lused][1] = varName;
        lused++;
    }

    public boolean isUsed(String use) {
        // Scans all ten rows and skips empty ones, so lookups do not depend on lused.
        for (int i = 0; i < used.length; i++) {
            if (used[i][0] != null && used[i][0].equals(use)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the variable of the first matching row, or the text 0 when use was never added.
     */
    public String getUsedVar(String use) {
        for (int i = 0; i < used.length; i++) {
            if (used[i][0] != null && used[i][0].equals(use)) {
                return used[i][1];
            }
        }
        return "0";
    }

    /**
     * Centered wrapper that keeps a control at its preferred size inside a grid cell.
     */
    private JPanel pr(Component c) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
        p.setOpaque(false);
        p.add(c);

        return p;
    }

    /**
     * Stacks a component above a white caption and left-aligns the pair via p.
     */
    private JPanel nc(Component c, String text) {
        JPanel s = new JPanel(new BorderLayout());
        s.add("North", c);
        s.setOpaque(false);
        JLabel ls = new JLabel(text);
        ls.setForeground(Color.white);
        s.add("South", p(ls));

        return p(s);
    }

    /**
     * Sets a white foreground and returns the same component, so it can wrap a constructor call
     * inline.
     */
    private Component c(Component c) {
        c.setForeground(Color.white);
        return c;
    }

    /**
     * Puts a component in a left-aligned row and, when MainUI.help is set and the component
     * carries text, adds a 14-pixel help button that passes that text to MainUI.id.show.
     */
    private Component c2(final Component c) {
        JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pan.setOpaque(false);
        JButton lab = new JButton(new ImageIcon("./res/gui/help.png"));
        lab.setPreferredSize(new Dimension(14, 14));
        lab.setMargin(new Insets(0, 0, 0, 0));
        lab.setContentAreaFilled(false);
        lab.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String text = "";

                if (c instanceof JLabel) {
                    text = ((JLabel) c).getText();
                } else if (c instanceof JRadioButton) {
                    text = ((JRadioButton) c).getText();
                } else if (c instanceof JCheckBox) {
                    text = ((JCheckBox) c).getText();
                } else if (c instanceof JButton) {
                    text = ((JButton) c).getText();
                }
                MainUI.id.show(text);
            }
        });
        pan.add(c);
        if (MainUI.help && (c instanceof JLabel || c instanceof JRadioButton
                || c instanceof JCheckBox || c instanceof JButton)) {
            pan.add(p(lab));
        }
        c.setForeground(Color.white);
        return pan;
    }

    /**
     * Shows an empty 880 by 540 frame with the system look and feel; this panel is not created
     * here.
     */
    public static void main(String[] args) {
        try {
            // Set the L&F to the platform (Ex. windows) L&F.
            UIManager.setLookAndFeel(
                    UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ignored) {
        }

        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setSize(880, 540);

        f.setVisible(true);
    }

    /**
     * Restores every field from the record written by saveMod and sets editingMode; the casts
     * expect the String, Boolean and File values saveMod stores.
     */
    @Override
    public void openInEditingMode(String mod) {
        editingMode = true;
        SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
        name.setText((String) data.getData("name"));
        sch1.setSelected((Boolean) data.getData("sair"));
        sch2.setSelected((Boolean) data.getData("room"));
        // The stored converted code is reused as is, so the schematic file is not read again.
        schematic = (String) data.getData("code");
        schemfile = (File) data.getData("file");
        blo.setText(schemfile.getName());

        sp.setValue(data.getData("probab"));
        cbosa2.setSelectedItem(data.getData("loc"));
        cbosa1.setSelectedItem(data.getData("wtype"));
        sch3.setSelected((Boolean) data.getData("restbloc"));
        sch4.setSelected((Boolean) data.getData("restbiom"));
        // setSelected does not fire sch3's ActionListener, so the block button's enabled state is
        // matched here by hand.
        if (sch3.isSelected()) {
            br.setEnabled(true);
        } else {
            br.setEnabled(false);
        }
        br.setBlock((String) data.getData("block"));
        sd4.setSelectedItem(data.getData("biome"));

    }

    /**
     * Stores each setting, including the converted code and the file, under fixed keys, then saves
     * the record under the current name text.
     */
    @Override
    public void saveMod() {
        SavedDataVector data = new SavedDataVector();
        data.addData("name", name.getText());
        data.addData("file", schemfile);
        data.addData("code", schematic);
        data.addData("sair", sch1.isSelected());
        data.addData("room", sch2.isSelected());
        data.addData("probab", sp.getValue());
        data.addData("loc", cbosa2.getSelectedItem());
        data.addData("wtype", cbosa1.getSelectedItem());
        data.addData("restbloc", sch3.isSelected());
        data.addData("block", br.block);
        data.addData("restbiom", sch4.isSelected());
        data.addData("biome", sd4.getSelectedItem());

        data.saveData(name.getText());
    }
}

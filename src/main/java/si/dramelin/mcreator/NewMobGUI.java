package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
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
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Four-page wizard for a mob: skin and model, properties (health, speed, attack, creature type,
 * drop, spawn biomes), AI tasks and events. koncaj writes mcreator_<name>.java holding the entity
 * class Entity<name> with its registration, renderer and spawns; saveMod stores every field so
 * openInEditingMode can restore the form.
 */
public class NewMobGUI extends NewGUI {

	private static final long serialVersionUID = 1L;

	JSplit split = null;

	JTextField name = new JTextField(20);

	ProgressMonitor pm = new ProgressMonitor();

	/**
	 * Skins are PNG files directly in this folder, where the tools grid's mob skin imports put
	 * them; ResourceLocation("<file>") in the generated renderer points at the same file.
	 */
	static final String SKINS = "./forge/src/main/resources/assets/minecraft/";

	JComboBox<String> skin = new JComboBox<String>();
	JLabel skinPreview = new JLabel();

	/**
	 * Display names of the game's models; models[i] is the expression koncaj pastes into the
	 * renderer for modelNames[i]. Only models that do not cast the entity to their own mob class.
	 */
	String modelNames[] = new String[]{"Biped", "Zombie", "Villager", "Enderman", "Creeper", "Spider", "Pig", "Cow", "Chicken", "Blaze", "Silverfish", "Snow golem", "Squid", "Slime"};
	String models[] = new String[]{"new ModelBiped()", "new ModelZombie()", "new ModelVillager(0.0F)", "new ModelEnderman(0.0F)", "new ModelCreeper()", "new ModelSpider()", "new ModelPig()", "new ModelCow()", "new ModelChicken()", "new ModelBlaze()", "new ModelSilverfish()", "new ModelSnowMan()", "new ModelSquid()", "new ModelSlime(16)"};
	JComboBox<String> model = new JComboBox<String>(modelNames);

	JSpinner health = new JSpinner(new SpinnerNumberModel(10, 1, 1024, 1));
	JSpinner speed = new JSpinner(new SpinnerNumberModel(0.3, 0.0, 10.0, 0.05));
	JSpinner attack = new JSpinner(new SpinnerNumberModel(3.0, 0.0, 1000.0, 0.5));

	/**
	 * "Monster" makes an EntityMob spawned as EnumCreatureType.MONSTER, "Creature" an
	 * EntityCreature spawned as EnumCreatureType.CREATURE.
	 */
	JComboBox<String> type = new JComboBox<String>(new String[]{"Monster", "Creature"});

	/**
	 * The game's biomes as BiomeGenBase fields; the user's biomes from BlockUtil.loadBiomes follow
	 * them in the list. Every entry is a Java expression for the generated spawn call.
	 */
	String biomes[] = new String[]{"ocean", "plains", "desert", "extremeHills", "forest", "taiga", "swampland", "river", "hell", "sky", "frozenOcean", "frozenRiver", "icePlains", "iceMountains", "mushroomIsland", "mushroomIslandShore", "beach", "desertHills", "forestHills", "taigaHills", "extremeHillsEdge", "jungle", "jungleHills", "jungleEdge", "deepOcean", "stoneBeach", "coldBeach", "birchForest", "birchForestHills", "roofedForest", "coldTaiga", "coldTaigaHills", "megaTaiga", "megaTaigaHills", "extremeHillsPlus", "savanna", "savannaPlateau", "mesa", "mesaPlateau_F", "mesaPlateau"};
	DefaultListModel<String> biomeModel = new DefaultListModel<String>();
	JList<String> biomeList = new JList<String>(biomeModel);

	/**
	 * The drop item; has is set by the button once an item is chosen, and the mob drops nothing
	 * while it is false.
	 */
	JMCItemButton br = null;
	boolean has;

	AIHolder ai = null;

	/**
	 * Event actions offered to every event holder: the entity ones, without the block-only
	 * actions (redstone, resize, light, resistance).
	 */
	String tp[] = new String[]{"Custom code", "Remove block", "Add block", "Remove block with drop", "Place schematic", "Change gamemode", "Shoot arrow", "Explode", "Strike lightning", "Spawn entity", "Print text", "Deal damage", "Execute command", "Switch dimension for entity", "Add potion effect", "Play sound", "Play music", "Open browser", "Teleport", "Clear inventory", "Consume item in inventory", "Add item to inventory", "Set time", "Set spawn", "Toggle downfall", "Variable set", "Spawn gem", "Spawn particle", "Achievement get", "Print in server chat", "Damage item", "Open Basic GUI"};

	EventHolder addh = null, addh2 = null, addh3 = null, addh4 = null, addh5 = null;

	public NewMobGUI(final JFrame f, Block blocks[], TileDialog td[]) {
		// Pages 0 to 3; Next on page 3 runs koncaj.
		maxPage = 3;
		setLayout(new BorderLayout());
		setOpaque(false);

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
		nazaj.setText(lang.getProperty("back"));

		long time = System.currentTimeMillis();

		// The drop is pasted whole into getDropItem, so the list without the #meta variants.
		br = new JMCItemButton(this, BlockUtil.load_a());
		ai = new AIHolder(AIDialog.TASKS);

		addh = new EventHolder("When mob is killed (mob loc.)", "", false, tp, f);
		addh2 = new EventHolder("When mob is hurt (mob loc.)", "", false, tp, f);
		addh3 = new EventHolder("On mob update tick (mob loc.)", "", false, tp, f);
		addh4 = new EventHolder("When player collides with mob", "", false, tp, f);
		addh5 = new EventHolder("When mob is right clicked", "", false, tp, f);

		name.addKeyListener(new KeyAdapter() {
			// Only letters, since the name becomes part of the class names mcreator_<name> and
			// Entity<name>.
			public void keyTyped(KeyEvent e) {
				if (!Character.isLetter(e.getKeyChar())) {
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}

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
		name.setOpaque(false);
		name.setForeground(Color.white);
		name.setFont(new Font("Arial", Font.BOLD, 16));

		JPanel pane1 = new JPanel(new BorderLayout(10, 10));
		JPanel pane2 = new JPanel(new BorderLayout(10, 10));
		JPanel pane3 = new JPanel(new BorderLayout(10, 10));
		JPanel pane4 = new JPanel(new BorderLayout(10, 10));

		// Page 0: skin and model

		File[] files = new File(SKINS).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isFile() && file.getName().endsWith(".png")) {
					skin.addItem(file.getName());
				}
			}
		}

		skin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				updatePreview();
			}
		});

		// Imports a skin the same way the tools grid does: the file is copied into the skin
		// folder under its own name.
		JButton importSkin = new JButton("...");
		importSkin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				File toc = FileIO.getOpenDialog(f, new File(System.getProperty("user.home")), new String[]{".png"});
				if (toc != null) {
					FileIO.copyfile(toc.toString(), SKINS + toc.getName());
					if (((DefaultComboBoxModel<String>) skin.getModel()).getIndexOf(toc.getName()) == -1) {
						skin.addItem(toc.getName());
					}
					skin.setSelectedItem(toc.getName());
					updatePreview();
				}
			}
		});
		importSkin.setOpaque(false);

		skin.setFont(new Font("Arial", Font.BOLD, 16));
		model.setFont(new Font("Arial", Font.BOLD, 16));

		JPanel looks = new JPanel(new GridLayout(2, 2, 10, 10));
		looks.setOpaque(false);
		looks.add(c2(new JLabel("<html>Mob skin:<br><small>PNG texture, imported with ... or the tools")));
		looks.add(pra(skin, importSkin));
		looks.add(c2(new JLabel("<html>Mob model:<br><small>The skin must fit the model's texture layout")));
		looks.add(p(model));

		skinPreview.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white, 2), "Skin preview",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont().deriveFont(12f), Color.white));
		skinPreview.setPreferredSize(new Dimension(280, 170));
		skinPreview.setHorizontalAlignment(JLabel.CENTER);
		updatePreview();

		JPanel page1 = new JPanel(new BorderLayout(20, 20));
		page1.setOpaque(false);
		page1.add("North", pr(looks));
		page1.add("Center", pr(skinPreview));
		pane1.add("Center", pr(page1));
		pane1.setOpaque(false);

		// Page 1: properties, drop and spawn biomes

		for (int i = 0; i < biomes.length; i++) {
			biomeModel.addElement("BiomeGenBase." + biomes[i]);
		}
		Object[] custom = BlockUtil.loadBiomes();
		for (int i = 0; i < custom.length; i++) {
			biomeModel.addElement((String) custom[i]);
		}
		biomeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		biomeList.setVisibleRowCount(12);

		health.setOpaque(false);
		speed.setOpaque(false);
		attack.setOpaque(false);
		health.setPreferredSize(new Dimension(100, 22));
		speed.setPreferredSize(new Dimension(100, 22));
		attack.setPreferredSize(new Dimension(100, 22));

		JPanel props = new JPanel(new GridLayout(5, 2, 5, 5));
		props.setOpaque(false);
		props.add(c2(new JLabel("Health:")));
		props.add(p(health));
		props.add(c2(new JLabel("<html>Movement speed:<br><small>Zombie 0.23, player 0.1")));
		props.add(p(speed));
		props.add(c2(new JLabel("Attack damage:")));
		props.add(p(attack));
		props.add(c2(new JLabel("<html>Creature type:<br><small>Monsters spawn in the dark")));
		props.add(p(type));
		props.add(c2(new JLabel("<html>Drops item:<br><small>Leave empty for no drop")));
		props.add(p(br));
		props.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white, 1), "Mob properties",
				TitledBorder.LEADING, 0, getFont(), Color.white));

		JScrollPane bsp = new JScrollPane(biomeList);
		bsp.setPreferredSize(new Dimension(260, 260));

		JPanel spawn = new JPanel(new BorderLayout(5, 5));
		spawn.setOpaque(false);
		spawn.add("North", c2(new JLabel("<html>Biomes to spawn in:<br><small>Ctrl+click to select more, none for no spawning")));
		spawn.add("Center", bsp);

		JPanel page2 = new JPanel(new BorderLayout(40, 10));
		page2.setOpaque(false);
		page2.add("West", pr(props));
		page2.add("East", pr(spawn));
		pane2.add("Center", pr(page2));
		pane2.setOpaque(false);

		// Page 2: AI tasks

		ai.setPreferredSize(new Dimension(400, 300));
		JPanel page3 = new JPanel(new BorderLayout(10, 10));
		page3.setOpaque(false);
		page3.add("North", pr(c(new JLabel("<html>AI tasks of the mob, in the order they are added (the first has the highest priority):"))));
		page3.add("Center", pr(ai));
		pane3.add("Center", pr(page3));
		pane3.setOpaque(false);

		// Page 3: events

		GridLayout gle = new GridLayout(2, 3);
		gle.setHgap(8);
		gle.setVgap(8);
		JPanel events = new JPanel(gle);
		events.setOpaque(false);
		events.add(addh);
		events.add(addh2);
		events.add(addh3);
		events.add(addh4);
		events.add(addh5);

		JScrollPane sp = new JScrollPane(pr(events));
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.setPreferredSize(new Dimension(870, 430));
		sp.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		pane4.add("Center", pr(sp));
		pane4.setOpaque(false);

		split = new JSplit(880, 540, pane1, pane2, pane3, pane4);

		JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);

		update(naprej);
		update(nazaj);
		update(cancel);

		nazaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (page != 0) {
					page--;
					split.back();
				}
			}
		});

		naprej.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Page 0 needs a skin. The last page generates the mob.
				if (page == 0) {
					if (skin.getSelectedItem() == null) {
						JOptionPane.showMessageDialog(f, "You need to select or import the skin of the mob!", lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
						return;
					}
					page++;
					split.next();
				} else if (page == maxPage) {
					koncaj();
				} else {
					page++;
					split.next();
				}
			}
		});

		split.setPreferredSize(new Dimension(880, 540));
		split.setOpaque(false);
		buttons.setOpaque(false);

		add("Center", split);
		add("South", buttons);

		System.out.println("DONE IN " + (System.currentTimeMillis() - time) + "ms");
	}

	/**
	 * Shows the selected skin scaled to 256 pixels wide, keeping its proportions.
	 */
	void updatePreview() {
		Object s = skin.getSelectedItem();
		if (s == null) {
			skinPreview.setIcon(null);
			return;
		}
		ImageIcon icon = new ImageIcon(SKINS + s);
		if (icon.getIconWidth() > 0 && icon.getIconHeight() > 0) {
			skinPreview.setIcon(new ImageIcon(ImageUtils.resize(icon.getImage(), 256, 256 * icon.getIconHeight() / icon.getIconWidth())));
		} else {
			skinPreview.setIcon(null);
		}
	}

	/**
	 * The drop as an Item expression: blocks go through Item.getItemFromBlock, and the user's
	 * elements are told apart by their type, as the block editor does for its drop.
	 */
	String dropItem() {
		if (br.block.startsWith("Block")) {
			return "Item.getItemFromBlock(" + br.block + ")";
		} else if (br.block.startsWith("mcreator_")) {
			String nm = br.block.split("\\.")[0].replaceAll("mcreator_", "");
			if (nm.length() > 1) {
				nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);
			} else if (nm.length() == 1) {
				nm = nm.substring(0, 1).toUpperCase();
			}
			String tp = ModUtil.getModType(nm);
			if (tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid")) {
				return "Item.getItemFromBlock(" + br.block + ")";
			}
		}
		return br.block;
	}

	/**
	 * The locals every event handler gets (i, j, k, world), as the event dialog's code expects;
	 * entity is declared by the caller.
	 */
	private String eventHead() {
		return "int i = (int)this.posX;\nint j = (int)this.posY;\nint k = (int)this.posZ;\nWorld world = this.worldObj;\n";
	}

	/**
	 * Takes the next id from ./user/id.mob (plus 120, the last id the game's own mobs use) for a
	 * new mob, or reuses ids[0] when editing. Writes the source, registers and saves the element,
	 * recompiles if asked and writes the list icon.
	 */
	public void koncaj() {
		String names = name.getText();
		String t = NameTranslator.translateName(names);
		int id = 0;
		if (!editingMode) {
			id = Integer.parseInt(FileIO.readCode(new File("./user/id.mob")).trim()) + 1;
			FileIO.writeCode(id + "", new File("./user/id.mob"));
			id = id + 120;
			ids[0] = id;
		} else {
			id = ids[0];
		}

		boolean monster = type.getSelectedItem().equals("Monster");
		String entity = "Entity" + t;
		String modelCode = models[model.getSelectedIndex()];
		List<String> spawnBiomes = biomeList.getSelectedValuesList();

		LanguageRegistry.addLocalization("entity." + names + ".name", names);

		StringBuffer sb2 = new StringBuffer();

		sb2.append(CodeBins.read("imports.tmp_java"));

		sb2.append("\n\n@SuppressWarnings(\"unchecked\")\npublic class mcreator_" + t + " {\n\n");
		sb2.append("public mcreator_" + t + "(){}\n\n");
		sb2.append("public static Object instance;\n");
		sb2.append("public static int mobid = " + id + ";\n\n");

		sb2.append("public void load(FMLInitializationEvent event){\n");
		// The renderer needs the game's RenderManager, which exists from initialization on (it is
		// still null while registerRenderers runs in preInit), so it is registered here, on the
		// client only.
		sb2.append("if(event.getSide() == Side.CLIENT)\nregisterMobRenderer();\n");
		if (spawnBiomes.size() > 0) {
			StringBuffer bl = new StringBuffer();
			for (int i = 0; i < spawnBiomes.size(); i++) {
				bl.append(", " + spawnBiomes.get(i));
			}
			sb2.append("EntityRegistry.addSpawn(mcreator_" + t + "." + entity + ".class, 5, 1, 5, EnumCreatureType." + (monster ? "MONSTER" : "CREATURE") + bl.toString() + ");\n");
		}
		sb2.append("}\n\n");

		sb2.append("public void preInit(FMLPreInitializationEvent event){\n");
		sb2.append("EntityRegistry.registerGlobalEntityID(mcreator_" + t + "." + entity + ".class, \"" + names + "\", mobid);\n");
		sb2.append("EntityRegistry.registerModEntity(mcreator_" + t + "." + entity + ".class, \"" + names + "\", mobid, instance, 64, 1, true);\n");
		sb2.append("}\n\n");

		sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public int addFuel(ItemStack fuel){return 0;}\n");
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		sb2.append("public void registerRenderers(){}\n\n");

		// Client only: the method (and with it the renderer class) is stripped on a server.
		sb2.append("@SideOnly(Side.CLIENT)\n");
		sb2.append("public void registerMobRenderer(){\n");
		sb2.append("RenderLiving customRender = new RenderLiving(Minecraft.getMinecraft().getRenderManager(), " + modelCode + ", 0.5F){\n");
		sb2.append("protected ResourceLocation getEntityTexture(Entity par1Entity){\n");
		sb2.append("return new ResourceLocation(\"" + skin.getSelectedItem() + "\");\n");
		sb2.append("}\n");
		sb2.append("};\n");
		sb2.append("RenderingRegistry.registerEntityRenderingHandler(mcreator_" + t + "." + entity + ".class, customRender);\n");
		sb2.append("}\n\n");

		sb2.append("public static class " + entity + " extends " + (monster ? "EntityMob" : "EntityCreature") + "{\n\n");

		sb2.append("public " + entity + "(World var1){\n");
		sb2.append("super(var1);\n");
		sb2.append(ai.code + "\n");
		sb2.append("}\n\n");

		sb2.append("public void applyEntityAttributes(){\n");
		sb2.append("super.applyEntityAttributes();\n");
		sb2.append("this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(" + speed.getValue() + "D);\n");
		sb2.append("this.getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(" + health.getValue() + "D);\n");
		// EntityMob registers the attack damage attribute itself; a creature gets it here.
		if (!monster) {
			sb2.append("this.getAttributeMap().registerAttribute(SharedMonsterAttributes.attackDamage);\n");
		}
		sb2.append("this.getEntityAttribute(SharedMonsterAttributes.attackDamage).setBaseValue(" + attack.getValue() + "D);\n");
		sb2.append("}\n\n");

		// EntityMob deals its attack damage on a melee hit; a creature needs the same.
		if (!monster) {
			sb2.append("public boolean attackEntityAsMob(Entity par1Entity){\n");
			sb2.append("return par1Entity.attackEntityFrom(DamageSource.causeMobDamage(this), (float)this.getEntityAttribute(SharedMonsterAttributes.attackDamage).getAttributeValue());\n");
			sb2.append("}\n\n");
		}

		if (has) {
			sb2.append("public Item getDropItem(){\n");
			sb2.append("return " + dropItem() + ";\n");
			sb2.append("}\n\n");
		}

		if (!addh.code.equals("")) {
			sb2.append("public void onDeath(DamageSource source){\n");
			sb2.append("super.onDeath(source);\n");
			sb2.append(eventHead());
			sb2.append("Entity entity = this;\n");
			sb2.append(addh.code + "\n");
			sb2.append("}\n\n");
		}

		// Runs only when the hit went through, so a damage action in the event can not hurt the
		// mob again without end.
		if (!addh2.code.equals("")) {
			sb2.append("public boolean attackEntityFrom(DamageSource source, float par2){\n");
			sb2.append("boolean hurt = super.attackEntityFrom(source, par2);\n");
			sb2.append("if(hurt){\n");
			sb2.append(eventHead());
			sb2.append("Entity entity = this;\n");
			sb2.append(addh2.code + "\n");
			sb2.append("}\n");
			sb2.append("return hurt;\n");
			sb2.append("}\n\n");
		}

		if (!addh3.code.equals("")) {
			sb2.append("public void onLivingUpdate(){\n");
			sb2.append("super.onLivingUpdate();\n");
			sb2.append(eventHead());
			sb2.append("Entity entity = this;\n");
			sb2.append(addh3.code + "\n");
			sb2.append("}\n\n");
		}

		// In the player events entity is the player, the position is the mob's.
		if (!addh4.code.equals("")) {
			sb2.append("public void onCollideWithPlayer(EntityPlayer entity){\n");
			sb2.append("super.onCollideWithPlayer(entity);\n");
			sb2.append(eventHead());
			sb2.append(addh4.code + "\n");
			sb2.append("}\n\n");
		}

		if (!addh5.code.equals("")) {
			sb2.append("public boolean interact(EntityPlayer entity){\n");
			sb2.append("super.interact(entity);\n");
			sb2.append(eventHead());
			sb2.append(addh5.code + "\n");
			sb2.append("return true;\n");
			sb2.append("}\n\n");
		}

		// The first brace closes the entity class, the second the mcreator_ class.
		sb2.append("}\n");
		sb2.append("}\n");

		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE + "mcreator_" + t + ".java"));

		if (!editingMode) {
			ModUtil.addMod(names, "Mob", ModDescriptor.MOB);
		}

		saveMod();

		if (recompile)
			MCPUtil.recompile(pm);

		// The skin scaled to 32 pixels is the mod's list icon.
		ImageIcon modi = new ImageIcon(SKINS + skin.getSelectedItem());
		if (modi.getIconWidth() > 0) {
			ImageIcon mod = new ImageIcon(ImageUtils.resize(modi.getImage(), 32));
			try {
				ImageIO.write(ImageUtils.toBufferedImage(mod.getImage()), "png", new File("./user/mods/" + t + ".png"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Restores the form from the data saveMod wrote under the mob's name.
	 */
	@Override
	public void openInEditingMode(String mod) {
		editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);

		name.setText((String) data.getData("name"));
		ids = (int[]) data.getData("id");

		// A skin that is no longer in the folder is still kept as the choice.
		String s = (String) data.getData("skin");
		if (((DefaultComboBoxModel<String>) skin.getModel()).getIndexOf(s) == -1) {
			skin.addItem(s);
		}
		skin.setSelectedItem(s);
		updatePreview();
		model.setSelectedItem(data.getData("model"));

		health.setValue(data.getData("health"));
		speed.setValue(data.getData("speed"));
		attack.setValue(data.getData("attack"));
		type.setSelectedItem(data.getData("type"));

		// Biomes that are no longer in the list (a deleted biome element) are dropped.
		Object[] sel = (Object[]) data.getData("biomes");
		int[] idx = new int[sel.length];
		int n = 0;
		for (int i = 0; i < sel.length; i++) {
			int x = biomeModel.indexOf(sel[i]);
			if (x != -1) {
				idx[n] = x;
				n++;
			}
		}
		biomeList.setSelectedIndices(Arrays.copyOf(idx, n));

		has = (Boolean) data.getData("has");
		if (has) {
			br.setBlock((String) data.getData("br"));
		}

		ai.loadData((SavedDataVector) data.getData("ai"));

		addh.loadData((SavedDataVector) data.getData("addh"));
		addh2.loadData((SavedDataVector) data.getData("addh2"));
		addh3.loadData((SavedDataVector) data.getData("addh3"));
		addh4.loadData((SavedDataVector) data.getData("addh4"));
		addh5.loadData((SavedDataVector) data.getData("addh5"));
	}

	/**
	 * Every key written here is read back by openInEditingMode.
	 */
	@Override
	public void saveMod() {
		SavedDataVector data = new SavedDataVector();
		data.addData("name", name.getText());
		data.addData("id", ids);
		data.addData("skin", skin.getSelectedItem());
		data.addData("model", model.getSelectedItem());
		data.addData("health", health.getValue());
		data.addData("speed", speed.getValue());
		data.addData("attack", attack.getValue());
		data.addData("type", type.getSelectedItem());
		data.addData("biomes", biomeList.getSelectedValuesList().toArray());
		data.addData("has", has);
		data.addData("br", br.block);
		data.addData("ai", ai.getSavedData());
		data.addData("addh", addh.getSavedData());
		data.addData("addh2", addh2.getSavedData());
		data.addData("addh3", addh3.getSavedData());
		data.addData("addh4", addh4.getSavedData());
		data.addData("addh5", addh5.getSavedData());
		data.saveData(name.getText());
	}

	private void update(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(150, 40));
		bnew.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent arg0) { }
			public void mousePressed(MouseEvent arg0) { }

			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}

			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}

			public void mouseClicked(MouseEvent arg0) { }
		});
	}

	private JPanel p(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	private JPanel pra(Component component, Component component2) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		p.add(component2);
		return p;
	}

	private Component c(Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}

	/**
	 * Wraps the component in a left-aligned row, with a help button showing its text when
	 * MainUI.help is on.
	 */
	private Component c2(final Component ca) {
		JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pan.setOpaque(false);
		JButton lab = new JButton(new ImageIcon("./res/gui/help.png"));
		lab.setPreferredSize(new Dimension(14, 14));
		lab.setMargin(new Insets(0, 0, 0, 0));
		lab.setContentAreaFilled(false);
		lab.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String text = "";
				if (ca instanceof JLabel) {
					text = ((JLabel) ca).getText();
				} else if (ca instanceof JRadioButton) {
					text = ((JRadioButton) ca).getText();
				} else if (ca instanceof JCheckBox) {
					text = ((JCheckBox) ca).getText();
				} else if (ca instanceof JButton) {
					text = ((JButton) ca).getText();
				}
				MainUI.id.show(text);
			}
		});
		pan.add(ca);
		if (MainUI.help) {
			if (ca instanceof JLabel || ca instanceof JRadioButton || ca instanceof JCheckBox || ca instanceof JButton) {
				pan.add(p(lab));
			}
		}
		ca.setForeground(Color.white);
		return pan;
	}
}

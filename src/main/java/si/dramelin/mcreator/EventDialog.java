/*
 * Builds one action statement for a generated event handler from a list of named actions.
 * Selecting an action makes showParams rebuild the right-hand panel and the inputs list, one label
 * and input pair per row. getCode then asks actionCode for that action's text, which reads those
 * inputs by index through v(n). The index each action reads in actionCode must therefore match the
 * order in which showParams added its inputs. The chosen condition is turned into code by
 * CaseRegex, and unless it is "true" the action's statements are wrapped in an if block. Several
 * actions splice user text straight into Java source as expressions.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Non-modal dialog for one event action: the caller's action names on the left, the inputs of the
 * selected one on the right and an optional condition (CaseRegex) below. getCode gives the Java
 * statements for the generated handler, where world, i, j, k, entity (and itemstack in item
 * handlers) are in scope. The dialog shows itself from the constructor; the caller listens to ok
 * (ok2 is the same button) and hides it.
 */
public class EventDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * An action entry equal to this string is a divider. showParams keeps OK disabled while it is
	 * selected, and actionCode has no case for it.
	 */
	static final String SEPARATOR = "=============";

	JButton ok = new JButton("OK");
	/**
	 * ok2 is the very same button object as ok, so a listener added through either name sees the
	 * same clicks.
	 */
	JButton ok2 = ok;
	JList<String> list;

	/**
	 * When true, the generated handler has an itemstack variable. This changes the Custom code
	 * hint and which statement Damage item generates.
	 */
	boolean item;
	JPanel params = new JPanel(new GridLayout(0, 2, 5, 5));
	/**
	 * Inputs of the selected action in the order its code reads them (see v).
	 */
	ArrayList<JComponent> inputs = new ArrayList<JComponent>();
	/**
	 * The options come from CaseRegex. The combo is editable, so getCode may also receive typed
	 * text.
	 */
	JComboBox<String> condition = new JComboBox<String>();
	/**
	 * Set by the file chooser of Place schematic. showParams clears it whenever the action
	 * changes, so a file never carries over to another action.
	 */
	File schematic = null;

	public EventDialog(String paramsHelp, boolean item, String[] actions, Window owner) {
		super(owner, "Add event");
		this.item = item;
		list = new JList<String>(actions);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {
				showParams(list.getSelectedValue());
			}
		});

		// The no-argument JComboBox constructor creates a DefaultComboBoxModel, so this cast
		// holds.
		CaseRegex.loadCaseOptionsInTheCaseRegistry((DefaultComboBoxModel<String>) condition.getModel());
		condition.setEditable(true);

		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				setVisible(false);
			}
		});

		JPanel center = new JPanel(new BorderLayout());
		center.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		center.add("North", params);
		JScrollPane listPane = new JScrollPane(list);
		listPane.setPreferredSize(new Dimension(220, 300));

		JPanel south = new JPanel(new BorderLayout());
		south.add("North", PanelUtils.join(new JLabel("Only if: "), condition));
		south.add("South", PanelUtils.join(ok, cancel));

		if (paramsHelp != null && !paramsHelp.equals("")) {
			add("North", new JLabel(paramsHelp));
		}
		add("West", listPane);
		add("Center", new JScrollPane(center));
		add("South", south);

		// Selecting index 0 fires showParams through the listener, and the next line calls it
		// again. showParams clears the panel and the inputs first, so only one set of inputs
		// remains.
		list.setSelectedIndex(0);
		showParams(list.getSelectedValue());
		setSize(700, 460);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/**
	 * Rebuilds the input panel for action a. OK stays disabled while nothing or a separator is
	 * selected.
	 */
	void showParams(String a) {
		params.removeAll();
		inputs.clear();
		schematic = null;
		// OK is disabled for no selection and for the divider. Those are also the cases in which
		// the default branch adds no "no parameters" label.
		ok.setEnabled(a != null && !a.equals(SEPARATOR));
		if (a == null) {
			a = "";
		}
		// Custom code needs a label above a large text area. Every other action uses a two-column
		// grid with the label on the left and the input on the right.
		params.setLayout(a.equals("Custom code") ? new BorderLayout() : new GridLayout(0, 2, 5, 5));
		switch (a) {
		case "Custom code":
			JTextArea area = new JTextArea(12, 30);
			params.add("North", new JLabel("Java code (world, i, j, k, entity" + (item ? ", itemstack" : "") + " are defined):"));
			params.add("Center", new JScrollPane(area));
			inputs.add(area);
			break;
		case "Remove block":
		case "Remove block with drop":
		case "Set spawn":
			// These three actions read only the position, as inputs 0 to 2.
			position();
			break;
		case "Add block":
			position();
			field("Block", "Blocks.stone");
			break;
		case "Add block with metadata":
			position();
			field("Block", "Blocks.wool");
			field("Metadata", "0");
			break;
		case "Place schematic":
			final JLabel file = new JLabel("(none)");
			JButton choose = new JButton("Choose .schematic file...");
			choose.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					File f = FileIO.getOpenDialog(EventDialog.this, new File(System.getProperty("user.home")),
							new String[] { ".schematic" });
					if (f != null) {
						schematic = f;
						file.setText(f.getName());
					}
				}
			});
			// The button and the file label are added as rows but not as inputs. As a result the
			// two check boxes become inputs 0 and 1, which actionCode reads for the schematic.
			row("Placed at i, j, k", choose);
			row("File", file);
			check("Skip air blocks", true);
			check("Place only where there is room", false);
			break;
		case "Change gamemode":
			combo("Game mode", false, "Survival", "Creative", "Adventure", "Spectator");
			break;
		case "Shoot arrow":
			field("Power", "1.0");
			break;
		case "Explode":
			position();
			field("Power", "4.0");
			break;
		case "Strike lightning":
			position();
			break;
		case "Spawn entity":
			position();
			combo("Entity", true, "EntityZombie", "EntitySkeleton", "EntityCreeper", "EntitySpider", "EntityCaveSpider",
					"EntityEnderman", "EntitySlime", "EntityMagmaCube", "EntityBlaze", "EntityGhast", "EntityPigZombie",
					"EntityWitch", "EntitySilverfish", "EntityEndermite", "EntityGuardian", "EntityPig", "EntityCow",
					"EntitySheep", "EntityChicken", "EntityMooshroom", "EntityWolf", "EntityOcelot", "EntityHorse",
					"EntityRabbit", "EntityBat", "EntitySquid", "EntityVillager", "EntityIronGolem", "EntitySnowman",
					"EntityWither", "EntityDragon", "EntityTNTPrimed");
			break;
		case "Print text":
		case "Print in server chat":
			field("Text", "Hello");
			break;
		case "Deal damage":
			field("Amount (2 = one heart)", "2");
			break;
		case "Execute command":
			field("Command", "/time set day");
			break;
		case "Redstone power":
			combo("Power", false, "on", "off");
			break;
		case "Switch dimension for entity":
			field("Dimension id", "-1");
			break;
		case "Add potion effect":
			combo("Effect", false, "moveSpeed", "moveSlowdown", "digSpeed", "digSlowdown", "damageBoost", "heal",
					"harm", "jump", "confusion", "regeneration", "resistance", "fireResistance", "waterBreathing",
					"invisibility", "blindness", "nightVision", "hunger", "weakness", "poison", "wither",
					"healthBoost", "absorption", "saturation");
			field("Duration (ticks)", "200");
			field("Level (0 = I)", "0");
			break;
		case "Resize":
			field("Min X (0-1)", "0.0");
			field("Min Y (0-1)", "0.0");
			field("Min Z (0-1)", "0.0");
			field("Max X (0-1)", "1.0");
			field("Max Y (0-1)", "1.0");
			field("Max Z (0-1)", "1.0");
			break;
		case "Set light value":
			field("Light (0-15)", "15");
			break;
		case "Set resistance":
			field("Resistance", "10.0");
			break;
		case "Play sound":
			position();
			combo("Sound", true, lines("./res/sound/sound.list"));
			field("Volume", "1.0");
			field("Pitch", "1.0");
			break;
		case "Play music":
			position();
			combo("Music", true, "records.13", "records.cat", "records.blocks", "records.chirp", "records.far",
					"records.mall", "records.mellohi", "records.stal", "records.strad", "records.ward", "records.11",
					"records.wait");
			break;
		case "Open browser":
			field("URL", "http://www.minecraft.net");
			break;
		case "Teleport":
			field("X", "i");
			field("Y", "j");
			field("Z", "k");
			break;
		case "Consume item in inventory":
			field("Item or block", "Items.diamond");
			break;
		case "Add item to inventory":
			field("Item or block", "Items.diamond");
			field("Amount", "1");
			field("Metadata", "0");
			break;
		case "Set time":
			field("Time (0 = sunrise, 6000 = noon)", "6000");
			break;
		case "Variable set":
			// The combo holds Variable objects, and because it is editable it can also hold typed
			// text. variableSet handles both.
			Vector<VariableListManager.Variable> vars = VariableListManager.readVariables();
			combo("Variable", true, vars.toArray());
			field("New value (VAR:name reads a variable)", "0");
			break;
		case "Spawn gem":
			position();
			field("Item or block", "Items.diamond");
			field("Amount", "1");
			break;
		case "Spawn particle":
			position();
			combo("Particle", false, "EXPLOSION_NORMAL", "EXPLOSION_LARGE", "EXPLOSION_HUGE", "FIREWORKS_SPARK",
					"WATER_BUBBLE", "WATER_SPLASH", "WATER_WAKE", "SUSPENDED", "SUSPENDED_DEPTH", "CRIT", "CRIT_MAGIC",
					"SMOKE_NORMAL", "SMOKE_LARGE", "SPELL", "SPELL_INSTANT", "SPELL_MOB", "SPELL_MOB_AMBIENT",
					"SPELL_WITCH", "DRIP_WATER", "DRIP_LAVA", "VILLAGER_ANGRY", "VILLAGER_HAPPY", "TOWN_AURA", "NOTE",
					"PORTAL", "ENCHANTMENT_TABLE", "FLAME", "LAVA", "FOOTSTEP", "CLOUD", "REDSTONE", "SNOWBALL",
					"SNOW_SHOVEL", "SLIME", "HEART", "BARRIER", "WATER_DROP", "MOB_APPEARANCE");
			field("Amount", "5");
			break;
		case "Achievement get":
			ArrayList<String> ach = new ArrayList<String>();
			for (String s : new String[] { "openInventory", "mineWood", "buildWorkBench", "buildPickaxe",
					"buildFurnace", "acquireIron", "buildHoe", "makeBread", "bakeCake", "buildBetterPickaxe",
					"cookFish", "onARail", "buildSword", "killEnemy", "killCow", "flyPig", "snipeSkeleton", "diamonds",
					"diamondsToYou", "portal", "ghast", "blazeRod", "potion", "theEnd", "theEnd2", "enchantments",
					"overkill", "bookcase", "breedCow", "spawnWither", "killWither", "fullBeacon", "exploreAllBiomes" }) {
				ach.add("AchievementList." + s);
			}
			// Workspace achievements are listed after the game's, in the same form as
			// BlockUtil.load3 produces.
			for (String s : elements("Achievement")) {
				ach.add("mcreator_" + s + ".achievement");
			}
			combo("Achievement", true, ach.toArray());
			break;
		case "Damage item":
			field("Damage", "1");
			break;
		case "Open Basic GUI":
			combo("GUI", true, elements("BasicGUI").toArray());
			break;
		default:
			// Clear inventory, Toggle downfall and the separator take no input.
			if (ok.isEnabled()) {
				params.add(new JLabel("This action has no parameters."));
			}
		}
		// The panel's children changed after it may already be shown, so it must be laid out and
		// painted again.
		params.revalidate();
		params.repaint();
	}

	/**
	 * The Java statements for the selected action, wrapped in if(...){...} when a condition other
	 * than "(In all cases)" is chosen. Empty when nothing, a separator or no schematic is chosen.
	 */
	public String getCode() {
		String a = list.getSelectedValue();
		if (a == null) {
			return "";
		}
		String code = actionCode(a);
		if (code.equals("")) {
			return "";
		}
		Object cond = condition.getSelectedItem();
		// A missing selection is passed on as an empty condition. If CaseRegex turns the text into
		// "true", the code is returned without a wrapper.
		String c = CaseRegex.convertCaseSyntaxToCaseCode(cond == null ? "" : cond.toString().trim());
		if (c.equals("true")) {
			return code;
		}
		// Example: condition code c and action code x give "if(c){\nx\n}".
		return "if(" + c + "){\n" + code + "\n}";
	}

	/**
	 * Returns "" for any name without a case, such as the divider. getCode treats that as no code.
	 */
	String actionCode(String a) {
		// These prefixes are joined directly in front of a single statement, so the instanceof
		// check guards only that statement.
		String living = "if(entity instanceof EntityLivingBase)";
		String player = "if(entity instanceof EntityPlayer)";
		switch (a) {
		case "Custom code":
			return v(0);
		case "Remove block":
			return "world.setBlockToAir(" + pos() + ");";
		case "Add block":
			return "world.setBlockState(" + pos() + ", " + v(3) + ".getDefaultState(), 3);";
		case "Add block with metadata":
			return "world.setBlockState(" + pos() + ", " + v(3) + ".getStateFromMeta(" + v(4) + "), 3);";
		case "Remove block with drop":
			return "world.destroyBlock(" + pos() + ", true);";
		case "Place schematic":
			if (schematic == null) {
				return "";
			}
			try {
				// The check boxes are inputs 0 and 1, skip air and place only where there is room.
				// The schematic code is wrapped in braces so it forms a single block, also when
				// getCode puts it under an if.
				return "{\n" + Schematic.getCodeForSchematic(schematic, ((JCheckBox) inputs.get(0)).isSelected(),
						((JCheckBox) inputs.get(1)).isSelected()) + "\n}";
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "Could not read the schematic: " + e.getMessage());
				return "";
			}
		case "Change gamemode":
			// The combo's label is upper-cased to form the enum constant name, so "Survival"
			// becomes GameType.SURVIVAL.
			return player + "((EntityPlayer)entity).setGameType(WorldSettings.GameType." + v(0).toUpperCase() + ");";
		case "Shoot arrow":
			// User values are wrapped in parentheses before the cast, so an expression like "1 +
			// 0.5" is cast as a whole, not just its first term.
			return "if(!world.isRemote && entity instanceof EntityLivingBase)"
					+ "world.spawnEntityInWorld(new EntityArrow(world, (EntityLivingBase)entity, (float)(" + v(0) + ")));";
		case "Explode":
			// After position(), the first value input is index 3, which is why v(3) here is the
			// power.
			return "if(!world.isRemote)world.createExplosion((Entity)null, " + xyz() + ", (float)(" + v(3) + "), true);";
		case "Strike lightning":
			return "if(!world.isRemote)world.addWeatherEffect(new EntityLightningBolt(world, " + xyz() + "));";
		case "Spawn entity":
			// The spawned entity faces a random yaw from 0 to 360 degrees with pitch 0.
			return "if(!world.isRemote){\nEntity entityToSpawn = new " + v(3) + "(world);\n"
					+ "entityToSpawn.setLocationAndAngles(" + xyz() + ", world.rand.nextFloat() * 360F, 0.0F);\n"
					+ "world.spawnEntityInWorld(entityToSpawn);\n}";
		case "Print text":
			return "if(!world.isRemote && entity instanceof EntityPlayer)"
					+ "((EntityPlayer)entity).addChatMessage(new ChatComponentText(\""
					+ NameTranslator.escapeQuoted(v(0)) + "\"));";
		case "Deal damage":
			return "entity.attackEntityFrom(DamageSource.generic, (float)(" + v(0) + "));";
		case "Execute command":
			return "if(!world.isRemote)MinecraftServer.getServer().getCommandManager()"
					+ ".executeCommand(MinecraftServer.getServer(), \"" + v(0) + "\");";
		case "Redstone power":
			// The boolean is concatenated as text, so "on" gives "red = true;" and "off" gives
			// "red = false;". Neighbours are then notified of the state change.
			return "red = " + v(0).equals("on") + ";\nworld.notifyNeighborsOfStateChange(new BlockPos(i, j, k), this);";
		case "Switch dimension for entity":
			return "if(!world.isRemote)entity.travelToDimension((int)(" + v(0) + "));";
		case "Add potion effect":
			return living + "((EntityLivingBase)entity).addPotionEffect(new PotionEffect(Potion." + v(0) + ".id, (int)("
					+ v(1) + "), (int)(" + v(2) + ")));";
		case "Resize":
			return "this.setBlockBounds((float)(" + v(0) + "), (float)(" + v(1) + "), (float)(" + v(2) + "), (float)("
					+ v(3) + "), (float)(" + v(4) + "), (float)(" + v(5) + "));";
		case "Set light value":
			// The 0 to 15 input is divided by 15, so 15 becomes a light level of 1.0F and 0
			// becomes 0.0F.
			return "this.setLightLevel((float)(" + v(0) + ") / 15.0F);\nworld.checkLight(new BlockPos(i, j, k));";
		case "Set resistance":
			return "this.setResistance((float)(" + v(0) + "));";
		case "Play sound":
			return "world.playSoundEffect(" + xyz() + ", \"" + v(3) + "\", (float)(" + v(4) + "), (float)(" + v(5) + "));";
		case "Play music":
			return "world.playRecord(" + pos() + ", \"" + v(3) + "\");";
		case "Open browser":
			return "if(!world.isRemote){\ntry{\njava.awt.Desktop.getDesktop().browse(new java.net.URI(\"" + v(0)
					+ "\"));\n}catch(Exception browserException){\nbrowserException.printStackTrace();\n}\n}";
		case "Teleport":
			// Unlike the other actions, Teleport does not call position(), so its X, Y and Z are
			// inputs 0 to 2.
			return "{\nif(entity instanceof EntityPlayerMP)((EntityPlayerMP)entity).playerNetServerHandler.setPlayerLocation("
					+ v(0) + ", " + v(1) + ", " + v(2) + ", entity.rotationYaw, entity.rotationPitch);\n"
					+ "else entity.setLocationAndAngles(" + v(0) + ", " + v(1) + ", " + v(2)
					+ ", entity.rotationYaw, entity.rotationPitch);\n}";
		case "Clear inventory":
			return player + "{\njava.util.Arrays.fill(((EntityPlayer)entity).inventory.mainInventory, null);\n"
					+ "java.util.Arrays.fill(((EntityPlayer)entity).inventory.armorInventory, null);\n}";
		case "Consume item in inventory":
			return player + "((EntityPlayer)entity).inventory.consumeInventoryItem(new ItemStack(" + v(0) + ").getItem());";
		case "Add item to inventory":
			return player + "((EntityPlayer)entity).inventory.addItemStackToInventory(new ItemStack(" + v(0) + ", (int)("
					+ v(1) + "), (int)(" + v(2) + ")));";
		case "Set time":
			return "if(!world.isRemote)world.setWorldTime((long)(" + v(0) + "));";
		case "Set spawn":
			return "world.setSpawnPoint(" + pos() + ");";
		case "Toggle downfall":
			return "if(!world.isRemote)world.getWorldInfo().setRaining(!world.getWorldInfo().isRaining());";
		case "Variable set":
			return variableSet();
		case "Spawn gem":
			return "if(!world.isRemote){\nEntityItem entityToSpawn = new EntityItem(world, " + xyz() + ", new ItemStack("
					+ v(3) + ", (int)(" + v(4) + ")));\nworld.spawnEntityInWorld(entityToSpawn);\n}";
		case "Spawn particle":
			// Example: amount 5 with defaults i, j and k spawns five particles. Each one is offset
			// by Math.random() on every axis, so it lands at a random point from i to i+1, j to
			// j+1 and k to k+1.
			return "for(int particleIndex = 0; particleIndex < (int)(" + v(4) + "); particleIndex++)"
					+ "world.spawnParticle(EnumParticleTypes." + v(3) + ", " + v(0) + " + Math.random(), " + v(1)
					+ " + Math.random(), " + v(2) + " + Math.random(), 0.0D, 0.0D, 0.0D);";
		case "Achievement get":
			return player + "((EntityPlayer)entity).triggerAchievement(" + v(0) + ");";
		case "Print in server chat":
			return "if(!world.isRemote)MinecraftServer.getServer().getConfigurationManager()"
					+ ".sendChatMsg(new ChatComponentText(\"" + NameTranslator.escapeQuoted(v(0)) + "\"));";
		case "Damage item":
			if (item) {
				return "if(itemstack != null && entity instanceof EntityLivingBase)itemstack.damageItem((int)(" + v(0)
						+ "), (EntityLivingBase)entity);";
			}
			// Outside item handlers there is no itemstack: the entity's held item is damaged.
			return "if(entity instanceof EntityLivingBase && ((EntityLivingBase)entity).getHeldItem() != null)"
					+ "((EntityLivingBase)entity).getHeldItem().damageItem((int)(" + v(0) + "), (EntityLivingBase)entity);";
		case "Open Basic GUI":
			// An empty GUI selection gives no code, since no class name can be built from it.
			if (v(0).equals("")) {
				return "";
			}
			return player + "((EntityPlayer)entity).openGui(%MAINMODNAME%.instance, mcreator_"
					+ NameTranslator.translateName(v(0)) + ".GUIID, world, i, j, k);";
		default:
			return "";
		}
	}

	/**
	 * String variables get the value as a quoted text; Number and Logic variables take it as a Java
	 * expression in which VAR:name reads another variable.
	 */
	String variableSet() {
		// Input 0 is the variable combo. Its item is a Variable when picked from the list, or
		// plain text when typed.
		Object var = ((JComboBox<?>) inputs.get(0)).getSelectedItem();
		if (var == null || var.toString().trim().equals("")) {
			return "";
		}
		String value = v(1);
		// Only a listed Variable whose type is "String" gets quotes. Typed names and all other
		// types take the value as an expression.
		if (var instanceof VariableListManager.Variable && ((VariableListManager.Variable) var).type.equals("String")) {
			value = "\"" + value + "\"";
		} else {
			// Example: "VAR:score + 1" becomes "mcreator_VarList%MAINMODNAME%.score + 1".
			value = value.replaceAll("VAR:", "mcreator_VarList%MAINMODNAME%.");
		}
		return "mcreator_VarList%MAINMODNAME%." + var.toString().trim() + " = " + value + ";";
	}

	/**
	 * Text of input n: a text area as typed, other inputs trimmed.
	 */
	String v(int n) {
		// n must be below the number of inputs the current action added, or get throws. Check
		// boxes fall through to "".
		JComponent c = inputs.get(n);
		if (c instanceof JTextArea) {
			return ((JTextArea) c).getText();
		} else if (c instanceof JTextField) {
			return ((JTextField) c).getText().trim();
		} else if (c instanceof JComboBox) {
			Object o = ((JComboBox<?>) c).getSelectedItem();
			return o == null ? "" : o.toString().trim();
		}
		return "";
	}

	/**
	 * The first three inputs as coordinates, see position().
	 */
	String xyz() {
		return v(0) + ", " + v(1) + ", " + v(2);
	}

	String pos() {
		return "new BlockPos(" + xyz() + ")";
	}

	/**
	 * Adds the X, Y and Z inputs (Java expressions, the event position by default).
	 */
	void position() {
		field("X", "i");
		field("Y", "j");
		field("Z", "k");
	}

	void field(String label, String value) {
		JTextField f = new JTextField(value, 15);
		row(label, f);
		inputs.add(f);
	}

	void check(String label, boolean selected) {
		JCheckBox box = new JCheckBox(label, selected);
		// The empty label fills the left grid cell, so the box stays in the right column with the
		// other inputs.
		row("", box);
		inputs.add(box);
	}

	void combo(String label, boolean editable, Object... items) {
		JComboBox<Object> box = new JComboBox<Object>(items);
		box.setEditable(editable);
		row(label, box);
		inputs.add(box);
	}

	/**
	 * Each call adds two cells, which keeps the grid of label and input pairs aligned.
	 */
	void row(String label, JComponent c) {
		params.add(new JLabel(label));
		params.add(c);
	}

	/**
	 * Non-empty lines of a text file, none when it is missing.
	 */
	static Object[] lines(String path) {
		ArrayList<String> out = new ArrayList<String>();
		// Splitting on "\n" leaves any "\r" at the line ends, which trim() then removes together
		// with blank lines.
		for (String s : FileIO.readCode(new File(path)).split("\n")) {
			if (!s.trim().equals("")) {
				out.add(s.trim());
			}
		}
		return out.toArray();
	}

	/**
	 * Class name parts (mcreator_<part>) of the workspace elements of the given type.
	 */
	static ArrayList<String> elements(String type) {
		ArrayList<String> out = new ArrayList<String>();
		for (Object o : ModUtil.getModsList()) {
			ModUtil mod = (ModUtil) o;
			// Types are compared ignoring case, and each match contributes its translated name,
			// the part after mcreator_.
			if (mod.type.equalsIgnoreCase(type)) {
				out.add(NameTranslator.translateName(mod.name));
			}
		}
		return out;
	}
}

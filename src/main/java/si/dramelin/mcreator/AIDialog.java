/*
 * Lets the user pick one mob AI task and a speed, then turns that choice into one line of Java
 * source text. The constructor builds the task list, the speed spinner and the item field. It then
 * selects the first entry, so the selection listener sets up OK and the item field, and makes the
 * dialog visible. getCode reads the same three widgets later, so the caller must call it while
 * they still hold the user's choice.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Non-modal dialog that picks one AI task for a mob (the generated class extends EntityCreature
 * or a subclass). getCode gives the line adding it to this.tasks, or this.targetTasks for target
 * tasks, with priority ids. It shows itself from the constructor; the caller listens to ok and
 * hides it. Task names it knows: see TASKS.
 */
public class AIDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Every task name getCode understands.
	 */
	public static final String[] TASKS = { "Swim", "Wander", "Look around idly", "Watch closest player",
			"Panic when hurt", "Attack players in melee", "Attack villagers in melee", "Target nearest player",
			"Target nearest villager", "Target attacker", "Leap at target", "Move towards target",
			"Move towards home area", "Restrict to shade", "Flee the sun", "Open doors", "Break doors",
			"Eat grass", "Follow player holding item" };

	JButton ok = new JButton("OK");
	JList<String> list;
	int ids;
	/**
	 * Speed defaults to 1.0 and ranges from 0.1 to 10.0 in steps of 0.1. The model holds a Double,
	 * so getCode's speed.getValue() + "D" gives a double literal such as "1.0D".
	 */
	JSpinner speed = new JSpinner(new SpinnerNumberModel(1.0, 0.1, 10.0, 0.1));
	/**
	 * The field's text goes into the generated code as a Java expression, so "Items.wheat" becomes
	 * new ItemStack(Items.wheat).getItem().
	 */
	JTextField temptItem = new JTextField("Items.wheat", 12);

	public AIDialog(String[] tasks, int ids) {
		setTitle("Add AI task");
		// ids is used twice: it is shown in the header label and it is the priority passed to
		// addTask.
		this.ids = ids;
		list = new JList<String>(tasks);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {
				// OK is enabled only while an entry is selected, and the item field only while the
				// tempt task is selected, since no other task reads it.
				ok.setEnabled(list.getSelectedValue() != null);
				temptItem.setEnabled("Follow player holding item".equals(list.getSelectedValue()));
			}
		});
		// Selecting index 0 fires the listener above, so OK and the item field start out matching
		// the first entry.
		list.setSelectedIndex(0);

		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				setVisible(false);
			}
		});

		JPanel options = new JPanel(new BorderLayout());
		options.add("North", PanelUtils.join(new JLabel("Speed: "), speed));
		options.add("South", PanelUtils.join(new JLabel("Item (follow player holding item): "), temptItem));

		JScrollPane sp = new JScrollPane(list);
		sp.setPreferredSize(new Dimension(300, 250));
		add("North", new JLabel("Task priority: " + ids + " (lower runs first)"));
		add("Center", sp);
		JPanel south = new JPanel(new BorderLayout());
		south.add("North", options);
		south.add("South", PanelUtils.join(ok, cancel));
		add("South", south);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * One line adding the selected task with priority ids; empty for no selection or an unknown
	 * name.
	 */
	public String getCode() {
		String t = list.getSelectedValue();
		if (t == null) {
			return "";
		}
		// Example: spinner value 1.5 gives s = "1.5D". This is spliced into the tasks that take a
		// speed argument.
		String s = speed.getValue() + "D";
		String task;
		// Movement and behaviour tasks go to this.tasks. Only the three targeting cases below
		// switch this to targetTasks.
		String to = "tasks";
		switch (t) {
		case "Swim":
			task = "new EntityAISwimming(this)";
			break;
		case "Wander":
			task = "new EntityAIWander(this, " + s + ")";
			break;
		case "Look around idly":
			task = "new EntityAILookIdle(this)";
			break;
		case "Watch closest player":
			task = "new EntityAIWatchClosest(this, EntityPlayer.class, 6.0F)";
			break;
		case "Panic when hurt":
			task = "new EntityAIPanic(this, " + s + ")";
			break;
		case "Attack players in melee":
			task = "new EntityAIAttackOnCollide(this, EntityPlayer.class, " + s + ", false)";
			break;
		case "Attack villagers in melee":
			task = "new EntityAIAttackOnCollide(this, EntityVillager.class, " + s + ", true)";
			break;
		case "Target nearest player":
			task = "new EntityAINearestAttackableTarget(this, EntityPlayer.class, true)";
			to = "targetTasks";
			break;
		case "Target nearest villager":
			task = "new EntityAINearestAttackableTarget(this, EntityVillager.class, false)";
			to = "targetTasks";
			break;
		case "Target attacker":
			task = "new EntityAIHurtByTarget(this, true)";
			to = "targetTasks";
			break;
		case "Leap at target":
			task = "new EntityAILeapAtTarget(this, 0.4F)";
			break;
		case "Move towards target":
			task = "new EntityAIMoveTowardsTarget(this, " + s + ", 32.0F)";
			break;
		case "Move towards home area":
			task = "new EntityAIMoveTowardsRestriction(this, " + s + ")";
			break;
		case "Restrict to shade":
			task = "new EntityAIRestrictSun(this)";
			break;
		case "Flee the sun":
			task = "new EntityAIFleeSun(this, " + s + ")";
			break;
		case "Open doors":
			task = "new EntityAIOpenDoor(this, true)";
			break;
		case "Break doors":
			task = "new EntityAIBreakDoor(this)";
			break;
		case "Eat grass":
			task = "new EntityAIEatGrass(this)";
			break;
		case "Follow player holding item":
			// The item text is trimmed and inserted as written, inside new ItemStack(...).
			task = "new EntityAITempt(this, " + s + ", new ItemStack(" + temptItem.getText().trim() + ").getItem(), false)";
			break;
		default:
			// A name outside this switch, which a caller could pass in tasks, produces no code at
			// all rather than a partial line.
			return "";
		}
		// Example: "Wander" with ids 3 and speed 1.0 gives "this.tasks.addTask(3, new
		// EntityAIWander(this, 1.0D));".
		return "this." + to + ".addTask(" + ids + ", " + task + ");";
	}
}

/*
 * Checks how EventDialog builds code from its chosen action, its inputs and the condition. The
 * cases are a potion effect, its wrapping in a condition block, a separator entry, assignments to
 * String and Number variables, and text escaping under block and height conditions. The variable
 * list written first supplies score and nick, which the Variable set inputs offer by index.
 */
package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class EventDialogTest {

	@Test
	public void actionCodeTakesItsInputsAndTheConditionWrapsIt() throws Exception {
		TestApp.reset();
		FileIO.writeCode("score;Number;0\nnick;String;x", new File("user/var.list"));
		// Index 0 is the potion action, 1 a separator line, 2 Variable set.
		EventDialog d = new EventDialog("", false, new String[] { "Add potion effect", "=============", "Variable set" }, null);
		((JComboBox<?>) d.inputs.get(0)).setSelectedItem("regeneration");
		((JTextField) d.inputs.get(1)).setText("100");
		assertEquals("if(entity instanceof EntityLivingBase)((EntityLivingBase)entity).addPotionEffect("
				+ "new PotionEffect(Potion.regeneration.id, (int)(100), (int)(0)));", d.getCode());
		d.condition.setSelectedItem("isRaining[]");
		assertTrue(d.getCode().startsWith("if(world.isRaining()){\nif(entity instanceof EntityLivingBase)"));
		assertTrue(d.getCode().endsWith(");\n}"));

		// Choosing the separator disables OK and empties the code.
		d.list.setSelectedIndex(1);
		assertFalse(d.ok.isEnabled());
		assertEquals("", d.getCode());

		d.condition.setSelectedItem("(In all cases)");
		d.list.setSelectedIndex(2);
		((JComboBox<?>) d.inputs.get(0)).setSelectedIndex(1);
		((JTextField) d.inputs.get(1)).setText("Steve");
		// Index 1 picks nick, the String on var.list's second line, so its value is quoted.
		assertEquals("mcreator_VarList%MAINMODNAME%.nick = \"Steve\";", d.getCode());
		((JComboBox<?>) d.inputs.get(0)).setSelectedIndex(0);
		((JTextField) d.inputs.get(1)).setText("VAR:score + 1");
		// Index 0 picks score, and VAR:score expands to the full field reference.
		assertEquals("mcreator_VarList%MAINMODNAME%.score = mcreator_VarList%MAINMODNAME%.score + 1;", d.getCode());
		d.dispose();

		EventDialog p = new EventDialog("", false, new String[] { "Print text" }, null);
		((JTextField) p.inputs.get(0)).setText("say \"hi\" \\o/");
		p.condition.setSelectedItem("blockAt[i, j, k] == Blocks.stone");
		assertTrue(p.getCode().startsWith("if(world.getBlockState(new BlockPos(i, j, k)).getBlock() == Blocks.stone){"));
		// Quotes and the backslash must be escaped for the Java string literal.
		assertTrue(p.getCode().contains("new ChatComponentText(\"say \\\"hi\\\" \\\\o/\")"));
		p.condition.setSelectedItem("heightValue[i, k] > 100");
		assertTrue(p.getCode().startsWith("if(world.getHeight(new BlockPos(i, 0, k)).getY() > 100){"));
		p.dispose();
	}
}

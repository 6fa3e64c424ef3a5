/*
 * Provides a small red "x" button that adds itself to the given panel at a fixed 13x13 position.
 * Clicking it resets the linked item button and overwrites cell id in the recipe with 'X' and two
 * empty strings.
 */
package si.dramelin.mcreator;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class RemoveButton extends JButton {

	private static final long serialVersionUID = 1L;

	public RemoveButton(int x, int y, final JPanel p, final JMCItemButton r, final int id, final Reciepe rec) {
		setText("x");
		setMargin(new Insets(0, 0, 0, 0));
		setForeground(Color.red);
		setFont(new Font("Arial", Font.PLAIN, 9));
		// setBounds takes effect only if p has no layout manager; otherwise p's layout replaces
		// this position.
		setBounds(x, y, 13, 13);
		setOpaque(false);
		addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				r.reset();
				rec.forceCell(id, 'X', "", "");
			}
		});
		p.add(this);
	}
}

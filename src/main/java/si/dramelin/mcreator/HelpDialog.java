/*
 * Shows a help page fetched from a fixed web address in a read-only HTML pane inside a scroll
 * pane, and follows activated links by loading their target into the same pane through the inner
 * listener class.
 */
package si.dramelin.mcreator;

import java.awt.Toolkit;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpDialog extends JDialog {
	
	private static final long serialVersionUID = 1L;

	public HelpDialog(){
		
		setTitle("MCreator HELP");
		setIconImage(Toolkit.getDefaultToolkit().getImage("./res/gui/icon.png"));
		setSize(500, 400);
		
		JEditorPane editorPane;
		// On an IOException nothing is added, so the dialog opens with no content.
		try {
			String url="https://www.helpsite.example/test.html";
			editorPane = new JEditorPane();
			editorPane.setPage(url);
			editorPane.setEditable(false);
			editorPane.addHyperlinkListener(new TheHyperlinkListener());
			add("Center", new JScrollPane(editorPane));
		} catch (IOException e) {}
		
	}
	
	class TheHyperlinkListener implements HyperlinkListener {
		
		public void hyperlinkUpdate(HyperlinkEvent evt) {
			// Only ACTIVATED events navigate; link enter and exit events are ignored.
			if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				try {
					JEditorPane pane = (JEditorPane) evt.getSource();
					pane.setPage(evt.getURL());
				} catch (IOException ioe) {}
		}
		
	}
	
}

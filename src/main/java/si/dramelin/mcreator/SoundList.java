/*
 * Lists bundled .ogg sounds as dotted names, and imports a user's .ogg file as a custom sound.
 * list walks a folder tree and prints one name per sound, plus a base name for files whose stem
 * ends in 1; main starts it at the mcp sound assets folder. addSoundGUI asks for a file, a name
 * and a category. It copies the file into ./user/sound/sounds, rewrites ./user/sound/sounds.json
 * with a new entry, and appends the name to ./res/sound/sound.list, saving a one-time copy of that
 * list as sound.original first.
 */
package si.dramelin.mcreator;

import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SoundList
{
	public static void list(File folder)
	{
		// Anything that is not a .ogg file reaches here through the recursion below, including
		// plain files; for those, listFiles returns null and the method stops.
		File[] files = folder.listFiles();
		// not a directory (or unreadable)
		if(files == null)
		{
			return;
		}
		for(int i = 0; i < files.length; i++)
		{
			if(files[i].isFile() && files[i].getName().endsWith(".ogg"))
			{
				if(files[i].getName().replaceAll(".ogg", "").endsWith("1"))
				{
					// Example: mcp\jars\assets\sound\mob\cow1.ogg prints mob.cow here and mob.cow1
					// on the next line; the prefix is removed only when the path uses backslash
					// separators.
					System.out.println(files[i].toString().replaceAll("mcp\\\\jars\\\\assets\\\\sound\\\\", "").replaceAll("\\\\", ".").replaceAll(".ogg", "").replaceAll("1", ""));
				}
				System.out.println(files[i].toString().replaceAll("mcp\\\\jars\\\\assets\\\\sound\\\\", "").replaceAll("\\\\", ".").replaceAll(".ogg", ""));
			} else
			{
				list(files[i]);
			}
		}
	}
	
	public static void main(String[] args)
	{
		File f = new File("mcp/jars/assets/sound/");
		list(f);
	}
	
	public static void addSoundGUI(String selected, boolean force)
	{
		new File("./user/sound/sounds").mkdirs();
		if(!new File("./user/sound/sounds.json").isFile())
		{
			try
			{
				new File("./user/sound/sounds.json").createNewFile();
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
		}
		
		if(!new File("./res/sound/sound.original").isFile())
		{
			FileIO.copyfile("./res/sound/sound.list", "./res/sound/sound.original");
		}
		
		File music = FileIO.getOpenDialog(null, new File(System.getProperty("user.home")), new String[] { ".ogg" });
		if(music != null)
		{
			JPanel ui = new JPanel(new GridLayout(3,2));
			JTextField pan = new JTextField(15);
			JComboBox<String> box = new JComboBox<String>(new String[] { "master","ambient","player","neutral","hostile","block","record", "music" });
			box.setSelectedItem(selected);
			// With force set, the category stays at the caller's selected value and the user
			// cannot change it.
			box.setEnabled(!force);
			ui.add(new JLabel("Sound file:"));
			ui.add(new JLabel(music.getName()));
			ui.add(new JLabel("Sound name (example: mod.godzilla.roar; don't use spaces)"));
			ui.add(pan);
			ui.add(new JLabel("Sound category: "));
			ui.add(box);
			// Cancelling, or leaving the name blank, returns before any file is copied or written.
			if(JOptionPane.showConfirmDialog(null, ui, "Custom sound import", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION || pan.getText().trim().isEmpty())
			{
				return;
			}
			
			FileIO.copyfile(music.toString(), "./user/sound/sounds/" + music.getName());
			
			String data = FileIO.readCode(new File("./user/sound/sounds.json")).trim();
			
			// Drops the first { and the last character, which is expected to be the closing }, so
			// the new entry can be appended to the inner members.
			if(data.startsWith("{"))
			{
				data = data.replaceFirst("\\{", "");
				data = data.substring(0, data.length() - 1);
				data = data.trim();
			}
			
			// record and music entries get an object with stream set to true; other categories
			// list the bare file name without .ogg.
			if(box.getSelectedItem().equals("record") || box.getSelectedItem().equals("music"))
			{
				data+= ",\n\""+NameTranslator.escapeQuoted(pan.getText())+"\": {\"category\": \""+box.getSelectedItem()+"\",\"sounds\": [{\"name\": \""+music.getName().replaceAll("\\.ogg$", "")+"\",\"stream\": true}]},"; 
			} else
			{
				data+= ",\n\""+NameTranslator.escapeQuoted(pan.getText())+"\": {\"category\": \""+box.getSelectedItem()+"\",\"sounds\": [\""+music.getName().replaceAll("\\.ogg$", "")+"\"]},"; 
			}
			
			data = data.trim();
			
			// Removing the trailing comma, and for an empty file the leading one, keeps the
			// members valid: with an empty sounds.json, the name mod.roar, the category block and
			// roar.ogg, the file becomes the single member "mod.roar": {"category":
			// "block","sounds": ["roar"]} between braces.
			if(data.trim().endsWith(","))
			{
				data = data.substring(0, data.length() - 1);
			}
			
			data = data.trim();
			
			if(data.startsWith(","))
			{
				data = data.replaceFirst(",", "");
			}
			
			data = data.trim();
			
			data= "{\n" + data + "\n}";
			
			FileIO.writeCode(data, new File("./user/sound/sounds.json"));
			
			// The name is appended as typed, without escaping, one name per line.
			FileIO.writeCode(FileIO.readCode(new File("./res/sound/sound.list")).trim() + "\n" + pan.getText(), new File("./res/sound/sound.list"));
		}
	}
}

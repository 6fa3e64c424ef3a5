package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultCaret;

/**
 * The Gradle console: runs the gradle wrapper of the Forge workspace in ./forge (gradlew.bat through
 * cmd on Windows, the gradlew script elsewhere) in the background and streams its output into a
 * text area. MainUI shows it as the card "console". Tasks run one after another; when one ends, the
 * listener set last before its exec is called, and a failed task (exit code not 0) goes on to the
 * error dialogs of MCPUtil.
 */
public class GradleConsole extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Status colours of the header: co2 is WORK while a task runs or waits to run.
	 */
	public static final Color WORK = new Color(255, 200, 60);
	static final Color IDLE = Color.white;
	static final Color DONE = new Color(120, 220, 120);
	static final Color FAIL = new Color(255, 90, 90);
	public static Color co2 = IDLE;

	public static GradleConsole instance = new GradleConsole();

	/**
	 * True while the output area is collapsed.
	 */
	public boolean down = false;
	public ImagePanel ho = new ImagePanel("./res/gui/background/bottom.png");
	public JPanel rel;

	/**
	 * The task string of the last exec; a failed task is re-run with it from the error dialog.
	 */
	String lastTask = "";
	/**
	 * Exit code and output of the last task that ended (-1 when it could not be started).
	 */
	int lastExitCode = 0;
	String lastLog = "";

	MainUI mainUI = null;
	ActionListener listener = null;
	int queued = 0;

	JTextArea area = new JTextArea();
	JScrollPane sp = new JScrollPane(area);
	JLabel status = new JLabel("Idle  ");

	ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "Gradle console");
			t.setDaemon(true);
			return t;
		}
	});

	public GradleConsole() {
		setLayout(new BorderLayout());
		setBackground(new Color(40, 40, 40));
		ho.setLayout(new BorderLayout());
		ho.setPreferredSize(new Dimension(100, 40));
		ho.setCursor(new Cursor(Cursor.HAND_CURSOR));
		JLabel title = new JLabel("  Gradle console");
		title.setForeground(Color.white);
		title.setFont(new Font("Arial", Font.PLAIN, 17));
		status.setForeground(co2);
		status.setFont(new Font("Arial", Font.PLAIN, 14));
		ho.add("West", title);
		ho.add("East", status);
		ho.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if(down) {
					down = false;
					sp.setVisible(true);
					revalidate();
				} else {
					down();
				}
			}
		});
		area.setEditable(false);
		area.setBackground(Color.black);
		area.setForeground(new Color(220, 220, 220));
		area.setCaretColor(Color.white);
		area.setFont(new Font("Monospaced", Font.PLAIN, 12));
		((DefaultCaret) area.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
		sp.setBorder(BorderFactory.createEmptyBorder());
		add("North", ho);
		add("Center", sp);
	}

	public void setInstance(MainUI mainUI) {
		this.mainUI = mainUI;
	}

	/**
	 * The one listener called when the running task ends, whether it succeeded or failed; each
	 * exec takes the listener set at that time. Its event's command is "success" or "failure".
	 */
	public void setActionListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Collapses the output area, leaving the header.
	 */
	public void down() {
		down = true;
		sp.setVisible(false);
		revalidate();
	}

	/**
	 * Runs the gradle wrapper in ./forge with the given space separated tasks and options.
	 */
	public void exec(String tasks) {
		lastTask = tasks;
		List<String> command = new ArrayList<String>();
		if(OS.getOS() == OS.WINDOWS) {
			command.add("cmd.exe");
			command.add("/c");
			command.add("gradlew.bat");
		} else {
			// Run through bash, as an unzipped workspace loses the executable bit of gradlew.
			command.add("bash");
			command.add("gradlew");
		}
		for(String task : tasks.trim().split("\\s+")) {
			if(!task.equals(""))
				command.add(task);
		}
		start(command, null, new File("./forge/"), tasks, "gradlew " + tasks.trim());
	}

	/**
	 * Runs the raw command lines, one after another, in one shell (cmd on Windows, bash elsewhere)
	 * started in the program folder.
	 */
	public void execRaw(Object[] commands) {
		List<String> command = new ArrayList<String>();
		if(OS.getOS() == OS.WINDOWS) {
			command.add("cmd.exe");
		} else {
			command.add("bash");
		}
		start(command, commands, new File("."), null, "raw commands");
	}

	void start(final List<String> command, final Object[] input, final File dir, final String task, final String title) {
		final ActionListener l = listener;
		synchronized (this) {
			queued++;
			co2 = WORK;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				status.setText("Running " + title + "  ");
				status.setForeground(co2);
			}
		});
		worker.execute(new Runnable() {
			public void run() {
				final StringBuffer log = new StringBuffer();
				print("> " + title + "\n");
				int code;
				try {
					ProcessBuilder pb = new ProcessBuilder(command);
					pb.directory(dir);
					pb.redirectErrorStream(true);
					Process p = pb.start();
					if(input != null) {
						Writer w = new OutputStreamWriter(p.getOutputStream());
						for(Object line : input)
							w.write(line + "\n");
						w.close();
					} else {
						p.getOutputStream().close();
					}
					BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
					String line;
					while((line = in.readLine()) != null) {
						log.append(line + "\n");
						print(line + "\n");
					}
					in.close();
					code = p.waitFor();
				} catch (IOException e) {
					log.append(e.toString() + "\n");
					print(e.toString() + "\n");
					code = -1;
				} catch (InterruptedException e) {
					log.append(e.toString() + "\n");
					code = -1;
				}
				print("> " + title + (code == 0 ? " ended" : " failed (exit code " + code + ")") + "\n\n");
				final int exitCode = code;
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							ended(exitCode, log.toString(), task, l);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Runs on the event thread when a task ends: status, then the listener, then for a failed task
	 * the error handling.
	 */
	void ended(int code, String log, String task, ActionListener l) {
		lastExitCode = code;
		lastLog = log;
		synchronized (this) {
			queued--;
			if(queued == 0)
				co2 = code == 0 ? DONE : FAIL;
		}
		status.setText((code == 0 ? "Task finished" : "Task failed") + "  ");
		status.setForeground(co2);
		if(l != null) {
			try {
				l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, code == 0 ? "success" : "failure"));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		if(code != 0)
			failed(log, task);
	}

	/**
	 * Writes the failing element names to ./user/recompile.log. When every compiler error is in a
	 * generated mcreator_ source of a gradle task, offers to remove those elements and re-run the
	 * task; otherwise shows the log.
	 */
	void failed(String log, String task) {
		MCPUtil.reportErrors(log);
		boolean modErrors = false;
		boolean otherErrors = false;
		for(String line : log.split("\n")) {
			if(line.contains(": error:") && line.contains(".java:")) {
				if(line.contains("mcreator_"))
					modErrors = true;
				else
					otherErrors = true;
			}
		}
		if(task != null && modErrors && !otherErrors)
			MCPUtil.showNiceErrorDialog(mainUI, log, task);
		else
			MCPUtil.showQuickErrorDialog(mainUI, log);
	}

	void print(final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				area.append(text);
			}
		});
	}
}

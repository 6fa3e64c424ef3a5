/*
 * Builds a square pixel-art editor window around an MImageEditor canvas and connects every toolbar
 * button, keyboard shortcut and mouse event to calls on that canvas. The constructor asks for a
 * grid size, then creates the canvas, the tool actions and the mouse listeners, and finally lays
 * everything out and shows the frame. Tool actions only change fields shared on the frame: the
 * mode in rubber, the rectangle corner flag first, the colour chroma and the brush size in sizen.
 * The mouse handlers read those fields on each event to decide which canvas calls to make. Each
 * mouse release calls saveRevision on the canvas, and the undo and redo buttons call the canvas's
 * undo and redo. Saving writes the canvas as a PNG into a Forge texture folder and copies it into
 * a user texture folder.
 */
package si.dramelin.mcreator.imageeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.DefaultFormatter;

import si.dramelin.mcreator.FileIO;
import si.dramelin.mcreator.MCPUtil;

/**
 * All listeners built in the constructor are inner classes of this frame, so they read and update
 * the fields below directly; no other code in this class changes them.
 */
public class EditorUI extends JFrame {
    /**
     * Preferred edge of the canvas in screen pixels. The canvas sits inside FlowLayout panels,
     * which lay out children at their preferred size, so it is normally 500 by 500 and the mouse
     * mapping divides by that size.
     */
    int editorsize = 500;
    /**
     * Computed once from editorsize when the object is created, so 500 gives 1000; a later change
     * to editorsize does not update it.
     */
    int editormaxsize = editorsize * 2;
    int editorminsize = 100;
    /**
     * Rectangle tool state: true while waiting for the first corner, false after a press has set
     * it and until the release sets the second. Every tool switch sets it back to true, so a
     * rectangle started under one tool is never finished under another.
     */
    boolean first = true;
    /**
     * Current drawing colour, used by the pen, the rectangle corner and flood fill; only the
     * colour chooser replaces it.
     */
    Color chroma = Color.BLACK;
    /**
     * Active drawing mode: 0 pen, 1 rubber, 2 rectangle, 3 flood fill, set only by the four tool
     * actions. It starts at 0 to match the pen button, which starts disabled to mark it as
     * selected.
     */
    int rubber = 0;
    /**
     * Brush gate: the pen and rubber footprints in the mouse handlers apply only while this is 0,
     * and the shown code only ever assigns 0.
     */
    int tool = 0;
    /**
     * Brush size, 1 to 5, read as an int by every mouse handler to choose a footprint. The tools
     * action replaces its model each time it opens, and the change listener it adds swaps the size
     * icons.
     */
    JSpinner sizen;
    /**
     * Grid edge in cells, chosen in the size dialog; 16 matches the dialog's initial selection.
     */
    int sizetwocubes = 16;
    static final long serialVersionUID = 1L;

    /**
     * The whole editor is built here. If the size dialog is cancelled, s is null, no component is
     * created and the frame is never shown.
     */
    public EditorUI() {
        Object[] possibilities = { "4 x 4", "8 x 8", "16 x 16", "32 x 32", "64 x 64" };
        // When given a possibilities array, the dialog shows a choice list and returns the
        // selected Object, or null on cancel. The cast to String holds because every option is a
        // String.
        String s = (String) JOptionPane.showInputDialog(this, "Select the size of the image:", "Size selection", JOptionPane.PLAIN_MESSAGE, null, possibilities, "16 x 16");
        if (s != null) {
            // Maps the label back to its cell count, so "32 x 32" gives 32. The labels here must
            // match the possibilities array exactly, or no case matches and the size stays at 16.
            switch (s) {
            case "4 x 4":
                sizetwocubes = 4;
                break;
            case "8 x 8":
                sizetwocubes = 8;
                break;
            case "16 x 16":
                sizetwocubes = 16;
                break;
            case "32 x 32":
                sizetwocubes = 32;
                break;
            case "64 x 64":
                sizetwocubes = 64;
                break;
            }
            // Created before anything else because the tools action, the tools icon and all mouse
            // handlers read it. setValue(1) on the default unbounded model starts the brush at
            // size 1.
            sizen = new JSpinner();
            sizen.setValue(1);
            // Width and height both use editorsize, which keeps the canvas square, so the x and y
            // mappings scale by the same factor.
            final Dimension size = new Dimension(editorsize, editorsize);
            try {
                // Only components created after this call get the system look and feel; the size
                // dialog above was already shown with the previous one. A failure is ignored and
                // the current look and feel stays.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (Exception nfe) {
            }
            // Canvas with sizetwocubes cells per side. mim.getPixels() is the divisor in the mouse
            // mapping, so the grid size and the cell lookup both follow this argument.
            final MImageEditor mim = new MImageEditor(sizetwocubes);
            // Called before any drawing, so the blank canvas is the first state handed to the
            // canvas; the open action calls it again after loading.
            mim.saveStartRevision();
            // Centre alignment and the 100 and 1000 pixel bounds limit how a layout may size the
            // canvas; its FlowLayout parents still give it the preferred 500.
            mim.setAlignmentX(0.5f);
            mim.setPreferredSize(size);
            mim.setMaximumSize(new Dimension(editormaxsize, editormaxsize));
            mim.setMinimumSize(new Dimension(editorminsize, editorminsize));
            // The vertical bar holds colour, size and the four drawing tools on the east side. The
            // horizontal bar holds file and history buttons on the north side.
            final JToolBar bar = new JToolBar(null, SwingConstants.VERTICAL);
            final JToolBar bar2 = new JToolBar(null, SwingConstants.HORIZONTAL);
            final JButton rubberka = new JButton();
            final JButton colorchanger = new JButton();
            colorchanger.setToolTipText("<html>Tool management: Size<br>Changes size of current brush<br>Shortcut: [Ctrl+Q]");
            colorchanger.setIcon(new ImageIcon("./res/gui/img_editor/ColorChooser.png"));
            // The button background shows the current colour. It is rebuilt from red, green and
            // blue only, so the copy is opaque even if chroma has alpha.
            colorchanger.setBackground(new Color(chroma.getRed(), chroma.getGreen(), chroma.getBlue()));
            final JButton crayon = new JButton();
            final JButton rect = new JButton();
            final JButton bucket = new JButton();
            final JButton save = new JButton();
            final JButton nazaj = new JButton();
            final JButton naprej = new JButton();
            final JButton deleteall = new JButton();
            final JButton open = new JButton();
            final JButton tools = new JButton();
            // Each tool action sets the mode, disables its own button and enables the other three,
            // so the one disabled button marks the active tool. The same action object serves both
            // the button click and the keyboard shortcut, so both paths do the same work.
            AbstractAction rubberkaa = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    rubber = 1;
                    rubberka.setEnabled(false);
                    crayon.setEnabled(true);
                    rect.setEnabled(true);
                    bucket.setEnabled(true);
                    // Resetting first drops any pending rectangle corner, so the next press in
                    // rectangle mode starts a new rectangle.
                    first = true;
                }

            };
            rubberka.addActionListener(rubberkaa);
            rubberka.setToolTipText("<html>Tool: Rubber<br>Deletes marked pixels<br>Shortcut: [Ctrl+R]</html>");
            // WHEN_IN_FOCUSED_WINDOW lets Ctrl+R fire whenever this window has focus, whichever
            // component holds it. The key "rubber" links this input map entry to the action map
            // entry below, so both strings must match; the other shortcuts follow the same
            // pattern.
            rubberka.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK), "rubber");
            rubberka.getActionMap().put("rubber", rubberkaa);
            rubberka.setIcon(new ImageIcon("./res/gui/img_editor/Rubber.png"));
            AbstractAction crayona = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    rubber = 0;
                    rubberka.setEnabled(true);
                    rect.setEnabled(true);
                    crayon.setEnabled(false);
                    bucket.setEnabled(true);
                    first = true;
                }

            };
            crayon.addActionListener(crayona);
            crayon.setToolTipText("<html>Tool: Pen<br>Draws on marked pixels with selected color<br>Shortcut: [Ctrl+Space]");
            crayon.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK), "pen");
            crayon.getActionMap().put("pen", crayona);
            crayon.setIcon(new ImageIcon("./res/gui/img_editor/Crayon.png"));
            // The pen starts active. rubber is 0, and this disabled button marks it while the
            // other three tool buttons stay enabled.
            crayon.setEnabled(false);
            AbstractAction recta = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Mode 2 turns off the brush footprints in the handlers, which test only 0 and
                    // 1. It turns on the two-corner rectangle flow driven by first.
                    rubber = 2;
                    rubberka.setEnabled(true);
                    rect.setEnabled(false);
                    crayon.setEnabled(true);
                    bucket.setEnabled(true);
                    first = true;
                }

            };
            rect.addActionListener(recta);
            rect.setToolTipText("<html>Tool: Rectangle fill<br>Fills marked pixels with selected color<br>Key shrotcut: [Ctrl+E]");
            rect.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK), "rect");
            rect.getActionMap().put("rect", recta);
            rect.setIcon(new ImageIcon("./res/gui/img_editor/FillCrayon.png"));
            AbstractAction bucketa = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Mode 3 makes each press flood fill from the pressed cell. Move and drag
                    // events make no canvas calls in this mode.
                    rubber = 3;
                    rubberka.setEnabled(true);
                    rect.setEnabled(true);
                    crayon.setEnabled(true);
                    bucket.setEnabled(false);
                    first = true;
                }

            };
            bucket.addActionListener(bucketa);
            bucket.setToolTipText("<html>Tool: Flood fill<br>Fills marked pixels with selected color<br>Shortcut: [Ctrl+F]");
            bucket.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "flood");
            bucket.getActionMap().put("flood", bucketa);
            bucket.setIcon(new ImageIcon("./res/gui/img_editor/Bucket.png"));
            // Saving asks for a texture kind and a name and refuses a name that already exists. It
            // then writes the canvas as a PNG into the Forge textures folder and copies it into
            // the user textures folder.
            AbstractAction savea = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {

                    Object[] options = { "Block", "Item" };
                    int typeChoice = JOptionPane.showOptionDialog(null, "What kind of texture is this?", "Texture type", JOptionPane.YES_NO_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                    // The name is used as the file name exactly as typed. Cancelling returns null
                    // and nothing is written, but the two folders below are still created.
                    String namec = JOptionPane.showInputDialog("Enter name of texture (no spaces): ");
                    // Both texture folders are created relative to the working directory,
                    // whichever kind was chosen. mkdirs also creates missing parents and does
                    // nothing when a folder already exists.
                    new File("./forge/src/main/resources/assets/minecraft/textures/blocks/").mkdirs();
                    new File("./forge/src/main/resources/assets/minecraft/textures/items/").mkdirs();
                    // Index 0 gives Block. Index 1, and -1 from closing the dialog, both give
                    // Item, so closing that dialog does not stop the save. Lower-cased and given
                    // an s below, "Block" becomes the "blocks" folder.
                    String type = typeChoice == 0 ? "Block" : "Item";
                    if (namec != null) {
                        // An existing file of the same kind and name under the folder from
                        // MCPUtil.getLoc() stops the save with an error dialog.
                        if (new File(MCPUtil.getLoc() + "/forge/src/main/resources/assets/minecraft/textures/" + type.toLowerCase() + "s/" + namec + ".png")
                                .isFile()) {
                            JOptionPane.showMessageDialog(null, type + " with this name already exists!", "Resource error", JOptionPane.ERROR_MESSAGE);
                        } else {
                            // For kind Item and name sword, this gives
                            // <user.dir>/forge/src/main/resources/assets/minecraft/textures/items/sword.png.
                            File ifile = new File(
                                    System.getProperty("user.dir") + "/forge/src/main/resources/assets/minecraft/textures/" + type.toLowerCase() + "s/" + namec
                                            + ".png");
                            System.out.println(ifile.toString());
                            // The canvas writes itself to this path. The copy below reads the same
                            // file, so the write must come first.
                            mim.writeImage(ifile.toString());
                            // mkdir does not create parents, so the user folder must already exist
                            // under the working directory. The two mkdir calls after this block
                            // repeat the subfolders, so they exist even when the textures folder
                            // was already there.
                            if (!new File(System.getProperty("user.dir") + "/user/textures/").exists()) {
                                new File(System.getProperty("user.dir") + "/user/textures/").mkdir();
                                new File(System.getProperty("user.dir") + "/user/textures/blocks").mkdir();
                                new File(System.getProperty("user.dir") + "/user/textures/items").mkdir();
                            }
                            new File(System.getProperty("user.dir") + "/user/textures/blocks").mkdir();
                            new File(System.getProperty("user.dir") + "/user/textures/items").mkdir();
                            // Copies the file into user/textures/<kind>s/ under the same name, for
                            // example user/textures/items/sword.png.
                            FileIO.copyfile(ifile.toString(), System.getProperty("user.dir") + "/user/textures/" + type.toLowerCase() + "s/" + ifile.getName());
                        }
                    }
                }

            };
            save.addActionListener(savea);
            save.setToolTipText("<html>File management: Save<br>Saves created image<br>Shortcut: [Ctrl+S]");
            save.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "save");
            save.getActionMap().put("save", savea);
            save.setIcon(new ImageIcon("./res/gui/img_editor/Save.png"));
            // Undo and redo go straight to the canvas. The canvas also receives saveRevision after
            // each mouse release, and saveStartRevision at construction and in the open action.
            AbstractAction nazaja = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    mim.undo();
                }

            };
            nazaj.addActionListener(nazaja);
            nazaj.setToolTipText("<html>Image management: Undo<br>Sets created image to previous state<br>Shortcut: [Ctrl+Z]");
            nazaj.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), "undo");
            nazaj.getActionMap().put("undo", nazaja);
            nazaj.setIcon(new ImageIcon("./res/gui/img_editor/Undo.png"));
            AbstractAction napreja = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    mim.redo();
                }

            };
            naprej.addActionListener(napreja);
            naprej.setToolTipText("<html>Image management: Redo<br>Sets created image to following state<br>Shortcut: [Ctrl+Y]");
            naprej.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), "redo");
            naprej.getActionMap().put("redo", napreja);
            naprej.setIcon(new ImageIcon("./res/gui/img_editor/Redo.png"));
            AbstractAction deletealla = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Only an explicit Yes clears the canvas. No, or closing the dialog, leaves it
                    // as it is.
                    if (JOptionPane.showConfirmDialog(null, "Do you want to delete your work?", "Delete all?", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        mim.deleteAll();
                    }
                }

            };
            deleteall.addActionListener(deletealla);
            deleteall.setToolTipText("<html>Image management: Delete<br>Deletes whole image<br>Shortcut: [Ctrl+D]");
            deleteall.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK), "delete");
            deleteall.getActionMap().put("delete", deletealla);
            deleteall.setIcon(new ImageIcon("./res/gui/img_editor/Delete.png"));
            AbstractAction opena = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    // A short-lived AWT frame parents the modal chooser and is disposed once the
                    // dialog returns.
                    Frame f = new Frame();
                    JFileChooser fil = new JFileChooser();
                    // The filter offers the file suffixes that ImageIO has readers for in this
                    // runtime.
                    fil.setFileFilter(new FileNameExtensionFilter("All Supported Image Types", ImageIO.getReaderFileSuffixes()));
                    fil.showOpenDialog(f);
                    f.dispose();
                    // Whether to open depends only on getSelectedFile being non-null; the return
                    // value of showOpenDialog is not checked.
                    if (fil.getSelectedFile() != null) {
                        mim.open(fil.getSelectedFile());
                    }
                    // Runs whether or not a file was opened.
                    mim.saveStartRevision();
                }

            };
            open.addActionListener(opena);
            open.setToolTipText("<html>File management: Open<br>Opens pre created image<br>Shortcut: [Ctrl+O]");
            open.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK), "open");
            open.getActionMap().put("open", opena);
            open.setIcon(new ImageIcon("./res/gui/img_editor/Open.png"));
            // Builds and shows a new "Select tool" window on each call, holding the size spinner,
            // a DONE button and a preview icon.
            AbstractAction toolsa = new AbstractAction() {
                private static final long serialVersionUID = 1L;
                // Kept on the action object between calls, so each opening can detach the previous
                // listener from the shared spinner before adding its own. Without that, every
                // older listener would stay attached and run on each change.
                private ChangeListener sizeListener;

                @Override
                public void actionPerformed(ActionEvent e) {
                    JPanel panel = new JPanel();

                    // The new model limits the brush size to 1 through 5 in steps of 1 and starts
                    // from the current value. The constructor throws if that value is outside the
                    // range; this cannot happen here, since the value starts at 1 and every later
                    // model keeps it in range.
                    SpinnerModel model = new SpinnerNumberModel(((int) sizen.getValue()), 1, 5, 1); // initial value, min, max, step
                    sizen.setModel(model);
                    final JButton but = new JButton("DONE!");
                    final JLabel labek = new JLabel();
                    // The preview icon is named after the size, so size 3 loads 3.png.
                    labek.setIcon(new ImageIcon("./res/gui/img_editor/" + (int) sizen.getValue() + ".png"));
                    panel.add(sizen);
                    panel.add(but);
                    sizen.setPreferredSize(new Dimension(40, 40));
                    // A fresh frame is made on every call. DONE hides it with setVisible(false)
                    // instead of disposing it.
                    final JFrame toolselect = new JFrame("Select tool");
                    try {
                        // 5.png is reused as the window icon. A failed read is ignored, and the
                        // window keeps the default icon.
                        toolselect.setIconImage(ImageIO.read(new File("./res/gui/img_editor/5.png")));
                    } catch (Exception nfe) {
                    }
                    JPanel pan = new JPanel();
                    final JButton dot = new JButton();
                    dot.setIcon(new ImageIcon("./res/gui/img_editor/1.png"));

                    // DONE only hides the window. The spinner keeps its last value, and the mouse
                    // handlers read that value on their next event.
                    but.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent arg0) {
                            toolselect.setVisible(false);
                        }
                    });
                    dot.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            tool = 0;
                            sizen.setModel(model);
                            toolselect.setVisible(false);
                        }
                    });
                    // The spinner's default editor holds a JFormattedTextField as its first child.
                    // Committing on each valid edit means typed digits update the value, and so
                    // fire the change listener, without waiting for Enter or loss of focus.
                    JComponent comp = sizen.getEditor();
                    JFormattedTextField field = (JFormattedTextField) comp.getComponent(0);
                    DefaultFormatter formatter = (DefaultFormatter) field.getFormatter();
                    formatter.setCommitsOnValidEdit(true);
                    // This is null on the first opening, since no listener has been added yet.
                    if (sizeListener != null) {
                        sizen.removeChangeListener(sizeListener);
                    }
                    // On each value change, both the window's preview and the toolbar button
                    // switch to the image for the new size; typing 4 shows 4.png on both.
                    sizeListener = new ChangeListener() {
                        @Override
                        public void stateChanged(ChangeEvent e) {
                            labek.setIcon(new ImageIcon("./res/gui/img_editor/" + (int) sizen.getValue() + ".png"));
                            tools.setIcon(new ImageIcon("./res/gui/img_editor/" + (int) sizen.getValue() + ".png"));
                        }
                    };
                    sizen.addChangeListener(sizeListener);

                    toolselect.add(pan);
                    pan.add(sizen);
                    pan.add(but);
                    pan.add(labek);
                    // pack sizes the window around the 40 by 40 spinner, the button and the icon,
                    // and setLocationRelativeTo(null) centres it on screen.
                    toolselect.pack();
                    toolselect.setLocationRelativeTo(null);
                    toolselect.setVisible(true);

                }

            };
            tools.addActionListener(toolsa);
            tools.setToolTipText("<html>Tool management: Size<br>Changes size of current brush<br>Shortcut: [Ctrl+Q]");
            tools.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK), "size");
            tools.getActionMap().put("size", toolsa);
            // The initial icon follows the spinner value, which is 1 at this point, so it loads
            // 1.png.
            tools.setIcon(new ImageIcon("./res/gui/img_editor/" + (int) sizen.getValue() + ".png"));
            // Opens a modal chooser seeded with the current colour. Cancel returns null and keeps
            // chroma; the button background is refreshed in either case.
            colorchanger.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    JFrame guiFrame = new JFrame();
                    Color c = Color.BLACK;
                    if ((c = JColorChooser.showDialog(guiFrame, "Pick a Color", chroma)) != null) {
                        chroma = c;
                    }
                    guiFrame.dispose();
                    colorchanger.setBackground(new Color(chroma.getRed(), chroma.getGreen(), chroma.getBlue()));
                }

            });
            // Moving calls only the preview methods, while dragging calls setColors with the same
            // footprints. So for a given size, a preview and a stroke cover the same cells.
            mim.addMouseMotionListener(new MouseMotionListener() {

                @Override
                public void mouseMoved(MouseEvent e) {

                    // The listener is attached to mim, so event points are in the canvas's own
                    // coordinates, with (0,0) at its top-left corner.
                    Point p = e.getPoint();
                    // Maps a mouse position on the editor to a grid cell by scaling it by the
                    // number of cells over the editor width. With 16 cells on 500 pixels, x = 200
                    // gives 200 * 16 / 500 = 6.4, so cell 6. mouseDragged, mousePressed and
                    // mouseReleased repeat the same formula, so any change here must be copied to
                    // all four handlers, or previews and strokes will land on different cells.
                    int pointx = (int) Math.floor(p.getX() * mim.getPixels() / mim.getWidth());
                    // The y axis is scaled the same way, using the editor height.
                    int pointy = (int) Math.floor(p.getY() * mim.getPixels() / mim.getHeight());
                    // With the brush gate on, the size picks a footprint centred on the cell. Size
                    // 1 is the cell; 2 adds the four edge neighbours (5 cells); 3 is the 3 by 3
                    // block (9); 4 is the 5 by 5 block without its corners (21); 5 is the full 5
                    // by 5 block (25). Rubber (1) previews erasing and pen (0) previews chroma;
                    // other modes make no call in this switch.
                    if (tool == 0) {
                        // Cells near an edge produce neighbours outside 0 to getPixels()-1; size 2
                        // at cell 0 also asks for cell -1. Such cells are passed to mim unchanged.
                        switch ((int) sizen.getValue()) {
                        case 1:
                            if (rubber == 1) {
                                mim.setRubberPreview(pointx, pointy);
                            } else if (rubber == 0) {
                                mim.setPreviewColors(chroma, pointx, pointy);
                            }
                            break;
                        // Size 2 at centre (5,5) also covers (6,5), (4,5), (5,6) and (5,4).
                        case 2:

                            if (rubber == 1) {
                                mim.setRubberPreview(pointx, pointy);
                                mim.setRubberPreview(pointx + 1, pointy);
                                mim.setRubberPreview(pointx - 1, pointy);
                                mim.setRubberPreview(pointx, pointy + 1);
                                mim.setRubberPreview(pointx, pointy - 1);
                            } else if (rubber == 0) {
                                mim.setPreviewColors(chroma, pointx, pointy);
                                mim.setPreviewColors(chroma, pointx + 1, pointy);
                                mim.setPreviewColors(chroma, pointx - 1, pointy);
                                mim.setPreviewColors(chroma, pointx, pointy + 1);
                                mim.setPreviewColors(chroma, pointx, pointy - 1);
                            }
                            break;
                        // Size 3 adds the four diagonal neighbours to the size 2 plus, which fills
                        // the 3 by 3 block.
                        case 3:

                            if (rubber == 1) {
                                mim.setRubberPreview(pointx, pointy);
                                mim.setRubberPreview(pointx + 1, pointy);
                                mim.setRubberPreview(pointx - 1, pointy);
                                mim.setRubberPreview(pointx, pointy + 1);
                                mim.setRubberPreview(pointx, pointy - 1);
                                mim.setRubberPreview(pointx + 1, pointy + 1);
                                mim.setRubberPreview(pointx - 1, pointy + 1);
                                mim.setRubberPreview(pointx + 1, pointy - 1);
                                mim.setRubberPreview(pointx - 1, pointy - 1);

                            } else if (rubber == 0) {
                                mim.setPreviewColors(chroma, pointx, pointy);
                                mim.setPreviewColors(chroma, pointx + 1, pointy);
                                mim.setPreviewColors(chroma, pointx - 1, pointy);
                                mim.setPreviewColors(chroma, pointx, pointy + 1);
                                mim.setPreviewColors(chroma, pointx, pointy - 1);
                                mim.setPreviewColors(chroma, pointx + 1, pointy + 1);
                                mim.setPreviewColors(chroma, pointx - 1, pointy + 1);
                                mim.setPreviewColors(chroma, pointx + 1, pointy - 1);
                                mim.setPreviewColors(chroma, pointx - 1, pointy - 1);
                            }
                            break;
                        // Size 4 is the 3 by 3 core plus three cells on each side at distance 2.
                        // For centre (5,5) these are columns 3 and 7 for rows 4 to 6, and rows 3
                        // and 7 for columns 4 to 6.
                        case 4:

                            if (rubber == 1) {
                                mim.setRubberPreview(pointx, pointy);
                                mim.setRubberPreview(pointx + 1, pointy);
                                mim.setRubberPreview(pointx - 1, pointy);
                                mim.setRubberPreview(pointx, pointy + 1);
                                mim.setRubberPreview(pointx, pointy - 1);
                                mim.setRubberPreview(pointx + 1, pointy + 1);
                                mim.setRubberPreview(pointx - 1, pointy + 1);
                                mim.setRubberPreview(pointx + 1, pointy - 1);

                                mim.setRubberPreview(pointx - 2, pointy - 1);
                                mim.setRubberPreview(pointx - 1, pointy - 1);
                                mim.setRubberPreview(pointx - 2, pointy);
                                mim.setRubberPreview(pointx - 2, pointy + 1);

                                mim.setRubberPreview(pointx + 2, pointy - 1);
                                mim.setRubberPreview(pointx + 2, pointy);
                                mim.setRubberPreview(pointx + 2, pointy + 1);
                                mim.setRubberPreview(pointx - 1, pointy - 2);
                                mim.setRubberPreview(pointx, pointy - 2);
                                mim.setRubberPreview(pointx + 1, pointy - 2);
                                mim.setRubberPreview(pointx - 1, pointy + 2);
                                mim.setRubberPreview(pointx, pointy + 2);
                                mim.setRubberPreview(pointx + 1, pointy + 2);
                            } else if (rubber == 0) {
                                mim.setPreviewColors(chroma, pointx, pointy);
                                mim.setPreviewColors(chroma, pointx + 1, pointy);
                                mim.setPreviewColors(chroma, pointx - 1, pointy);
                                mim.setPreviewColors(chroma, pointx, pointy + 1);
                                mim.setPreviewColors(chroma, pointx, pointy - 1);

                                mim.setPreviewColors(chroma, pointx + 1, pointy + 1);
                                mim.setPreviewColors(chroma, pointx - 1, pointy + 1);
                                mim.setPreviewColors(chroma, pointx - 1, pointy - 1);
                                mim.setPreviewColors(chroma, pointx + 1, pointy - 1);

                                mim.setPreviewColors(chroma, pointx - 2, pointy - 1);
                                mim.setPreviewColors(chroma, pointx - 2, pointy);
                                mim.setPreviewColors(chroma, pointx - 2, pointy + 1);

                                mim.setPreviewColors(chroma, pointx + 2, pointy - 1);
                                mim.setPreviewColors(chroma, pointx + 2, pointy);
                                mim.setPreviewColors(chroma, pointx + 2, pointy + 1);

                                mim.setPreviewColors(chroma, pointx - 1, pointy - 2);
                                mim.setPreviewColors(chroma, pointx, pointy - 2);
                                mim.setPreviewColors(chroma, pointx + 1, pointy - 2);

                                mim.setPreviewColors(chroma, pointx - 1, pointy + 2);
                                mim.setPreviewColors(chroma, pointx, pointy + 2);
                                mim.setPreviewColors(chroma, pointx + 1, pointy + 2);
                            }
                            break;
                        // Size 5 adds the four corners at distance 2; for centre (5,5) these are
                        // (3,3), (7,3), (3,7) and (7,7).
                        case 5:

                            if (rubber == 1) {
                                mim.setRubberPreview(pointx, pointy);
                                mim.setRubberPreview(pointx + 1, pointy);
                                mim.setRubberPreview(pointx - 1, pointy);
                                mim.setRubberPreview(pointx, pointy + 1);
                                mim.setRubberPreview(pointx, pointy - 1);
                                mim.setRubberPreview(pointx + 1, pointy + 1);
                                mim.setRubberPreview(pointx - 1, pointy + 1);
                                mim.setRubberPreview(pointx - 1, pointy - 1);
                                mim.setRubberPreview(pointx + 1, pointy - 1);

                                mim.setRubberPreview(pointx - 2, pointy - 1);
                                mim.setRubberPreview(pointx - 2, pointy);
                                mim.setRubberPreview(pointx - 2, pointy + 1);

                                mim.setRubberPreview(pointx + 2, pointy - 1);
                                mim.setRubberPreview(pointx + 2, pointy);
                                mim.setRubberPreview(pointx + 2, pointy + 1);
                                mim.setRubberPreview(pointx - 1, pointy - 2);
                                mim.setRubberPreview(pointx, pointy - 2);
                                mim.setRubberPreview(pointx + 1, pointy - 2);
                                mim.setRubberPreview(pointx - 1, pointy + 2);
                                mim.setRubberPreview(pointx, pointy + 2);
                                mim.setRubberPreview(pointx + 1, pointy + 2);

                                mim.setRubberPreview(pointx + 2, pointy - 2);
                                mim.setRubberPreview(pointx - 2, pointy + 2);
                                mim.setRubberPreview(pointx + 2, pointy + 2);
                                mim.setRubberPreview(pointx - 2, pointy - 2);
                            } else if (rubber == 0) {
                                mim.setPreviewColors(chroma, pointx, pointy);
                                mim.setPreviewColors(chroma, pointx + 1, pointy);
                                mim.setPreviewColors(chroma, pointx - 1, pointy);
                                mim.setPreviewColors(chroma, pointx, pointy + 1);
                                mim.setPreviewColors(chroma, pointx, pointy - 1);

                                mim.setPreviewColors(chroma, pointx + 1, pointy + 1);
                                mim.setPreviewColors(chroma, pointx - 1, pointy + 1);
                                mim.setPreviewColors(chroma, pointx - 1, pointy - 1);
                                mim.setPreviewColors(chroma, pointx + 1, pointy - 1);

                                mim.setPreviewColors(chroma, pointx - 2, pointy - 1);
                                mim.setPreviewColors(chroma, pointx - 2, pointy);
                                mim.setPreviewColors(chroma, pointx - 2, pointy + 1);

                                mim.setPreviewColors(chroma, pointx + 2, pointy - 1);
                                mim.setPreviewColors(chroma, pointx + 2, pointy);
                                mim.setPreviewColors(chroma, pointx + 2, pointy + 1);

                                mim.setPreviewColors(chroma, pointx - 1, pointy - 2);
                                mim.setPreviewColors(chroma, pointx, pointy - 2);
                                mim.setPreviewColors(chroma, pointx + 1, pointy - 2);

                                mim.setPreviewColors(chroma, pointx - 1, pointy + 2);
                                mim.setPreviewColors(chroma, pointx, pointy + 2);
                                mim.setPreviewColors(chroma, pointx + 1, pointy + 2);

                                mim.setPreviewColors(chroma, pointx + 2, pointy - 2);
                                mim.setPreviewColors(chroma, pointx - 2, pointy + 2);
                                mim.setPreviewColors(chroma, pointx + 2, pointy + 2);
                                mim.setPreviewColors(chroma, pointx - 2, pointy - 2);
                            }
                            break;
                        }
                    }
                    // In rectangle mode, before the first corner is set, the hovered cell gets a
                    // red preview marker.
                    if (rubber == 2 & first) {
                        mim.setPreviewColors(Color.RED, pointx, pointy);
                    }

                }

                // Dragging paints for real with setColors: the rubber passes null to clear cells
                // and the pen passes chroma. A stroke starts in mousePressed and continues here; a
                // button held still fires no drag events.
                @Override
                public void mouseDragged(MouseEvent e) {
                    Point p = e.getPoint();
                    // During a drag, points can lie outside the canvas. Math.floor then rounds
                    // down rather than toward zero, so x = -10 on a 500 pixel, 16 cell canvas
                    // gives -0.32 and cell -1, not cell 0.
                    int pointx = (int) Math.floor(p.getX() * mim.getPixels() / mim.getWidth());
                    int pointy = (int) Math.floor(p.getY() * mim.getPixels() / mim.getHeight());
                    if (tool == 0) {
                        switch ((int) sizen.getValue()) {
                        case 1:
                            if (rubber == 1) {
                                mim.setColors(null, pointx, pointy);
                            } else if (rubber == 0) {
                                mim.setColors(chroma, pointx, pointy);
                            }
                            break;
                        case 2:

                            if (rubber == 1) {
                                mim.setColors(null, pointx, pointy);
                                mim.setColors(null, pointx + 1, pointy);
                                mim.setColors(null, pointx - 1, pointy);
                                mim.setColors(null, pointx, pointy + 1);
                                mim.setColors(null, pointx, pointy - 1);
                            } else if (rubber == 0) {
                                mim.setColors(chroma, pointx, pointy);
                                mim.setColors(chroma, pointx + 1, pointy);
                                mim.setColors(chroma, pointx - 1, pointy);
                                mim.setColors(chroma, pointx, pointy + 1);
                                mim.setColors(chroma, pointx, pointy - 1);
                            }
                            break;
                        case 3:

                            if (rubber == 1) {
                                mim.setColors(null, pointx, pointy);
                                mim.setColors(null, pointx + 1, pointy);
                                mim.setColors(null, pointx - 1, pointy);
                                mim.setColors(null, pointx, pointy + 1);
                                mim.setColors(null, pointx, pointy - 1);
                                mim.setColors(null, pointx + 1, pointy + 1);
                                mim.setColors(null, pointx - 1, pointy + 1);
                                mim.setColors(null, pointx + 1, pointy - 1);
                                mim.setColors(null, pointx - 1, pointy - 1);

                            } else if (rubber == 0) {
                                mim.setColors(chroma, pointx, pointy);
                                mim.setColors(chroma, pointx + 1, pointy);
                                mim.setColors(chroma, pointx - 1, pointy);
                                mim.setColors(chroma, pointx, pointy + 1);
                                mim.setColors(chroma, pointx, pointy - 1);
                                mim.setColors(chroma, pointx + 1, pointy + 1);
                                mim.setColors(chroma, pointx - 1, pointy + 1);
                                mim.setColors(chroma, pointx + 1, pointy - 1);
                                mim.setColors(chroma, pointx - 1, pointy - 1);
                            }
                            break;
                        case 4:

                            if (rubber == 1) {
                                mim.setColors(null, pointx, pointy);
                                mim.setColors(null, pointx + 1, pointy);
                                mim.setColors(null, pointx - 1, pointy);
                                mim.setColors(null, pointx, pointy + 1);
                                mim.setColors(null, pointx, pointy - 1);
                                mim.setColors(null, pointx + 1, pointy + 1);
                                mim.setColors(null, pointx - 1, pointy + 1);
                                mim.setColors(null, pointx + 1, pointy - 1);

                                mim.setColors(null, pointx - 2, pointy - 1);
                                mim.setColors(null, pointx - 1, pointy - 1);
                                mim.setColors(null, pointx - 2, pointy);
                                mim.setColors(null, pointx - 2, pointy + 1);

                                mim.setColors(null, pointx + 2, pointy - 1);
                                mim.setColors(null, pointx + 2, pointy);
                                mim.setColors(null, pointx + 2, pointy + 1);
                                mim.setColors(null, pointx - 1, pointy - 2);
                                mim.setColors(null, pointx, pointy - 2);
                                mim.setColors(null, pointx + 1, pointy - 2);
                                mim.setColors(null, pointx - 1, pointy + 2);
                                mim.setColors(null, pointx, pointy + 2);
                                mim.setColors(null, pointx + 1, pointy + 2);
                            } else if (rubber == 0) {
                                mim.setColors(chroma, pointx, pointy);
                                mim.setColors(chroma, pointx + 1, pointy);
                                mim.setColors(chroma, pointx - 1, pointy);
                                mim.setColors(chroma, pointx, pointy + 1);
                                mim.setColors(chroma, pointx, pointy - 1);

                                mim.setColors(chroma, pointx + 1, pointy + 1);
                                mim.setColors(chroma, pointx - 1, pointy + 1);
                                mim.setColors(chroma, pointx - 1, pointy - 1);
                                mim.setColors(chroma, pointx + 1, pointy - 1);

                                mim.setColors(chroma, pointx - 2, pointy - 1);
                                mim.setColors(chroma, pointx - 2, pointy);
                                mim.setColors(chroma, pointx - 2, pointy + 1);

                                mim.setColors(chroma, pointx + 2, pointy - 1);
                                mim.setColors(chroma, pointx + 2, pointy);
                                mim.setColors(chroma, pointx + 2, pointy + 1);

                                mim.setColors(chroma, pointx - 1, pointy - 2);
                                mim.setColors(chroma, pointx, pointy - 2);
                                mim.setColors(chroma, pointx + 1, pointy - 2);

                                mim.setColors(chroma, pointx - 1, pointy + 2);
                                mim.setColors(chroma, pointx, pointy + 2);
                                mim.setColors(chroma, pointx + 1, pointy + 2);
                            }
                            break;
                        case 5:

                            if (rubber == 1) {
                                mim.setColors(null, pointx, pointy);
                                mim.setColors(null, pointx + 1, pointy);
                                mim.setColors(null, pointx - 1, pointy);
                                mim.setColors(null, pointx, pointy + 1);
                                mim.setColors(null, pointx, pointy - 1);
                                mim.setColors(null, pointx + 1, pointy + 1);
                                mim.setColors(null, pointx - 1, pointy + 1);
                                mim.setColors(null, pointx - 1, pointy - 1);
                                mim.setColors(null, pointx + 1, pointy - 1);

                                mim.setColors(null, pointx - 2, pointy - 1);
                                mim.setColors(null, pointx - 2, pointy);
                                mim.setColors(null, pointx - 2, pointy + 1);

                                mim.setColors(null, pointx + 2, pointy - 1);
                                mim.setColors(null, pointx + 2, pointy);
                                mim.setColors(null, pointx + 2, pointy + 1);
                                mim.setColors(null, pointx - 1, pointy - 2);
                                mim.setColors(null, pointx, pointy - 2);
                                mim.setColors(null, pointx + 1, pointy - 2);
                                mim.setColors(null, pointx - 1, pointy + 2);
                                mim.setColors(null, pointx, pointy + 2);
                                mim.setColors(null, pointx + 1, pointy + 2);

                                mim.setColors(null, pointx + 2, pointy - 2);
                                mim.setColors(null, pointx - 2, pointy + 2);
                                mim.setColors(null, pointx + 2, pointy + 2);
                                mim.setColors(null, pointx - 2, pointy - 2);
                            } else if (rubber == 0) {
                                mim.setColors(chroma, pointx, pointy);
                                mim.setColors(chroma, pointx + 1, pointy);
                                mim.setColors(chroma, pointx - 1, pointy);
                                mim.setColors(chroma, pointx, pointy + 1);
                                mim.setColors(chroma, pointx, pointy - 1);

                                mim.setColors(chroma, pointx + 1, pointy + 1);
                                mim.setColors(chroma, pointx - 1, pointy + 1);
                                mim.setColors(chroma, pointx - 1, pointy - 1);
                                mim.setColors(chroma, pointx + 1, pointy - 1);

                                mim.setColors(chroma, pointx - 2, pointy - 1);
                                mim.setColors(chroma, pointx - 2, pointy);
                                mim.setColors(chroma, pointx - 2, pointy + 1);

                                mim.setColors(chroma, pointx + 2, pointy - 1);
                                mim.setColors(chroma, pointx + 2, pointy);
                                mim.setColors(chroma, pointx + 2, pointy + 1);

                                mim.setColors(chroma, pointx - 1, pointy - 2);
                                mim.setColors(chroma, pointx, pointy - 2);
                                mim.setColors(chroma, pointx + 1, pointy - 2);

                                mim.setColors(chroma, pointx - 1, pointy + 2);
                                mim.setColors(chroma, pointx, pointy + 2);
                                mim.setColors(chroma, pointx + 1, pointy + 2);

                                mim.setColors(chroma, pointx + 2, pointy - 2);
                                mim.setColors(chroma, pointx - 2, pointy + 2);
                                mim.setColors(chroma, pointx + 2, pointy + 2);
                                mim.setColors(chroma, pointx - 2, pointy - 2);
                            }
                            break;
                        }
                    }
                    // After the first corner is set, dragging marks the cursor cell green and
                    // sends it as the provisional second corner, so the rectangle preview follows
                    // the mouse until release.
                    if (rubber == 2 & !first) {
                        mim.setPreviewColors(Color.GREEN, pointx, pointy);
                        mim.setRectSecondPreview(pointx, pointy);
                    }

                }

            });
            // A press sets the first corner, starts a fill or paints a stroke; a release completes
            // the rectangle and saves a revision. Entering and leaving the canvas switches the
            // cursor.
            mim.addMouseListener(new MouseListener() {

                @Override
                public void mouseClicked(MouseEvent e) {
                }

                // setCursor here resolves to the frame's method, so the crosshair applies to every
                // component in the window that has no cursor of its own, until the mouse leaves
                // the canvas.
                @Override
                public void mouseEntered(MouseEvent e) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    // Asks the canvas to repaint once the pointer has left it, since no further
                    // move events will arrive.
                    mim.repaint();
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }

                // A press paints the footprint once, so a click without movement still marks
                // cells. Then, depending on the mode, it may start a rectangle or run a flood
                // fill.
                @Override
                public void mousePressed(MouseEvent e) {

                    Point p = e.getPoint();
                    int pointx = (int) Math.floor(p.getX() * mim.getPixels() / mim.getWidth());
                    int pointy = (int) Math.floor(p.getY() * mim.getPixels() / mim.getHeight());
                    if (tool == 0) {
                        switch ((int) sizen.getValue()) {
                        case 1:
                            if (rubber == 1) {
                                mim.setColors(null, pointx, pointy);
                            } else if (rubber == 0) {
                                mim.setColors(chroma, pointx, pointy);
                            }
                            break;
                        case 2:

                            if (rubber == 1) {
                                mim.setColors(null, pointx, pointy);
                                mim.setColors(null, pointx + 1, pointy);
                                mim.setColors(null, pointx - 1, pointy);
                                mim.setColors(null, pointx, pointy + 1);
                                mim.setColors(null, pointx, pointy - 1);
                            } else if (rubber == 0) {
                                mim.setColors(chroma, pointx, pointy);
                                mim.setColors(chroma, pointx + 1, pointy);
                                mim.setColors(chroma, pointx - 1, pointy);
                                mim.setColors(chroma, pointx, pointy + 1);
                                mim.setColors(chroma, pointx, pointy - 1);
                            }
                            break;
                        case 3:

                            if (rubber == 1) {
                                mim.setColors(null, pointx, pointy);
                                mim.setColors(null, pointx + 1, pointy);
                                mim.setColors(null, pointx - 1, pointy);
                                mim.setColors(null, pointx, pointy + 1);
                                mim.setColors(null, pointx, pointy - 1);
                                mim.setColors(null, pointx + 1, pointy + 1);
                                mim.setColors(null, pointx - 1, pointy + 1);
                                mim.setColors(null, pointx + 1, pointy - 1);
                                mim.setColors(null, pointx - 1, pointy - 1);

                            } else if (rubber == 0) {
                                mim.setColors(chroma, pointx, pointy);
                                mim.setColors(chroma, pointx + 1, pointy);
                                mim.setColors(chroma, pointx - 1, pointy);
                                mim.setColors(chroma, pointx, pointy + 1);
                                mim.setColors(chroma, pointx, pointy - 1);
                                mim.setColors(chroma, pointx + 1, pointy + 1);
                                mim.setColors(chroma, pointx - 1, pointy + 1);
                                mim.setColors(chroma, pointx + 1, pointy - 1);
                                mim.setColors(chroma, pointx - 1, pointy - 1);
                            }
                            break;
                        case 4:

                            if (rubber == 1) {
                                mim.setColors(null, pointx, pointy);
                                mim.setColors(null, pointx + 1, pointy);
                                mim.setColors(null, pointx - 1, pointy);
                                mim.setColors(null, pointx, pointy + 1);
                                mim.setColors(null, pointx, pointy - 1);
                                mim.setColors(null, pointx + 1, pointy + 1);
                                mim.setColors(null, pointx - 1, pointy + 1);
                                mim.setColors(null, pointx + 1, pointy - 1);

                                mim.setColors(null, pointx - 2, pointy - 1);
                                mim.setColors(null, pointx - 1, pointy - 1);
                                mim.setColors(null, pointx - 2, pointy);
                                mim.setColors(null, pointx - 2, pointy + 1);

                                mim.setColors(null, pointx + 2, pointy - 1);
                                mim.setColors(null, pointx + 2, pointy);
                                mim.setColors(null, pointx + 2, pointy + 1);
                                mim.setColors(null, pointx - 1, pointy - 2);
                                mim.setColors(null, pointx, pointy - 2);
                                mim.setColors(null, pointx + 1, pointy - 2);
                                mim.setColors(null, pointx - 1, pointy + 2);
                                mim.setColors(null, pointx, pointy + 2);
                                mim.setColors(null, pointx + 1, pointy + 2);
                            } else if (rubber == 0) {
                                mim.setColors(chroma, pointx, pointy);
                                mim.setColors(chroma, pointx + 1, pointy);
                                mim.setColors(chroma, pointx - 1, pointy);
                                mim.setColors(chroma, pointx, pointy + 1);
                                mim.setColors(chroma, pointx, pointy - 1);

                                mim.setColors(chroma, pointx + 1, pointy + 1);
                                mim.setColors(chroma, pointx - 1, pointy - 1);
                                mim.setColors(chroma, pointx - 1, pointy + 1);
                                mim.setColors(chroma, pointx + 1, pointy - 1);

                                mim.setColors(chroma, pointx - 2, pointy - 1);
                                mim.setColors(chroma, pointx - 1, pointy - 1);
                                mim.setColors(chroma, pointx - 2, pointy);
                                mim.setColors(chroma, pointx - 2, pointy + 1);

                                mim.setColors(chroma, pointx + 2, pointy - 1);
                                mim.setColors(chroma, pointx + 2, pointy);
                                mim.setColors(chroma, pointx + 2, pointy + 1);

                                mim.setColors(chroma, pointx - 1, pointy - 2);
                                mim.setColors(chroma, pointx, pointy - 2);
                                mim.setColors(chroma, pointx + 1, pointy - 2);

                                mim.setColors(chroma, pointx - 1, pointy + 2);
                                mim.setColors(chroma, pointx, pointy + 2);
                                mim.setColors(chroma, pointx + 1, pointy + 2);
                            }
                            break;
                        case 5:

                            if (rubber == 1) {
                                mim.setColors(null, pointx, pointy);
                                mim.setColors(null, pointx + 1, pointy);
                                mim.setColors(null, pointx - 1, pointy);
                                mim.setColors(null, pointx, pointy + 1);
                                mim.setColors(null, pointx, pointy - 1);
                                mim.setColors(null, pointx + 1, pointy + 1);
                                mim.setColors(null, pointx - 1, pointy + 1);
                                mim.setColors(null, pointx - 1, pointy - 1);
                                mim.setColors(null, pointx + 1, pointy - 1);

                                mim.setColors(null, pointx - 2, pointy - 1);
                                mim.setColors(null, pointx - 2, pointy);
                                mim.setColors(null, pointx - 2, pointy + 1);

                                mim.setColors(null, pointx + 2, pointy - 1);
                                mim.setColors(null, pointx - 1, pointy - 1);
                                mim.setColors(null, pointx + 2, pointy);
                                mim.setColors(null, pointx + 2, pointy + 1);
                                mim.setColors(null, pointx - 1, pointy - 2);
                                mim.setColors(null, pointx, pointy - 2);
                                mim.setColors(null, pointx + 1, pointy - 2);
                                mim.setColors(null, pointx - 1, pointy + 2);
                                mim.setColors(null, pointx, pointy + 2);
                                mim.setColors(null, pointx + 1, pointy + 2);

                                mim.setColors(null, pointx + 2, pointy - 2);
                                mim.setColors(null, pointx - 2, pointy + 2);
                                mim.setColors(null, pointx + 2, pointy + 2);
                                mim.setColors(null, pointx - 2, pointy - 2);
                            } else if (rubber == 0) {
                                mim.setColors(chroma, pointx, pointy);
                                mim.setColors(chroma, pointx + 1, pointy);
                                mim.setColors(chroma, pointx - 1, pointy);
                                mim.setColors(chroma, pointx, pointy + 1);
                                mim.setColors(chroma, pointx, pointy - 1);

                                mim.setColors(chroma, pointx + 1, pointy + 1);
                                mim.setColors(chroma, pointx - 1, pointy + 1);
                                mim.setColors(chroma, pointx - 1, pointy - 1);
                                mim.setColors(chroma, pointx + 1, pointy - 1);

                                mim.setColors(chroma, pointx - 2, pointy - 1);
                                mim.setColors(chroma, pointx - 2, pointy);
                                mim.setColors(chroma, pointx - 2, pointy + 1);

                                mim.setColors(chroma, pointx + 2, pointy - 1);
                                mim.setColors(chroma, pointx + 2, pointy);
                                mim.setColors(chroma, pointx + 2, pointy + 1);

                                mim.setColors(chroma, pointx - 1, pointy - 2);
                                mim.setColors(chroma, pointx, pointy - 2);
                                mim.setColors(chroma, pointx + 1, pointy - 2);

                                mim.setColors(chroma, pointx - 1, pointy + 2);
                                mim.setColors(chroma, pointx, pointy + 2);
                                mim.setColors(chroma, pointx + 1, pointy + 2);

                                mim.setColors(chroma, pointx + 2, pointy - 2);
                                mim.setColors(chroma, pointx - 2, pointy + 2);
                                mim.setColors(chroma, pointx + 2, pointy + 2);
                                mim.setColors(chroma, pointx - 2, pointy - 2);
                            }
                            break;
                        }
                    }
                    // The first press in rectangle mode stores the anchor corner and its preview,
                    // both in chroma. It then clears first so that drag and release handle the
                    // second corner.
                    if (rubber == 2 & first) {
                        mim.setRectFirst(chroma, pointx, pointy);
                        mim.setRectFirstPreview(chroma, pointx, pointy);
                        first = false;
                    }
                    // Flood fill starts at the pressed cell. It passes that cell's current colour
                    // as the colour to replace and chroma as the new one, together with the
                    // canvas's colour array. A press lies inside the canvas, so the index stays in
                    // range: x = 499 on 500 pixels with 16 cells gives 15.968, so cell 15.
                    if (rubber == 3) {
                        mim.fillArea(pointx, pointy, mim.getColorArray()[pointx][pointy], chroma, mim.getColorArray());
                    }

                }

                // For a rectangle, the release fixes the second corner at the release cell and
                // resets first so a new rectangle can start.
                @Override
                public void mouseReleased(MouseEvent e) {
                    Point p = e.getPoint();
                    int pointx = (int) Math.floor(p.getX() * mim.getPixels() / mim.getWidth());
                    int pointy = (int) Math.floor(p.getY() * mim.getPixels() / mim.getHeight());
                    if (rubber == 2 & !first) {
                        mim.setRectSecond(pointx, pointy);
                        first = true;
                    }
                    // Called after every release in every mode, so each press-and-release gesture
                    // is followed by one revision.
                    mim.saveRevision();
                }

            });
            // The toolbars go north and east and the canvas goes in the centre. It is wrapped in
            // two FlowLayout panels, so it keeps its preferred 500 by 500 size instead of
            // stretching with the window. The mouse mapping divides by the actual width and
            // height, so it would still map cells correctly at any size.
            final JPanel everything = new JPanel(new BorderLayout());
            final JPanel editpanel = new JPanel();
            final JPanel po = new JPanel();
            po.add(mim);
            editpanel.add(po);
            everything.add(BorderLayout.CENTER, editpanel);
            bar2.add(save);
            bar2.add(open);
            bar2.addSeparator();
            bar2.add(nazaj);
            bar2.add(naprej);
            bar2.addSeparator();
            bar2.add(deleteall);
            bar.add(colorchanger);
            bar.add(tools);
            bar.addSeparator();
            bar.add(rubberka);
            bar.add(crayon);
            bar.add(rect);
            bar.add(bucket);
            everything.add(BorderLayout.EAST, bar);
            everything.add(BorderLayout.NORTH, bar2);
            add(everything);
            setIconImage(new ImageIcon("./res/gui/img_editor/Crayon.png").getImage());
            setTitle("MCreator image editor");
            // pack sizes the frame to the toolbars plus the 500 pixel canvas, and
            // setLocationRelativeTo(null) centres it. setVisible shows it only after all listeners
            // are attached.
            pack();
            setLocationRelativeTo(null);
            setVisible(true);
        }

    }

    /**
     * Runs the constructor on the calling thread. It shows the size dialog and then the window; a
     * cancelled dialog leaves nothing on screen.
     */
    public static void main(String[] args) {
        new EditorUI();
    }
}

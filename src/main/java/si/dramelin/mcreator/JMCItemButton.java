/*
 * Square slot buttons that let the user pick a block or item from a BlockSelector dialog and pass
 * the choice on to the editor window that created the button. The constructors share the same flat
 * styling and placeholder icon. Each one installs a click listener that hooks a handler onto the
 * selector's naprej button and then shows the selector. That handler reads the list selection,
 * updates this button's icon and its block and coreBlock fields, and writes the result into the
 * owner: a Reciepe cell, a drop field, a furnace field or a flag. setBlock and
 * setBlockWithMetadata fill the button from code instead, and reset returns it to the empty
 * placeholder state.
 */
package si.dramelin.mcreator;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * The anonymous listeners in the constructors capture this instance, so they read the bs field at
 * click time and write straight into the block, coreBlock, ico and have fields below.
 */
public class JMCItemButton extends JButton {

	private static final long serialVersionUID = 1L;

	/**
	 * Name handed to the owner, with any "#meta" suffix stripped by the methods that parse one; an
	 * empty string means no selection.
	 */
	public String block = "";
	/**
	 * Name exactly as chosen or passed in, before any "#" split, so "wool#3" stays "wool#3" here
	 * while block becomes "wool".
	 */
	public String coreBlock = "";

	/**
	 * Source of the single random character that each recipe write passes to setCell together with
	 * the block name and metadata.
	 */
	String alphabet = "abcdefghijklmnoprstuvzyqwQWERTZUIOPASDFGHJKLLLLYCVBNM";
	/**
	 * Upper bound for rs.nextInt, so the random index always falls within 0 to alphabet.length() -
	 * 1 and charAt cannot throw.
	 */
	int N = alphabet.length();
	Random rs = new Random();
	/**
	 * Larger copy of the chosen icon, kept apart from the 25-pixel icon shown on the button; it is
	 * null until something is chosen and again after reset.
	 */
	ImageIcon ico = null;
	/**
	 * Set to true by setBlock, setBlockWithMetadata and the Block[]-only constructor's handler,
	 * and back to false by reset.
	 */
	boolean have = false;;
	/**
	 * Selector dialog shown on each click; reset replaces it, and the click listener reads this
	 * field each time, so it then opens the new instance.
	 */
	BlockSelector bs = null;
	/**
	 * Kept so that reset can build a new selector over the same block list.
	 */
	Block[] blocks = null;
	Reciepe rec = null;
	/**
	 * Recipe cell index; -1 together with a null rec means the button is not bound to a recipe,
	 * and setBlockWithMetadata then skips the setCell call.
	 */
	int id = -1;

	/**
	 * Shows the block named b without parsing it: the icon is looked up by the full name, and
	 * block and coreBlock both receive b unchanged, so any "#meta" part is kept in both.
	 */
	public void setBlock(String b) {
		String block = b;
		Block blo = new Block(BlockUtil.getBlockIconBasedOnName(block), block);
		// The same source image is scaled twice, to 25 pixels for the button face and to 40 pixels
		// for ico.
		setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
		ico = new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 40));
		this.block = block;
		this.coreBlock = b;
		have = true;
	}

	/**
	 * Parses b as "name#meta" and stores the parts, writes them into the bound recipe cell when
	 * there is one, and then shows the icon. For "wool#3" the split gives ["wool","3"], so block
	 * is "wool" and meta is "3". A name starting with "mcreator_" is never split, so
	 * "mcreator_gem#2" stays whole with empty metadata.
	 */
	public void setBlockWithMetadata(String b) {
		String block = "";
		String meta = "";
		if (b.contains("#")) {
			if (b.startsWith("mcreator_")) {
				block = b;
			} else {
				// String.split drops trailing empty strings, so "wool#" yields ["wool"] and "#"
				// yields an empty array; in both cases length is at most 1, and block falls back
				// to the whole input.
				String[] data = b.split("#");
				if (data.length > 1) {
					meta = data[1];
					block = data[0];
				}else {
					block = b;
				}
			}
		}else {
			block = b;
		}
		// The recipe is written only when the constructor bound this button to a cell, and never
		// with an empty name.
		if(id!=-1&&rec!=null) {
			if (!block.equals("")) {
				rec.setCell(id, alphabet.charAt(rs.nextInt(N)), block, meta);
			}
		}
		// The icon lookup uses the original b rather than the stripped block, so the name used for
		// the image can carry the "#meta" suffix.
		Block blo = new Block(BlockUtil.getBlockIconBasedOnName(b), block);
		setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
		ico = new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 40));
		this.block = block;
		this.coreBlock = b;
		have = true;
	}

	/**
	 * Returns the button to its empty state: the placeholder image replaces the block icon and the
	 * name fields become empty.
	 */
	public void reset() {
		setIcon(new ImageIcon("./res/gui/bt.png"));
		this.block = "";
		this.coreBlock = "";
		have = false;
		this.ico = null;
		// A new selector means that handlers added to the old selector's naprej button belong to
		// that discarded dialog, so they are not run on the next confirm.
		this.bs = new BlockSelector(blocks);
	}

	/**
	 * Recipe-grid slot: confirming a selection writes name and metadata into cell i of r and sets
	 * has.has on the maker.
	 */
	public JMCItemButton(Reciepe r, int i, Block[] blocks, ReciepeMaker has) {
		this.bs = new BlockSelector(blocks);
		this.rec = r;
		this.id = i;
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setBackground(new Color(139, 139, 139));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The handler is added at click time, not once in the constructor, and it works on
				// whatever selector bs refers to at that moment.
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// With no selection the dialog is simply hidden, and the button and the
						// recipe are left unchanged.
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa != null) {
							System.out.println(bs.list.getSelectedIndex());
							// The new Block takes its icon from the selected list entry but its
							// name from the selector's text field, so a typed name such as
							// "wool#3" is what gets parsed below.
							Block blo = new Block(bsa.icon, bs.jtf.getText());
							coreBlock = blo.name;
							setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
							// Unlike setBlock and setBlockWithMetadata, this path stores ico at 25
							// pixels rather than 40.
							ico = new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25));
							has.has = true;
							String meta = "";
							// Same "#" rule as setBlockWithMetadata, applied to the text-field
							// name: "stone#1" gives block "stone" and meta "1", while "mcreator_"
							// names stay whole.
							if (coreBlock.contains("#")) {
								if (coreBlock.startsWith("mcreator_")) {
									block = coreBlock;
								} else {
									String[] data = coreBlock.split("#");
									if (data.length > 1) {
										meta = data[1];
										block = data[0];
									}else {
										block = coreBlock;
									}
								}
							}else {
								block = coreBlock;
							}
							// A random character from alphabet is passed on each confirm, so
							// choosing the same block twice can send two different characters.
							r.setCell(i, alphabet.charAt(rs.nextInt(N)), block, meta);
							bs.setVisible(false);
						} else {
							bs.setVisible(false);
						}
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * Slot for a single item in the new-block window: the typed name becomes r.drop, and r.has is
	 * raised.
	 */
	public JMCItemButton(NewBlockGUI r, Block[] blocks) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the name goes to the owner here; no "#" parsing is done, so a typed
				// "wool#3" is stored whole in block and r.drop.
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						ico = new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25));
						block = blo.name;
						r.drop = block;
						r.has = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}
	/**
	 * Furnace slot: the selected list entry is used directly, so its own name, not the text-field
	 * text, becomes block and has.block.
	 */
	public JMCItemButton(int i, Block[] blocks, FurnaceMaker3 has) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		this.id = i;
		setMargin(new Insets(0, 0, 0, 0));
		setBackground(new Color(139, 139, 139));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setContentAreaFilled(false);
		setFocusPainted(false);
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The icon and name both come from the list entry itself, which is why ico
						// is not updated in this handler.
						Block blo = (Block) bs.list.getSelectedValue();
						if (blo == null) {
							bs.setVisible(false);
							return;
						}
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						has.has = true;
						block = blo.name;
						has.block=block;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * Same flow as the FurnaceMaker3 slot, but it writes into a FurnaceMaker owner; the index i is
	 * stored but not used by the handler.
	 */
	public JMCItemButton(int i, Block[] blocks, FurnaceMaker has) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		this.id = i;
		setMargin(new Insets(0, 0, 0, 0));
		setBackground(new Color(139, 139, 139));
		setContentAreaFilled(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setFocusPainted(false);
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block blo = (Block) bs.list.getSelectedValue();
						if (blo == null) {
							bs.setVisible(false);
							return;
						}
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						has.has = true;
						block = blo.name;
						has.block=block;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * Item-window slot: the name typed in the selector becomes r.drop, and r.has records that a
	 * choice was made.
	 */
	public JMCItemButton(NewItemGUI r, Block[] blocks) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setBackground(new Color(139, 139, 139));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setContentAreaFilled(false);
		setFocusPainted(false);
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						block = blo.name;
						r.drop = block;
						r.has = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * Food-window slot, wired like the item-window slot: text-field name to r.drop, then r.has
	 * set.
	 */
	public JMCItemButton(NewFoodGUI r, Block[] blocks) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setContentAreaFilled(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setFocusPainted(false);
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						block = blo.name;
						r.drop = block;
						r.has = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * Armor-window slot, wired the same way: text-field name to r.drop, then r.has set.
	 */
	public JMCItemButton(NewArmorGUI r, Block[] blocks) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setBackground(new Color(139, 139, 139));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						block = blo.name;
						r.drop = block;
						r.has = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * Plant-window slot: the typed name becomes r.drop, and r.has is set.
	 */
	public JMCItemButton(NewPlantGUI r, Block[] blocks) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						block = blo.name;
						r.drop = block;
						r.has = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * Tool-window slot: the typed name becomes r.drop, and r.has is set.
	 */
	public JMCItemButton(NewToolGUI r, Block[] blocks) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						block = blo.name;
						r.drop = block;
						r.has = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * First of six biome-window slots; this plain form sets r.has. Every biome slot writes to the
	 * same r.drop, so the last confirmed slot overwrites the value.
	 */
	public JMCItemButton(NewBiomeGUI r, Block[] blocks) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBackground(new Color(139, 139, 139));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						block = blo.name;
						r.drop = block;
						r.has = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}
	/**
	 * The kek parameter is unused and only picks this overload; confirming a choice here sets
	 * r.has2 instead of r.has.
	 */
	public JMCItemButton(NewBiomeGUI r, Block[] blocks, boolean kek) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						block = blo.name;
						r.drop = block;
						r.has2 = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * The String kek only selects this overload, whose handler sets r.has3.
	 */
	public JMCItemButton(NewBiomeGUI r, Block[] blocks, String kek) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						block = blo.name;
						r.drop = block;
						r.has3 = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * The int kek only selects this overload, whose handler sets r.has4.
	 */
	public JMCItemButton(NewBiomeGUI r, Block[] blocks, int kek) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setContentAreaFilled(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setFocusPainted(false);
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						block = blo.name;
						r.drop = block;
						r.has4 = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * The StringBuffer kek only selects this overload, whose handler sets r.has5.
	 */
	public JMCItemButton(NewBiomeGUI r, Block[] blocks, StringBuffer kek) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setBackground(new Color(139, 139, 139));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						block = blo.name;
						r.drop = block;
						r.has5 = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * The ImageIcon kek only selects this overload, whose handler sets r.has6.
	 */
	public JMCItemButton(NewBiomeGUI r, Block[] blocks, ImageIcon kek) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		setMargin(new Insets(0, 0, 0, 0));
		setBackground(new Color(139, 139, 139));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setContentAreaFilled(false);
		setFocusPainted(false);
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						block = blo.name;
						r.drop = block;
						r.has6 = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * Standalone slot with no owner: a confirmed choice is kept only in this button's fields and
	 * its have flag, so callers must read block or coreBlock back themselves.
	 */
	public JMCItemButton(Block[] s) {
		this.bs = new BlockSelector(s);
		this.blocks = s;
		setMargin(new Insets(0, 0, 0, 0));
		setContentAreaFilled(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setFocusPainted(false);
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if (bsa == null) {
							bs.setVisible(false);
							return;
						}
						Block blo = new Block(bsa.icon, bs.jtf.getText());
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						block = blo.name;
						have = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * Second recipe-maker slot; like the ReciepeMaker form it writes into cell i of r, but it does
	 * not update ico.
	 */
	public JMCItemButton(Reciepe r, int i, Block[] blocks, ReciepeMaker2 has) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		this.rec=r;
		this.id=i;
		setMargin(new Insets(0, 0, 0, 0));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block bsa = (Block) bs.list.getSelectedValue();
						if(bsa!=null) {
							Block blo = new Block(bsa.icon, bs.jtf.getText());
							coreBlock=blo.name;
							setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
							has.has = true;
							// Here block first holds the full typed name and is then narrowed by
							// the "#" rule; "iron#2" ends as block "iron" with meta "2".
							block = blo.name;
							String meta = "";
							if (block.contains("#")) {
								if (block.startsWith("mcreator_")) {
									block = blo.name;
								} else {
									String[] data = block.split("#");
									if (data.length > 1) {
										meta = data[1];
										block = data[0];
									}else {
										block = blo.name;
									}
								}
							}else {
								block = blo.name;
							}
							// A random key character is drawn again on each confirm and sent with
							// the parsed name and metadata.
							r.setCell(i, alphabet.charAt(rs.nextInt(N)), block, meta);
							bs.setVisible(false);
						}else {
							bs.setVisible(false);
						}
					}
				});
				bs.setVisible(true);
			}
		});
	}
	/**
	 * Two-input furnace slot: i chooses which field of the maker receives the selection.
	 */
	public JMCItemButton(int i, Block[] blocks, FurnaceMaker2 has) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		this.id=i;
		setMargin(new Insets(0, 0, 0, 0));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block blo = (Block) bs.list.getSelectedValue();
						if (blo == null) {
							bs.setVisible(false);
							return;
						}
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						has.has = true;
						block = blo.name;
						// Only 1 and 2 are mapped; for any other i the maker's has flag is still
						// set, but neither block field gets the name.
						if(i==1) {
							has.block = block;
						}else if(i==2) {
							has.block2 = block;
						}
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * Achievement-window slot that also shows the chosen icon as a 40-pixel preview in the owner's
	 * prev2 label.
	 */
	public JMCItemButton(NewAchievementGUI has, Block[] blocks) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		setMargin(new Insets(0, 0, 0, 0));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block blo = (Block) bs.list.getSelectedValue();
						if (blo == null) {
							bs.setVisible(false);
							return;
						}
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						ico = new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 40));
						// A separate 40-pixel image is built for the preview, so the label does
						// not share an ImageIcon object with ico.
						has.prev2.setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 40)));
						// Refreshing the slpa2 component tree makes the owner's panel repaint with
						// the new preview icon.
						SwingUtilities.updateComponentTreeUI(has.slpa2);
						has.has = true;
						block = blo.name;
						has.has = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * Mob-window slot: the selected list entry's own name becomes block and its icon is kept at 40
	 * pixels in ico; the owner only has has.has set, so it must read block back from this button.
	 */
	public JMCItemButton(NewMobGUI has, Block[] blocks) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		setMargin(new Insets(0, 0, 0, 0));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block blo = (Block) bs.list.getSelectedValue();
						if (blo == null) {
							bs.setVisible(false);
							return;
						}
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						ico = new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 40));
						has.has = true;
						block = blo.name;
						has.has = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}

	/**
	 * Tab-window slot, wired like the mob slot: the entry's name and icon stay on this button, and
	 * has.has signals the choice to the owner.
	 */
	public JMCItemButton(NewTabGUI has, Block[] blocks) {
		this.bs = new BlockSelector(blocks);
		this.blocks = blocks;
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		setMargin(new Insets(0, 0, 0, 0));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		setBackground(new Color(139, 139, 139));
		this.setIcon(new ImageIcon("./res/gui/bt.png"));
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bs.naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Block blo = (Block) bs.list.getSelectedValue();
						if (blo == null) {
							bs.setVisible(false);
							return;
						}
						coreBlock = blo.name;
						setIcon(new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 25)));
						ico = new ImageIcon(ImageUtils.resize(blo.icon.getImage(), 40));
						has.has = true;
						block = blo.name;
						has.has = true;
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
	}
}

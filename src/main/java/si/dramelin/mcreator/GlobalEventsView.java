/*
 * Builds a transparent Swing panel that shows one EventHolder per global game event in a scrolling
 * grid, and turns what the user set in those holders into event handler source code. The holders
 * live in static fields, so the constructor has to run before updateAll, onExit or
 * getGlobalEventsCode, which would otherwise dereference null; building a second view replaces the
 * holders those static methods see. onExit writes the shown holders' state into a SavedDataVector
 * named "GlobalEvents", and updateAll reads it back under the same keys. getGlobalEventsCode first
 * calls updateAll, then wraps each nonempty holder code in a @SubscribeEvent method with a fixed
 * preamble.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class GlobalEventsView extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Styled by update2 and placed in the South region by the constructor.
	 */
	JButton nazaj = new JButton("Exit global events editor");

	/**
	 * Action names handed, as this same array, to every EventHolder the constructor builds.
	 */
	String tp[] = {"Custom code", "Open Basic GUI", "Remove block", "Add block", "Remove block with drop", "Place schematic", "Change gamemode",
				"Shoot arrow", "Explode", "Strike lightning", "Spawn entity", "Print text", "Deal damage", "Execute command", "Redstone power",
				"Switch dimension for entity", "Add potion effect", "Resize", "Play sound", "Open browser", "Teleport", "Clear inventory",
				"Consume item in inventory", "Add item to inventory", "Set time", "Set spawn", "Toggle downfall", "Play music",
				"Variable set", "Spawn gem", "Achievement get", "Print in server chat"};
	
	/**
	 * Static so the static load, save and code methods can reach the holders without an instance;
	 * each stays null until the constructor assigns it. For saved holders the field name doubles
	 * as the storage key.
	 */
	static EventHolder addh = null;
	static EventHolder addh2 = null;
	static EventHolder addh3 = null;
	static EventHolder addh4 = null;
	static EventHolder addh5 = null;
	static EventHolder addh6 = null;
	static EventHolder addh7 = null;
	static EventHolder addh8 = null;
	static EventHolder addh9 = null;
	static EventHolder addh10 = null;
	static EventHolder addh11 = null;
	static EventHolder addh12 = null;
	static EventHolder addh13 = null;
	static EventHolder addh14 = null;
	static EventHolder addh15 = null;
	static EventHolder addh16 = null;
	static EventHolder addh17 = null;
	static EventHolder addh18 = null;
	static EventHolder addh19 = null;
	static EventHolder addh20 = null;
	static EventHolder addh21 = null;
	static EventHolder addh22 = null;
	static EventHolder addh23 = null;
	static EventHolder addh24 = null;

	public GlobalEventsView(JFrame f){
		
		// BorderLayout is needed because the scroll pane and the button are added under the
		// "Center" and "South" constraint names.
		setLayout(new BorderLayout());
		
		// Each holder gets its event title and the shared tp list; the empty string, false and the
		// frame are passed through to EventHolder unchanged.
		addh = new EventHolder("When player enters command","", false, tp, f);
		addh2 = new EventHolder("When player chats","", false, tp, f);
		addh3 = new EventHolder("When player joins the world","", false, tp, f);
		addh4 = new EventHolder("When entity plays sound","", false, tp, f);
		addh5 = new EventHolder("When gem disappears","", false, tp, f);
		addh6 = new EventHolder("When gem is dropped from player","", false, tp, f);
		addh7 = new EventHolder("When entity is attacked","", false, tp, f);
		addh8 = new EventHolder("When entity dies","", false, tp, f);
		addh9 = new EventHolder("When entity drops item","", false, tp, f);
		addh10 = new EventHolder("When entity is hurt","", false, tp, f);
		addh11 = new EventHolder("When bonemeal is used","", false, tp, f);
		addh12 = new EventHolder("When player interacts with entity","", false, tp, f);
		addh13 = new EventHolder("When player picks item","", false, tp, f);
		addh14 = new EventHolder("When player fills bucket","", false, tp, f);
		addh15 = new EventHolder("When player goes in bed","", false, tp, f);
		addh16 = new EventHolder("When player uses hoe","", false, tp, f);
		addh17 = new EventHolder("When minecart collides","", false, tp, f);
		addh18 = new EventHolder("When player interacts with minecart","", false, tp, f);
		addh19 = new EventHolder("On minecart tick","", false, tp, f);
		
		// With the row count fixed at 5, GridLayout derives the column count from the number of
		// components: 17 panels give (17 + 5 - 1) / 5 = 4 columns, filled row by row as 4, 4, 4, 4
		// and 1.
		JPanel grlo = new JPanel(new GridLayout(5, 4));
		// Transparent, like each panel built here, so the parent's background shows through.
		grlo.setOpaque(false);
		// Wrapping in p keeps each holder at its preferred size instead of being stretched to its
		// grid cell.
		grlo.add(p(addh));
		grlo.add(p(addh2));
		grlo.add(p(addh5));
		grlo.add(p(addh6));
		grlo.add(p(addh7));
		grlo.add(p(addh8));
		grlo.add(p(addh9));
		grlo.add(p(addh10));
		grlo.add(p(addh11));
		grlo.add(p(addh12));
		grlo.add(p(addh13));
		grlo.add(p(addh14));
		grlo.add(p(addh15));
		grlo.add(p(addh16));
		grlo.add(p(addh17));
		grlo.add(p(addh18));
		grlo.add(p(addh19));
		
		JScrollPane sp = new JScrollPane(grlo);
		sp.setOpaque(false);
		// The viewport is a separate component and needs its own setOpaque(false), or it would
		// paint over what lies behind the transparent grid.
		sp.getViewport().setOpaque(false);
		// The FlowLayout wrapper from p honours this preferred size, so the visible area stays 905
		// by 480 and the rest of the grid is reached by scrolling.
		sp.setPreferredSize(new Dimension(905, 480));
		sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		sp.setBorder(BorderFactory.createLineBorder(Color.white, 1));
		
		add("Center", p(sp));
		
		// Applies the white outline look and hover behaviour before the button is added.
		update2(nazaj);
		add("South", p(nazaj));
		
		setOpaque(false);
		
	}
	
	/**
	 * Copies saved state back into the holders from the "GlobalEvents" vector. Each key is checked
	 * on its own, so a key missing from the saved data leaves that holder as it is. When no
	 * "GlobalEvents" vector exists, it calls onExit instead, which writes the holders' current
	 * state so the next call finds one. These keys must match those written by onExit.
	 */
	public static void updateAll() {
		
		SavedDataVector data = SavedDataVector.getSavedDataVector("GlobalEvents");
		
		if(data != null){
			
			// The stored value must be a SavedDataVector, or the cast throws ClassCastException.
			if(data.getData("addh") != null)
			addh.loadData((SavedDataVector) data.getData("addh"));
			if(data.getData("addh2") != null)
			addh2.loadData((SavedDataVector) data.getData("addh2"));
			if(data.getData("addh5") != null)
			addh5.loadData((SavedDataVector) data.getData("addh5"));
			if(data.getData("addh6") != null)
			addh6.loadData((SavedDataVector) data.getData("addh6"));
			if(data.getData("addh7") != null)
			addh7.loadData((SavedDataVector) data.getData("addh7"));
			if(data.getData("addh8") != null)
			addh8.loadData((SavedDataVector) data.getData("addh8"));
			if(data.getData("addh9") != null)
			addh9.loadData((SavedDataVector) data.getData("addh9"));
			if(data.getData("addh10") != null)
			addh10.loadData((SavedDataVector) data.getData("addh10"));
			if(data.getData("addh11") != null)
			addh11.loadData((SavedDataVector) data.getData("addh11"));
			if(data.getData("addh12") != null)
			addh12.loadData((SavedDataVector) data.getData("addh12"));
			if(data.getData("addh13") != null)
			addh13.loadData((SavedDataVector) data.getData("addh13"));
			if(data.getData("addh14") != null)
			addh14.loadData((SavedDataVector) data.getData("addh14"));
			if(data.getData("addh15") != null)
			addh15.loadData((SavedDataVector) data.getData("addh15"));
			if(data.getData("addh16") != null)
			addh16.loadData((SavedDataVector) data.getData("addh16"));
			if(data.getData("addh17") != null)
			addh17.loadData((SavedDataVector) data.getData("addh17"));
			if(data.getData("addh18") != null)
			addh18.loadData((SavedDataVector) data.getData("addh18"));
			if(data.getData("addh19") != null)
			addh19.loadData((SavedDataVector) data.getData("addh19"));
			
		} else { onExit(); }
		
	}
	
	/**
	 * Snapshots the shown holders into a new SavedDataVector and saves it under "GlobalEvents".
	 * Because the vector is new, the save holds exactly the keys listed here; a holder left out
	 * here is never persisted and updateAll finds nothing for it.
	 */
	public static void onExit(){
		
		SavedDataVector data = new SavedDataVector();
		
		data.addData("addh", addh.getSavedData());
		data.addData("addh2", addh2.getSavedData());
		data.addData("addh5", addh5.getSavedData());
		data.addData("addh6", addh6.getSavedData());
		data.addData("addh7", addh7.getSavedData());
		data.addData("addh8", addh8.getSavedData());
		data.addData("addh9", addh9.getSavedData());
		data.addData("addh10", addh10.getSavedData());
		data.addData("addh11", addh11.getSavedData());
		data.addData("addh12", addh12.getSavedData());
		data.addData("addh13", addh13.getSavedData());
		data.addData("addh14", addh14.getSavedData());
		data.addData("addh15", addh15.getSavedData());
		data.addData("addh16", addh16.getSavedData());
		data.addData("addh17", addh17.getSavedData());
		data.addData("addh18", addh18.getSavedData());
		data.addData("addh19", addh19.getSavedData());
		
		// Must be the same name updateAll reads, or the saved state is not found on the next load.
		data.saveData("GlobalEvents");
	}
	
	public static String getGlobalEventsCode() {
		
		StringBuffer sba2 = new StringBuffer();
		
		// Loads saved state into the holders before their code fields are read; on a first run
		// with nothing saved, this also writes the current state.
		updateAll();
		
		if(!addh.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onCommand(CommandEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			// The int cast truncates the player's position toward zero, so posX 12.9 gives i = 12
			// and posX -3.7 gives i = -3.
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
			sba2.append("String command = event.command.getName();");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			// Only this handler substitutes a placeholder: each "<command>" becomes "+command+"
			// with quotes at both ends, which closes a surrounding string literal, concatenates
			// the command variable and reopens the literal. For example, print("ran <command>")
			// becomes print("ran "+command+""). The pattern has no regex metacharacters and the
			// replacement no $ or backslash, so replaceAll acts as plain text replacement here.
			sba2.append(addh.code.replaceAll("<command>", "\"+command+\""));
			sba2.append("}\n\n");
		}
		if(!addh2.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onChat(ServerChatEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh2.code);
			sba2.append("}\n\n");
		}
		if(!addh5.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onItemExpire(ItemExpireEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh5.code);
			sba2.append("}\n\n");
		}
		if(!addh6.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onGemDropped(ItemTossEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh6.code);
			sba2.append("}\n\n");
		}
		if(!addh7.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onEntityAttacked(LivingAttackEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh7.code);
			sba2.append("}\n\n");
		}
		if(!addh8.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onEntityDeath(LivingDeathEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh8.code);
			sba2.append("}\n\n");
		}
		if(!addh9.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onEntityDropItem(LivingDropsEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh9.code);
			sba2.append("}\n\n");
		}
		if(!addh10.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onLivingHurt(LivingHurtEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh10.code);
			sba2.append("}\n\n");
		}
		if(!addh11.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onBonemeal(BonemealEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			// Coordinates here come from the event's block position rather than the player, and
			// world from the event; this block declares no server variable.
			sba2.append("int i = event.pos.getX();\n");
			sba2.append("int j = event.pos.getY();\n");
			sba2.append("int k = event.pos.getZ();\n");
        	sba2.append("World world = event.world;\n");
			sba2.append(addh11.code);
			sba2.append("}\n\n");
		}
		if(!addh12.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onInterract(EntityInteractEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh12.code);
			sba2.append("}\n\n");
		}
		if(!addh13.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onPickup(EntityItemPickupEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh13.code);
			sba2.append("}\n\n");
		}
		if(!addh14.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onBucketFill(FillBucketEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	// world comes from the event here, although server is still declared.
        	sba2.append("World world = event.world;\n");
			sba2.append(addh14.code);
			sba2.append("}\n\n");
		}
		if(!addh15.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onPlayerInBed(PlayerSleepInBedEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			// Coordinates from the event's position, as in the bonemeal and hoe handlers.
			sba2.append("int i = event.pos.getX();\n");
			sba2.append("int j = event.pos.getY();\n");
			sba2.append("int k = event.pos.getZ();\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh15.code);
			sba2.append("}\n\n");
		}
		if(!addh16.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onUseHoe(UseHoeEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = event.pos.getX();\n");
			sba2.append("int j = event.pos.getY();\n");
			sba2.append("int k = event.pos.getZ();\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = event.world;\n");
			sba2.append(addh16.code);
			sba2.append("}\n\n");
		}
		if(!addh17.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onMinecartCollide(MinecartCollisionEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh17.code);
			sba2.append("}\n\n");
		}
		if(!addh18.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onMinecartInterract(MinecartInteractEvent event){\n");
			// The only handler whose entity is the player carried by the event rather than the
			// client's current player.
			sba2.append("EntityPlayer entity = event.player;\n");
			sba2.append("int i = (int)entity.posX;\n");
			sba2.append("int j = (int)entity.posY;\n");
			sba2.append("int k = (int)entity.posZ;\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh18.code);
			sba2.append("}\n\n");
		}
		if(!addh19.code.equals("")) {
			sba2.append("@SubscribeEvent\n");
			sba2.append("public void onMinecartTick(MinecartUpdateEvent event){\n");
			sba2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
			sba2.append("int i = (int)event.pos.getX();\n");
			sba2.append("int j = (int)event.pos.getY();\n");
			sba2.append("int k = (int)event.pos.getZ();\n");
        	sba2.append("MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();\n");
        	sba2.append("World world = server.worldServers[0];\n");
			sba2.append(addh19.code);
			sba2.append("}\n\n");
		}
		
		return sba2.toString();
		
	}
	
	/**
	 * Wraps a component in a transparent, centred FlowLayout panel so it keeps its preferred size
	 * inside layouts that would stretch it.
	 */
	private JPanel p(Component component){
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}
	
	/**
	 * Uses the platform's look and feel; if it cannot be set, the exception is dropped and Swing's
	 * default look stays.
	 */
	public static void main(String[] args) {
	
		try{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {}
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(880, 540);
		f.setVisible(true);
	}
	
	/**
	 * Gives a button a transparent outlined look that turns filled with black text while the
	 * pointer is over it; bnew is final so the anonymous listener can use it.
	 */
	private void update2(final JButton bnew){
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		// With the look-and-feel fill turned off, the opaque flag toggled by the listener alone
		// decides whether the plain background is painted.
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(260, 40));
		bnew.addMouseListener(new MouseListener() {
			
			public void mouseReleased(MouseEvent event) {}
			
			public void mousePressed(MouseEvent event) {}
			
			public void mouseExited(MouseEvent event) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}
			
			// Opaque makes the button paint its background behind the black text; mouseExited
			// undoes both changes.
			public void mouseEntered(MouseEvent event) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}
			
			public void mouseClicked(MouseEvent event) {}
		});
	}
 	
}

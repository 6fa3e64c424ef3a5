/*
 * Builds the Java source of one nested block class as a single string, from text fields that
 * callers fill in before calling getCode. The constructor fixes the class name, material, a
 * trailing snippet, the bre flag and the superclass suffix. The other String fields hold body text
 * that is spliced into event-handler methods. getCode picks a superclass, writes shared fields and
 * a constructor shaped by extender, then emits each handler only when its text is present, and
 * closes with custom and string. Every field is read only when getCode runs, so assignments made
 * after that call do not reach the returned text.
 */
package si.dramelin.mcreator;

public class BlockCode {
	
	String name = "";
	String material = "";
	String string = "";
	String constr = "";
	String added = "";
	String nchanged = "";
	String povered = "";
	String clicked = "";
	String cos = "";
	String nchanged2 = "";
	String nchanged3 = "";
	String nchanged4 = "";
	String nchanged5 = "";
	String nchanged6 = "";
	String nchanged7 = "";
	String nchanged8 = "";
	String nchanged9 = "";
	
	public String nchanged10 = "";
	public String nchanged11 = "";
	public String nchanged12 = "";
	
	String variables = ""; 
	boolean bre = false;
	boolean model = false;
	String custom = "";
	String extender = "";
	boolean extendsTX = false;

	
	/**
	 * The parameter named custom is stored in the field string, which getCode appends just before
	 * the closing brace; the field custom stays empty unless assigned directly. extender must not
	 * be null, because equals is called on it here and again in getCode.
	 */
	public BlockCode(String name, String mat, String custom, boolean nustvar, String extender){
		this.name = name;
		this.material = mat;
		this.string = custom;
		this.bre = nustvar;		
		this.extender = extender;
		// Only the exact text "Block" keeps extendsTX false; any other value, for example
		// "Stairs", makes getCode declare the class as extending BlockStairs.
		if(!extender.equals("Block")){
			extendsTX = true;
		}
	}
		
	public String getCode(){
		StringBuffer sb2 = new StringBuffer();
			        
        // extendsTX overrides every other flag. Without it, model gives BlockContainer whatever
        // bre is, and bre alone gives BlockFalling; for example bre true, model false and extender
        // "Block" yields "extends BlockFalling". All three false yields plain Block.
        if(!bre && !model && !extendsTX){ 
	       sb2.append("static class Block" + name + " extends Block\n");
        } else if (model && !extendsTX){
    	  sb2.append("static class Block" + name + " extends BlockContainer\n");
        } else if(!extendsTX){
    	  sb2.append("static class Block" + name + " extends BlockFalling\n");
        } else if(extendsTX){
      	  sb2.append("static class Block" + name + " extends Block"+extender+"\n");
        }
        
        sb2.append("{\n\n");
        	        
        // These six ints and the red flag are emitted into every generated class; red feeds the
        // value returned by the generated isProvidingStrongPower below, 1 when true and 0
        // otherwise.
        sb2.append("int a1 = 0,a2 = 0,a3 = 0,a4 = 0,a5 = 0,a6 = 0;\n\n");
        
        sb2.append("boolean red = false;\n\n");
        
        // variables and constr are inserted verbatim with only newlines around them, so each must
        // already be complete member declarations or the generated class will not compile.
        sb2.append(variables + "\n\n");
        
        sb2.append("\n");
        
        sb2.append(constr);
        
        sb2.append("\n");
        
        //Constructor
        if(extender.equals("Button")){
        	 sb2.append("public Block" + name+ "(){" + "super(true);\nGameRegistry.registerBlock(this, \""+ name + "\");\n}");
        } else if(extender.equals("PressurePlate")){
       	 	 sb2.append("public Block" + name+ "(){" + "super(\"\", Material.rock, BlockPressurePlate.Sensitivity.everything);\nGameRegistry.registerBlock(this, \""+ name + "\");\n}");
        } else if(extender.equals("Fence")){
       	 	 sb2.append("public Block" + name+ "(){" + "super(\"\", Material.rock);\nGameRegistry.registerBlock(this, \""+ name + "\");\n}");
        }  else if(extender.equals("Wall")){
       	 	 sb2.append("public Block" + name+ "(){" + "super(Blocks.stone);\nGameRegistry.registerBlock(this, \""+ name + "\");\n}");
        }  else if(extender.equals("Stairs")){
       	 	 sb2.append("public Block" + name+ "(){" + "super(Blocks.stone, 0);\nGameRegistry.registerBlock(this, \""+ name + "\");\n}");
        } else if(extender.equals("Block")){
        	sb2.append("protected Block" + name + "()\n");
        	sb2.append("{\n");
	        sb2.append("        super(Material." + material + ");\n");
			sb2.append("\nGameRegistry.registerBlock(this, \""+ name + "\");\n");
	        sb2.append(cos + "\n");
	        sb2.append("}\n");
        }  else {
	        sb2.append("public Block" + name+ "(){" + "\nGameRegistry.registerBlock(this, \""+ name + "\");\n}");
        }
        
        sb2.append("\n\n");
        
        // onBlockAdded is always emitted; it schedules a tick at the block's own position before
        // running the added text, and that scheduled tick is what reaches the generated updateTick
        // when nchanged2 is set.
        sb2.append("public void onBlockAdded(World world, BlockPos pos, IBlockState state){\n");
        sb2.append("int i = pos.getX();");
        sb2.append("int j = pos.getY();");
        sb2.append("int k = pos.getZ();");
        sb2.append("world.scheduleUpdate(new BlockPos(i, j, k), this, this.tickRate(world));\n");
        sb2.append(added + "\n");
        sb2.append("}\n");
        
        sb2.append("public int isProvidingStrongPower(IBlockAccess worldIn, BlockPos pos, IBlockState state, EnumFacing side){\n");
        sb2.append("return red?1:0;\n");
        sb2.append("}\n");
        
        // The neighbour-change handler exists if any of its three text fields is non-empty;
        // nchanged runs after both power checks regardless of their outcome.
        if(!nchanged11.equals("") || !nchanged12.equals("") || !nchanged.equals("")){
        	sb2.append("public void onNeighborBlockChange(World world, BlockPos pos, IBlockState state, Block neighborBlock){\n");
        	sb2.append("int i = pos.getX();");
            sb2.append("int j = pos.getY();");
            sb2.append("int k = pos.getZ();");
            sb2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
        	// This test also covers nchanged12, so the else-if written below always follows an if.
        	// With only nchanged12 set, the output is an empty powered branch followed by the
        	// else-if holding nchanged12.
        	if(!nchanged11.equals("") || !nchanged12.equals("")){
        	sb2.append("if (Block.getIdFromBlock(neighborBlock) > 0 && neighborBlock.canProvidePower() && world.isBlockIndirectlyGettingPowered(pos) > 0){\n");
        	sb2.append(nchanged11 + "\n");
        	sb2.append("}\n");
        	}
        	if(!nchanged12.equals("")){
        	sb2.append("else if(Block.getIdFromBlock(neighborBlock) > 0 && neighborBlock.canProvidePower()){\n");
        	sb2.append(nchanged12 + "\n");
        	sb2.append("}\n");
        	}
        	if(!nchanged.equals("")){
        	sb2.append(nchanged + "\n");
        	}
        	sb2.append("}\n");
        }
       
        
        // The body is followed by a rescheduling call, so once started the tick repeats at
        // tickRate intervals.
        if(!nchanged2.equals("")){
        	sb2.append("public void updateTick(World world, BlockPos pos, IBlockState state, Random random){\n");
        	sb2.append("int i = pos.getX();");
            sb2.append("int j = pos.getY();");
            sb2.append("int k = pos.getZ();");
            sb2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
            sb2.append(nchanged2 + "\n");
            sb2.append("world.scheduleBlockUpdate(i, j, k, this, this.tickRate(world));\n");
            sb2.append("}\n");
        }
        
        // Only nchanged3 is trimmed before the emptiness test, so whitespace-only text suppresses
        // randomDisplayTick, whereas whitespace in the other fields still emits their methods.
        if(!nchanged3.trim().equals("")){
        	sb2.append("public void randomDisplayTick(World world, BlockPos pos, IBlockState state, Random random){\n");
        	sb2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
        	sb2.append("int i = pos.getX();");
            sb2.append("int j = pos.getY();");
            sb2.append("int k = pos.getZ();");
            sb2.append(nchanged3 + "\n");
            sb2.append("}\n");
        }
        
        if(!nchanged4.equals("")){
        	sb2.append("public void onBlockDestroyedByPlayer(World world, BlockPos pos, IBlockState state){\n");
        	sb2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
        	sb2.append("int i = pos.getX();");
            sb2.append("int j = pos.getY();");
            sb2.append("int k = pos.getZ();");
            sb2.append(nchanged4 + "\n");
            sb2.append("}\n");
        }
        
        if(!nchanged5.equals("")){
        	sb2.append("public void onBlockDestroyedByExplosion(World world, BlockPos pos, Explosion e){\n");
        	sb2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
        	sb2.append("int i = pos.getX();");
            sb2.append("int j = pos.getY();");
            sb2.append("int k = pos.getZ();");
            sb2.append(nchanged5 + "\n");
            sb2.append("}\n");
        }
        
        if(!clicked.equals("")){
        	sb2.append("public void onBlockClicked(World world, BlockPos pos, EntityPlayer entity){\n");
        	sb2.append("int i = pos.getX();");
            sb2.append("int j = pos.getY();");
            sb2.append("int k = pos.getZ();");
            sb2.append(clicked + "\n");
            sb2.append("}\n");
        }
        
        if(!povered.equals("")){
        	sb2.append("public boolean canPlaceBlockOnSide(World world, BlockPos pos, EnumFacing side){\n");
        	sb2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
        	sb2.append("int i = pos.getX();");
            sb2.append("int j = pos.getY();");
            sb2.append("int k = pos.getZ();");
            sb2.append(povered + "\n");
            // After the povered text runs, placement is decided by the superclass result.
            sb2.append("return super.canPlaceBlockOnSide(world, pos, side);\n");
            sb2.append("}\n");
        }
        
        if(!nchanged6.equals("")){
        	sb2.append("public IBlockState onBlockPlaced(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer){\n");
        	// super.onBlockPlaced runs first and its state is kept in retVal, so the nchanged6
        	// text runs after the default placement logic and can replace retVal before it is
        	// returned.
        	sb2.append("IBlockState retVal = super.onBlockPlaced(world, pos, facing, hitX, hitY, hitZ, meta, placer);");
        	sb2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
        	sb2.append("int i = pos.getX();");
            sb2.append("int j = pos.getY();");
            sb2.append("int k = pos.getZ();");
            sb2.append(nchanged6 + "\n");
            sb2.append("return retVal;");
            sb2.append("}\n");
        }
        
        if(!nchanged8.equals("")){
        	sb2.append("public void onEntityCollidedWithBlock(World world, BlockPos pos, Entity entity){\n");
        	sb2.append("int i = pos.getX();");
            sb2.append("int j = pos.getY();");
            sb2.append("int k = pos.getZ();");
            sb2.append(nchanged8 + "\n");
            sb2.append("}\n");
        }
        
        if(!nchanged9.equals("")){
        	sb2.append("public void onBlockPlacedBy(World world, BlockPos pos, IBlockState state, EntityLivingBase entity, ItemStack stack){\n");
        	sb2.append("int i = pos.getX();");
            sb2.append("int j = pos.getY();");
            sb2.append("int k = pos.getZ();");
            sb2.append(nchanged9 + "\n");
            sb2.append("}\n");
        }
        
        if(!nchanged10.equals("")){
        	sb2.append("public boolean onBlockActivated(World world, BlockPos pos, IBlockState state, EntityPlayer entity, EnumFacing side, float hitX, float hitY, float hitZ){\n");
            sb2.append("int i = pos.getX();");
            sb2.append("int j = pos.getY();");
            sb2.append("int k = pos.getZ();");
            sb2.append(nchanged10 + "\n");
            // The generated onBlockActivated returns true whatever the nchanged10 text does.
            sb2.append("return true;");
            sb2.append("}\n");
        }
        
		// custom and then string are appended last, before the closing brace on the next line, so
		// both land inside the class body after all handlers.
		sb2.append(custom);
 
		sb2.append(string);
		sb2.append("}\n");
		return sb2.toString();
	}
	
}

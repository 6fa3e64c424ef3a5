/*
 * Guesses which mod types fit a free-text description by matching its words against keyword lists.
 * getModType normalizes the text, splits it into words and runs each of the twenty category checks
 * on every word. Each check reloads ./res/data/modtypes.list through getFromFile and compares the
 * word with the space-separated values under its own key. Each category is reported once, in the
 * order it is first matched.
 */
package si.dramelin.mcreator;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

public class Suggestor
{
	/**
	 * Reads the properties file again on every call, so edits to it take effect without a restart,
	 * but every single check costs a file read. If loading fails, the error is printed and the
	 * empty Properties yields null.
	 */
	public static String getFromFile(String what)
	{
		Properties prop = new Properties();
		InputStream input = null;
		
		try {
			input = new FileInputStream("./res/data/modtypes.list");
			
			prop.load(input);
			
		} 
		catch (IOException ex)
		{
			ex.printStackTrace();
		} finally
		{
			if(input!=null)
			{
				try
				{
					input.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		// Returns null when the key is absent from the file.
		return prop.getProperty(what);
	}
	
	/**
	 * Requires the Block key to be present, since a null value would make split throw
	 * NullPointerException. Matching is exact and case-sensitive against whole space-separated
	 * tokens, and the loop keeps scanning after a hit. The category checks below follow the same
	 * pattern, each with its own key.
	 */
	public static Boolean block(String input)
	{
		String s = getFromFile("Block");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	/**
	 * Same check as block, against the Item key.
	 */
	public static Boolean item(String input)
	{
		String s = getFromFile("Item");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean biome(String input)
	{
		String s = getFromFile("Biome");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	/**
	 * Uses the Textured_Block key; getModType reports a hit as TX block.
	 */
	public static Boolean textured_block(String input)
	{
		String s = getFromFile("Textured_Block");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	/**
	 * Uses the Structure_Generation key; getModType reports a hit as Structure generation.
	 */
	public static Boolean structure_Generation(String input)
	{
		String s = getFromFile("Structure_Generation");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean dimension(String input)
	{
		String s = getFromFile("Dimension");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean mob(String input)
	{
		String s = getFromFile("Mob");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean food(String input)
	{
		String s = getFromFile("Food");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}

	public static Boolean fuel(String input)
	{
		String s = getFromFile("Fuel");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}

	/**
	 * Uses the Basic_Gui key; getModType reports a hit as Basic GUI.
	 */
	public static Boolean basic_Gui(String input)
	{
		String s = getFromFile("Basic_Gui");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean armor(String input)
	{
		String s = getFromFile("Armor");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean fluid(String input)
	{
		String s = getFromFile("Fluid");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean command(String input)
	{
		String s = getFromFile("Command");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean tool(String input)
	{
		String s = getFromFile("Tool");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean achievement(String input)
	{
		String s = getFromFile("Achievement");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean tab(String input)
	{
		String s = getFromFile("Tab");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean recipe(String input)
	{
		String s = getFromFile("Recipe");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean plant(String input)
	{
		String s = getFromFile("Plant");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}
	
	public static Boolean gun(String input)
	{
		String s = getFromFile("Gun");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}

	/**
	 * Uses the Key key; getModType reports a hit as Key bind.
	 */
	public static Boolean key(String input)
	{
		String s = getFromFile("Key");
		
		String[] st = s.split(" ");
		Boolean res = false;
		
		for(int i = 0; i < st.length; i++)
		{
			if(input.equals(st[i]))
			{
				res = true;
			}
		}
		return res;
	}

	/**
	 * Lowercasing the input means only lowercase keyword values can ever match. Example: "A Block,
	 * please!" becomes "a block please", which yields [Block] if block is among the Block values.
	 */
	public static Vector<String> getModType(String input)
	{
		input = input.toLowerCase();
		input = input.trim();
		// Only these seven punctuation marks are removed; other characters, such as hyphens, stay
		// part of the word.
		input = input.replaceAll("\\.", "");
		input = input.replaceAll("\\,", "");
		input = input.replaceAll("\\!", "");
		input = input.replaceAll("\\?", "");
		input = input.replaceAll("\\:", "");
		input = input.replaceAll("\\;", "");
		input = input.replaceAll("\\'", "");
		
		Vector<String> result = new Vector<String>();
		
		boolean block = false;
		boolean item = false;
		boolean biome = false;
		boolean txblock = false;
		boolean structure = false;
		boolean dimension = false;
		boolean mob = false;
		boolean food = false;
		boolean fuel = false;
		boolean basicgui = false;
		boolean tool = false;
		boolean achievement = false;
		boolean tab = false;
		boolean recipe = false;
		boolean plant = false;
		boolean gun = false;
		boolean key = false;
		boolean armor = false;
		boolean fluid = false;
		boolean command = false;
		
		// Splitting on a single space means repeated spaces produce empty words, and those match
		// only an empty keyword.
		String[] parts = input.split(" ");
		for(int i = 0; i < parts.length; i++)
		{
			// Each flag makes its category appear at most once. Within one word the categories are
			// tested in this fixed order, which sets the order of the result. Every word costs
			// twenty file reads.
			if(block(parts[i]) && !block)
			{
				result.add("Block");
				block = true;
			}
			if(item(parts[i]) && !item)
			{
				result.add("Item");
				item = true;
			}
			if(biome(parts[i]) && !biome)
			{
				result.add("Biome");
				biome = true;
			}
			if(textured_block(parts[i]) && !txblock)
			{
				// The reported label differs from the property key here, and also for Structure
				// generation, Basic GUI and Key bind.
				result.add("TX block");
				txblock = true;
			}
			if(structure_Generation(parts[i]) && !structure)
			{
				result.add("Structure generation");
				structure = true;
			}
			if(dimension(parts[i]) && !dimension)
			{
				result.add("Dimension");
				dimension = true;
			}
			if(mob(parts[i]) && !mob)
			{
				result.add("Mob");
				mob = true;
			}
			if(food(parts[i]) && !food)
			{
				result.add("Food");
				food = true;
			}
			if(fuel(parts[i]) && !fuel)
			{
				result.add("Fuel");
				fuel = true;
			}
			if(basic_Gui(parts[i]) && !basicgui)
			{
				result.add("Basic GUI");
				basicgui = true;
			}
			if(tool(parts[i]) && !tool)
			{
				result.add("Tool");
				tool = true;
			}
			if(achievement(parts[i]) && !achievement)
			{
				result.add("Achievement");
				achievement = true;
			}
			if(tab(parts[i]) && !tab)
			{
				result.add("Tab");
				tab = true;
			}
			if(recipe(parts[i]) && !recipe)
			{
				result.add("Recipe");
				recipe = true;
			}
			if(plant(parts[i]) && !plant)
			{
				result.add("Plant");
				plant = true;
			}
			if(gun(parts[i]) && !gun)
			{
				result.add("Gun");
				gun = true;
			}
			if(key(parts[i]) && !key)
			{
				result.add("Key bind");
				key = true;
			}
			if(armor(parts[i]) && !armor)
			{
				result.add("Armor");
				armor = true;
			}
			if(fluid(parts[i]) && !fluid)
			{
				result.add("Fluid");
				fluid = true;
			}
			if(command(parts[i]) && !command)
			{
				result.add("Command");
				command = true;
			}
		}
		
		// Empty when no word matches, including when the input is empty.
		return result;
	}
	
	/**
	 * Runs one lookup as a quick check and discards the result.
	 */
	public static void main(String[] args)
	{
		getModType("block");
	}

}

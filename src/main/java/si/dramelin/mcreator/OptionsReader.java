package si.dramelin.mcreator;

import java.io.File;

//Razred "OptionsReader" sluzi za zapisovanje, ter prebiranje options text dokumenta.
public class OptionsReader {

	/**
	 * opt holds the whole file text; setProperty replaces it with what it writes, so later reads
	 * see the new values without re-reading the file.
	 */
	String opt = "";

	String filePath = "";

	public OptionsReader(String filePath){
		opt = FileIO.readCode(new File(filePath));
		this.filePath = filePath;
	}

	public void setProperty(String property, String value){
		//To metodo kliceva, ce zelimo v options vpisati novo vrednost obstojecega property-ja.

		String[] l = opt.split("\\n");
		StringBuffer buffer = new StringBuffer();

		for(int i=0;i<l.length;i++){
			String line = l[i];
			// Only an exact match on the text before the first colon counts, and a property that
			// is not already in the file is never added.
			if(line.split(":")[0].equals(property)){
				l[i] = property+":"+value;
			}
			// Every line gets a trailing newline, so the written file always ends with "\n".
			buffer.append(l[i]+"\n");
		}

		opt = buffer.toString();

		FileIO.writeCode(buffer.toString(), new File(filePath));
	}

	public String readProperty(String property){
		//To metodo kliceva, ce zelimo preverati vrednost vnosa v options.

		String[] l = opt.split("\\n");
		for(int i=0;i<l.length;i++){
			String line = l[i];
			if(line.split(":")[0].equals(property)){
				// The value is the text after the first colon, up to any further colon.
				return line.split(":", -1)[1];
			}
		}
		return null;
	}

	public static void main(String args[]){
		//To metodo uporabim kot @test izpis za preizkus metod razreda.
		OptionsReader o = new OptionsReader("./mcp/jars/options.txt");
		System.out.println(o.readProperty("music"));
		o.setProperty("music", "0.0");
		System.out.println(o.readProperty("music"));
	}
}

package si.dramelin.mcreator;

public class ProcessUnit {
	String status = "";
	String name = "";
	/**
	 * Milliseconds measured by ok or err, counted from construction or from the last wt call.
	 */
	long time;
	private long startTime;
	int percent;

	boolean inf = false;

	public ProcessUnit(String name){
		this.name = name;
		status = "loading.png";
		//Prejem si trenutni cas.

		startTime = System.currentTimeMillis();
	}



	public void wt(){
		// Unlike the other states, "wt" is not an image file name.
		status = "wt";
		//Prejme trenunti cas.
		startTime = System.currentTimeMillis();
	}

	public void ok(){
		status = "ok.png";
		//Izraconuna razliko trenutnega case od startTime case instance.

		time = System.currentTimeMillis() - startTime;
	}

	public void err(){
		status = "err.png";
		time = System.currentTimeMillis() - startTime;
	}
}

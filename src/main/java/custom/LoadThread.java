/*
 * Runs the owner's load1 on its own thread once started.
 */
package custom;

class LoadThread extends Thread {
	private final Main owner;
	
	LoadThread(Main owner) {
		this.owner = owner;
	}

	public void run() {
		owner.load1();
	}

}

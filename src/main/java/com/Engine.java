/*
 * Runs the game clock on its own thread. After one initial pause it repeatedly asks the main frame
 * to update, sleeps dtt milliseconds and advances the shared simulated time t by dt seconds. It
 * prints a frame count roughly once per second of wall time.
 */
package com;

import com.main.MainFrame;

public class Engine extends Thread{
	public static int dtt = 250;
	/**
	 * Seconds per tick derived from dtt, so 250 ms gives 0.25.
	 */
	public static double dt  = dtt * 1.0 / 1000.0;
	public static double t = 0.0;

	MainFrame mainFrame = null;
	/**
	 * Volatile so that setGo(false) from another thread ends the loop after its current pass.
	 */
	volatile boolean go = true;
	private int startTime;
	private int endTime;
	public Engine(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	private int frameTimes = 0;
	private short frames = 0;


	public void run(){
		try {
			sleep(dtt);
			t += dt;
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		// initialise the times for frame rate
		startTime = (int)System.currentTimeMillis();

		while (go) {
			try {
				mainFrame.update();
				sleep(dtt);
				t += dt;
				endTime = (int)System.currentTimeMillis();
				frameTimes+=endTime-startTime;
				startTime=endTime;
				frames++;
				if(frameTimes>=1000){
					System.out.println("FPS:"+Long.toString(frames));
					frames=0;
					frameTimes=0;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public boolean isGo() {
		return go;
	}
	public void setGo(boolean go) {
		this.go = go;
	}
}

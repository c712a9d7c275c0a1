/**
 * Drives the game loop. A background thread calls notifyFrame about every duration milliseconds
 * until off(), and frames() turns real elapsed time into a frame count.
 */
class Timer implements Runnable{
    Pacmaso ap;
    int duration;
    private Thread myThread;
    private volatile boolean loopf = true;
    private long prvTickCount;

    public Timer(Pacmaso app,int dura) {
	ap = app;
	duration = dura;
    }
    public Timer(Pacmaso app) {
	this(app,16);
    }
    public void on(){
	loopf = true;
	// Each on() starts a new thread. Because loopf is volatile, off() from another thread ends the
	// loop after the current sleep.
	myThread = new Thread(this);
	myThread.start();
    }
    public void off(){
	loopf = false;
    }
    public void run(){
	prvTickCount = System.currentTimeMillis();
	while (loopf) {
	    try {
		Thread.sleep(duration);
	    } catch (Exception e){
		e.printStackTrace();
	    }
	    ap.notifyFrame();
	}
    }
    // number of elapsed frames since the last call, clamped to 1..5
    public int frames() {
	long t = System.currentTimeMillis();
	// With duration 16 and 40 ms elapsed, af is 2 and prvTickCount advances 32 ms, carrying the 8
	// ms remainder forward.
	int af = (int)(t - prvTickCount) / duration;
	if (af <= 0) {
	    af = 1;
	    prvTickCount = t;
	} else if (af>5){
	    af = 5;
	    prvTickCount = t;
	}else {
	    prvTickCount += af * duration;
	}
	return af;
    }
}

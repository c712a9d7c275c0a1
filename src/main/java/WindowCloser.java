/*
 * Stops the game thread and its sounds through app.stop, then exits the JVM when the window is
 * closing.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloser extends WindowAdapter{
    private final Pacmaso app;
    WindowCloser(Pacmaso p){
        app=p;
    }
    public void windowClosing(WindowEvent e){
        app.stop();
        System.exit(0);
    }
}

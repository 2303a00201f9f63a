/*
 * MIDlet entry point. The first startApp, with nothing on screen yet, builds a new Main, shows it
 * and starts it; later startApp calls after a pause only call showNotify, and pauseApp calls
 * hideNotify.
 */
package custom;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class RaceMidlet extends MIDlet {
    public static Main m_vm;
    public static RaceMidlet rm;

    public RaceMidlet() {
        rm = this;
        m_vm = new Main(this);
    }

    protected void pauseApp() {
        m_vm.hideNotify();
    }

    protected void startApp() {
        Displayable d = Display.getDisplay(this).getCurrent();
        if (d == null) {
            // Replaces the Main made in the constructor, so m_vm refers to the shown instance.
            m_vm = new Main(this);
            Display.getDisplay(this).setCurrent(m_vm);
            m_vm.start();
        } else {
            m_vm.showNotify();
        }
    }

    protected void destroyApp(boolean unconditional) {
        // Do nothing
    }

    public void exit() {
        destroyApp(false);
        notifyDestroyed();
    }
}

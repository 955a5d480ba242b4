import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** With selectors, Exit asks first; Back returns to the menu and OK ends the MIDlet. */
public class ExitTest
{
    /** Waits until the phone has taken the MIDlet away. */
    static void assertEnded(Object midlet) throws Exception
    {
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
        {
            Thread.sleep(20);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void exitAsksFirstWhenSelectorsExist() throws Exception
    {
        Phone.start();
        Phone.addSelector("nav", 0);
        Phone.press("Back");
        Phone.screen("CSS Creator:");
        Phone.press("Exit");
        assertEquals("Do you really want to exit ?", Phone.alert());
        Alert ask = (Alert) CSS.d.getCurrent();
        Phone.press("Back");
        Phone.screen("CSS Creator:");
        Phone.choose("Exit", "\u041eK");
        Phone.alert();
        assertSame(ask, CSS.d.getCurrent());
        Phone.press("\u041eK");
        assertEnded(CSS.css);
    }
}

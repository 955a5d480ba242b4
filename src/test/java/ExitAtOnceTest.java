import org.junit.Test;

/** With no selectors, Exit ends the MIDlet at once. */
public class ExitAtOnceTest
{
    @Test
    public void exitEndsAtOnceWithoutSelectors() throws Exception
    {
        Phone.start();
        Phone.choose("Exit", "\u041eK");
        ExitTest.assertEnded(CSS.css);
    }
}

/*
 * Drives the color picker and the frame picker from the Framework form and checks what each writes
 * into the field it was opened from. The pickers run threads of their own, so the helpers wait on
 * the pickers' static fields, reached through reflection, and not on the screen alone. Back leaves
 * the field unchanged; OK writes the picked value.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** The color picker and the frame picker fill the field that opened them. */
public class PickerTest
{
    @Before
    public void openFrameForm() throws Exception
    {
        StyleEditorTest.openStyleMenu();
        StyleEditorTest.open("Framework", "Frame:");
    }

    /**
     * Waits up to 300 × 10 ms = 3 s for frames[0] to be null, so a new picker is opened only after
     * the last frame picker's thread has ended, then returns the shown screen.
     */
    private static Object picker(String itemLabel, String command, String title) throws Exception
    {
        // the last frame picker's thread has ended once it has dropped its frames
        Field frames = FramePicker.class.getDeclaredField("frames");
        frames.setAccessible(true);
        for (int i = 0; i < 300 && ((Object[]) frames.get(null))[0] != null; i++)
        {
            Thread.sleep(10);
        }
        Phone.pressItem(itemLabel, command);
        Phone.screen(title);
        // the picker's own thread starts from its first state
        Thread.sleep(200);
        return CSS.d.getCurrent();
    }

    private static String pick(int red, int green, int blue) throws Exception
    {
        picker("Border color", "Selection of color", "Select color:");
        for (String name : new String[] {"red", "green", "blue"})
        {
            Field f = ColorPickerCanvas.class.getDeclaredField(name);
            f.setAccessible(true);
            // Sets the canvas's red, green and blue directly, skipping keys, so the name written
            // for an exact triple can be checked.
            f.setInt(CSS.rgb, name.equals("red") ? red : name.equals("green") ? green : blue);
        }
        Phone.press("\u041eK");
        Phone.screen("Frame:");
        return StyleEditorTest.get("Border color");
    }

    /** Holds a key of the color picker down for a while: the value steps every 30 ms. */
    private static void hold(char key) throws Exception
    {
        CSS.rgb.keyPressed(key);
        // At one step per 30 ms, 300 ms is about ten steps.
        Thread.sleep(300);
        CSS.rgb.keyReleased(key);
    }

    @Test
    public void colorKeysChangeTheColorAndOkWritesIt() throws Exception
    {
        StyleEditorTest.set("Border color", "navy");
        picker("Border color", "Selection of color", "Select color:");
        hold('3');
        Phone.press("Back");
        Phone.screen("Frame:");
        // Back drops the change that the held key made.
        assertEquals("navy", StyleEditorTest.get("Border color"));
        picker("Border color", "Selection of color", "Select color:");
        hold('9');
        Phone.press("\u041eK");
        Phone.screen("Frame:");
        // Holding '9' leaves a positive blue that matches no keyword, so the value is written in
        // rgb form.
        assertTrue(StyleEditorTest.get("Border color"), StyleEditorTest.get("Border color").matches("rgb\\(0,0,[1-9][0-9]*\\)"));
    }

    @Test
    public void exactTriplesGetKeywordsAndOthersRgb() throws Exception
    {
        assertEquals("black", pick(0, 0, 0));
        assertEquals("navy", pick(0, 0, 128));
        assertEquals("silver", pick(192, 192, 192));
        assertEquals("white", pick(255, 255, 255));
        // 255,0,1 matches no keyword and falls back to rgb(r,g,b) without spaces.
        assertEquals("rgb(255,0,1)", pick(255, 0, 1));
    }

    /** Presses a key of the frame picker until the frame moves: its loop drops a key that comes
     *  while it repaints, and a person presses again. */
    private static void step(Canvas canvas, int gameAction) throws Exception
    {
        Field pressed = FramePicker.class.getDeclaredField("pressedKey");
        Field index = FramePicker.class.getDeclaredField("frameIndex");
        pressed.setAccessible(true);
        index.setAccessible(true);
        int before = index.getInt(null);
        // At most 10 presses; after each one, waits up to 2 s for pressedKey to go back to 0,
        // which means the picker's loop has taken the key.
        for (int tries = 0; tries < 10 && index.getInt(null) == before; tries++)
        {
            CSS.framePicker.keyPressed(canvas.getKeyCode(gameAction));
            for (int i = 0; i < 200 && pressed.getInt(null) != 0; i++)
            {
                Thread.sleep(10);
            }
        }
    }

    @Test
    public void frameKeysStepThroughTheStylesAndOkWritesOne() throws Exception
    {
        Canvas canvas = (Canvas) picker("Type of frame", "Selection of frames", "Frame selection");
        step(canvas, Canvas.RIGHT);
        step(canvas, Canvas.RIGHT);
        Phone.press("\u041eK");
        Phone.screen("Frame:");
        // Two RIGHT steps land on solid.
        assertEquals("solid", StyleEditorTest.get("Type of frame"));
        picker("Type of frame", "Selection of frames", "Frame selection");
        // One LEFT step on the reopened picker gives outset.
        step(canvas, Canvas.LEFT);
        Phone.press("\u041eK");
        Phone.screen("Frame:");
        assertEquals("outset", StyleEditorTest.get("Type of frame"));
    }
}

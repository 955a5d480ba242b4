/*
 * Lets the user step through eight border-style previews and writes the chosen style name into one
 * of CssStyleEditor's border fields. run must be started on its own thread each time the canvas is
 * shown. It cuts the frames, then polls pressedKey every 10 ms, moving frameIndex and repainting,
 * until commandAction sets finished, and then releases the images. Key callbacks, the loop and
 * paint share state only through the static fields.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// класс для выбора фрейма для элементов border-style
final public class FramePicker extends Canvas  implements Runnable, CommandListener
{
	static private Image borderImage;
	static private Image[] frames = new Image[8];
	/**
	 * While this is 0 the polling loop in run continues; commandAction sets it to 1.
	 */
	static private int finished = 0;
	static private int frameIndex = 0;
	/**
	 * Last key code from keyPressed, where 0 means none. The loop clears it after each pass, so
	 * one press moves one frame even when held.
	 */
	static private int	pressedKey;

	public FramePicker()// constructor
	{
		setTitle("Frame selection");
		addCommand(CSS.ok);
		addCommand(CSS.back);
		setCommandListener(this);
	}
	public void run()
	{
		try{borderImage = Image.createImage("/res/border.png");}catch (Exception e){};
		// Frame k is the 100 by 40 area starting at y = 40 times k, so border.png must be at least
		// 100 by 320 pixels.
		frames[0] = Image.createImage(borderImage, 0, 0, 100 ,40, 0);
		frames[1] = Image.createImage(borderImage, 0, 40, 100 ,40, 0);
		frames[2] = Image.createImage(borderImage, 0, 80, 100 ,40, 0);
		frames[3] = Image.createImage(borderImage, 0, 120, 100,40, 0);
		frames[4] = Image.createImage(borderImage, 0, 160, 100,40, 0);
		frames[5] = Image.createImage(borderImage, 0, 200, 100,40, 0); 
		frames[6] = Image.createImage(borderImage, 0, 240, 100,40, 0);
		frames[7] = Image.createImage(borderImage, 0, 280, 100,40, 0);// begin initializing pictures showing item-s
		// Reset so that each opening starts at the first frame and the loop runs again after an
		// earlier close.
		frameIndex = 0;
		finished = 0;
		while (finished == 0)
		{
			int gameAction;
			if (pressedKey != 0)
			{			
				gameAction = getGameAction(pressedKey);
			}
			else
			{
				gameAction = pressedKey;
			}
			switch (gameAction)
			{
				case Canvas.RIGHT:
				{
					// Moves wrap around: right from 7 goes to 0, and left from 0 goes to 7.
					if (frameIndex == 7)
					{
						frameIndex = 0;
					}
					else
					{
						frameIndex = frameIndex + 1;
					}
					break;
				}
				case Canvas.LEFT:
				{
					if (frameIndex == 0)
					{
						frameIndex = 7;
					}
					else
					{
						frameIndex = frameIndex - 1;
					}
					break;
				}
			}
			repaint();
			pressedKey = 0;
			try 
			{
				Thread.sleep(10);
				System.gc();
			}
			catch(Exception e) 
			{
			}
		}
		borderImage = null;
		frames[0] = null;
		frames[1] = null;
		frames[2] = null;
		frames[3] = null;
		frames[4] = null;
		frames[5] = null;
		frames[6] = null;
		frames[7] = null;
		System.gc();
	}
	protected void paint(Graphics graph)
	{ 
		graph.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		graph.setColor(255,255,255);
		graph.fillRect(0, 0, getWidth(), getHeight());
		try
		{
			// Centres the 100 by 40 frame. The catch lets the name still be drawn while frames is
			// not yet filled or has been cleared.
			graph.drawImage(frames[frameIndex], getWidth()/2 - 50, getHeight()/2 - 20, Graphics.TOP|Graphics.LEFT);		
		}
		catch(Exception e){};
		graph.setColor(0,0,0);
		// borderStyleValues must have at least eight entries, one per frame index.
		graph.drawString(CssStyleEditor.borderStyleValues[frameIndex], getWidth()/2 - graph.getFont().stringWidth(CssStyleEditor.borderStyleValues[frameIndex])/2, getHeight()/2 - graph.getFont().getHeight()/2,	Graphics.LEFT|Graphics.TOP);
	}
	public void keyPressed(int key)
	{
		pressedKey = key;
	}
	public void keyReleased(int key)
	{
		pressedKey = 0;
	}
	public void commandAction(Command c, Displayable d)
	{
		if (c == CSS.back)
		{
			finished = 1;
			CSS.d.setCurrent(CssStyleEditor.frameForm);
		}
		if (c == CSS.ok)
		{
			finished = 1;
			// pictureTarget 0 to 4 chooses which field receives the style; any other value changes
			// none of them.
			if ( CssStyleEditor.pictureTarget == 0)
			{
				CssStyleEditor.frameTypeField.setString(CssStyleEditor.borderStyleValues[frameIndex]);
			}
			CSS.d.setCurrent(CssStyleEditor.frameForm);
			
			if ( CssStyleEditor.pictureTarget == 1)
			{
				CssStyleEditor.upperFrameTypeField.setString(CssStyleEditor.borderStyleValues[frameIndex]);
			}
			CSS.d.setCurrent(CssStyleEditor.frameForm);
			
			if ( CssStyleEditor.pictureTarget == 2)
			{
				CssStyleEditor.leftFrameTypeField.setString(CssStyleEditor.borderStyleValues[frameIndex]);
			}
			CSS.d.setCurrent(CssStyleEditor.frameForm);
			
			if ( CssStyleEditor.pictureTarget == 3)
			{
				CssStyleEditor.rightFrameTypeField.setString(CssStyleEditor.borderStyleValues[frameIndex]);
			}
			CSS.d.setCurrent(CssStyleEditor.frameForm);
			
			if ( CssStyleEditor.pictureTarget == 4)
			{
				CssStyleEditor.lowerFrameTypeField.setString(CssStyleEditor.borderStyleValues[frameIndex]);
			}
			CSS.d.setCurrent(CssStyleEditor.frameForm);
		}
	}
}

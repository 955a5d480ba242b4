/*
 * Shows the device file system as a List, one folder at a time, and hands the chosen entry to an
 * outside listener. currentPath is "/" for the list of roots; otherwise it is a path ending in
 * "/", such as "E:/css/". reload starts a DirectoryLoader thread, and choosing an entry starts an
 * EntryOpener thread, so file access runs on its own thread. The static helpers give those runners
 * access to the private state.
 */
import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class FileBrowser extends List implements CommandListener
{
	private static Command selectCommand = new Command("Select", Command.OK, 1);
	private static Command folderCommand = new Command("in this folder", Command.CANCEL, 0);
	private static Command menuCommand = new Command("Menu", Command.BACK, 1);
	private Image folderIcon;
	private Image upIcon;
	private Image fileIcon;
	private Image discIcon;
	private String currentPath = "/";
	private String selectedName;
	private String filter = null;
	private String title;
	/**
	 * Receives the commands this browser passes on; it is set through the overridden
	 * setCommandListener, while the List itself always reports to this object.
	 */
	private CommandListener listener;
	private Display display;
	public FileBrowser(Display display)
	{
		super("", Choice.IMPLICIT);
		this.display = display;
        // super is called because setCommandListener is overridden to store the outside listener
        // instead.
        super.setCommandListener(this);
        setSelectCommand(selectCommand);
        addCommand(menuCommand);
		try {folderIcon = Image.createImage("/res/folder.png");} catch (IOException e) {folderIcon = null;}
		try {upIcon = Image.createImage("/res/up.png");} catch (IOException e) {upIcon = null;}
		try {discIcon = Image.createImage("/res/disc.png");} catch (IOException e) {discIcon = null;}
		try {fileIcon = Image.createImage("/res/css.png");} catch (IOException e) {fileIcon = null;}
        reload();
	}
	private void reload()
	{
		Thread t = new Thread(new DirectoryLoader(this));
		t.start();
	}
	public final void commandAction(Command c, Displayable d)
	{
		// At the root with the ".." entry selected, any command goes back to the exporter's save
		// list.
		if (currentPath.equals("/") && isSelected(0))
		{
			CssExporter.showSaveList();
		}
		if (c == menuCommand)
		{
			CssExporter.showSaveList();
		}
		if (c == folderCommand)
		{
			CssExporter.showFileNameForm(currentPath);
		}
        if (c.equals(selectCommand))
        {
        	List l = (List) d;
        	selectedName = l.getString(l.getSelectedIndex());
        	Thread t = new Thread(new EntryOpener(this));
        	t.start();
		}
        else
        {
        	listener.commandAction(c, d);
        }
	}
	public final void setTitle(String s)
	{
		// Stored so that listFolder stops replacing the title with the current path.
		title = s;
		super.setTitle(s);
	}
	public final void setFilter(String extension)
	{
		filter = extension;
	}
	public final void setCommandListener(CommandListener l)
	{
		listener = l;
	}
	// sets the shown title without fixing it, so it follows the current path
	private void setListTitle(String s)
	{
		super.setTitle(s);
	}
	static void listFolder(FileBrowser f)
	{
		Enumeration files = null;
		FileConnection curDir = null;
		if (f.title == null)
		{
        	f.setListTitle(f.currentPath);
		}
		f.deleteAll();
		if ("/".equals(f.currentPath))
		{
			// special handling for roots
			f.append("..", f.upIcon);
        	files = FileSystemRegistry.listRoots();
		}
        else
        {
        	try {
				curDir = (FileConnection)Connector.open("file:///" + f.currentPath);
				files = curDir.list();
			} catch (IOException e) {}
			f.append("..", f.upIcon);
			// Saving into the shown folder is offered below the root; the root branch below
			// removes the command again.
			f.addCommand(folderCommand);
        }
		if (files != null)
		{
	        // first add folders
	        for (; files.hasMoreElements(); )
	        {
	        	String fileName = (String) files.nextElement();
	        	// Entries ending in "/" are folders or roots. This first pass lists them, and the
	        	// second pass lists files, so folders come first.
	        	if (fileName.charAt(fileName.length() - 1) == '/')
	        	{
	        		if (f.currentPath.equals("/"))
	        		{
	        			f.append(fileName, f.discIcon);
	        	        f.removeCommand(folderCommand);
	        		}
	        		else
	        		{
		        		f.append(fileName, f.folderIcon);
		        	}
	        	}
	        }
	        // the listing is opened again because the first loop used up the enumeration
	        try {
	        	if (curDir != null)
	        		curDir.close();
				curDir = (FileConnection) Connector.open("file:///" + f.currentPath);
				files = curDir.list();
			} catch (IOException e) {}
	        // then add the files matching the filter
	        for (; files.hasMoreElements(); )
	        {
	        	String fileName = (String) files.nextElement();
	        	// The filter is a substring test, so ".css" matches "a.css" and also "a.css.bak";
	        	// a null filter lets every file through.
	        	if ((fileName.charAt(fileName.length() - 1) != '/') && ((f.filter == null) || (fileName.indexOf(f.filter) >= 0)))
	        	{
	        		f.append(fileName, f.fileIcon);
	        	}
	        }
	        System.gc();
	        if (curDir != null)
	        {
	        	try {
					curDir.close();
				} catch (IOException e) {e.printStackTrace();}
	        }
        }
        else
        {
        	if (curDir != null)
        	{
	        	try {
	        		curDir.close();
				} catch (IOException e) {e.printStackTrace();}
        	}
        }
	}
	static void enterFolder(FileBrowser f, String folderName)
	{
		// special handling for roots
		if (f.currentPath.equals("/"))
		{
			// At the root, ".." has nowhere to go, so the list is not reloaded.
			if (folderName.equals(".."))
	        	return;
			f.currentPath = folderName;
		}
		else if (folderName.equals(".."))
		{
			// Searches for the slash before the trailing one. Example: "E:/css/" (length 7)
			// searches from index 5, finds 2, and becomes "E:/"; from "E:/" none is found and the
			// path returns to "/".
			int slashPos = f.currentPath.lastIndexOf('/', f.currentPath.length() - 2);
        	if (slashPos != -1)
				f.currentPath = f.currentPath.substring(0, slashPos + 1);
        	else
				f.currentPath = "/";
        }
		else
			f.currentPath = f.currentPath + folderName;
		f.reload();
	}
	static String getSelectedName(FileBrowser f)
	{
		return f.selectedName;
	}
	static void fireSelection(FileBrowser f)
	{
		CommandListener l = f.listener;
    	if (l != null)
    		l.commandAction(selectCommand, f);
	}
	static Display getDisplay(FileBrowser f)
	{
		return f.display;
	}
}

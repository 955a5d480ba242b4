/**
 * Opens the entry chosen in the browser on a thread of its own: a root, a folder or ".." is
 * entered, and any other entry is reported as the selection.
 */
final class EntryOpener implements Runnable
{
	private FileBrowser browser;
	public EntryOpener(FileBrowser browser)
	{
		this.browser = browser;
	}
	public void run()
	{
		String name = FileBrowser.getSelectedName(browser);
		// Root and folder names end with '/'.
		if (name.endsWith("/") || name.equals(".."))
		{
			FileBrowser.enterFolder(browser, name);
		}
		else
		{
			FileBrowser.fireSelection(browser);
		}
	}
}

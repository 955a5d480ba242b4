/**
 * Lists the browser's current folder on a thread of its own.
 */
final class DirectoryLoader implements Runnable
{
	private FileBrowser browser;
	public DirectoryLoader(FileBrowser browser)
	{
		this.browser = browser;
	}
	public void run()
	{
		FileBrowser.listFolder(browser);
	}
}

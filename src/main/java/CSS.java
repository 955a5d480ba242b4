import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point. The display, commands, icons and screens are public statics so the other
 * classes reach them as CSS.d, CSS.ok, CSS.back and so on.
 */
public class CSS extends MIDlet implements CommandListener 
{
	//Дисплей и главное меню программы
	static public Display d; 
	static public List mainMenu;
	static public Form infoForm; //Форма для вывода разнообразной информации	
	//Команды
	static public Command  ok,
						   exit,
						   back,
						   save;
	//Иконки для некоторых форм и элементов
	static public Image settingsIcon,
						newIcon,
						helpIcon,
						aboutIcon,
						exitIcon,
						saveIcon;
	
	static public Image	    ftpIcon,
					   		fileSystemIcon;

				
	
	//Переменная для хранения информации о том, создан ли новый файл и редактор или еще нет
	static public int fileCreated;
	//Меню настроек
	static public FtpSettingsMenu settingsMenu;
	static public CSS css;
	static public FtpConfig config;
	
	// редактор селекторов и редактор стилей	
	static public CssSchema selectorEditor;
	static public CssStyleEditor styleEditor;
	public Alert exitAlert;
	// экземпляр холста выбора цвета
	static public ColorPickerCanvas rgb;
	static public CssExporter exporter;
	
	static public FramePicker framePicker;	
	
	public CSS() 
	{
		// This must be set before showMainMenu runs, because it registers css as the listener of the
		// menu it builds.
		css = this;
		d = Display.getDisplay(this);
		//Создание общих для всех элементов команд
		ok = new Command( "\u041eK" ,Command.OK, 0);
		exit = new Command( "Exit" ,Command.EXIT, 0);
		back = new Command( "Back" ,Command.BACK, 0);
		save = new Command( "Save" ,Command.OK, 0);
		//Создание формы для вывода информации
		infoForm = new Form("");
		// The single infoForm is reused by About and Help. Its Back command returns to the main menu
		// through commandAction.
		infoForm.addCommand(back);
		//Попытка загрузки иконок
		try {newIcon = Image.createImage("/res/new.png");} catch(Exception error){}
		try {settingsIcon = Image.createImage("/res/set.png");} catch(Exception error){}
		try {helpIcon = Image.createImage("/res/help.png");} catch(Exception error){}
		try {aboutIcon = Image.createImage("/res/about.png");} catch(Exception error){}
		try {exitIcon = Image.createImage("/res/ex.png");} catch(Exception error){}
		try {saveIcon = Image.createImage("/res/save.png");} catch(Exception error){}
		try {ftpIcon = Image.createImage("/res/ftp.png");} catch(Exception error){}
		try {fileSystemIcon = Image.createImage("/res/fs.png");} catch(Exception error){}
			exitAlert = new Alert("Exit", "Do you really want to exit ?", null, AlertType.CONFIRMATION);
		exitAlert.addCommand(ok);
		exitAlert.addCommand(back);
		exitAlert.setCommandListener(this);
		config = new FtpConfig();		
		//создание меню настроек
		settingsMenu = new FtpSettingsMenu();		
		// The CssSchema and FramePicker constructors attach CSS.ok and CSS.back, so the commands
		// above must exist before these objects are created.
		selectorEditor = new CssSchema();	
		styleEditor = new CssStyleEditor();
		rgb = new ColorPickerCanvas();
		//инициализация класса сохранения файлов
		exporter = new CssExporter();	
		// инициализация холста подбора фреймов
		framePicker  = new FramePicker();
	}	
	
	//Функция, вызываемая из разных мест, для отображения главного меню
	static public void showMainMenu()
	{
			//Для избежания повторного создания, проверка на то, создавал-ли уже пользователь файл
			if (CssSchema.selectors.size() != 0)
			{
				fileCreated = 1;
			}
			else
			{
				fileCreated = 0;
			}
			//Инициализация списка, главного меню и присвоение ему нужных команд
			mainMenu = new List("CSS Creator:", Choice.IMPLICIT);
			//В зависимости от fileCreated пункты главного меню отличаются
			if (fileCreated != 1)
			{
				mainMenu.append("New File", newIcon);
			}
			else
			{
				mainMenu.append("Editor=>", newIcon);
			}
			//Пункт "Save" появляется только в том случае, если файл уже был создан
			if (fileCreated == 1)
			{
				mainMenu.append("Save", saveIcon);
			}						
			// Menu order without a file is 0 New File, 1 Settings, 2 Help, 3 About, 4 Exit. With a
			// file, Save is inserted at 1 and every later item moves down by one. The index checks
			// in commandAction depend on this order.
			mainMenu.append("Settings", settingsIcon);
			mainMenu.append("Help", helpIcon);
			mainMenu.append("About", aboutIcon);
			mainMenu.append("Exit", exitIcon);	
			//Присвоение списку команд			
			mainMenu.addCommand(ok);
			mainMenu.addCommand(exit);
			//Ok - SELECT
			mainMenu.setSelectCommand(ok);	
			d.setCurrent(mainMenu);
			// The list is a new object on every call, so the listener is set again each time.
			// commandAction compares the displayable with mainMenu, which is now this newest list.
			mainMenu.setCommandListener(css);				
			System.gc();
	}
	
	static public void showAbout()
	{
		//Эта функция предназначена для небольшой информации о программе
		infoForm.setTitle("About the program:");
		//Сначала очистка формы от предыдущей информации, а потом добавление новой
		infoForm.deleteAll();
		// deleteAll above clears whatever Help or an earlier About left on the shared form.
		infoForm.append("\u0410bout translator : Sample Translator\nversi: 2.0b\nhttp://translator.example\nRus to En by Google\n");
		//Вывод окна с информацией о программе
		d.setCurrent(infoForm);
		infoForm.setCommandListener(css);		
	}
	
	static public void showHelp()
	{ 
		//Эта функция содержит небольшую информацию по работе с программой
		infoForm.setTitle("Help:");
		infoForm.deleteAll();
		infoForm.append("Cari tau ilmu tentang CSS lewat mbah google aja. Kalau dah tau , baru pake aplikasi ini.");
		d.setCurrent(infoForm);
		infoForm.setCommandListener(css);
	}
	
	public void startApp() {
		showMainMenu();
	}//startApp()
	
	public void pauseApp() 
	{
	}//pauseApp()
	
	public void destroyApp(boolean unconditional)
	{
		// notifyDestroyed tells the platform the MIDlet has ended. This is also how the menu and
		// the exit alert quit.
		notifyDestroyed();
	}//destroyApp()
	
	public void commandAction(Command command, Displayable displayable)
	{
		if (displayable == mainMenu)
		{
			//Если мы находимся в главном меню
			if (command == exit)
			{
				// A confirmation is asked only when selectors exist (fileCreated == 1). Otherwise the
				// app quits at once.
				if (fileCreated == 1)
				{
					//Если был создан новый файл, запросить подтверждение на выход
					d.setCurrent(exitAlert);
				}
				else
				{
					destroyApp(true);
				}
			}
			if (command == ok)
			{
				//Выполнение тех или иных действий, в зависимости от того в каком пункте меню нажата кнопка
				if (fileCreated !=1)
				{
					//Если это не редактор, а главное меню
					int index = mainMenu.getSelectedIndex();
					if (index ==  4)
					{
						if (fileCreated == 0)
						{
							destroyApp(true);
						}
						else
						{
							d.setCurrent(exitAlert);
						}
					}
					if (index ==  3)
					{
						showAbout(); //о программе
					}
					if (index ==  2)
					{
						showHelp(); //помощь
					}
					if (index ==  1)
					{
						d.setCurrent (FtpSettingsMenu.optionsList); //настройки
					}
					if (index ==  0)
					{
						CssSchema.refreshList(); //новый файл
					}
				}
				else
				{
					//Если мы находимся в редакторе
					int index = mainMenu.getSelectedIndex();
					// With a file, index 1 is Save and Exit moves to index 5.
					if (index ==  5)
					{
						if (fileCreated == 0)
						{
							destroyApp(true);
						}
						else
						{
							d.setCurrent(exitAlert);
						}
					}
					if (index ==  4)
					{
						showAbout();
					}
					if (index ==  3)
					{
						showHelp();
					}
					if (index ==  2)
					{
						d.setCurrent (FtpSettingsMenu.optionsList);
					}
					if (index ==  1)
					{
						CssExporter.showViewCode();
					}
					if (index ==  0)
					{
						CssSchema.refreshList();
					}
				}
			}
		}//end if -- "CSS Creator/Editor"
		//Для формы About/Help
		if (displayable == infoForm && command == back)
		{
			showMainMenu();
		}
		// On the exit alert, OK quits and Back rebuilds the main menu.
		if (displayable == exitAlert)
		{
			if (command == ok)
			{
				destroyApp(true);
			}
			if (command == back)
			{
				showMainMenu();
			}
		} // --exit?
		
	}//commandAction(Command command, Displayable displayable)
}//CSS midlet

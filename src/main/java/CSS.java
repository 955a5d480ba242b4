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
	static public List m;
	static public Form a; //Форма для вывода разнообразной информации	
	//Команды
	static public Command  ok,
						   exit,
						   back,
						   save;
	//Иконки для некоторых форм и элементов
	static public Image se1,
						n1,
						h1,
						ab1,
						ex1,
						sa1;
	
	static public Image	    ft1,
					   		fs1;

				
	
	//Переменная для хранения информации о том, создан ли новый файл и редактор или еще нет
	static public int is;
	//Меню настроек
	static public FtpSettingsMenu set;
	static public CSS css;
	static public FtpConfig rms;
	
	// редактор селекторов и редактор стилей	
	static public CssSchema cre;
	static public CssStyleEditor mcre;
	public Alert exi;
	// экземпляр холста выбора цвета
	static public ColorPickerCanvas rgb;
	static public CssExporter sav;
	
	static public FramePicker bpic;	
	
	public CSS() 
	{
		// This must be set before Main runs, because the static Main registers css as the listener
		// of the menu it builds.
		css = this;
		d = Display.getDisplay(this);
		//Создание общих для всех элементов команд
		ok = new Command( "\u041eK" ,Command.OK, 0);
		exit = new Command( "Exit" ,Command.EXIT, 0);
		back = new Command( "Back" ,Command.BACK, 0);
		save = new Command( "Save" ,Command.OK, 0);
		//Создание формы для вывода информации
		a = new Form("");
		// The single form a is reused by About and Help. Its Back command returns to the main menu
		// through commandAction.
		a.addCommand(back);
		//Попытка загрузки иконок
		try {n1 = Image.createImage("/res/new.png");} catch(Exception error){}
		try {se1 = Image.createImage("/res/set.png");} catch(Exception error){}
		try {h1 = Image.createImage("/res/help.png");} catch(Exception error){}
		try {ab1 = Image.createImage("/res/about.png");} catch(Exception error){}
		try {ex1 = Image.createImage("/res/ex.png");} catch(Exception error){}
		try {sa1 = Image.createImage("/res/save.png");} catch(Exception error){}
		try {ft1 = Image.createImage("/res/ftp.png");} catch(Exception error){}
		try {fs1 = Image.createImage("/res/fs.png");} catch(Exception error){}
			exi = new Alert("Exit", "Do you really want to exit ?", null, AlertType.CONFIRMATION);
		exi.addCommand(ok);
		exi.addCommand(back);
		exi.setCommandListener(this);
		rms = new FtpConfig();		
		//создание меню настроек
		set = new FtpSettingsMenu();		
		// The CssSchema and FramePicker constructors attach CSS.ok and CSS.back, so the commands
		// above must exist before these objects are created.
		cre = new CssSchema();	
		mcre = new CssStyleEditor();
		rgb = new ColorPickerCanvas();
		//инициализация класса сохранения файлов
		sav = new CssExporter();	
		// инициализация холста подбора фреймов
		bpic  = new FramePicker();
	}	
	
	//Функция, вызываемая из разных мест, для отображения главного меню
	static public void Main()
	{
			//Для избежания повторного создания, проверка на то, создавал-ли уже пользователь файл
			if (CssSchema.selectors.size() != 0)
			{
				is = 1;
			}
			else
			{
				is = 0;
			}
			//Инициализация списка, главного меню и присвоение ему нужных команд
			m = new List("CSS Creator:", Choice.IMPLICIT);
			//В зависимости от is пункты главного меню отличаются
			if (is != 1)
			{
				m.append("New File", n1);
			}
			else
			{
				m.append("Editor=>", n1);
			}
			//Пункт "Save" появляется только в том случае, если файл уже был создан
			if (is == 1)
			{
				m.append("Save", sa1);
			}						
			// Menu order without a file is 0 New File, 1 Settings, 2 Help, 3 About, 4 Exit. With a
			// file, Save is inserted at 1 and every later item moves down by one. The index checks
			// in commandAction depend on this order.
			m.append("Settings", se1);
			m.append("Help", h1);
			m.append("About", ab1);
			m.append("Exit", ex1);	
			//Присвоение списку команд			
			m.addCommand(ok);
			m.addCommand(exit);
			//Ok - SELECT
			m.setSelectCommand(ok);	
			d.setCurrent(m);
			// The list is a new object on every call, so the listener is set again each time.
			// commandAction compares the displayable with m, which now refers to this newest list.
			m.setCommandListener(css);				
			System.gc();
	}
	
	static public void About()
	{
		//Эта функция предназначена для небольшой информации о программе
		a.setTitle("About the program:");
		//Сначала очистка формы от предыдущей информации, а потом добавление новой
		a.deleteAll();
		// deleteAll above clears whatever Help or an earlier About left on the shared form.
		a.append("\u0410bout translator : Sample Translator\nversi: 2.0b\nhttp://translator.example\nRus to En by Google\n");
		//Вывод окна с информацией о программе
		d.setCurrent(a);
		a.setCommandListener(css);		
	}
	
	static public void Help()
	{ 
		//Эта функция содержит небольшую информацию по работе с программой
		a.setTitle("Help:");
		a.deleteAll();
		a.append("Cari tau ilmu tentang CSS lewat mbah google aja. Kalau dah tau , baru pake aplikasi ini.");
		d.setCurrent(a);
		a.setCommandListener(css);
	}
	
	public void startApp() {
		Main();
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
		if (displayable == m)
		{
			//Если мы находимся в главном меню
			if (command == exit)
			{
				// A confirmation is asked only when selectors exist (is == 1). Otherwise the app
				// quits at once.
				if (is == 1)
				{
					//Если был создан новый файл, запросить подтверждение на выход
					d.setCurrent(exi);
				}
				else
				{
					destroyApp(true);
				}
			}
			if (command == ok)
			{
				//Выполнение тех или иных действий, в зависимости от того в каком пункте меню нажата кнопка
				if (is !=1)
				{
					//Если это не редактор, а главное меню
					int index = m.getSelectedIndex();
					if (index ==  4)
					{
						if (is == 0)
						{
							destroyApp(true);
						}
						else
						{
							d.setCurrent(exi);
						}
					}
					if (index ==  3)
					{
						About(); //о программе
					}
					if (index ==  2)
					{
						Help(); //помощь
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
					int index = m.getSelectedIndex();
					// With a file, index 1 is Save and Exit moves to index 5.
					if (index ==  5)
					{
						if (is == 0)
						{
							destroyApp(true);
						}
						else
						{
							d.setCurrent(exi);
						}
					}
					if (index ==  4)
					{
						About();
					}
					if (index ==  3)
					{
						Help();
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
		if (displayable == a && command == back)
		{
			Main();
		}
		// On the exit alert, OK quits and Back rebuilds the main menu.
		if (displayable == exi)
		{
			if (command == ok)
			{
				destroyApp(true);
			}
			if (command == back)
			{
				Main();
			}
		} // --exit?
		
	}//commandAction(Command command, Displayable displayable)
}//CSS midlet

/*
 * Runs a fake FTP server for the whole class and drives the Save to FTP form against it through
 * the Phone helper. Before each test a one-selector stylesheet is built, its code viewed, and the
 * Save list followed to the FTP form. Each check then fills the form, waits for the upload
 * screen's message and goes back with Back. The server's in-memory file system is static, so a
 * file that one upload stores can be read straight from it afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockftpserver.core.socket.ServerSocketFactory;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * The upload form stores the stylesheet on a real FTP server on 127.0.0.1, port 21, the
 * port the code dials. Other loopback addresses serve as a host with no server and one that
 * sends no greeting.
 */
public class FtpTest
{
    private static FakeFtpServer server;
    /**
     * Static and handed to the server, so a test can read what an upload stored without going
     * through FTP.
     */
    private static UnixFakeFileSystem files = new UnixFakeFileSystem();
    private static ServerSocket silent;

    /**
     * Binds each server socket to one loopback address, so two listeners can share port 21 on
     * different addresses of the same machine.
     */
    private static ServerSocketFactory on(final String address)
    {
        return new ServerSocketFactory()
        {
            public ServerSocket createServerSocket(int port) throws IOException
            {
                return new ServerSocket(port, 50, InetAddress.getByName(address));
            }
        };
    }

    @BeforeClass
    public static void startServers() throws Exception
    {
        server = new FakeFtpServer()
        {
            {
                serverSocketFactory = on("127.0.0.1");
            }
        };
        server.setServerControlPort(21);
        server.addUserAccount(new UserAccount("anna", "s3cret", "/"));
        // an account without a home folder: the server refuses it at USER
        UserAccount bob = new UserAccount();
        bob.setUsername("bob");
        server.addUserAccount(bob);
        files.add(new DirectoryEntry("/css"));
        server.setFileSystem(files);
        server.start();
        silent = on("127.0.0.3").createServerSocket(21);
        Thread closer = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    while (true)
                    {
                        // The loop ends only when stopServers closes the socket and accept throws
                        // IOException.
                        silent.accept().close();
                    }
                } catch (IOException e)
                {
                }
            }
        });
        // A daemon thread, so its blocked accept cannot keep the JVM alive.
        closer.setDaemon(true);
        closer.start();
        // Waits at most 100 × 20 ms = 2 s for the server to come up.
        for (int i = 0; i < 100 && !server.isStarted(); i++)
        {
            Thread.sleep(20);
        }
    }

    @AfterClass
    public static void stopServers() throws Exception
    {
        server.stop();
        silent.close();
    }

    @Before
    public void openFtpForm() throws Exception
    {
        Phone.start();
        Phone.reset();
        Phone.addSelector("nav", 0);
        ((String[]) CssSchema.selectors.elementAt(0))[2 + 10] = "red";
        ExportTest.viewCode();
        Phone.press("\u041eK");
        Phone.screen("Save:");
        Phone.choose("On FTP", "\u041eK");
        Phone.screen("Save to FTP:");
    }

    /** Fills the form, presses OK and waits for the upload form to show the expected message. */
    private static void send(String host, String user, String password, String expected) throws Exception
    {
        Phone.field("FTP server: ").setString(host);
        Phone.field("User: ").setString(user);
        Phone.field("Password: ").setString(password);
        Phone.field("Folder to store: ").setString("css");
        Phone.press("\u041eK");
        Phone.screen("Upload to FTP:");
        // Gives the upload up to 200 × 25 ms = 5 s to show its message.
        for (int i = 0; i < 200 && !Phone.text().contains(expected); i++)
        {
            Thread.sleep(25);
        }
        assertTrue(Phone.text(), Phone.text().contains(expected));
        // Back returns to the form, so the next send finds its fields again.
        Phone.press("Back");
        Phone.screen("Save to FTP:");
    }

    @Test
    public void uploadStoresTheStylesheetOnTheServer() throws Exception
    {
        send("127.0.0.1", "anna", "s3cret", "File successfully sent..");
        // send never sets the style name, so the stored file is style.css inside the css folder.
        InputStream in = ((FileEntry) files.getEntry("/css/style.css")).createInputStream();
        // The "\A" delimiter makes next() return the whole stream at once.
        assertEquals("#nav { color: red;  }\n", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }

    @Test
    public void eachFailureShowsItsMessage() throws Exception
    {
        // Each send hits one branch of FtpClient.connect: .2 has no listener, .3 closes before
        // greeting, bob has no home folder and is refused at USER, and a wrong password fails at
        // PASS.
        send("127.0.0.2", "anna", "s3cret", "Failed to connect socket!");
        send("127.0.0.3", "anna", "s3cret", "Server not responsible!");
        send("127.0.0.1", "bob", "s3cret", "Invalid user!");
        send("127.0.0.1", "anna", "wrong", "Wrong password!");
        // A name outside ASCII is stopped before any upload: an alert, a return to the form, and
        // no file on the server.
        Phone.field("Style name: ").setString("\u0441\u0442\u0438\u043b\u044c.css");
        Phone.press("\u041eK");
        assertTrue(Phone.alert().contains("Russian"));
        Phone.screen("Save to FTP:");
        assertEquals(false, files.exists("/css/\u0441\u0442\u0438\u043b\u044c.css"));
    }
}

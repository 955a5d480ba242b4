import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * FTP over the MIDP socket connection: one control connection at a time, and a passive data
 * connection for each upload.
 */
public final class FtpClient
{
    private static StreamConnection control;
    private static InputStream in;
    private static OutputStream out;

    /**
     * Returns 1 when the socket can't be opened, 2 when the server sends no 220 greeting, 3 when
     * USER is refused, 4 when PASS is refused and 5 once logged in.
     */
    public static int connect(String hostAndPort, String user, String password)
    {
        try
        {
            control = (StreamConnection) Connector.open("socket://" + hostAndPort);
            in = control.openInputStream();
            out = control.openOutputStream();
        } catch (Exception e)
        {
            disconnect();
            return 1;
        }
        try
        {
            if (!readReply().startsWith("220"))
            {
                return 2;
            }
            String reply = command("USER " + user);
            // 230 means the server needs no password.
            if (reply.startsWith("230"))
            {
                return 5;
            }
            if (!reply.startsWith("331"))
            {
                return 3;
            }
            if (!command("PASS " + password).startsWith("230"))
            {
                return 4;
            }
            return 5;
        } catch (Exception e)
        {
            return 2;
        }
    }

    /**
     * Stores text as the file path through a passive data connection. Returns "OK" when the server
     * confirms the transfer, else the server's reply or the error's message.
     */
    public static String upload(String path, String text)
    {
        StreamConnection data = null;
        try
        {
            command("TYPE I");
            String reply = command("PASV");
            if (!reply.startsWith("227"))
            {
                return reply;
            }
            // 227 Entering Passive Mode (h1,h2,h3,h4,p1,p2)
            String[] parts = new String[6];
            int start = reply.indexOf('(') + 1;
            for (int i = 0; i < 6; i++)
            {
                int end = (i < 5) ? reply.indexOf(',', start) : reply.indexOf(')', start);
                parts[i] = reply.substring(start, end).trim();
                start = end + 1;
            }
            int port = Integer.parseInt(parts[4]) * 256 + Integer.parseInt(parts[5]);
            data = (StreamConnection) Connector.open("socket://" + parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3] + ":" + port);
            reply = command("STOR " + path);
            if (!reply.startsWith("150") && !reply.startsWith("125"))
            {
                return reply;
            }
            OutputStream dataOut = data.openOutputStream();
            dataOut.write(text.getBytes());
            dataOut.flush();
            dataOut.close();
            data.close();
            data = null;
            reply = readReply();
            return reply.startsWith("226") || reply.startsWith("250") ? "OK" : reply;
        } catch (Exception e)
        {
            return e.getMessage();
        } finally
        {
            try
            {
                if (data != null)
                {
                    data.close();
                }
            } catch (Exception e)
            {
            }
        }
    }

    /**
     * Says QUIT and closes all. Does nothing when there is no connection.
     */
    public static void disconnect()
    {
        try
        {
            if (out != null)
            {
                command("QUIT");
            }
        } catch (Exception e)
        {
        }
        try
        {
            if (in != null)
            {
                in.close();
            }
            if (out != null)
            {
                out.close();
            }
            if (control != null)
            {
                control.close();
            }
        } catch (Exception e)
        {
        }
        in = null;
        out = null;
        control = null;
    }

    private static String command(String line) throws Exception
    {
        out.write((line + "\r\n").getBytes());
        out.flush();
        return readReply();
    }

    // Reads one reply; a multi-line reply ends with the line that has its code and a space.
    private static String readReply() throws Exception
    {
        String line;
        do
        {
            StringBuffer buffer = new StringBuffer();
            int c;
            while ((c = in.read()) != '\n')
            {
                if (c == -1)
                {
                    throw new Exception("Connection closed");
                }
                if (c != '\r')
                {
                    buffer.append((char) c);
                }
            }
            line = buffer.toString();
        } while (line.length() < 4 || line.charAt(3) != ' ');
        return line;
    }
}

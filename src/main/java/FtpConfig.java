import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The saved settings: the FTP server and login, and the "Add quotes" and "Add translation" (line
 * breaks) flags. They are kept as one record of the MIDP record store, so they outlive a restart.
 */
public final class FtpConfig
{
    private static final String STORE_NAME = "settings";

    public static String server = "";
    public static String user = "";
    public static String password = "";
    // 1 when checked, 0 when not.
    public static int addQuotes = 0;
    public static int addLineBreaks = 0;

    /**
     * Reads the saved record back. When nothing is stored yet the current values stay.
     */
    public static void load()
    {
        RecordStore store = null;
        try
        {
            store = RecordStore.openRecordStore(STORE_NAME, false);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            server = in.readUTF();
            user = in.readUTF();
            password = in.readUTF();
            addQuotes = in.readInt();
            addLineBreaks = in.readInt();
        } catch (Exception e)
        {
        } finally
        {
            close(store);
        }
    }

    /**
     * Stores all five values as the one record. createIfNecessary is the record store's flag.
     */
    public static void save(String server, String user, String password, int addQuotes, int addLineBreaks, boolean createIfNecessary)
    {
        RecordStore store = null;
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(server);
            out.writeUTF(user);
            out.writeUTF(password);
            out.writeInt(addQuotes);
            out.writeInt(addLineBreaks);
            byte[] record = bytes.toByteArray();
            store = RecordStore.openRecordStore(STORE_NAME, createIfNecessary);
            if (store.getNumRecords() == 0)
            {
                store.addRecord(record, 0, record.length);
            } else
            {
                store.setRecord(1, record, 0, record.length);
            }
        } catch (Exception e)
        {
        } finally
        {
            close(store);
        }
    }

    private static void close(RecordStore store)
    {
        try
        {
            if (store != null)
            {
                store.closeRecordStore();
            }
        } catch (Exception e)
        {
        }
    }
}

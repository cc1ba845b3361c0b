/*
 * Stand-in for the client of the update agent, a separate program that can't be had here.
 * Products are registered in one properties file, products.properties, in the agent's folder:
 * the folder named by the system property isus.home, by default .isus in the user's home.
 * Each record is GUID=version,language,profile. The notices of a product, which the update
 * server would send, are the lines of GUID.txt in the same folder.
 */
package isus;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class USAgent
{
    private final File home;

    private final File records;

    public USAgent()
    {
        home = new File(System.getProperty("isus.home", System.getProperty("user.home") + File.separator + ".isus"));
        records = new File(home, "products.properties");
    }

    /**
     * Records the product, replacing an earlier record of the same GUID.
     */
    public void register(String guid, String version, String language, String unused, String profile)
    {
        Properties products = load();
        products.setProperty(guid, version + "," + language + "," + profile);
        store(products);
    }

    /**
     * Removes the product's record.
     */
    public void unRegister(String guid, String profile)
    {
        Properties products = load();
        if (products.remove(guid) != null)
        {
            store(products);
        }
    }

    /**
     * Opens a window with the product's version, language id and notices. A product with no
     * record throws.
     */
    public void showNotifications(String guid, int unused) throws Exception
    {
        String record = load().getProperty(guid);
        if (record == null)
        {
            throw new IllegalStateException("No product registered with GUID " + guid + " in " + records);
        }
        String[] fields = record.split(",", 3);
        List<String> lines = new ArrayList<String>();
        lines.add("Version: " + fields[0]);
        lines.add("Language: " + fields[1]);
        File notices = new File(home, guid + ".txt");
        if (notices.exists())
        {
            lines.addAll(Files.readAllLines(notices.toPath()));
        }
        EventQueue.invokeAndWait(() ->
        {
            JFrame frame = new JFrame("Update notifications for " + guid);
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            frame.add(new JScrollPane(new JList<String>(lines.toArray(new String[0]))));
            frame.pack();
            frame.setVisible(true);
        });
    }

    private Properties load()
    {
        Properties products = new Properties();
        if (records.exists())
        {
            try (InputStream in = new FileInputStream(records))
            {
                products.load(in);
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return products;
    }

    private void store(Properties products)
    {
        home.mkdirs();
        try (OutputStream out = new FileOutputStream(records))
        {
            products.store(out, "Products registered with the update agent");
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}

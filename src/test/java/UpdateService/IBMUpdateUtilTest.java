/*
 * Runs the tool end to end through IBMUpdateUtil.main and checks the records file and windows the
 * agent leaves behind. Before each test isus.home points at a fresh temporary folder, so
 * products.properties starts absent and tests can't see each other's registrations. Product writes
 * the GUID and VERSION file passed with -r. Records reads the agent's file back. Start runs the
 * tool in a child JVM with no DISPLAY, for runs that end the process or must lack a screen.
 */
package UpdateService;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import javax.swing.JList;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the tool as its users do, through IBMUpdateUtil.main, with the agent's folder in a
 * temporary directory. The display tests need a screen: run them under xvfb-run.
 */
public class IBMUpdateUtilTest
{
    private static final String NOT_INSTALLED = "The Update Service is not installed on your machine.";

    @TempDir
    Path dir;

    private Path agent;

    @BeforeEach
    public void PointAgentAtTempDir()
    {
        agent = dir.resolve("agent");
        // USAgent reads isus.home in its constructor, so it must be set before every call to main.
        System.setProperty("isus.home", agent.toString());
    }

    @Test
    public void RegisterRecordsGuidVersionAndLanguageId() throws Exception
    {
        IBMUpdateUtil.main(new String[] { "-r", Product("guid-a", "9.1.0"), "-register", "-lang", "de_DE" });

        // A record is version,language,profile: de_DE becomes 1031, and Run always passes Default
        // as the profile.
        assertEquals("9.1.0,1031,Default", Records().getProperty("guid-a"));
    }

    @Test
    public void RegisterWithoutOrWithUnlistedLanguageUses1033() throws Exception
    {
        IBMUpdateUtil.main(new String[] { "-r", Product("guid-a", "1.0"), "-register" });
        // No -lang leaves the name null, and xx_YY is unlisted, so SetLocalLanguage gives 1033 in
        // both cases.
        IBMUpdateUtil.main(new String[] { "-r", Product("guid-b", "2.0"), "-register", "-lang", "xx_YY" });

        assertEquals("1.0,1033,Default", Records().getProperty("guid-a"));
        assertEquals("2.0,1033,Default", Records().getProperty("guid-b"));
    }

    @Test
    public void UnregisterRemovesOnlyItsOwnRecord() throws Exception
    {
        IBMUpdateUtil.main(new String[] { "-r", Product("guid-a", "1.0"), "-register" });
        IBMUpdateUtil.main(new String[] { "-r", Product("guid-b", "2.0"), "-register" });
        // Unregistering rewrites the file without guid-b and keeps the record for guid-a.
        IBMUpdateUtil.main(new String[] { "-r", Product("guid-b", "2.0"), "-unregister" });

        assertEquals("1.0,1033,Default", Records().getProperty("guid-a"));
        assertNull(Records().getProperty("guid-b"));
    }

    @Test
    public void RegisterThenUnregisterInOneRunLeavesNoRecord() throws Exception
    {
        // Option order does not matter, because Run always registers before it unregisters. The
        // file is written with the record and then without it, so it exists but is empty.
        IBMUpdateUtil.main(new String[] { "-r", Product("guid-a", "1.0"), "-unregister", "-register" });

        assertTrue(Records().isEmpty());
    }

    @Test
    public void MissingPropertyFileEndsWithStatus1() throws Exception
    {
        // A child JVM is needed because LoadPropFile calls System.exit(1), which would also end
        // the test JVM.
        Process p = Start("-r", dir.resolve("absent.properties").toString(), "-register");

        // Stderr is read to the end before waitFor, so a full pipe can't block the child.
        String err = new String(p.getErrorStream().readAllBytes());
        assertEquals(1, p.waitFor());
        assertTrue(err.contains("FileNotFoundException"), err);
        // The exit comes before register, so store never runs mkdirs and the agent folder is never
        // created.
        assertFalse(Files.exists(agent));
    }

    @Test
    public void DisplayOpensWindowWithVersionAndNotices() throws Exception
    {
        String product = Product("guid-a", "9.1.0");
        IBMUpdateUtil.main(new String[] { "-r", product, "-register", "-lang", "fr_FR" });
        // showNotifications lists the lines of GUID.txt after its Version and Language lines.
        Files.write(agent.resolve("guid-a.txt"), List.of("Fix pack 3 is available.", "Restart after installing."));

        IBMUpdateUtil.main(new String[] { "-r", product, "-display" });

        // The window is found by its title, which holds the GUID. Only visible frames are
        // considered.
        Frame frame = Arrays.stream(Frame.getFrames())
            .filter(f -> f.isVisible() && f.getTitle().contains("guid-a"))
            .findFirst().orElseThrow();
        try
        {
            List<String> lines = ListedLines(frame);
            assertTrue(lines.stream().anyMatch(l -> l.contains("9.1.0")), lines.toString());
            // The id 1036 was stored for fr_FR at registration, and the display reads it back from
            // the record.
            assertTrue(lines.stream().anyMatch(l -> l.contains("1036")), lines.toString());
            assertTrue(lines.containsAll(List.of("Fix pack 3 is available.", "Restart after installing.")), lines.toString());
        }
        finally
        {
            // The window is disposed even when an assertion fails.
            frame.dispose();
        }
    }

    @Test
    public void DisplayOfUnregisteredProductSaysNotInstalled() throws Exception
    {
        String product = Product("guid-a", "1.0");
        // This run leaves no record, so showNotifications throws and ShowMessages prints the
        // not-installed text to System.err, which is captured below.
        IBMUpdateUtil.main(new String[] { "-r", product, "-register", "-unregister" });
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try
        {
            IBMUpdateUtil.main(new String[] { "-r", product, "-display" });
        }
        finally
        {
            // Stderr is restored in finally, so a failure can't leave later tests writing into the
            // buffer.
            System.setErr(err);
        }

        assertTrue(captured.toString().contains(NOT_INSTALLED), captured.toString());
    }

    @Test
    public void DisplayWithoutScreenSaysDisplayNotSet() throws Exception
    {
        // With no DISPLAY, initialize throws InternalError and InitDisplay returns false.
        // ShowMessages then skips showNotifications, so the exit status stays 0 and the
        // not-installed text never appears.
        Process p = Start("-r", Product("guid-a", "1.0"), "-display");

        String err = new String(p.getErrorStream().readAllBytes());
        assertEquals(0, p.waitFor());
        assertTrue(err.contains("The DISPLAY environment variable is not set properly."), err);
        assertFalse(err.contains(NOT_INSTALLED), err);
    }

    private String Product(String guid, String version) throws Exception
    {
        Path file = dir.resolve(guid + ".properties");
        Files.write(file, List.of("GUID=" + guid, "VERSION=" + version));
        return file.toString();
    }

    private Properties Records() throws Exception
    {
        Properties records = new Properties();
        // This throws FileNotFoundException when nothing has ever been registered, because only
        // store writes the file.
        try (InputStream in = new FileInputStream(agent.resolve("products.properties").toFile()))
        {
            records.load(in);
        }
        return records;
    }

    /**
     * Starts the tool in its own JVM with no DISPLAY, for the runs that end the process or have
     * no screen.
     */
    private Process Start(String... args) throws Exception
    {
        // The child uses this JVM's java binary and class path, and it gets isus.home as a -D
        // option because system properties are not inherited.
        List<String> command = new ArrayList<String>(List.of(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"),
            "-Disus.home=" + agent, "UpdateService.IBMUpdateUtil"));
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.environment().remove("DISPLAY");
        return builder.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    }

    /**
     * Walks the component tree depth first. The scroll pane and its viewport are containers, so
     * the recursion reaches the JList inside them.
     */
    private static List<String> ListedLines(Container container)
    {
        List<String> lines = new ArrayList<String>();
        for (Component child : container.getComponents())
        {
            if (child instanceof JList)
            {
                JList<?> list = (JList<?>) child;
                for (int i = 0; i < list.getModel().getSize(); i++)
                {
                    lines.add(String.valueOf(list.getModel().getElementAt(i)));
                }
            }
            else if (child instanceof Container)
            {
                lines.addAll(ListedLines((Container) child));
            }
        }
        return lines;
    }
}

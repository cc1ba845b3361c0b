/*
 * Checks that each lookup form of USStringPool returns the same English text, what values it gives
 * for a message with no mnemonic or accelerator, and that a language other than English still
 * resolves to English.
 */
package UpdateService;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ResourceBundle;
import org.junit.jupiter.api.Test;

public class USStringPoolTest
{
    private static final String NOT_INSTALLED = "The Update Service is not installed on your machine.";

    @Test
    public void GetAndGetStringReturnTheText()
    {
        assertEquals(NOT_INSTALLED, USStringPool.get(USStringPool.US_NOT_INSTALLED));
        assertEquals(NOT_INSTALLED, USStringPool.getString(USStringPool.US_NOT_INSTALLED));
        // Inserts passed to text that has no placeholders leave it unchanged.
        assertEquals(NOT_INSTALLED, USStringPool.get(USStringPool.US_NOT_INSTALLED, "insert"));
        assertEquals(NOT_INSTALLED, USStringPool.getString(USStringPool.US_NOT_INSTALLED, new Object[] { "a", "b" }));
        assertEquals(USStringPool.get(USStringPool.US_DISPLAY_NOT_SET), USStringPool.getString(USStringPool.US_DISPLAY_NOT_SET, "insert"));
    }

    @Test
    public void MessagesWithoutMnemonicOrAcceleratorGiveFallbacks()
    {
        // The expected fallbacks are 1 for the mnemonic and 0 for the key code, the accelerator
        // and the modifier mask.
        assertEquals(1, USStringPool.getMnemonic(USStringPool.US_DISPLAY_NOT_SET));
        assertEquals(0, USStringPool.getMnemonicCode(USStringPool.US_DISPLAY_NOT_SET));
        assertEquals(0, USStringPool.getAcceleratorCode(USStringPool.US_DISPLAY_NOT_SET));
        assertEquals(0, USStringPool.getAcceleratorModifierMask(USStringPool.US_DISPLAY_NOT_SET));
    }

    @Test
    public void UninstalledLanguageFallsBackToEnglish()
    {
        // AssistManager reports a language as installed only when it is English, so de_DE is
        // expected to give the English text.
        USStringPool.setLanguage("de_DE");

        assertEquals(NOT_INSTALLED, USStringPool.get(USStringPool.US_NOT_INSTALLED));
    }

    @Test
    public void BundleReturnsTextByKey()
    {
        // A language not used before starts an empty message cache.
        USStringPool.setLanguage("en_GB");

        // Keys are decimal message ids, and id "1" is expected to hold the not-installed text.
        assertEquals(NOT_INSTALLED, ResourceBundle.getBundle("UpdateService.USStringPool").getString("1"));
    }
}

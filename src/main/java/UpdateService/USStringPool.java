package UpdateService;

import com.ibm.db2.tools.common.support.ArrayResourceBundle;
import com.ibm.db2.tools.common.support.AssistManager;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource bundle wrapper.
 *
 */
public class USStringPool extends ArrayResourceBundle {

    static private final String copyright = "Licensed Materials - Property of Sample Corp\n(c) Copyright Sample Corp. 1995, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Corp.";

    /**
     * Message ids double as indexes into contents, so keep them contiguous from 0 and below COUNT.
     */
    public static final int US_DISPLAY_NOT_SET = 0;

    public static final int US_NOT_INSTALLED = 1;

    /**
     * Number of message ids; it sizes the contents array, so raise it with each new id.
     */
    public static final int COUNT = 2;

    public static ArrayResourceBundle bundle = null;

    protected static String[][] contents = null;

    private static Locale locale = null;

    /**
     * Chooses the preferred language on first use; once contents exists, later calls do nothing.
     */
    protected static void init() {
        if (contents == null) {
            setLanguage(AssistManager.getPreferredLanguage());
        }
    }

    /**
     * Sets the default language that the object will use.
     */
    public static void setLanguage(String lang) {
        // The policy must be set before the preferred language is queried, because that language
        // is what gets loaded next.
        AssistManager.setLanguagePolicy(lang);
        setLanguage(AssistManager.getPreferredLanguage());
    }

    /**
     * Sets the default language that the object will use.
     */
    public static void setLanguage(Locale lang) {
        // Falls back to en_US in two cases: only server languages are allowed and the current one
        // is not, or the installed check is enabled and the current language is not installed
        // locally.
        if ((AssistManager.getSupportsServerLangsOnly() && !AssistManager.isServerLanguage()) ||
            (!AssistManager.isSkipsCurrentLangInstalledCheck() && !AssistManager.isCurrentLangInstalledLocally()))
        {
            lang = new Locale("en", "US");
        }

        // No need to (re)initialize if bundle is already for that language
        if ((locale == null) || !locale.equals(lang)) {
            // remember the current default locale
            Locale defaultLocale = Locale.getDefault();

            // use en_US as the fallback default while loading the bundle
            Locale.setDefault(new Locale("en", "US"));

            // load the bundle for the specified locale
            bundle = (ArrayResourceBundle) ResourceBundle.getBundle(USStringPool.class.getName(), lang);

            // reset to current default to previous value to prevent unintended side effects from the method call
            Locale.setDefault(defaultLocale);

            // [re-]initialize bundle contents
            contents = new String[COUNT][];

            // store used locale so we an later check whether we can reuse current bundle
            locale = lang;
        }
    }

    /* For each message, there's an array of strings that has three entries:
     * Entry 0 - The message text
     * Entry 1 - The value to use as a mnemonic
     * Entry 2 - The value to use as an accelerator */
    public Object[] getContents(int i) {
        // Entries are built on first request and then cached. An id outside 0..COUNT-1 throws
        // ArrayIndexOutOfBoundsException.
        if (null == contents[i]) {

            // Both messages leave mnemonic and accelerator null, so the mnemonic and accelerator
            // getters return their fallback values for them.
            switch (i) {
                case US_DISPLAY_NOT_SET:
                    this.contents[i] = new String[] { "The DISPLAY environment variable is not set properly. Ensure that the DISPLAY variable indicates which X server to use and that permissions are set properly to open windows on the specified X server, and then run this command again.", null, null };
                    break;

                case US_NOT_INSTALLED:
                    this.contents[i] = new String[] { "The Update Service is not installed on your machine.", null, null };
                    break;
            }
        }

        return this.contents[i];
    }

    /* The function returns the contents at the offset within the String
     * array of arrays value, without the 'mnemonic' and accelerating key
     * */
    public Object handleGetObject(String key) {
        init();

        // The key must be a decimal message id such as "0", else parseInt throws
        // NumberFormatException. Only the text entry is returned.
        return getContents(Integer.parseInt(key))[0];
    }

    public static String getString(int id) {
        init();
        return (String) bundle.getContents(id)[0];
    }

    public static String getString(int id, Object data) {
        return get(id, data);
    }

    public static String getString(int id, Object[] data) {
        return get(id, data);
    }

    public static String get(int id) {
        init();
        return (String) bundle.getContents(id)[0];
    }

    public static String get(int id, Object data) {
        Object[] messageInserts = new Object[1];
        messageInserts[0] = data;
        // A single insert becomes a one-element array, which fills placeholder {0}.
        return get(id, messageInserts);
    }

    public static String get(int id, Object[] data) {
        init();

        // The text goes through MessageFormat, so a literal apostrophe or brace in a message must
        // be quoted.
        return MessageFormat.format((String) bundle.getContents(id)[0], data);
    }

    public static char getMnemonic(int id) {
        init();

        String m = (String) bundle.getContents(id)[1];
        if (m != null && m.length() > 0) {
            return toUpperCase(m.charAt(0));
        } else {
            // Without a mnemonic this returns char value 1, whereas getMnemonicCode returns 0.
            return 1;
        }
    }

    public static int getMnemonicCode(int id) {
        init();

        String m = (String) bundle.getContents(id)[1];
        if (m != null && m.length() > 0) {
            return toUpperCase(m.charAt(0));
        } else {
            return 0;
        }
    }

    public static int getAcceleratorCode(int id) {
        init();

        // A missing or empty accelerator entry yields 0 instead of a key code.
        String aTest = (String) bundle.getContents(id)[2];
        if (aTest != null && aTest.length() > 0) {
            return AssistManager.getVirtualKeyCode(aTest);
        } else {
            return 0;
        }
    }

    public static int getAcceleratorModifierMask(int id) {
        init();

        String aTest = (String) bundle.getContents(id)[2];
        if (aTest != null && aTest.length() > 0) {
            return AssistManager.getAcceleratorModifierMask(aTest);
        } else {
            return 0;
        }
    }

    /**
     * Same as getAcceleratorModifierMask.
     */
    public static int getAcceleratorModifierCode(int id) {
        return getAcceleratorModifierMask(id);
    }

}

/*
 * Stand-in for the toolkit's AssistManager, which this project does not have: it keeps the
 * language policy and reads accelerator key strokes. There is no language server here, and the
 * only language the program ships messages for is English. Only the members that USStringPool
 * uses are here.
 */
package com.ibm.db2.tools.common.support;

import java.util.Locale;
import javax.swing.KeyStroke;

public class AssistManager
{
    private static Locale preferredLanguage = null;

    /**
     * Sets the preferred language from a locale name such as de_DE.
     */
    public static void setLanguagePolicy(String lang)
    {
        preferredLanguage = Locale.forLanguageTag(lang.replace('_', '-'));
    }

    /**
     * The language set by the policy, else the JVM's default.
     */
    public static Locale getPreferredLanguage()
    {
        return preferredLanguage != null ? preferredLanguage : Locale.getDefault();
    }

    public static boolean getSupportsServerLangsOnly()
    {
        return false;
    }

    public static boolean isServerLanguage()
    {
        return true;
    }

    public static boolean isSkipsCurrentLangInstalledCheck()
    {
        return false;
    }

    public static boolean isCurrentLangInstalledLocally()
    {
        return getPreferredLanguage().getLanguage().equals("en");
    }

    /**
     * Key code of an accelerator written as a key stroke, such as "ctrl S".
     */
    public static int getVirtualKeyCode(String accelerator)
    {
        return KeyStroke.getKeyStroke(accelerator).getKeyCode();
    }

    /**
     * Modifier mask of an accelerator written as a key stroke, such as "ctrl S".
     */
    public static int getAcceleratorModifierMask(String accelerator)
    {
        return KeyStroke.getKeyStroke(accelerator).getModifiers();
    }
}

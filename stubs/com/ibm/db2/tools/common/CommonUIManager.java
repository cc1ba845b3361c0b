/*
 * Stand-in for the toolkit's CommonUIManager, which this project does not have: it readies Swing
 * for the program's windows and reports a screen that can't be reached as an InternalError.
 */
package com.ibm.db2.tools.common;

import java.awt.AWTError;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;

public class CommonUIManager
{
    public static void initialize()
    {
        try
        {
            // Fails with no DISPLAY (HeadlessException) or with one that no X server answers.
            GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        }
        catch (HeadlessException | AWTError e)
        {
            throw new InternalError(e.getMessage(), e);
        }
    }
}

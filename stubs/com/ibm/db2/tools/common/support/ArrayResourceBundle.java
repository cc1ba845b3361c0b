/*
 * Stand-in for the toolkit's ArrayResourceBundle, which this project does not have: a resource
 * bundle whose messages are arrays (text, mnemonic, accelerator) looked up by a numeric id.
 * Only the members that USStringPool uses are here.
 */
package com.ibm.db2.tools.common.support;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

public abstract class ArrayResourceBundle extends ResourceBundle
{
    /**
     * Returns the entries of message i; an id past the last message throws
     * ArrayIndexOutOfBoundsException.
     */
    public abstract Object[] getContents(int i);

    /**
     * Upper-cases a mnemonic letter.
     */
    protected static char toUpperCase(char c)
    {
        return Character.toUpperCase(c);
    }

    /**
     * The keys are the decimal message ids, from 0 up to the first id that is out of bounds.
     */
    public Enumeration<String> getKeys()
    {
        Vector<String> keys = new Vector<String>();
        try
        {
            for (int i = 0; ; i++)
            {
                handleGetObject(Integer.toString(i));
                keys.add(Integer.toString(i));
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return keys.elements();
        }
    }
}

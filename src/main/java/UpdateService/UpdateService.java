/*
 * Drives a command-line update agent: arguments supply a properties path, product identifiers, a
 * language and a bitmask of run modes, and Run acts on each mode through methods inherited from
 * USAgent. Callers must construct with arguments, then call LoadPropFile, then Run, since
 * LoadPropFile replaces the GUID and version. Display mode starts the UI toolkit first and reports
 * failures with messages from USStringPool.
 */
package UpdateService;

import com.ibm.db2.tools.common.CommonUIManager;

import isus.USAgent;

import java.io.FileInputStream;
import java.util.Properties;

public class UpdateService extends USAgent
{
    /**
     * Each mode flag has its own bit, so the flags combine with OR; for example -display -register
     * gives 0x11 and Run handles both.
     */
    public static final int DISPLAY_MODE = 0x00000001;



    public static final int REGISTER_MODE = 0x00000010;



    public static final int UNREGISTER_MODE = 0x00000100;
    /**
     * GUID of the product
     */
    private String szGUID;


    /**
     * Version of the product
     */
    private String szVer;

    /**
     * Property file.
     */
    private String szProperties;
    /**
     * Language
     */
    private String szLangID;

    /**
     * Run Mode of Update Service
        Possible flags are : DISPLAY_MODE, REGISTER_MODE and UNREGISTER_MODE
     */
    private int iUpdateServiceRunMode;

    /**
     * Properties
     */
    private Properties mProperties = null;



    public UpdateService() {
        Init();
    }

    public UpdateService(String[] args)
    {
        Init();
        // Init runs first so that any option the arguments leave out stays null or zero.
        ParserCMD(args);
    }

    public void Init()
    {
        szGUID = null;
        szVer = null;
        iUpdateServiceRunMode = 0;
        szProperties = null;
    }

    public boolean InitDisplay()
    {
        try
        {
            CommonUIManager.initialize();

            return true;
        }
        catch(InternalError mError)
        {
            System.err.println("\n"+USStringPool.get(USStringPool.US_DISPLAY_NOT_SET)+"\n");
            return false;
        }

    }

    /**
     * Arguments match case-insensitively; -guid, -ver, -r and -lang take their value from the next
     * argument by advancing i. A repeated value option keeps its last value, while mode options OR
     * into the mode, so repeating one changes nothing. Unrecognized arguments are ignored.
     */
    public void ParserCMD(String[] args)
    {
        int iPMax = args.length;
        String szPTmp;
        for (int i = 0; i < iPMax; i++)
        {
            szPTmp = args[i];
            if (szPTmp.equalsIgnoreCase("-guid"))
            {
                i++;
                szGUID = args[i];
            }
            if (szPTmp.equalsIgnoreCase("-ver"))
            {
                i++;
                szVer = args[i];
            }
            if (szPTmp.equalsIgnoreCase("-display"))
            {
                iUpdateServiceRunMode |= DISPLAY_MODE;
            }

            if (szPTmp.equalsIgnoreCase("-unregister"))
            {
                iUpdateServiceRunMode |= UNREGISTER_MODE;
            }

            if (szPTmp.equalsIgnoreCase("-register"))
            {
                iUpdateServiceRunMode |= REGISTER_MODE;
            }
            if (szPTmp.equalsIgnoreCase("-r"))
            {
                i++;
                szProperties = args[i];
            }
            if (szPTmp.equalsIgnoreCase("-lang"))
            {
                i++;
                szLangID = args[i];
            }
         }
    }

    /**
     * Converts the locale name in szLangID to its Windows language ID.
     */
    public void SetLocalLanguage()
    {
        // Rewrites szLangID in place: null or any unlisted name falls back to "1033", as for
        // en_US, so "pt_BR" becomes "1046" but "pt_PT" becomes "1033". A second call turns an
        // already converted ID into "1033".
        if (szLangID == null)
            szLangID = "1033";
        else if (szLangID.equals("pt_BR"))
            szLangID = "1046";
        else if (szLangID.equals("zh_CN"))
            szLangID = "2052";
        else if (szLangID.equals("cs_CZ"))
            szLangID = "1029";
        else if (szLangID.equals("de_DE"))
            szLangID = "1031";
        else if (szLangID.equals("da_DK"))
            szLangID = "1030";
        else if (szLangID.equals("en_US"))
            szLangID = "1033";
        else if (szLangID.equals("es_ES"))
            szLangID = "1034";
        else if (szLangID.equals("fi_FI"))
            szLangID = "1035";
        else if (szLangID.equals("fr_FR"))
            szLangID = "1036";
        else if (szLangID.equals("it_IT"))
            szLangID = "1040";
        else if (szLangID.equals("ja_JP"))
            szLangID = "1041";
        else if (szLangID.equals("ko_KR"))
            szLangID = "1042";
        else if (szLangID.equals("no_NO"))
            szLangID = "1044";
        else if (szLangID.equals("pl_PL"))
            szLangID = "1045";
        else if (szLangID.equals("ru_RU"))
            szLangID = "1049";
        else if (szLangID.equals("sv_SE"))
            szLangID = "1053";
        else if (szLangID.equals("zh_TW"))
            szLangID = "1028";
        else if (szLangID.equals("hu_HU"))
            szLangID = "1038";
        else if (szLangID.equals("sk_SK"))
            szLangID = "1051";
        else if (szLangID.equals("tr_TR"))
            szLangID = "1055";
        else if (szLangID.equals("ro_RO"))
            szLangID = "1048";
        else if (szLangID.equals("bg_BG"))
            szLangID = "1026";
        else
            szLangID = "1033";
    }

    /**
     * Reads the file named by szProperties, which comes from -r or SetProperties. If it cannot be
     * opened or read, including when no path was given, the stack trace is printed and the process
     * exits with status 1.
     */
    public boolean LoadPropFile()
    {
        mProperties = new Properties();
        try (FileInputStream in = new FileInputStream(szProperties))
        {
            mProperties.load(in);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.exit(1);
        }

        // GUID and VERSION from the file overwrite any -guid or -ver values; a missing key leaves
        // the field null.
        szGUID = mProperties.getProperty("GUID");
        szVer  = mProperties.getProperty("VERSION");
        return true;
    }

    public void ShowMessages()
    {
        if (InitDisplay())
        {
            try
            {
                showNotifications(szGUID, 8);

            }
            catch(Exception e)
            {
                e.printStackTrace();
                System.err.println("\n"+USStringPool.get(USStringPool.US_NOT_INSTALLED)+"\n");
            }
        }
    }

    public void Run()
    {
        // Modes run in a fixed order: register, then unregister, then display. With both register
        // flags set, the same run registers and then unregisters.
        if ((iUpdateServiceRunMode & REGISTER_MODE)!= 0)
        {
            // Only registration uses the numeric language ID, so the conversion happens here, once
            // per Run.
            SetLocalLanguage();
            register(szGUID, szVer, szLangID,"", "Default");
        }
        if ((iUpdateServiceRunMode & UNREGISTER_MODE)!= 0)
        {
            unRegister(szGUID, "Default");
        }

        if ((iUpdateServiceRunMode & DISPLAY_MODE)!= 0)
        {
            ShowMessages();
        }
    }

    public void SetProperties(String szProperties)
    {
        this.szProperties = szProperties;
    }
    public String GetProperties()
    {
        return szProperties;
    }

    public void SetGUID(String szGUID)
    {
        this.szGUID = szGUID;
    }

    public String GetGUID()
    {
        return szGUID;
    }

    public void SetVersion(String szVer)
    {
        this.szVer = szVer;
    }

    public String GetVersion()
    {
        return szVer;
    }

    public void SetUpdateServiceRunMode(int iMode)
    {
        // The given bits are ORed in, so this can add modes but never clear one.
        iUpdateServiceRunMode |= iMode;
    }

    public int GetUpdateServiceRunMode()
    {
        return iUpdateServiceRunMode;
    }
}

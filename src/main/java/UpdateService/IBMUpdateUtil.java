/*
 * Entry point: builds the agent from the arguments, loads its properties file, then runs the
 * requested modes.
 */
package UpdateService;

import java.io.IOException;

public class IBMUpdateUtil 
{
    public static void main(String[] args) throws IOException
    {
        UpdateService mUSService = new UpdateService(args);
        mUSService.LoadPropFile();
        mUSService.Run();
    }
}

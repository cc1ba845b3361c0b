package UpdateService;

import java.io.IOException;

public class IBMUpdateUtil 
{
    public static void main(String[] args) throws IOException
    {
        // Arguments are parsed here, then the property file replaces any -guid and -ver values.
        UpdateService_2 mUSService = new UpdateService_2(args);
        mUSService.LoadPropFile();
        mUSService.Run();
    }
}

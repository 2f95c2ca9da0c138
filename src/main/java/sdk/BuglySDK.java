package sdk;

import demo.MainActivity;

/**
 * Empty placeholder; both calls do nothing.
 */
public class BuglySDK
{
    public static MainActivity mMainActivity;
    public static void InitSDK(){
    }

    public static void ReportException(String title, String ex, String callstack){
    }
}

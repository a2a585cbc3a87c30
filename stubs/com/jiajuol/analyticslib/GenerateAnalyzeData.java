// Stand-in for the jiajuol analytics library (GenerateAnalyzeData): holds the listener that supplies the user id.
package com.jiajuol.analyticslib;

public class GenerateAnalyzeData {

    public interface OnSendEventDataListenr {
        String getUserId();
    }
}

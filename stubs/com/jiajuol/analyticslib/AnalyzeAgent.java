// Stand-in for the jiajuol analytics library (AnalyzeAgent): app and page events; sends nothing here.
package com.jiajuol.analyticslib;

import com.jiajuol.analyticslib.bean.AnalyEventMap;

public class AnalyzeAgent {

    private static final AnalyzeAgent instance = new AnalyzeAgent();

    public static AnalyzeAgent getInstance() {
        return instance;
    }

    public void init(AnalyzelibConfiguration configuration, GenerateAnalyzeData.OnSendEventDataListenr listener) {
    }

    public void onAppStart() {
    }

    public void onAppEnd() {
    }

    public void onPageStart() {
    }

    public void onPageEnd(String pageId, AnalyEventMap eventData) {
    }
}

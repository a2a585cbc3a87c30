// Stand-in for the jiajuol analytics library (AnalyEventMap): the extra data of a page event.
package com.jiajuol.analyticslib.bean;

import java.util.HashMap;

public class AnalyEventMap extends HashMap<String, Object> {
}

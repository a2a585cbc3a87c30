// Stand-in for the jiajuol analytics library (AnalyzelibConfiguration): the settings given to AnalyzeAgent.init.
package com.jiajuol.analyticslib;

import android.content.Context;

public class AnalyzelibConfiguration {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder channel(String channel) {
            return this;
        }

        public Builder app_id(String appId) {
            return this;
        }

        public Builder debugEnable(boolean debug) {
            return this;
        }

        /**
         * The setters above drop their arguments in this stub, so the configuration built here
         * carries no channel, app id or debug flag, unlike a real builder, which keeps them.
         */
        public AnalyzelibConfiguration build() {
            return new AnalyzelibConfiguration();
        }
    }
}

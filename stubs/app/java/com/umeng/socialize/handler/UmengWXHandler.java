// Stands in for the Umeng Social share SDK (com.umeng.socialize), which no served registry holds.
package com.umeng.socialize.handler;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The WeChat share handler of one platform (friend or Moments). */
public class UmengWXHandler {
    private final Config config;

    public UmengWXHandler(SHARE_MEDIA platform) {
        config = new Config(platform);
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private final SHARE_MEDIA name;

        Config(SHARE_MEDIA name) {
            this.name = name;
        }

        public SHARE_MEDIA getName() {
            return name;
        }
    }
}

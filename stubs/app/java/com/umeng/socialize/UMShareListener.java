// Stands in for the Umeng Social share SDK (com.umeng.socialize), which no served registry holds.
package com.umeng.socialize;

/** Told how a share went; the app sets none, so no callback is declared here. */
public interface UMShareListener {
}

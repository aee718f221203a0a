package com.uzmap.pkg.uzmodules.uzWx;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * Stand-in for the uzmap engine's WeChat module (uzWx): only the state it shares with the app's
 * WXEntryActivity. The page script's calls of the module set it.
 */
public class UzWx {

    /** The page script's callback for a mini program that opens the app; null when none is set. */
    public static UZModuleContext miniToApp;

    /** The WeChat API access token the invoice calls go with. */
    public static String access_token;
}

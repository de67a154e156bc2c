package com.solneno.network.networkwatcher;

/**
 * Switches of the network watcher's JSON preview: whether a captured response may be edited and
 * saved back as a new entry, and whether each JSON row is kept to one line.
 */
public class NetworkWatcherHelper {
    public static boolean allowModifyServerData = false;
    public static boolean showJsonSingleLine = false;
}

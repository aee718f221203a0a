/*
 * Holds library-wide tuning values as public static non-final fields, so any code may reassign
 * them at runtime. Zoom bounds and cache sizes sit in nested groups.
 */
package com.dorrobex.barteksc.pdfviewer.util;

public class Constants {

    public static float PART_SIZE = 256;

    public static boolean DEBUG_MODE = false;

    public static float THUMBNAIL_RATIO = 0.3f;

    public static class Pinch {
        /**
         * The zoom range runs from MINIMUM_ZOOM 1 up to this maximum of 10.
         */
        public static float MAXIMUM_ZOOM = 10;
        public static float MINIMUM_ZOOM = 1f;
    }

    public static class Cache {
        public static int CACHE_SIZE = 120;
        public static int THUMBNAILS_CACHE_SIZE = 8;
    }

    public static int PRELOAD_OFFSET = 20;
}

package com.uzmap.pkg.uzmodules.uztimeSelector;

public final class R {
    public static final class drawable {
        public static final int mo_timeselector_film_down = 0x7f060035;
        public static final int mo_timeselector_film_downbar = 0x7f060036;
        public static final int mo_timeselector_film_middle = 0x7f060037;
        public static final int mo_timeselector_film_up = 0x7f060038;
        public static final int mo_timeselector_film_upbar = 0x7f060039;
        public static final int mo_timeselector_horizonal_line = 0x7f06003a;
        public static final int mo_timeselector_vertical = 0x7f06003b;

        private drawable() {}
    }
    public static final class id {
        public static final int hour = 0x7f07005c;
        public static final int minute = 0x7f070089;
        public static final int np__numberpicker_input = 0x7f070093;
        public static final int tv_hour = 0x7f07010e;
        public static final int tv_minute = 0x7f070110;

        private id() {}
    }
    public static final class layout {
        public static final int mo_timeselector_main = 0x7f090027;
        public static final int mo_timeselector_number_picker_with_selector_wheel = 0x7f090028;

        private layout() {}
    }
    public static final class raw {
        public static final int androidclock = 0x7f0b0000;

        private raw() {}
    }
    private R() {}
}

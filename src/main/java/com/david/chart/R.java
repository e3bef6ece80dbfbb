package com.david.chart;

public final class R {

    public static final class color {
        public static final int colorAccent = 0x7f060037;
        public static final int colorPrimary = 0x7f060038;
        public static final int colorPrimaryDark = 0x7f060039;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_tri = 0x7f080095;
        public static final int msg = 0x7f0800cc;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int round_rect = 0x7f0d0059;
        public static final int triangle = 0x7f0d007b;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f0035;

        private string() {
        }
    }

    private R() {
    }
}

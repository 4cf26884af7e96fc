package com.norrivik.asset;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131034158;
        public static final int colorPrimary = 2131034159;
        public static final int colorPrimaryDark = 2131034160;

        private color() {
        }
    }

    public static final class drawable {
        public static final int app_icon = 2131165274;

        private drawable() {
        }
    }
}

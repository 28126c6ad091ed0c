package soldazo.game.molpharpath.langs;

import java.util.Locale;

/**
 * One entry of the language selector: a locale and the drawable of its flag.
 */
public class LocaleWithFlag {
    private final Locale locale;
    private final int flag;

    public LocaleWithFlag(Locale locale, int flag) {
        this.locale = locale;
        this.flag = flag;
    }

    public Locale getLocale() {
        return locale;
    }

    public int getFlag() {
        return flag;
    }
}

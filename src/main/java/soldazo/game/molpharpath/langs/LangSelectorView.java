/*
 * Draws a menu language picker made of a flag, the language's own name and a drop-down icon from
 * the view's XML attributes. setup fills in the selected entry, builds a list adapter over the
 * given entries and makes a tap open a dialog backed by that adapter. Picking a row hands that
 * entry's locale to the listener. The view keeps no selection itself, so showing a new choice
 * needs another setup call.
 */
package soldazo.game.molpharpath.langs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import soldazo.game.molpharpath.R;

/**
 * Menu language selector: shows the flag and name of the selected language and the drop-down icon.
 * A tap opens a dialog listing every language with its flag; the chosen one goes to the listener.
 */
public class LangSelectorView extends FrameLayout {

    /**
     * Called once for each row picked in the dialog. It is also called when the row is the
     * language already shown.
     */
    public interface ILanguageSelectListener {
        void onLanguageSelected(Locale newLocale);
    }

    /**
     * The flag and text show the selected entry. Both are hidden when setup gets no selection.
     */
    private final ImageView flag;
    private final TextView text;

    public LangSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_lang_selector, this);
        flag = findViewById(R.id.view_lang_selector_flag);
        text = findViewById(R.id.view_lang_selector_text);
        // The icon drawable and the optional text colour come from the attributes set on this view
        // in XML.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LangSelectorView);
        ((ImageView) findViewById(R.id.view_lang_icon)).setImageDrawable(a.getDrawable(R.styleable.LangSelectorView_iconImage));
        // Without the attribute, the colour from the inflated layout stays.
        if (a.hasValue(R.styleable.LangSelectorView_textColor)) {
            text.setTextColor(a.getColor(R.styleable.LangSelectorView_textColor, 0));
        }
        // Recycled only after both attributes have been read, because a recycled TypedArray must
        // not be used again.
        a.recycle();
    }

    /** Shows selected (only the icon when it is null); a tap offers items in their order. */
    public void setup(LocaleWithFlag selected, List<LocaleWithFlag> items, ILanguageSelectListener listener) {
        if (selected != null) {
            flag.setImageResource(selected.getFlag());
            text.setText(name(selected.getLocale()));
        }
        // Visibility is set on every call, so a later call with null hides a flag shown earlier.
        flag.setVisibility(selected != null ? VISIBLE : GONE);
        text.setVisibility(selected != null ? VISIBLE : GONE);

        // Resource 0 is passed because getView inflates its own row layout. The base class's
        // inflation is never reached.
        ArrayAdapter<LocaleWithFlag> adapter = new ArrayAdapter<LocaleWithFlag>(getContext(), 0, items) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // A recycled row is reused, and only its flag and name are replaced.
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.view_lang_list_item, parent, false);
                }
                LocaleWithFlag item = getItem(position);
                ((ImageView) row.findViewById(R.id.view_lang_flag)).setImageResource(item.getFlag());
                ((TextView) row.findViewById(R.id.view_lang_text)).setText(name(item.getLocale()));
                return row;
            }
        };
        // Each tap builds a new dialog from the same adapter. The clicked position indexes items
        // directly, since the adapter shows them in the same order.
        setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setAdapter(adapter, (dialog, which) -> listener.onLanguageSelected(items.get(which).getLocale()))
                .show());
    }

    /** The language's own name, capitalised, e.g. "Українська". */
    private static String name(Locale locale) {
        // The name is written in the language itself, not in the device language.
        String name = locale.getDisplayLanguage(locale);
        // An empty name is returned as it is, because substring(0, 1) would throw on it.
        // Upper-casing uses the language's own rules.
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}

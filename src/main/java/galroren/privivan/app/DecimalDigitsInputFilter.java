/*
 * Accepts an edit only if the whole text it would produce is digits, with at most one dot and at
 * most two digits after it.
 */
package galroren.privivan.app;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/** Lets a number field take at most two decimal places. */
public class DecimalDigitsInputFilter implements InputFilter {
    private static final Pattern NUMBER = Pattern.compile("[0-9]*(\\.[0-9]{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // Example: with 12.3 in the field, typing 4 gives 12.34, which passes, and null keeps the
        // edit. Typing 5 then gives 12.345, which fails, and the empty replacement drops what was
        // typed.
        return NUMBER.matcher(result).matches() ? null : "";
    }
}

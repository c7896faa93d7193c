package galroren.privivan.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/** The spinner of the screens' master-data choices. */
public class SearchableSpinner extends Spinner {
    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Abstract View base implementing td1, with only the Context constructor and a static
 * DEFAULT_STYLE of 0.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class StyledView extends View implements td1 {
    public static final int DEFAULT_STYLE;

    static {
        DEFAULT_STYLE = 0;
        new t10(2);
    }

    public StyledView(Context context) {
        super(context);
    }
}

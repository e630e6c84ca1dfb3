package tmpcheck;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import androidx.test.core.app.ApplicationProvider;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
    @Test public void runs() {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals("Constanza", app.getString(com.gartelor.constanza.R.string.app_name));
    }
}

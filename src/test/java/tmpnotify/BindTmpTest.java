package tmpnotify;
import static org.junit.Assert.*;
import android.view.LayoutInflater;
import com.solrerio.common.databinding.*;
import org.junit.Test; import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner; import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class BindTmpTest {
  @Test public void binds() {
    LayoutInflater inf = LayoutInflater.from(RuntimeEnvironment.getApplication());
    TextItemBinding b = TextItemBinding.inflate(inf);
    assertNotNull(b.text);
    GoalTextItemBinding g = GoalTextItemBinding.inflate(inf, null, false);
    assertNotNull(g.text);
  }
}

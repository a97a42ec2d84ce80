// Stand-in for appcompat-v7's AppCompatActivity, which no registry here serves: a plain framework Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Lacks appcompat's support action bar and delegate.
 */
public class AppCompatActivity extends Activity {
}

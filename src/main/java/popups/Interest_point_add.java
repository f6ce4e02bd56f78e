/*
 * An activity that only shows the dialog_interest_point_add layout and wires up no views or
 * handlers of its own.
 */
package popups;

import android.app.Activity;
import android.os.Bundle;

import com.brateren.biu.R;

public class Interest_point_add extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_interest_point_add);
        
    }


}

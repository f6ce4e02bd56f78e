/*
 * Inflates the explanation screen and wires its button to a listener that removes the container's
 * fragment. It then chooses the explanation image from the integer "type" argument.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brateren.biu.R;

import base.BaseFacebookFragment;

public class ExplainFragment extends BaseFacebookFragment 
{
	View layoutView;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) 
    {
        layoutView = inflater.inflate(R.layout.explain, container, false);
        Button btnClose = (Button)layoutView.findViewById(R.id.btnExplain);
        btnClose.setOnClickListener(new ExplainCloseListener(this));
        // Arguments must be set before the fragment is shown. getInt on a missing "type" key
        // yields 0, which lands in the default case.
        Bundle bundle = getArguments();
        ImageView explainImage = (ImageView)layoutView.findViewById(R.id.imgExplain);
        
        switch(bundle.getInt("type"))
        {
        	case 2:
        		explainImage.setImageResource(R.drawable.explain_nav);
        		break;
        	case 3:
        		explainImage.setImageResource(R.drawable.explain_schedule);
        		break;
        	case 4:
        		explainImage.setImageResource(R.drawable.explain_layer);
        		break;
        	case 1:
        		explainImage.setImageResource(R.drawable.explain_map);
        		break;
        	default:
        		// Any other type, including 0, sets resource 0, which leaves the image view
        		// without a picture.
        		explainImage.setImageResource(0);
        		break;
        }
        
        return layoutView;
    }
}

/*
 * Builds the search drawer from activity_search_drawer, looks up its controls once and attaches
 * one listener object to each. Those listeners reach back into this view's package-private fields
 * to read the text fields and store sourceId and destId. Autocomplete suggestions come from the
 * InterestPointManager's names. If the store isn't loaded yet, the view registers itself as an
 * UpdateListener, and onDataChanged rebuilds the adapters when data arrives.
 */
package app.search;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import adapters.SuggestionAdapter;

import com.brateren.biu.R;

import listeners.UpdateListener;

import java.util.ArrayList;

import objects.InterestPointManager;
import utilities.AppHelper;
import utilities.SelectionCallback;

public class SearchDrawerView extends FrameLayout implements UpdateListener {
    Context context;
    SelectionCallback listener;
    InterestPointManager store;
    View contentView;
    AutoCompleteTextView sourceField;
    AutoCompleteTextView destField;
    LinearLayout calcLayout;
    Button searchButton;
    Button displayButton;
    Button shuttleButton;
    Button clearSrcButton;
    Button clearDstButton;
    CheckedTextView vocalToggle;
    boolean searchEnabled = false;
    boolean firstLayoutPending = true;
    
	String query = "";
	
    /**
     * Ids the search and shuttle buttons resolve from the two fields; each is 0 when its field was
     * empty at the last click.
     */
    int sourceId = 0;
    int destId = 0;
    
    public SearchDrawerView(Context context, SelectionCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // The store supplies both the suggestion names and the name-to-id lookups the click
        // listeners use.
        this.store = InterestPointManager.getInstance(context);
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then added as a child of this FrameLayout, so the layout
        // root's XML layout params aren't applied.
        View content = inflater.inflate(R.layout.activity_search_drawer, null);
        addView(content);
        contentView = content;

        // firstLayoutPending is still true here, so the views are wired once per instance
        if(firstLayoutPending ){
        	calcLayout = (LinearLayout)contentView.findViewById(R.id.search_calc_layout);
        	firstLayoutPending = false;
        	searchButton = (Button)content.findViewById(R.id.SearchDrawer_searchBtn);
            displayButton = (Button)content.findViewById(R.id.SearchDrawer_displayBtn);
            shuttleButton = (Button) content.findViewById(R.id.SearchDrawer_shuttleBtn);
            clearSrcButton = (Button)content.findViewById(R.id.search_src_clr);
            clearDstButton = (Button)content.findViewById(R.id.search_dst_clr);
            vocalToggle = (CheckedTextView) content.findViewById(R.id.cbxVocalNavigation);
            vocalToggle.setOnClickListener(new VocalToggleClickListener(this));
            // sourceField and destField are only assigned inside setupAutoComplete, so it has to
            // run before any listener that reads them can be clicked.
            setupAutoComplete();   
            clearSrcButton.setOnClickListener(new ClearSrcClickListener(this));
            clearDstButton.setOnClickListener(new ClearDstClickListener(this));
            
            //************** get Nearby Module ***************//
            Button locateButton = (Button) content.findViewById(R.id.SearchDrawer_nearbyBtn);
            locateButton.setOnClickListener(new NearbyClickListener(this));
          
            searchButton.setOnClickListener(new SearchClickListener(this));      
           
           
            shuttleButton.setOnClickListener(new ShuttleClickListener(this));
           
          
            displayButton.setOnClickListener(new DisplayClickListener(this));         
            
        }
        
         
    }
   
    /**
     * Builds new adapters over the store's current names for both fields. While the store isn't
     * loaded this view is passed to addListener, and once it is loaded, to removeListener.
     * onDataChanged() runs this method again.
     */
    private void setupAutoComplete() {
        if (!store.isLoaded()) {
            store.addListener(this);
        } else {
            store.removeListener(this);
        }

        // Both adapters share this one list of names.
        ArrayList<String> names = store.getNames();

        SuggestionAdapter srcAdapter =
                new SuggestionAdapter(context, 
                        android.R.layout.simple_dropdown_item_1line, R.id.SearchDrawer_src, names);
        srcAdapter.setNotifyOnChange(true);
        // Looking the fields up again on each rebuild returns the same views; the new adapter and
        // focus listener replace the old ones.
        sourceField = (AutoCompleteTextView) contentView.findViewById(R.id.SearchDrawer_src);
        sourceField.setAdapter(srcAdapter);
        
        //**************Hide & Show eidt text Hint caption ***************//
        sourceField.setOnFocusChangeListener(new SrcFocusListener(this));
        
        SuggestionAdapter dstAdapter =
                new SuggestionAdapter(context, 
                        android.R.layout.simple_dropdown_item_1line, R.id.SearchDrawer_dst, names);
        
        destField =
                (AutoCompleteTextView) contentView.findViewById(R.id.SearchDrawer_dst);
        dstAdapter.setNotifyOnChange(true);
        destField.setAdapter(dstAdapter);
        
        /* Hide & Show eidt text Hint caption */
        destField.setOnFocusChangeListener(new DstFocusListener(this)); 
        
        // On older Android versions the text in both fields is centred.
        if (AppHelper.isLegacyAndroid()) {
        	sourceField.setGravity(Gravity.CENTER);
        	destField.setGravity(Gravity.CENTER);
        } 
                
    }

    @Override
    public void onDataChanged() {
        // The store calls this when its data changes. Rebuilding picks up the new names and, if
        // the store now reports loaded, unregisters this view.
        setupAutoComplete();
    }

    public View getView() {
        // Returns the inflated child, not this FrameLayout itself.
        return contentView;
    }
}

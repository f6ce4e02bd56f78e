/*
 * Resolves each non-empty typed name to a point id through the drawer's store and sends that point
 * to the listener's onRouteSelected. The source goes first with 0 and true, then the destination
 * with 1 and false. Finally the keyboard is hidden.
 */
package app.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import utilities.AppHelper;

class DisplayClickListener implements View.OnClickListener {
    final SearchDrawerView drawer;

	DisplayClickListener(SearchDrawerView drawer) {
        this.drawer = drawer;
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onClick(View v) {
    	 String source = drawer.sourceField.getText().toString();
         String destination = drawer.destField.getText().toString();
         // The third argument tells onRouteSelected whether the point is the source.
         if (!source.equals("")) {
             // The ids are not reset first, so an empty field keeps whatever id the drawer held
             // before.
             drawer.sourceId = drawer.store.findIdByDisplayName(source);
             // Both branches make the same call, so an empty destination doesn't change what is
             // sent for the source.
             if(destination.equals("")){
            	 drawer.listener
                 .onRouteSelected(drawer.store.getPointById(drawer.sourceId),
                         0, true);
             }else{
            	 drawer.listener
                 .onRouteSelected(drawer.store.getPointById(drawer.sourceId),
                         0, true);
             }
         }
         if (!destination.equals("")) {
             drawer.destId = drawer.store.findIdByDisplayName(destination);
             drawer.listener
                     .onRouteSelected(drawer.store.getPointById(drawer.destId),
                             1, false);
         }
         AppHelper.hideKeyboard((Activity) drawer.listener);
    }
}

package com.prirorio.behaviors;

import android.app.ProgressDialog;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.ISpinnerOwner;
import com.prirorio.nestedtreedatagrid.NdgBase;

/**
 * Shows and hides a single progress dialog on behalf of an ISpinnerOwner; at most one dialog is
 * held at a time.
 */
public class SpinnerBehavior {
	
	
	ProgressDialog progressDialog = null;
	
	/**
	 * Creates the behavior and listens for the owner's creation complete event.
	 * @param owner
	 */
	public SpinnerBehavior(ISpinnerOwner owner){
		ownerComponent=owner;
		ownerComponent.addEventListener(Event.EVENT_CREATION_COMPLETE, new Function(this, "onOwnerCreationComplete"));
	}

	public ISpinnerOwner ownerComponent;
	
	/**
	 * Once the owner has been created, we check if has specified to start the behavior
	 * automatically
	 * @param evt
	 */
	public void onOwnerCreationComplete(final Event evt )
	{
		// The owner is read from the event target, not from ownerComponent, so the check uses
		// whichever component fired creation complete.
		final ISpinnerOwner oc = (ISpinnerOwner)evt.target;
		// NdgBase owners are skipped here even when they ask to show the spinner on creation
		// complete.
		if (oc.getShowSpinnerOnCreationComplete() && !(oc instanceof NdgBase)){
			oc.showSpinner("");
		}
	}
	
	/**
	* Shows a progress dialog with the given text, or the owner's spinner label
	* if the text is empty.
	*/
   public void showSpinner( String text ){
	   
	  // A null text throws here; only the empty string falls back to the owner's label.
	  if(text.equals(""))
		 text = ownerComponent.getSpinnerLabel();
		
	  // Dismiss any dialog still showing before creating a new one, otherwise the old one would be
	  // left on screen with no reference to close it.
	  if( progressDialog!=null)
		  hideSpinner();
	  
	  
	  // The same text is used as both the dialog title and its message.
	  progressDialog = ProgressDialog.show(ownerComponent.getContext(), text, text);
	  
   }
   
   /**
	* Dismisses the progress dialog, if one is shown.
	*/
   public void hideSpinner()
   {  
	   // The field keeps the dismissed dialog, so a later call dismisses it again.
	   if(progressDialog!=null)
		   progressDialog.dismiss();
	
   }
	

}

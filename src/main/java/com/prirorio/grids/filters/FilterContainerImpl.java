/*
 * Keeps the filter controls registered for a grid and turns their current values into a Filter,
 * which it dispatches as a FILTER_CHANGE event through the dispatcher passed to the constructor.
 * Registration subscribes onChangeHandler to each control's change event, or delayed-change event,
 * unless the control's trigger is none or enterkeyup. Such controls take effect only when
 * processFilter, clearFilter or another control's change runs onChangeHandler. Every run rebuilds
 * all arguments from scratch, asking getFilterExpression about each control in registration order
 * and dropping those that return null.
 */
package com.prirorio.grids.filters;

import android.view.View;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IEventDispatcher;
import com.prirorio.controls.interfaces.IDelayedChange;
import com.prirorio.controls.interfaces.filters.ICustomMatchFilterControl;
import com.prirorio.controls.interfaces.filters.IDynamicFilterControl;
import com.prirorio.controls.interfaces.filters.IFilterControl;
import com.prirorio.controls.interfaces.filters.IMultiSelectFilterControl;
import com.prirorio.controls.interfaces.filters.IRangeFilterControl;
import com.prirorio.controls.interfaces.filters.ISelectedBitFilterControl;
import com.prirorio.controls.interfaces.filters.ISingleSelectFilterControl;
import com.prirorio.controls.interfaces.filters.ITextFilterControl;
import com.prirorio.controls.interfaces.filters.ITriStateCheckBoxFilterControl;
import com.prirorio.grids.events.FilterPageSortChangeEvent;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.Locale;

public class FilterContainerImpl{

	private IEventDispatcher eventDispatcher;
	
	public FilterContainerImpl(IEventDispatcher dispatcher){
		eventDispatcher = dispatcher;
	}
	
	/**
	 * Kept in registration order. add does no duplicate check, so registering a control twice
	 * stores it twice.
	 */
	private ArrayList<IFilterControl> filterControls = new ArrayList<IFilterControl>();

	/**
	 * A null searchField clears every control. One change event is dispatched even when no control
	 * matched.
	 */
	public void clearFilter(String searchField) {
		for(IFilterControl control: filterControls){
			if(searchField==null || searchField.equals(control.getSearchField()))
				control.clear();
		}
		onChangeHandler(null);
	}

	public ArrayList<FilterExpression> getFilterArguments() {
		ArrayList<FilterExpression> exps = new ArrayList<FilterExpression>();
		for(IFilterControl control: filterControls){
			FilterExpression e = getFilterExpression(control);
			if(e!=null) exps.add(e);
		}
		return exps;
	}
  
	public ArrayList<IFilterControl> getFilterControls() {
		return filterControls;
	}
 
	/**
	 * Returns null when the control should not filter. The instanceof checks run in order and the
	 * first match wins. Custom-match and dynamic controls return early, so they skip the
	 * defaulting and recursion steps at the end.
	 */
	public static FilterExpression getFilterExpression(IFilterControl filterControl){
		// Disabled controls add nothing. The cast requires every control to be an Android View.
		if(!((View)filterControl).isEnabled()) return null;
		Object expression = null;
		FilterExpression filterExpression = new FilterExpression();
		filterExpression.columnName =  filterControl.getSearchField();		
		filterExpression.filterOperation = filterControl.getFilterOperation();
		// Records whether the control's own operation was contains, before later branches may
		// replace that operation.
		filterExpression.wasContains = filterExpression.filterOperation.equals(FilterExpression.FILTER_OPERATION_TYPE_CONTAINS);
		filterExpression.filterComparisionType = filterControl.getFilterComparisionType();
		filterExpression.filterControl = filterControl;
		filterExpression.filterControlValue = filterControl.getValue();
		if(filterControl instanceof ICustomMatchFilterControl){
			filterExpression.columnName =  filterControl.getSearchField();		
			filterExpression.filterControl = filterControl;
			filterExpression.expression = filterExpression.filterControlValue;
			return filterExpression;
			
		} 
		if(filterControl instanceof IDynamicFilterControl){
			IDynamicFilterControl control = (IDynamicFilterControl)filterControl;
			// The dynamic control supplies the whole expression; only the column, comparison type
			// and control are then overwritten on it.
			filterExpression = control.getFilterExpression();
			if(filterExpression==null) return null;
			filterExpression.columnName =  filterControl.getSearchField();		
			filterExpression.filterComparisionType = filterControl.getFilterComparisionType();
			filterExpression.filterControl = filterControl;
			return filterExpression;
		}
		else if(filterControl instanceof IRangeFilterControl){
			filterExpression.filterOperation =  FilterExpression.FILTER_OPERATION_TYPE_BETWEEN;
	    	IRangeFilterControl control = (IRangeFilterControl)filterControl;
	    	// Both bounds are required; the expression becomes [start, end] for a BETWEEN filter.
	    	if(control.getSearchRangeStart()==null || control.getSearchRangeEnd()==null) return null;
	    	ArrayList<Object> values = new ArrayList<Object>();
	    	expression = values;
			values.add(control.getSearchRangeStart());
			values.add(control.getSearchRangeEnd());				
		}
		else if(filterControl instanceof ISingleSelectFilterControl){
			ISingleSelectFilterControl control = (ISingleSelectFilterControl)filterControl;
			// A String selection is used as the value directly; for any other selection the value
			// is read from its data field.
			if(control.getSelectedItem() instanceof String){
				expression = control.getSelectedItem();
			}else{
				expression = UIUtils.getPropertyValue(control.getSelectedItem(),control.getDataField());
			}
			// No selection, no value, or the All item means no filter.
			if(control.getSelectedItem()==null || expression==null || Filter.ALL_ITEM.equals(expression)) return null;
		}
		else if(filterControl instanceof IMultiSelectFilterControl){
			ArrayList<Object> values = new ArrayList<Object>();
			IMultiSelectFilterControl control = (IMultiSelectFilterControl)filterControl;
			ArrayList<Object> selectedMultiSelectValues = new ArrayList<Object>();
			filterExpression.filterOperation =  FilterExpression.FILTER_OPERATION_TYPE_IN_LIST;
			for(Object item : control.getSelectedItems()){
				if(item==null ) continue;
				
				// Any selected item that lacks the data field, or whose value is All, cancels the
				// whole filter. For example, values A and B give IN_LIST [A, B], but A and All
				// give null.
				if(!UIUtils.hasOwnProperty(item,control.getDataField()) ||
						Filter.ALL_ITEM.equals(UIUtils.getPropertyValue(item,control.getDataField()).toString()))
							return null;
				values.add(UIUtils.getPropertyValue(item, control.getDataField()));
			}     		   			    				
			if(values.size()==0) return null;
			expression = values;			
		}  
		else if(filterControl instanceof ITextFilterControl){
			// Begins-with applies only when the control named no operation; empty text means no
			// filter.
			if(filterExpression.filterOperation==null) filterExpression.filterOperation = FilterExpression.FILTER_OPERATION_TYPE_BEGINS_WITH;
			ITextFilterControl control = (ITextFilterControl)filterControl;
			if(control.getTextValue().length()==0) return null;
			expression = control.getTextValue();
		}
		else if(filterControl instanceof ITriStateCheckBoxFilterControl){
			ITriStateCheckBoxFilterControl control = (ITriStateCheckBoxFilterControl)filterControl;
			// The middle state means no filter. Otherwise the expression is true for checked and
			// false for any other state.
			if( control.getSelectedState().equals("middle")) return null; 
			expression = control.getSelectedState().equals("checked");
		}
		else if(filterControl instanceof ISelectedBitFilterControl){
			ISelectedBitFilterControl control = (ISelectedBitFilterControl)filterControl;
			expression = control.getSelected();
		}
		// Equals is the fallback for branches that did not set an operation.
		if(filterExpression.filterOperation==null) filterExpression.filterOperation =  FilterExpression.FILTER_OPERATION_TYPE_EQUALS;
		filterExpression.expression = expression;
		filterExpression.filterControlValue = filterControl.getValue();
		// The recursion flag comes from the column's enableRecursiveSearch property and is read
		// only when the column has that property.
		if(filterControl.getGridColumn()!=null && UIUtils.hasOwnProperty(filterControl.getGridColumn(), "enableRecursiveSearch"))
			filterExpression.recurse = (Boolean)UIUtils.getPropertyValue(filterControl.getGridColumn(), "enableRecursiveSearch");
		return filterExpression;
	}
	
	public Object getFilterValue(String columnName) {
		for(IFilterControl control: filterControls){
			if(control.getSearchField().equals(columnName))
				return control.getValue(); 
		}
		return null;
	}
	
	public boolean hasField(String field){
		for(IFilterControl control: filterControls){
			if(control.getSearchField().equals(field))
				return true; 
		}
		return false;
	}
	
	
	public boolean isIFilterControlRegistered(IFilterControl unc) {
		return filterControls.contains(unc);
	}
	
	/**
	 * The Filter carries only arguments, so its sorts list is empty and its paging fields keep
	 * their defaults. e is null when called from processFilter or clearFilter.
	 */
	public void onChangeHandler(Event e){
    	Filter f = new Filter();
		f.arguments = getFilterArguments();
		FilterPageSortChangeEvent evt = new FilterPageSortChangeEvent(FilterPageSortChangeEvent.FILTER_CHANGE, f); 
		evt.triggerEvent=e;
		eventDispatcher.dispatchEvent(evt);
	}
	
	public void processFilter(){
		onChangeHandler(null);
	}
	
	public void registerIFilterControl(IFilterControl unc) {
		filterControls.add(unc);
		// The trigger name is compared in lower case. A control whose trigger is none or
		// enterkeyup is stored but gets no listener here.
		if (unc.getFilterTriggerEvent().toLowerCase(Locale.getDefault()).equals("none") || 
				unc.getFilterTriggerEvent().toLowerCase(Locale.getDefault()).equals("enterkeyup")){
			 
		}else{
			// Controls that implement IDelayedChange are listened to on the delayed-change event;
			// all others are listened to on the plain change event.
			if(unc instanceof IDelayedChange){
				unc.addEventListener(Event.EVENT_DELAYED_CHANGE,new Function(this,"onChangeHandler"));				
			}else{
				unc.addEventListener(Event.EVENT_CHANGE,new Function(this,"onChangeHandler"));
			}
			
			 
		}
	}
	
	/**
	 * Each control receives a destroy event before the list is emptied; the listeners added at
	 * registration are not removed here.
	 */
	public void resetFilterControls() {
		for(IFilterControl control: filterControls){
			control.dispatchEvent(new Event("destroy"));
		}
		filterControls.clear();
	}
	
	/**
	 * Sets the value on every control with that search field, not only the first, and does not
	 * call onChangeHandler itself.
	 */
	public void setFilterValue(String columnName, Object item){
		for(IFilterControl control: filterControls){
			if(control.getSearchField().equals(columnName))
				control.setValue(item); 
		}
	}
	
	/**
	 * Mirrors registerIFilterControl. The trigger check, event names and handler name must stay in
	 * step with it so that the listener removed matches the one added. The control is dropped from
	 * the list in every case.
	 */
	public void unRegisterIFilterControl(IFilterControl unc) {
		if (unc.getFilterTriggerEvent().toLowerCase(Locale.getDefault()).equals("none") || 
				unc.getFilterTriggerEvent().toLowerCase(Locale.getDefault()).equals("enterkeyup")){
			
		}else{
			if(unc instanceof IDelayedChange){
				unc.removeEventListener(Event.EVENT_DELAYED_CHANGE,new Function(this,"onChangeHandler"));				
			}else{
				unc.removeEventListener("change",new Function(this,"onChangeHandler"));
			}
			 
		}
		filterControls.remove(unc);
	}
	
	
	
 
}

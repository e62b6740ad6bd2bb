/*
 * Saves a grid's column order, visibility, widths, sort, filter, scroll, page size and print
 * settings as one compact delimited string, and applies such strings back to the grid.
 * persistPreferences builds the string, raises a PreferencePersistenceEvent and, in "client" mode,
 * stores it in the Android SharedPreferences file named by the persistence key; with multiple
 * preferences it stores the GridPreferencesInfo string of all named entries instead.
 * loadPreferences reads that value and passes the chosen string to the persistable.
 * parsePreferences turns a string into name/value pairs that setPreferences applies in list order.
 */
package com.prirorio.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.prirorio.grids.dependencies.IPersistable;
import com.prirorio.grids.events.PreferencePersistenceEvent;
import com.prirorio.grids.filters.FilterSort;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.nestedtreedatagrid.valueobjects.NameObjectValue;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class UserSettingsController {

	
	/**
	 * True only when value equals one of the array entries, so each setting token must match
	 * exactly.
	 */
	private static boolean contains2(final String[] row, final String value) {

		return Arrays.asList(row).contains(value);
	} 
	/**
	 * Created eagerly when the class loads; instance() always returns this same object.
	 */
	private static UserSettingsController instance = new UserSettingsController();
	public static UserSettingsController instance(){
		return instance;
	}
	
	protected Object getSharedObject(String key){
		return null;
	}
	/**
	 * In client mode the whole SharedPreferences file for the persistence key is emptied, not only
	 * the "preferences" entry. The saved-preference list is replaced after the event, and the
	 * default name is left as it was.
	 */
	public void clearPreferences(UserSettingsOptions userSettings){
		
		if(userSettings.persistable.getPreferencePersistenceMode().equals("client")) {
			Editor editor = userSettings.persistable.getContext().getSharedPreferences(userSettings.persistable.getPreferencePersistenceKey(), Context.MODE_PRIVATE).edit();
			editor.clear();
			editor.commit();
		}
		userSettings.persistable.dispatchEvent(new PreferencePersistenceEvent("clearPreferences",userSettings.persistable.getPreferencePersistenceKey(),null,false,false));
		if(userSettings.persistable.getEnableMultiplePreferences()) {
			userSettings.persistable.getGridPreferencesInfo().savedPreferences = new ArrayList<PreferenceInfo>();
		}
	}
    
	public String getPreferencesString(UserSettingsOptions userSettings) {
		
			return getCompactPreferencesString(userSettings);
	 
	}
	
	/**
	 * True when no child of the group has its own children; a group with no children also counts
	 * as column-only.
	 */
	protected boolean getIsColumnOnly(Object group){
		for(Object fd:(List<?>)UIUtils.getPropertyValue(group,"children")){
			if(UIUtils.hasOwnProperty(fd,"children") ){

				return false;
			}
		}
		return true;
	}
	/**
	 * Depth-first search for the first leaf under the group in child order; returns null when no
	 * leaf exists anywhere below it.
	 */
	protected Object getFirstColumn(Object group){
		for(Object fd:(List<?>)UIUtils.getPropertyValue(group,"children")){
			if(! UIUtils.hasOwnProperty(fd,"children")){
			
				return fd;
			}else{
				Object fdc = getFirstColumn(fd);
				if(fdc!=null) return fdc;
			}
		}
		return null;
	}
	/**
	 * Reorders leaf columns inside a column group to follow columnOrder: columns whose
	 * uniqueIdentifier is listed come first in list order, then the rest keep their old relative
	 * order, and the result is written to the group's "columns" property. A group holding
	 * subgroups instead recurses into each child that has children, leaving its own child order
	 * unchanged.
	 */
	protected void rearrangeColumns(Object group,ArrayList<String> columnOrder,UserSettingsOptions opts){
	
		// An explicit isColumnOnly property on the group takes precedence over scanning its
		// children.
		if((Boolean)(UIUtils.hasOwnProperty(group,"isColumnOnly")?UIUtils.getPropertyValue(group,"isColumnOnly"):getIsColumnOnly(group))){
			List<?> allColumns = (List<?>)(UIUtils.hasOwnProperty(group,"columns")?UIUtils.getPropertyValue(group,"columns"):UIUtils.getPropertyValue(group,"children"));
			List<Object> newColumns = new ArrayList<Object>();
			for(String ucId:columnOrder){
				for(Object fd:allColumns){
					if(UIUtils.getPropertyValue(fd,"uniqueIdentifier").equals(ucId)){
						newColumns.add(fd);
					}
				}
			}
			for(Object fd:allColumns){
				if(newColumns.indexOf(fd) == -1){
					newColumns.add(fd);
				}
			}
			UIUtils.setPropertyValue(group, "columns",  newColumns);
		}else{
			List<?> children = (List<?>)(UIUtils.hasOwnProperty(group,"columnGroups")?UIUtils.getPropertyValue(group,"columnGroups"):UIUtils.getPropertyValue(group,"children"));
			
			for(Object g:children){
				if(UIUtils.hasOwnProperty(g,"children")){
					rearrangeColumns(g, columnOrder, opts);
				}
				
			}
		}
	}
	/**
	 * Returns a new list without null entries, keeping order; closes the gaps left in the slot
	 * lists built by setColumnOrder.
	 */
	protected List<?> removeUndefined(List<?> arr) {
	      List<Object> newArr = new ArrayList<Object>();
	      for(Object r:arr) {
	        if(r!=null) newArr.add(r);
	      }
	      return newArr;
	    }
	/**
	 * Places each column at the slot given by its position in onames, falling back to its current
	 * position when it is not listed; a taken slot moves it forward to the next free one, and past
	 * the end it is appended. Example: columns [A,B,C] with onames [C,A] give A slot 1, B
	 * (unlisted) slot 1 taken so 2, C slot 0, so the result is [C,A,B].
	 */
	protected void setColumnOrder(UserSettingsOptions userSettings, ArrayList<String> onames){
		FlexDataGrid grid = (FlexDataGrid)userSettings.persistable;
		if(grid.getHasGroupedColumns()){
			// Sized to the larger of the top-level count and the name count so listed positions
			// beyond the number of top-level items still fit.
			ArrayList<Object> gc = new ArrayList<Object>(Collections.nCopies(Math.max(grid.getGroupedColumns().size(), onames.size()),null));
			for(Object fd:grid.getGroupedColumns()){
				int index = 0;
				if(!UIUtils.hasOwnProperty(fd,"children")){
					index = onames.indexOf(((FlexDataGridColumn)fd).getUniqueIdentifier());
				}else{
					// A group is placed where its first leaf column is listed and its own leaves
					// are reordered recursively; when it has no leaf, index stays 0.
					FlexDataGridColumn fdc = (FlexDataGridColumn) getFirstColumn(fd);
					if(fdc!=null){
						index = onames.indexOf(fdc.getUniqueIdentifier());
					}
					rearrangeColumns(fd,onames,userSettings);
				}
				// Unlisted items fall back to their position in the flat column list, then to
				// their position among the top-level grouped items.
				if(index == -1){
					index = grid.getColumns().indexOf(fd);
				}
				if(index == -1){
					 index = grid.getGroupedColumns().indexOf(fd);
				}
				
				while((index<gc.size())&&(gc.get(index)!=null)){
					index=index+1;
				}
				if (index>=gc.size()) {
					gc.add(fd);
				}else{
					gc.set(index,fd); 
				}
				
			}
			grid.setGroupedColumns((List<?>)removeUndefined(gc));
		}else{
			// Non-grouped grid: one slot per column, all starting empty.
			ArrayList < Object >gc = new ArrayList<Object>(Collections.nCopies(grid.getColumns().size(),null));
			for(FlexDataGridColumn fd:grid.getColumns()){
				int index = onames.indexOf(fd.getUniqueIdentifier());
				if(index == -1){
					index = grid.getColumns().indexOf(fd);
				}
				while((index<gc.size())&&(gc.get(index)!=null)){
					index=index+1; 
				}
				if (index>=gc.size()) {
					gc.add(fd);
				}else {
					gc.set(index,fd); 
				}
			}
			List<FlexDataGridColumn> rearrangedCols = new ArrayList<FlexDataGridColumn>();
			for(FlexDataGridColumn col : (List<FlexDataGridColumn>)removeUndefined(gc)){
				rearrangedCols.add(col);
			}
			grid.setColumns(rearrangedCols);
		}
		
		 
		 
	}
	/**
	 * Persistence keys of the columns in their current display order.
	 */
	protected ArrayList<Object> getColumnOrder(UserSettingsOptions userSettings ){
		FlexDataGrid grid = (FlexDataGrid)userSettings.persistable;

		ArrayList <Object>onames = new ArrayList<Object>();
		for(FlexDataGridColumn fd:grid.getColumns()){
			onames.add(fd.getPersistenceKey());
		}
		return onames;
	}
	protected ArrayList<Object> getColumnVisibility(UserSettingsOptions userSettings){
		return getPropertyValues(userSettings,"visible");
	}
	/**
	 * Stored flags are "y" or "n"; any value other than "y" becomes false. The entries of the
	 * passed list are changed in place before being applied.
	 */
	protected void setColumnVisibility(UserSettingsOptions userSettings,ArrayList<NameObjectValue> vis){
		for(NameObjectValue nv:vis){
			nv.value = nv.value.equals("y");
		} 
	    setPropertyValues(userSettings,vis,"visible");
	}

	protected ArrayList<Object> getColumnWidths(UserSettingsOptions userSettings){
		return getPropertyValues(userSettings,"width");
	}
	/**
	 * Widths arrive as text and are parsed to int, so a non-numeric entry throws
	 * NumberFormatException. The horizontal scroll policy is forced to "on" while the widths are
	 * set and then restored to its previous value.
	 */
	protected void setColumnWidths(UserSettingsOptions userSettings,ArrayList<NameObjectValue> widths){
		FlexDataGrid grid= (FlexDataGrid)userSettings.persistable;
		String currPolicy = grid.getHorizontalScrollPolicy();
		grid.setHorizontalScrollPolicy("on"); 
		for(NameObjectValue nv:widths){
			nv.value = Integer.parseInt(nv.value.toString());
		} 
	    setPropertyValues(userSettings,widths,"width");
	    grid.setHorizontalScrollPolicy(currPolicy);
	}
	/**
	 * One NameObjectValue per column, named by its persistence key, with the named property read
	 * through UIUtils.
	 */
	public ArrayList<Object> getPropertyValues(UserSettingsOptions userSettings,String propertyName){
		FlexDataGrid grid = (FlexDataGrid)userSettings.persistable;
		ArrayList<Object> rtn = new ArrayList<Object>();
		for(FlexDataGridColumn fd:grid.getColumns()){
			rtn.add(new NameObjectValue(fd.getPersistenceKey(),UIUtils.getPropertyValue(fd, propertyName))); 
		}
		return rtn;
	}
	/**
	 * With multiple preferences the named entry is found by null-safe name equality, created when
	 * absent, given the new string, optionally made default, and the whole GridPreferencesInfo
	 * string is sent in the event and stored. Otherwise the single compact string is stored.
	 */
	public void persistPreferences(UserSettingsOptions userSettings,String preferenceName,boolean makeDefault){
		FlexDataGrid grid = (FlexDataGrid)userSettings.persistable;
		String generatedPrefs = getPreferencesString(userSettings);
		
		PreferencePersistenceEvent se = new PreferencePersistenceEvent("persistPreferences",grid.getPreferencePersistenceKey(),generatedPrefs,false,false);
		se.preferenceName=preferenceName;
		se.isDefault=makeDefault;
		
		if(grid.getEnableMultiplePreferences()) {
			PreferenceInfo pi = null;
			for(PreferenceInfo prefInfo: grid.getGridPreferencesInfo().savedPreferences){
				if(prefInfo.name ==preferenceName || (prefInfo.name != null && prefInfo.name.equals(preferenceName))) {
					pi = prefInfo;
					break;
				}
			}
			if(pi == null) {
				pi = new PreferenceInfo();
				pi.name = preferenceName;
				grid.getGridPreferencesInfo().savedPreferences.add(pi);
			}
			pi.preferences =  generatedPrefs;
			
			if(makeDefault){
				grid.getGridPreferencesInfo().defaultPreferenceName=preferenceName;
			}
			se.preferenceXml=grid.getGridPreferencesInfo().toPreferenceString(userSettings);
			grid.dispatchEvent(se);
			grid.setPreferencesSet(true);
			
			if(se.customData !=null) generatedPrefs += userSettings.prefCustomDataDelimiter + se.customData ;
			
			// The stored value is regenerated from GridPreferencesInfo, so it holds every saved
			// entry with this one updated.
			if(grid.getPreferencePersistenceMode().equals("client")) {
				Editor editor = grid.getContext().getSharedPreferences(grid.getPreferencePersistenceKey(), Context.MODE_PRIVATE).edit();
				editor.putString("preferences",grid.getGridPreferencesInfo().toPreferenceString(userSettings));
				editor.commit();
			}
			grid.setCurrentPreferenceInfo(pi, false);
		}else{
			grid.dispatchEvent(se);
			grid.setPreferencesSet(true);
			
			// customData is checked only after dispatch, so a value set by a listener during
			// dispatch is appended after prefCustomDataDelimiter and stored with the preferences.
			if(se.customData !=null) generatedPrefs += userSettings.prefCustomDataDelimiter + se.customData ;
			
			if(grid.getPreferencePersistenceMode().equals("client")) {
				Editor editor = grid.getContext().getSharedPreferences(grid.getPreferencePersistenceKey(), Context.MODE_PRIVATE).edit();
				editor.putString("preferences",generatedPrefs);
				editor.commit();
			}
		}
	}
 
	/**
	 * Each column contributes its persistence key, visibility (y/n), width, filter text, sort
	 * direction (y ascending, n descending) and, when lock modes are persisted, its lock mode,
	 * each followed by prefColPrefDelimiter, and the column is closed by prefColDelimiter. Any
	 * setting not listed in getPreferencesToPersist is written as "o". After the columns come
	 * vertical scroll, horizontal scroll, footer and filter visibility, page size and print
	 * settings, each ended by prefDelimiter.
	 */
	protected String getCompactPreferencesString(UserSettingsOptions userSettings){
		FlexDataGrid grid = (FlexDataGrid)userSettings.persistable;
		String prefsToPersist =grid.getPreferencesToPersist();
		// The grid's comma-separated list of setting names decides which fields are written; names
		// such as "columnVisiblity" must match these exact spellings.
		String[] settingsToPersist = prefsToPersist.split(Pattern.quote(","));
		List <FlexDataGridColumn>columns = grid.getColumns();
		
		String prefColPrefDelimiter = userSettings.prefColPrefDelimiter;
		
		//generate the string of columns
		String columnString = "";
		// Sorts come from a filter object built from the grid; each column takes the first sort
		// whose sortColumn is its sort field name.
		List<?> sorts = grid.createFilter().sorts;
		for(FlexDataGridColumn col :columns){
			 
			
			String columnPersistenceKey = col.getPersistenceKey();
			Object columnFilterValue = null;
			if(col.getSearchField()!=null){
				columnFilterValue = grid.getFilterValue(col.getSearchField());
			}
			FilterSort currentSort=null;
			for(Object sortItem : sorts){
				FilterSort fs = (FilterSort) sortItem;
				if(fs.sortColumn == col.getSortFieldName()){
					currentSort = fs;
					break;
				}
			}
			columnString+=columnPersistenceKey+prefColPrefDelimiter;
			columnString+=(contains2(settingsToPersist,"columnVisiblity")?(col.getVisible()?"y":"n"):"o")+prefColPrefDelimiter;
			columnString+=(contains2(settingsToPersist,"columnWidth")?(Integer.toString(col.getWidth())):"o")+prefColPrefDelimiter;
			
			columnString+=(contains2(settingsToPersist,"filter")?((columnFilterValue!=null && columnFilterValue!="")?(UIUtils.toPersistenceString( columnFilterValue)):"o"):"o")+prefColPrefDelimiter;
			columnString+=(contains2(settingsToPersist,"sort")?(currentSort!=null?(currentSort.isAscending?"y":"n"):"o"):"o")+prefColPrefDelimiter;
			
			if(userSettings.persistLockModes){
			// The lock mode is gated on the "columnWidth" setting, not on a setting of its own.
			columnString+=(contains2(settingsToPersist,"columnWidth")?(col.getColumnLockMode()):"o")+prefColPrefDelimiter;
			}
			
			columnString += userSettings.prefColDelimiter;
		}
		String compactString = "";
		compactString += columnString + userSettings.prefDelimiter;
		compactString += (contains2(settingsToPersist,"verticalScroll")?grid.getVerticalScrollPosition():"o") + userSettings.prefDelimiter;
		compactString += (contains2(settingsToPersist,"horizontalScroll")?grid.getHorizontalScrollPosition():"o") + userSettings.prefDelimiter;
		// Two characters, footer first then filter, e.g. "yn" for a visible footer and a hidden
		// filter row.
		compactString += (contains2(settingsToPersist,"footerFilterVisiblity")?((grid.getFooterVisible()?"y":"n") + ((grid.getFilterVisible())?"y":"n")):"o") + userSettings.prefDelimiter;
		compactString += (contains2(settingsToPersist,"pageSize")?grid.getPageSize():"o") + userSettings.prefDelimiter;
		// The last print options string is preferred; the persisted one is used when it is null.
		compactString += (contains2(settingsToPersist,"printSettings")?(grid.getLastPrintOptionsString()!=null?grid.getLastPrintOptionsString():grid.getPersistedPrintOptionsString()):"o") + userSettings.prefDelimiter;
		return compactString;
	}
	
	/**
	 * Reverses getCompactPreferencesString into name/value pairs. "columnOrder" is always added
	 * first with every column key, so setPreferences reorders before applying per-column settings;
	 * other pairs appear only when at least one value was not "o". The string needs six top-level
	 * parts and each column at least five fields, or indexing throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected ArrayList<NameObjectValue> parseCompactPreferencesString(UserSettingsOptions userSettings,String preferencesString ){
		ArrayList<NameObjectValue> pairs = new ArrayList<NameObjectValue>();
		
		String[] allParts = preferencesString.split(Pattern.quote(userSettings.prefDelimiter));
		String pairString = allParts[0];
		
		String[] allCols = pairString.split(Pattern.quote(userSettings.prefColDelimiter));
		
		ArrayList< Object> colOrder = new ArrayList<Object>();
		ArrayList< Object> colVis = new ArrayList<Object>();
		ArrayList< Object> colWidth = new ArrayList<Object>();
		ArrayList< Object> filterValues = new ArrayList<Object>();
		ArrayList< Object> sortValues = new ArrayList<Object>();
		ArrayList< Object> lockModes = new ArrayList<Object>();
		
		FlexDataGrid grid = (FlexDataGrid)userSettings.persistable;
		
		for(String colStr : allCols){
			String[] colParts = colStr.split(Pattern.quote(userSettings.prefColPrefDelimiter));
			String columnPersistenceKey = colParts[0];
			colOrder.add(columnPersistenceKey);
			if(!colParts[1].equals("o")){
				colVis.add(new NameObjectValue(columnPersistenceKey,colParts[1]));
			}
			if(!colParts[2].equals("o")){
				colWidth.add(new NameObjectValue(columnPersistenceKey,colParts[2]));
			}
			
			if(!colParts[3].equals("o") && colParts[3]!=null ){
				// Filter text is turned back into a value by UIUtils.fromPersistenceString.
				filterValues.add(new NameObjectValue(columnPersistenceKey,UIUtils.fromPersistenceString(colParts[3])));
			}
			if(!colParts[4].equals("o")){
				FilterSort fs = new FilterSort();
				// the sort is only kept when its column still exists
				for(FlexDataGridColumn col:grid.getColumns()){
					if (col.getPersistenceKey().equals(columnPersistenceKey))
					{
						// The sort uses the column's current sort field name rather than anything
						// stored, and "y" means ascending.
						fs.sortColumn=col.getSortFieldName();
						fs.isAscending = colParts[4].equals("y");
						sortValues.add(fs);
						break;
					}
				}
			}
			// The sixth field is read only when lock modes are persisted and the column string has
			// one.
			if(userSettings.persistLockModes && colParts.length>5) {
				lockModes.add(new NameObjectValue(columnPersistenceKey,colParts[5]));
			}
		}
		
		pairs.add(new NameObjectValue("columnOrder",colOrder));
		if(colVis.size()>0){
			pairs.add(new NameObjectValue("columnVisiblity",colVis));
		}
		if(colWidth.size()>0){
			pairs.add(new NameObjectValue("columnWidth",colWidth));
		}
		if(sortValues.size()>0){
			pairs.add(new NameObjectValue("sort",sortValues));
		}
		if(filterValues.size()>0){
			pairs.add(new NameObjectValue("filter",filterValues));
		}
		if(userSettings.persistLockModes  && lockModes.size()>0) {
			pairs.add(new NameObjectValue("columnLockModes",lockModes));
		}
		if(!allParts[1].equals("o")){
			pairs.add(new NameObjectValue("verticalScroll",allParts[1].toString()));
		}
		if(!allParts[2].equals("o")){
			pairs.add(new NameObjectValue("horizontalScroll",allParts[2].toString()));
		}
		if(!allParts[3].equals("o")){
			// First character is the footer flag, second the filter flag, matching the
			// two-character form written when saving.
			pairs.add(new NameObjectValue("footerFilterVisiblity",new Boolean[]{(allParts[3].toString().charAt(0)=='y'),(allParts[3].toString().charAt(1)=='y')}));
		}
		if(!allParts[4].equals("o")){
			pairs.add(new NameObjectValue("pageSize",allParts[4].toString()));
		}
		if(!allParts[5].equals("o")){
			pairs.add(new NameObjectValue("printSettings",allParts[5].toString()));
		}
		return pairs;
	}
	/**
	 * A null or empty string yields an empty list, so setPreferences then changes nothing.
	 */
	public ArrayList<NameObjectValue> parsePreferences(UserSettingsOptions userSettings ,String preferencesString ) {
		if(preferencesString == null || preferencesString .length()==0){
				return new ArrayList<NameObjectValue>();
		}else{
		 
					return parseCompactPreferencesString(userSettings,preferencesString);
			 
		}
	}
	/**
	 * Compares every column with every value; when two values share a key the later one wins.
	 */
	public void setPropertyValues(UserSettingsOptions userSettings,ArrayList<NameObjectValue> vals,String propertyName){
		FlexDataGrid grid = (FlexDataGrid)userSettings.persistable;
		for(FlexDataGridColumn fd:grid.getColumns()){
			for(NameObjectValue nv:vals){
				
				if(fd.getPersistenceKey().equals(nv.name)){
					// For a width on a fitToContent column, with userWidthsOverrideFitToContent
					// on, the mode is switched to "fixed" before the width is set.
					if(userSettings.userWidthsOverrideFitToContent && propertyName.equals("width") && UIUtils.hasOwnProperty(fd, "columnWidthMode") && fd.getColumnWidthMode().equals("fitToContent")){
					  fd.setColumnWidthMode("fixed");
					}
					UIUtils.setPropertyValue(fd, propertyName, nv.value);
				}
			}
		}
	}
	/**
	 * Applies each pair in list order by its name; names not handled here are ignored.
	 */
	public void setPreferences(UserSettingsOptions userSettings ,ArrayList<NameObjectValue> nameObjectValues ){
		FlexDataGrid grid = (FlexDataGrid)userSettings.persistable;
		
		for(NameObjectValue nv:nameObjectValues){
			if(nv.name.equals("columnOrder")){
				setColumnOrder(userSettings,(ArrayList<String>)nv.value);
			}
			if(nv.name.equals("columnLockModes")){
				setPropertyValues(userSettings, (ArrayList<NameObjectValue> )nv.value,"columnLockMode");
			}
			if(nv.name.equals("columnVisiblity")){
				setColumnVisibility(userSettings,(ArrayList<NameObjectValue>)nv.value);
			}
			if(nv.name.equals("columnWidth")){
				setColumnWidths(userSettings,(ArrayList<NameObjectValue>)nv.value);
			}
			if(nv.name.equals("sort")) {
				
				grid.processSort((ArrayList)nv.value);
			}
			if(nv.name.equals("filter")) {
				
				// Existing filters are cleared and the grid validated before the saved values are
				// set, so columns without a saved value end up unfiltered; the grid is validated
				// again after all values are set.
				grid.clearFilter();
				grid.validateNow();
				for(FlexDataGridColumn fd:grid.getColumns()){
					for(NameObjectValue obj:(List<NameObjectValue> )nv.value)
					{
						if(fd!=null && obj!=null && ((FlexDataGridColumn)fd).getPersistenceKey().equals(obj.name)){
							if(obj.value!=null)
							grid.setFilterValue(fd.getSearchField(),obj.value,false);
						}
					}
				}
				grid.validateNow();
				
			}
			if(nv.name.equals("verticalScroll")) {
				// Scroll positions are parsed as float and the page size as int from their stored
				// text.
				grid.setVerticalScrollPosition(Float.parseFloat(nv.value.toString()));
			}
			if(nv.name.equals("horizontalScroll")) {
				grid.setHorizontalScrollPosition(Float.parseFloat(nv.value.toString()));
			}
			if(nv.name.equals("footerFilterVisiblity")) {
				Boolean[] footerFilterVisbility = (Boolean[])nv.value;
				grid.setFooterVisible(footerFilterVisbility[0]);
				grid.setFilterVisible(footerFilterVisbility[1]);
			}
			if(nv.name.equals("pageSize")) {
				grid.setPageSize(Integer.parseInt(nv.value.toString()));
			}
			if(nv.name.equals("printSettings")) {
				// A null value sets the persisted print options to an empty string.
				grid.setPersistedPrintOptionsString(nv.value==null?"":nv.value.toString());
			}
		}
	}
	/**
	 * Dispatches "preferencesLoading", then in client mode reads and applies the stored string,
	 * and always ends with a "loadPreferences" event carrying any custom data found, or an empty
	 * string.
	 */
	public void loadPreferences(UserSettingsOptions userSettings){
		
		IPersistable p = userSettings.persistable;
		String persistenceKey = userSettings.persistable.getPreferencePersistenceKey();
		PreferencePersistenceEvent dataPreferenceLoadingEvent = new PreferencePersistenceEvent("preferencesLoading",persistenceKey,null,null,null);
		p.dispatchEvent(dataPreferenceLoadingEvent);
		
		String preferences = "";
		String customData = "";
		if(p.getPreferencePersistenceMode().equals("client")) {
			 SharedPreferences prefs = p.getContext().getSharedPreferences(persistenceKey, Context.MODE_PRIVATE);
			 preferences = prefs.getString("preferences", "");
			 GridPreferencesInfo gpi = null;
			 if(p.getEnableMultiplePreferences() && preferences!=null) {
				 // In multiple-preference mode the stored value is a GridPreferencesInfo string;
				 // the entry named as default replaces it as the string to apply, and if none
				 // matches the whole stored value is kept. The loop does not break, so with
				 // duplicate names the last match wins.
				 gpi= new GridPreferencesInfo().fromPreferenceString(userSettings, preferences);
				 p.setGridPreferencesInfo(gpi,false);
				 for(Iterator item = gpi.savedPreferences.iterator();item.hasNext();) {
					 PreferenceInfo saved  = (PreferenceInfo) item.next();
					 if(saved.name == gpi.defaultPreferenceName || (saved.name != null && saved.name.equals(gpi.defaultPreferenceName))) {
						 preferences = saved.preferences;
						 p.setCurrentPreferenceInfo(saved,false);
					 }
				
				 }
			 }
			 if(preferences!=null) {
				 // Custom data appended at save time after prefCustomDataDelimiter is split off
				 // and handed to listeners in the final event instead of being applied as
				 // preferences.
				 if(preferences.indexOf(userSettings.prefCustomDataDelimiter)>=0){
					String[] parts= preferences.split(Pattern.quote(userSettings.prefCustomDataDelimiter));
					preferences=parts[0];
					customData=parts[1];
				 }
				
				 // In multiple mode the default entry is applied only when
				 // loadDefaultPreferenceOnCreationComplete is set.
				 if(!p.getEnableMultiplePreferences() || gpi.loadDefaultPreferenceOnCreationComplete) {
					p.setPreferences(preferences);
				 }
				
			 }
		}
		PreferencePersistenceEvent pe = new PreferencePersistenceEvent("loadPreferences",persistenceKey,null,null,null);
		pe.customData=customData;
		p.dispatchEvent(pe);
		return ;
	}
}

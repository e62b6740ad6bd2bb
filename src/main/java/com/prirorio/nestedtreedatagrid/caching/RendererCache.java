/*
 * Pools renderer instances per factory pair so that cells can be reused instead of created again.
 * popInstance finds or registers a FactoryKey for the (factory, subfactory) pair and takes the
 * first pooled instance. If the pool is empty, it builds a new instance through the factory and
 * records which key that instance belongs to. pushInstance looks that key up again and returns the
 * instance to its pool.
 */
package com.prirorio.nestedtreedatagrid.caching;

import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.utils.KeyValuePairCollection;

import java.util.ArrayList;
import java.util.List;

public class RendererCache {
	private KeyValuePairCollection instancePool ;
	private KeyValuePairCollection instanceKeys;
	private List<FactoryKey> factoryKeys ;
	private FlexDataGrid grid;
	public  RendererCache(FlexDataGrid grid){ 
		instancePool = new KeyValuePairCollection(); instanceKeys= new KeyValuePairCollection();
		factoryKeys= new ArrayList<FactoryKey>() ;
		this.grid=grid;
	}
	public Object popInstance(IFactory fac,IFactory subfactory){
		// A null subfactory is treated as the factory itself, so pop(f, null) and pop(f, f) share
		// one pool.
		if(subfactory==null) subfactory =fac;
		 FactoryKey existing=null;
		 for(FactoryKey key :factoryKeys){
			 // Keys are matched by reference identity rather than equals, so each distinct pair of
			 // factory objects gets its own key and pool.
			 if(key.factory==fac && key.subFactory==subfactory){
				 existing = key;
				 break;
			 } 
		 }
		 if(existing==null){
			 existing = new FactoryKey(fac,subfactory);
			factoryKeys.add(existing);
		 }
		 
		if(!instancePool.hasHey(existing))  
			instancePool.addItem(existing, new ArrayList<Object>());
		
		List<Object> pool =(List<Object>) instancePool.getValue(existing);
		Object instance =null;
		if(pool != null && pool.size()>0) instance= pool.remove(0);
		
		if(instance==null){
			instance = fac.newInstance(grid.getContext());
			if(grid.dispatchCellCreated)
				grid.dispatchEvent( 
					new FlexDataGridEvent("cellCreated",grid,null,null,null,null,null,null,null ));
			instanceKeys.addItem(instance,existing);
		}
		return instance;
	}
	
	public void pushInstance(Object instance ){
		List<Object> pool =(List<Object>) instancePool.getValue(instanceKeys.getValue(instance));
	pool.add(instance);
	}
}

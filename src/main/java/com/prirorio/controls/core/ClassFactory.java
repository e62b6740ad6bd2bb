/*
 * Builds objects by reflection from a stored class. newInstance(Context) calls the class's public
 * Context constructor when a context is given, and its public no-argument constructor otherwise.
 * It then copies each entry of properties into the public field of that name. Constructors taking
 * a name instead of a class store only viewName, and for those newInstance returns null.
 * Reflection failures are rethrown as ReflectionException, carrying the caught exception's class
 * name as the message.
 */
package com.prirorio.controls.core;

import android.content.Context;

import com.prirorio.controls.interfaces.IFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class ClassFactory implements IFactory {

	/**
	 * Maps field name to value. It starts empty, so by default no field is assigned. A map passed
	 * to a constructor replaces it and must not be null, because newInstance iterates it.
	 */
	public HashMap<String,Object> properties = new HashMap<String,Object>();
	public String viewName;
	public Class<?> classConstruct;
	
	public ClassFactory(Class<?> clzz){
		this.classConstruct =clzz;
	}

	public ClassFactory(Class<?> clzz,HashMap<String,Object> properties){
		this.classConstruct =clzz;
		this.properties=properties;
	}
	
	public ClassFactory(String viewName) {
		this.viewName = viewName;
	}

	public ClassFactory(String viewName,HashMap<String,Object> properties) {
		this.viewName = viewName;
		this.properties=properties;
	}
	@Override
	public Object newInstance() {
		// Passing null selects the no-argument constructor.
		return newInstance(null);
	}
	@Override
	public Object newInstance(Context context) {
		if (viewName !=null){
			Object item = null;
			return item;
		}else{
			try {
				Object obj = context!=null? classConstruct.getConstructor(Context.class).newInstance(context): classConstruct.newInstance();
				for(String key:properties.keySet()){
					// getField finds only public fields, inherited ones included. An unknown name
					// ends in NoSuchFieldException, and a value of the wrong type ends in
					// IllegalArgumentException.
					classConstruct.getField(key).set(obj, properties.get(key));
				}							
				return obj;
			} catch (InstantiationException e) {
				throw new ReflectionException("InstantiationException.",e);
			} catch (IllegalAccessException e) {
				throw new ReflectionException("IllegalAccessException.",e);
			} catch (IllegalArgumentException e) {
				throw new ReflectionException("IllegalArgumentException.",e);
			} catch (NoSuchFieldException e) {
				throw new ReflectionException("NoSuchFieldException.",e);
			} catch (NoSuchMethodException e) {
				throw new ReflectionException("NoSuchMethodException.",e);
			} catch (InvocationTargetException e) {
				throw new ReflectionException("InvocationTargetException.",e);
			}
		}		
	}

}

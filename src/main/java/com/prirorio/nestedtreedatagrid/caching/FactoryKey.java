package com.prirorio.nestedtreedatagrid.caching;

import com.prirorio.controls.interfaces.IFactory;

/**
 * The (factory, subfactory) pair a renderer pool is kept under; compared by identity.
 */
public class FactoryKey {
	public IFactory factory;
	public IFactory subFactory;

	public FactoryKey(IFactory factory, IFactory subFactory) {
		this.factory = factory;
		this.subFactory = subFactory;
	}
}

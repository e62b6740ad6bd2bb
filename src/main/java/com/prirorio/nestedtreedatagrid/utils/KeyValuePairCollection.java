package com.prirorio.nestedtreedatagrid.utils;

import java.util.ArrayList;

/***
 * Helper class to store key value pairs.
 * */
public class KeyValuePairCollection {
    /**
     * Parallel lists: keys[i] pairs with values[i], so every change touches both at the same
     * index. Lookups are linear, using equals.
     */
    private ArrayList<Object> keys = new ArrayList<Object>();
    private ArrayList<Object> values = new ArrayList<Object>();
    
    /***
     * Adds a key,value pair into the collection.
     * */
    public void addItem(Object key , Object value) {
        // A duplicate key replaces the value and keeps its position.
        int index = keys.indexOf(key);
        if (index == -1) {
            keys.add(key );
            values.add(value);
        } else {
            values.set(index, value);
        }
    }
    /***
     * clears out keys and values.
     * */
    public void clear() {
        // New lists are made, so a list returned earlier by getKeys still holds the old keys.
        keys = new ArrayList<Object>();
        values = new ArrayList<Object>();
    }
    /***
     * returns all the keys in this collection.
     * */
    public ArrayList<Object> getKeys() {
    
        // Returns the live list; changing it misaligns keys and values.
        return keys;
    }
    
    /***
     * gets a value by key from the collection.
     * */
    public Object getValue(Object key) {
        // Null is returned both for a missing key and for a key stored with null; hasHey tells
        // them apart.
        int index = keys.indexOf(key);
        if (index == -1)
            return null;
        else
            return values.get(index);
    }
    /***
     * checks if the key is present in this collection.
     * */
    public Boolean hasHey(Object key) {
        return (keys.indexOf(key) >= 0);
    }
    
    /***
     * Removes a key value pair from the collection given a key.
     * */
    public void removeItem(Object key) {
        int index = keys.indexOf(key);
        if (index != -1){
            keys.remove(index);
            values.remove(index);
        }
    }
}

package com.prirorio.controls.interfaces.filters;

/**
 * A filter control that converts the text of a value before it is compared.
 */
public interface IConverterControl {

    public Object convert(String value);

}

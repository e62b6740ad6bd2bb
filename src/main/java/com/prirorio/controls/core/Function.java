package com.prirorio.controls.core;

import com.prirorio.utils.UIUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * A function pointer: calls the public method methodName on target. When target is a Class, the
 * method is a public static method of that class.
 */
public class Function extends EventCallback {

	public Function(Object target, String methodName) {
		super(target, methodName);
	}

	public Object execute(Object... args) {
		if (target instanceof Class) {
			for (Method m : ((Class<?>) target).getMethods()) {
				if (m.getName().equals(methodName) && Modifier.isStatic(m.getModifiers())
						&& m.getParameterTypes().length == args.length) {
					try {
						return m.invoke(null, args);
					} catch (IllegalAccessException e) {
						throw new ReflectionException("IllegalAccessException.", e);
					} catch (InvocationTargetException e) {
						throw new ReflectionException("InvocationTargetException.", e);
					}
				}
			}
			throw new RuntimeException("NoSuchMethodException." + methodName);
		}
		return UIUtils.executeMethod(target, methodName, args);
	}
}
